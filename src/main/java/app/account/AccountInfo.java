/*
 * Holds the signed-in user's profile in memory and persists part of it through MmkvStore. The
 * constructor reloads yid, userName, userId and createTime from storage, update merges a server
 * JSON object into the fields, and save writes those same four fields back. clear resets every
 * field except historyCpm and recoSwitch, and deletes the four stored keys. isLoggedIn decides
 * login state from yid alone.
 */
package app.account;

import android.text.TextUtils;

import app.support.MmkvStore;

import org.json.JSONObject;

public class AccountInfo {
    //用户专唯一标记
    private String yid = "yid_not_init";
    //用户ID
    private String userId = "";
    //用户账号
    private String userName = "";
    //用户头像信息
    private String avatar = "";
    //用户性别信息：男(1) 女(2) 其他(0)
    private int gender = 0;
    //用户是否为游客状态
    private boolean tourist = false;
    //用户创建时间
    private String createTime = "";
    //用户是否为审核者
    private boolean reviewer = false;

    public String passButtonFlag = "";

    public String adCloseFlag = "s1";

    /**
     * Set only by update, which stores 0.0 whenever history_cpm is missing.
     */
    private double historyCpm;

    /**
     * Starts at 1, and update resets it to 1 whenever reco_switch is missing.
     */
    private int recoSwitch = 1;

    public AccountInfo() {
        // loadFromStorage assigns yid every time, so callers never see the field initializer's yid
        // value after construction.
        loadFromStorage();
    }

    //从本地存储中读取现有用户业务信息
    private void loadFromStorage() {
        // A missing stored yid becomes "yid_read_failed", which isLoggedIn treats as logged out.
        // So a fresh install starts logged out.
        yid = MmkvStore.getString("key_user_account_yid", "yid_read_failed");
        userName = MmkvStore.getString("key_user_account_uname", "");
        userId = MmkvStore.getString("key_user_account_uid", "");
        createTime = MmkvStore.getString("key_user_create_time", "");
    }

    //清空用户数据
    public void clear() {
        // An empty yid also counts as logged out in isLoggedIn.
        yid = "";
        userId = "";
        userName = "";
        avatar = "";
        gender = 0;
        tourist = false;
        createTime = "";
        reviewer = false;
        passButtonFlag = "";
        adCloseFlag = "s1";

        MmkvStore.remove("key_user_account_yid");
        MmkvStore.remove("key_user_account_uname");
        MmkvStore.remove("key_user_account_uid");
        MmkvStore.remove("key_user_create_time");
    }

    /**
     * A null argument leaves every field unchanged. Most keys fall back to the current value when
     * missing, so a partial response only overwrites what it contains.
     */
    public void update(JSONObject jsonObject) {
        if (jsonObject == null) return;
        try {
            yid = jsonObject.optString("yid", yid);
            userId = jsonObject.optString("user_id", userId);
            userName = jsonObject.optString("user_name", userName);
            avatar = jsonObject.optString("avatar", avatar);
            gender = jsonObject.optInt("gender", gender);
            // Unlike its neighbours, this field is recomputed on every call: it is false unless
            // user_type is exactly "tourist", so a missing key turns a tourist back into a normal
            // user.
            tourist = "tourist".equals(jsonObject.optString("user_type"));
            createTime = jsonObject.optString("create_time", createTime);
            historyCpm = jsonObject.optDouble("history_cpm", 0.0);
            recoSwitch = jsonObject.optInt("reco_switch", 1);
            JSONObject abTestVoObject = jsonObject.optJSONObject("ab_test");
            // Without an ab_test object, reviewer, passButtonFlag and adCloseFlag keep their
            // previous values.
            if (abTestVoObject != null) {
                reviewer = abTestVoObject.optBoolean("is_reviewer", reviewer);
                passButtonFlag = abTestVoObject.optString("pass_button_flag", passButtonFlag);
                adCloseFlag = abTestVoObject.optString("ad_over_close_window_flag", adCloseFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存数据
    public void save() {
        // Only these four fields survive a restart; avatar, gender, tourist and the ab_test flags
        // live in memory only.
        MmkvStore.putString("key_user_account_yid", yid);
        MmkvStore.putString("key_user_account_uname", userName);
        MmkvStore.putString("key_user_account_uid", userId);
        MmkvStore.putString("key_user_create_time", createTime);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGenderCode() {
        return gender;
    }

    public String getGenderName() {
        // 1 maps to male and 2 to female; 0 and any other code map to unknown.
        switch (gender) {
            case 1:
                return "male";
            case 2:
                return "female";
            default:
                return "unknown";
        }
    }

    public String getUserName() {
        return userName;
    }

    public int getRecoSwitch() {
        return recoSwitch;
    }

    public String getUserId() {
        return userId;
    }

    public String getYid() {
        return yid;
    }

    public boolean isReviewer() {
        return reviewer;
    }

    public boolean isTourist() {
        return tourist;
    }

    //判断用户是否登录：yid 为初始值、读取失败、登出标记或为空时视为未登录
    public boolean isLoggedIn() {
        // Example: after clear() the yid is "", so this returns false. A yid loaded from storage
        // after a successful save returns true.
        return !TextUtils.equals("yid_not_init", yid)
                && !TextUtils.equals("yid_read_failed", yid)
                && !TextUtils.equals("yid_logout", yid)
                && !TextUtils.isEmpty(yid);
    }

    public void setRecoSwitch(int recoSwitch) {
        this.recoSwitch = recoSwitch;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }
}
