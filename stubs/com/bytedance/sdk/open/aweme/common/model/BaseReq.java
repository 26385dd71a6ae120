// Stand-in for the Douyin open SDK in this project: a request from Douyin.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseReq {
}
