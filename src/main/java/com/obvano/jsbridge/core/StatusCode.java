package com.obvano.jsbridge.core;

/**
 * Define the error codes of the callback to the H5 page.
 * <p>
 * 定义H5页的错误代码。
 * <p>
 */

public class StatusCode {

    /**
     * Indicates the the call completed successfully.
     * 指示调用已成功完成。
     */
    public static final String HY_SUCCESS = "HY_SUCCESS";

    /**
     * Indicates that the call failed.
     * 表示调用失败。
     */
    public static final String HY_FAILED = "HY_FAILED";

    /**
     * Indicates an exception occurred during this call.
     * 表示在此调用中发生了异常。
     */
    public static final String HY_EXCEPTION = "HY_EXCEPTION";

    /**
     * Indicates that there is no handler for this jsbridge api.
     * 表示此jsbridge api没有处理程序。
     */
    public static final String HY_NO_HANDLER = "HY_NO_HANDLER";

    /**
     * Indicates that the call has timed-out.
     * 表示呼叫已超时。
     */
    public static final String HY_TIMEOUT = "HY_TIMEOUT";

    /**
     * Indicates that the user has canceled current photoCapture operation.
     * 此状态表示用户当前photocapture操作已取消。
     */
    public static final String HY_RET_PHOTO_CANCLE = "HY_RET_PHOTO_CANCLE";

    /**
     * Indicates that the operation was canceled.
     * 表示操作已经取消。
     */
    public static final String HY_CLOSED = "HY_CLOSED";

    /**
     * Indicates that the required params are not provided.
     * * 表明没有提供所需的参数
     */
    public static final String HY_PARAM_ERR = "HY_PARAM_ERR";

    /**
     * This error status is used when there is no permission.
     * 此错误状态在没有权限
     */
    public static final String HY_NO_PERMISSION = "HY_NO_PERMISSION";
    /**
     * This error status is used when the device is not supported.
     * 此错误状态在设备不支持时使用
     */
    public static final String HY_NOT_SUPPORT_DEVICE="HY_NOT_SUPPORT_DEVICE";
}
