/*
 * Wraps one private SharedPreferences file, named by CONFIG, for typed get and put calls. It also
 * stores Serializable objects as strings: Java serialisation first, then each byte mapped to one
 * char with ISO-8859-1, then URL encoding with UTF-8. getObjectFromLocal undoes these steps in
 * reverse order. Writes use apply(), which updates the in-memory copy at once and writes to disk
 * asynchronously.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class BaseSharePreferenceUtill {

    public static final String CONFIG = "emovie_dev";
    private final String LOG_TAG = "SharePreferenceUtill";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * Has the same effect as removeKey.
     */
    public static void clear(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    public static void saveStringData(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveBooleanData(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void saveIntegerData(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getStringData(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean getBooleanData(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getIntegerData(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void removeKey(Context context, String keyName) {
        getSharedPreferences(context).edit().remove(keyName).apply();
    }

    /**
     * ob must be Serializable, otherwise writeObject throws NotSerializableException.
     */
    public static void saveObjectToLocal(Context ctx, Object ob, String key) throws IOException {
        saveObject(ctx, serialize(ob), key);
    }

    public static Object getObjectFromLocal(Context ctx, String key) throws IOException, ClassNotFoundException {
        // A missing key yields null, which deSerialization returns as null rather than throwing.
        String save = getStringData(ctx, key, null);
        return deSerialization(save);
    }


    public static void saveObject(Context context, String str, String key) {
        saveStringData(context, key, str);
    }

    private static String serialize(Object obj) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(os);
        oos.writeObject(obj);
        // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so no byte is lost. For
        // example, byte 0xAC becomes U+00AC, which encodes as "%C2%AC" and decodes back to the
        // same char.
        String res = URLEncoder.encode(os.toString("ISO-8859-1"), "UTF-8");
        oos.close();
        os.close();
        return res;
    }

    private static Object deSerialization(String str) throws IOException,
            ClassNotFoundException {
        // A null or empty string short-circuits to null.
        if (StringUtill.isEmpty(str)) {
            return null;
        }
        String redStr = URLDecoder.decode(str, "UTF-8");
        ByteArrayInputStream bis = new ByteArrayInputStream(
                redStr.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bis);
        Object obj = ois.readObject();
        ois.close();
        bis.close();

        return obj;
    }

}
