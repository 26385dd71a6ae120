/*
 * Keeps one key pair per logged-in user and device in the local device table, and tracks whether
 * its public half has reached the server. generaUserKeys fills the table, preferring a pair held
 * by BaseLoginUtil and otherwise generating one through IjkMediaPlayer._make_cert. getKeys,
 * getPublicKey and getPriKey read the pair back. isUplaodToServer and userKeyUpSuccess read and
 * set the upload flag pubUpTag, which is "0" on insert and "1" after a successful upload. Every
 * lookup is keyed on the current user id and pseudo device id, so keys must be generated after
 * login and before they are read.
 */
package com.pribenix.baseplayer.business.certuplaod;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.localdata.entity.kdm.DeviceInfosEntity;
import com.pribenix.localdata.utils.DeviceDaoUtills;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LocalKeysUtill {
    private static final String TAG = "LocalKeysUtill";
    /**
     * Returns null when no user is logged in, so lookups made then query the table with a null
     * user id.
     */
    private static String getUserId(){
        if(BaseLoginUtil.haveUser()){
            return BaseLoginUtil.getUserId();
        }
        return null;
    }
    private static String getDeviceId(){
        return BaseSystemUtils.getUniquePsuedoID();
    }

    /**
     * Slot 0 holds the private key PEM and slot 1 the public one. Both stay null when no row
     * matches, but the array itself is never null.
     */
    public static String[] getKeys(Context context){
        DeviceDaoUtills deviceDaoUtills = new DeviceDaoUtills(context);
        DeviceInfosEntity deviceInfosEntity = deviceDaoUtills.getDevice(getUserId(),getDeviceId());
        String[] result = new String[2];
        if(deviceInfosEntity!=null){
            result[0] = deviceInfosEntity.pripem;
            result[1] = deviceInfosEntity.pupem;
        }
        return result;
    }
    /**
     * Each call queries the table again through getKeys, so the result reflects the latest stored
     * row.
     */
    public static String getPublicKey(Context context){
        String[] allKeys = getKeys(context);
        return allKeys[1];
    }
    public static String getPriKey(Context context){
        String[] allKeys = getKeys(context);
        return allKeys[0];
    }

    public static boolean isUplaodToServer(Context context){
        DeviceDaoUtills deviceDaoUtills = new DeviceDaoUtills(context);
        DeviceInfosEntity deviceInfosEntity = deviceDaoUtills.getDevice(getUserId(),getDeviceId());
        if(deviceInfosEntity!=null){
            // True only when both keys are non-empty and the flag is exactly "1"; a freshly
            // inserted row with "0" reads as not uploaded.
            if(!TextUtils.isEmpty(deviceInfosEntity.pripem) && !TextUtils.isEmpty(deviceInfosEntity.pupem) && deviceInfosEntity.pubUpTag.equals("1")){
                return true;
            }
        }
        return false;
    }

    public static void userKeyUpSuccess(Context context){
        // Returns early when the row is already flagged, so the update is skipped.
        if(isUplaodToServer(context)){

            return;
        }

        DeviceDaoUtills deviceDaoUtills = new DeviceDaoUtills(context);
        DeviceInfosEntity deviceInfosEntity = deviceDaoUtills.getDevice(getUserId(),getDeviceId());
        if(deviceInfosEntity!=null){
            deviceInfosEntity.pubUpTag = "1";
           deviceDaoUtills.update(deviceInfosEntity);
        }
    }

    /**
     * Synchronized on the class, so concurrent callers cannot each pass the existence check and
     * insert separate pairs for the same user and device.
     */
    public synchronized static void generaUserKeys(Context context) {
        if (!BaseLoginUtil.haveUser()) {
            return;
        }
        DeviceDaoUtills deviceDaoUtills = new DeviceDaoUtills(context);
        String[] keys = new String[2];
        boolean isKeysExit = false;
        String keyPub = BaseLoginUtil.getKDMPublicKey();
        String keyPri = BaseLoginUtil.getKDMPrivateKey();
        // A pair already held by BaseLoginUtil takes priority. It is stored as not uploaded and
        // then removed from BaseLoginUtil, so later calls fall through to the table lookup instead
        // of inserting it again.
        if (!TextUtils.isEmpty(keyPri) && !TextUtils.isEmpty(keyPub)) {
            keys[0] = keyPri;
            keys[1] = keyPub;
            isKeysExit = true;
        }
        if (isKeysExit) {
            DeviceInfosEntity keysEntity = new DeviceInfosEntity();
            keysEntity.pripem = keys[0];
            keysEntity.pupem = keys[1];
            keysEntity.userId = getUserId();
            keysEntity.deviceId = getDeviceId();
            keysEntity.pubUpTag = "0";
            deviceDaoUtills.insert(keysEntity);
            //旧的key 逻辑清除
            BaseLoginUtil.removeOldKeys();
            return;
        }

        DeviceInfosEntity deviceInfosEntity = null;
        try {
            deviceInfosEntity = deviceDaoUtills.getDevice(getUserId(), getDeviceId());
        } catch (Exception e) {
            deviceDaoUtills.deleteUserKeys(getUserId(),getDeviceId());
            e.printStackTrace();
        }
        if (deviceInfosEntity == null) {
            String[] new_keys = IjkMediaPlayer._make_cert();
            // Generates again until both the private half (index 0) and the public half (index 1)
            // are non-empty.
            while (TextUtils.isEmpty(new_keys[0]) || TextUtils.isEmpty(new_keys[1])) {
                new_keys = IjkMediaPlayer._make_cert();
            }
            DeviceInfosEntity keysEntity = new DeviceInfosEntity();
            keysEntity.pripem = new_keys[0];
            keysEntity.pupem = new_keys[1];
            keysEntity.userId = getUserId();
            keysEntity.deviceId = getDeviceId();
            keysEntity.pubUpTag = "0";
            deviceDaoUtills.insert(keysEntity);
        } else {
            LogUtils.i(TAG,"本地已存在该用户的公私钥，无须继续存储");
        }
    }
}
