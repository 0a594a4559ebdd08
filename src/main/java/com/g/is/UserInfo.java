package com.g.is;

import org.json.JSONObject;

/**
 * The signed-in user as the analytics client reads it (from the JSON the app stores).
 */
public class UserInfo {
    public String userId = "";
    public String gender = "";
    public String createTime = "";

    public static UserInfo fromJson(String json) {
        UserInfo info = new UserInfo();
        if (json == null || json.isEmpty()) return info;
        try {
            JSONObject o = new JSONObject(json);
            info.userId = o.optString("user_id");
            info.gender = o.optString("gender");
            info.createTime = o.optString("create_time");
        } catch (Exception ignored) {
        }
        return info;
    }
}
