/*
 * Serializable award settings that an ad video carries as its awardConfig, holding material, link,
 * task and award text.
 */
package com.pribenix.adlib.bean;

import java.io.Serializable;

public class AdAwardBean implements Serializable {

    public int materialId;
    public String url;
    public int taskId;
    public String taskName;
    public String awardName;
    public String awardContent;
}
