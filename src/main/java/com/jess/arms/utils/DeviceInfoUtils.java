/*
 * Produces a persistent per-device id and reads hardware identifiers. init must run first, since
 * getIMEI and getAndroidId use the stored context. init loads a cached id from shared preferences
 * or a file and starts the OAID lookup only when none exists. If nothing is cached, getUniqueId
 * waits until OaidUtils reports a response. It then builds an id from the OAID, Android ID or a
 * Build-derived UUID, hashes it with md5, and persists it on a background thread. Until then it
 * returns the empty cache.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jess.arms.app.AppGlobal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceInfoUtils {
    private static String KEY_UNIQUE_ID = "key_device_unique_id";
    /**
     * In-memory cache of the id; empty means not known yet, and once set it is returned without
     * touching disk.
     */
    private static String uniqueId = "";
    //储存文件夹名称
    private static final String CACHE_DEVICEID_DIR="motv/cache/devices";
    //文件名称
    private static final String DEVICES_FILE_NAME = ".DEVICES";
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
        //初始化时先尝试从本地获取uniqueId，如果获取不到会同步调用OAID相关逻辑去生成
        uniqueId = getUniqueIdFromDisk();
        if ( StringUtill.isEmpty(uniqueId)){
            //获取不到，调用OAID相关逻辑去生成
            OaidUtils.init(context);
        }
    }

    public static String getUniqueId() {
        if ( !StringUtill.isEmpty(uniqueId) ){
            return uniqueId;
        }
        uniqueId = getUniqueIdFromDisk();
        if ( !StringUtill.isEmpty(uniqueId) ){
            return uniqueId;
        }
        // Before a response the caller gets the empty cache and must ask again later; after it,
        // creation proceeds even when no OAID was accepted, falling back to Android ID.
        if ( OaidUtils.getDidResponsed() ){
            uniqueId = createUniqueId();
            saveUniqueIdToDisk(uniqueId);
        }
        return uniqueId;
    }

    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // API 26 and above use getImei, older versions the deprecated getDeviceId.
        if (android.os.Build.VERSION.SDK_INT >= 26){
            return tm.getImei();
        }
        return tm.getDeviceId();
    }

    public static String getSerial() {
        if (android.os.Build.VERSION.SDK_INT >= 26){
            return Build.getSerial();
        }
        return Build.SERIAL;
    }

    /**
     * 获取手机的MAC地址
     * @return MAC地址
     */
    public static String getMacAddress() {
        String mac = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any case, is used; with no such interface the
                // result is null, and with no hardware address it is "".
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, and the last colon
                    // is dropped: bytes 0x0A,0xFF give "0A:FF".
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                mac = res1.toString();
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mac;
    }

    public static String getAndroidId() {
        return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getDeviceUUID() {
        try {
            // A fixed prefix is followed by the last digit of each of eight Build field lengths,
            // e.g. a BOARD of length 7 adds "7"; that string's hash and the SERIAL hash become the
            // two halves of the UUID.
            String m_szDevIDShort = "3883756" +
                    Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 + Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 + Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 + Build.SERIAL.length() % 10;
            return new UUID(m_szDevIDShort.hashCode(),
                    Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String createUniqueId(){
        String oaid = OaidUtils.getOaid();
        String res;
        // Sources are tried in order, and the suffix records which one was used: "o" for OAID, "a"
        // for Android ID, "u" for the UUID; the result is 32 hex characters plus that letter.
        if ( !StringUtill.isEmpty(oaid) ){
            res = md5(oaid) + "o";
        } else {
            String androidId = getAndroidId();
            if ( !StringUtill.isEmpty(androidId) ){
                res = md5(androidId) + "a";
            } else {
                String uuid = getDeviceUUID();
                res = md5(uuid) + "u";
            }
        }
        return res;
    }

    private static String getUniqueIdFromDisk(){
        String res = "";
        // Preferences win and the file is refreshed from them in the background; otherwise the
        // file's id is copied back into preferences so the next read is quick.
        String fromSpf = BaseSharePreferenceUtill.getStringData(AppGlobal.mApp, KEY_UNIQUE_ID, "");
        if ( !StringUtill.isEmpty(fromSpf) ){
            asyncUpdateUniqueIdToSD(fromSpf);
            res = fromSpf;
        } else {
            String fromSD = getUniqueIdFromSD();
            if ( !StringUtill.isEmpty(fromSD) ){
                res = fromSD;
                BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, KEY_UNIQUE_ID, fromSD);
            }
        }
        return res;
    }

    /**
     * The write runs on a new thread, so getUniqueId returns before the id is persisted.
     */
    private static void saveUniqueIdToDisk(final String aUniqueId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ( !StringUtill.isEmpty(aUniqueId) ){
                    try {
                        BaseSharePreferenceUtill.saveStringData(AppGlobal.mApp, KEY_UNIQUE_ID, aUniqueId);
                        saveUniqueIdToSDCard(aUniqueId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private static void asyncUpdateUniqueIdToSD(final String aUniqueId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ( !StringUtill.isEmpty(aUniqueId) ){
                    try {
                        String udSD = getUniqueIdFromSD();
                        // The file is rewritten only when its content differs, which includes a
                        // missing or unreadable file.
                        if (!aUniqueId.equals(udSD)){
                            saveUniqueIdToSDCard(aUniqueId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 从SD读取uniqueid
     * @return uniqueid
     */
    private static String getUniqueIdFromSD() {
        // Reads the whole file character by character; an IOException such as a missing file gives
        // null.
        File deviceFile = getDevicesDir(AppGlobal.mApp);
        StringBuffer sb = new StringBuffer();
        try {
            FileInputStream fis = new FileInputStream(deviceFile);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            int ch;
            while( (ch = br.read()) > -1 ){
                sb.append((char)ch);
            }

            br.close();

            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存UniqueId到sd卡上
     * @param uniqueId 储存的uniqueid
     */
    public static void saveUniqueIdToSDCard(String uniqueId){
        File deviceFile = getDevicesDir(AppGlobal.mApp);
        try {
            // Replaces any previous content and writes no newline, so reading returns exactly the
            // id.
            FileOutputStream out = new FileOutputStream(deviceFile);
            OutputStreamWriter osw = new OutputStreamWriter(out, "UTF-8");
            osw.write(uniqueId);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //获取设备信息缓存文件
    private static File getDevicesDir(Context context) {
        File devicesFile;
        // External storage is used when mounted, otherwise the app's files directory, so a change
        // in mount state between runs reads and writes a different file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir  = new File(Environment.getExternalStorageDirectory(),CACHE_DEVICEID_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            devicesFile = new File(dir,DEVICES_FILE_NAME);
        }else {
            File dir = new File(context.getFilesDir(),CACHE_DEVICEID_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            devicesFile = new File(dir,DEVICES_FILE_NAME);
        }

        return devicesFile;
    }

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // String bytes use the default charset; each digest byte is masked to 0–255 and
            // written as two lowercase hex digits, e.g. 0x0A becomes "0a", giving 32 characters.
            byte[] digest = md.digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
