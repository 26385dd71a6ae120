// Stand-in for the Douyin open SDK in this project: the media a share carries.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public Object mMediaObject;
}
