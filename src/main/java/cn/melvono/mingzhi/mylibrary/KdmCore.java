/*
 * Exposes native methods from the kdm-lib shared library, which the static initializer loads when
 * the class is first initialized.
 */
package cn.melvono.mingzhi.mylibrary;

public class KdmCore {
    static {
        System.loadLibrary("kdm-lib");
    }
    public native int kdmPlay(String fileName);
    public native int kdmInit(String appId,String accounts,String password);
    public native String kdmSetFilmMsg(String kdmFile, String dbPath);
    public native String send (String command);
}
