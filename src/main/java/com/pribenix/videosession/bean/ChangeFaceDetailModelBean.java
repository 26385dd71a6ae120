/*
 * Serializable holder with one template part, holding an int id, image URL list and tips text, and
 * one example part holding a photo URL and explanation text.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

public class ChangeFaceDetailModelBean implements Serializable {
    public ModelData template;
    public NoticeData exampleData;

    /**
     * Both nested classes are non-static inner classes, so each instance keeps a reference to an
     * enclosing ChangeFaceDetailModelBean and needs one to be created.
     */
    public class ModelData implements Serializable {
        public int templateId;
        public List<String> imgUrlList;
        public String tipsContent;
    }

    public class NoticeData implements Serializable {
        public String photoUrl;
        public String explain;
    }
}
