/*
 * Pulls an identity string out of a JWT by Base64-decoding only the middle (payload) segment and
 * reading one claim from its JSON. The signature segment is not checked. Both methods follow the
 * same steps and differ only in which claims they try, and in what order. Any failure, such as a
 * null token or bad Base64 or JSON, is logged through Logcat and turned into null.
 */
package com.dalrilix.kedaimaster.utils;

import android.util.Base64;

import org.json.JSONObject;

public class JwtHelper {

    public static String getEmailFromToken(String token) {
        try {
            // "Bearer " is exactly 7 characters, so "Bearer a.b.c" becomes "a.b.c", which splits
            // into three parts; part "b" is decoded.
            if (token.startsWith("Bearer ")) {
                token = token.substring(7);
            }
            String[] split = token.split("\\.");
            if (split.length < 2) return null;

            byte[] data = Base64.decode(split[1], Base64.URL_SAFE);
            String json = new String(data);
            JSONObject obj = new JSONObject(json);

            // Claims are tried in the order email, sub, username; the first present one wins, even
            // if its value is empty.
            if (obj.has("email")) {
                return obj.getString("email");
            } else if (obj.has("sub")) {
                return obj.getString("sub");
            } else if (obj.has("username")) {
                return obj.getString("username");
            }
            return null;
        } catch (Exception e) {
            Logcat.e("Error decoding JWT: " + e.getMessage());
            return null;
        }
    }

    public static String getUsernameFromToken(String token) {
        try {
            if (token.startsWith("Bearer ")) {
                token = token.substring(7);
            }
            String[] split = token.split("\\.");
            if (split.length < 2) return null;

            byte[] data = Base64.decode(split[1], Base64.URL_SAFE);
            String json = new String(data);
            JSONObject obj = new JSONObject(json);

            // Uses the same decoding as getEmailFromToken, trying username before name.
            if (obj.has("username")) {
                return obj.getString("username");
            } else if (obj.has("name")) {
                return obj.getString("name");
            }
            return null;
        } catch (Exception e) {
            Logcat.e("Error decoding JWT: " + e.getMessage());
            return null;
        }
    }
}
