/*
 * Reads the expiry claim of a dot-separated token. The second segment is Base64 URL-safe decoded
 * to UTF-8 JSON, and its "exp" value is returned as a long.
 */
package com.pribenix.videosession.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DecodeTokenUtil {
    public static long decoded(String jwtEncoded) {
        try {
            String[] parts = jwtEncoded.split("\\.");
            String json = getJson(parts[1]);
            JSONObject jsonObject = new JSONObject(json);
            // optLong gives 0 when "exp" is absent, and a decoding or JSON failure also falls
            // through to 0, so callers must treat 0 as no known expiry.
            return jsonObject.optLong("exp");
        } catch (UnsupportedEncodingException e) {
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static String getJson(String strEncoded) throws UnsupportedEncodingException {
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }
}
