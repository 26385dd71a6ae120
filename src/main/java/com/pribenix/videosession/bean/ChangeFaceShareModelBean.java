/*
 * Adds no members; only reuses ShareInfoBean's data under a Serializable type.
 */
package com.pribenix.videosession.bean;

import com.pribenix.share.bean.ShareInfoBean;

import java.io.Serializable;

public class ChangeFaceShareModelBean extends ShareInfoBean implements Serializable {
}
