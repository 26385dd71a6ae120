// Stand-in for the Weibo SDK in this project (the served SDK loads an ARM-only native library): no Weibo app, sign-in answers cancel.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
