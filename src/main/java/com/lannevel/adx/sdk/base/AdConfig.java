/*
 * Parses the config JSON with Gson into AdSetting and replaces any missing data, as, sl or wf with
 * empty objects, so lookups need no null checks at those levels. getWf and getSl scan their lists
 * in order and return the first entry whose sid matches, or null when none does. getMediaId stands
 * apart: it reads a JSON array cached in shared preferences.
 */
package com.lannevel.adx.sdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parsed ad config of the ad exchange.
 */
public class AdConfig {
    public final AdSetting setting;

    private AdConfig(AdSetting setting) {
        this.setting = setting;
    }

    public static AdConfig instance(String result) {
        AdSetting setting = new Gson().fromJson(result, AdSetting.class);
        if (setting.data == null) setting.data = new AdSetting.Data();
        if (setting.data.as == null) setting.data.as = new AdSetting.Data.As();
        if (setting.data.as.sl == null) setting.data.as.sl = new java.util.ArrayList<>();
        if (setting.data.as.wf == null) setting.data.as.wf = new java.util.ArrayList<>();
        return new AdConfig(setting);
    }

    public AdSetting.Data.As as() {
        return setting.data.as;
    }

    public AdSetting.Data.As.Wf getWf(long slotId) {
        // When several waterfalls share a sid, the first in the list wins.
        for (AdSetting.Data.As.Wf wf : as().wf) {
            if (wf.sid == slotId) return wf;
        }
        return null;
    }

    public AdSetting.Data.As.Sl getSl(long slotId) {
        for (AdSetting.Data.As.Sl sl : as().sl) {
            if (sl.sid == slotId) return sl;
        }
        return null;
    }

    public boolean isAdShowReadTime() {
        return false;
    }

    public String getComplainUrl() {
        return "";
    }

    public long getSlotEffectiveTime(long slotId) {
        AdSetting.Data.As.Wf wf = getWf(slotId);
        // No waterfall or no sources gives 600; otherwise the first source's vt is used, so
        // so[0].vt = 300 gives 300.
        return wf == null || wf.so.isEmpty() ? 600 : wf.so.get(0).vt;
    }

    public String getFormSubmitPatterns() {
        return "";
    }

    /** the network's media (app) id from the cached "aids" list: [{"id":"gdt","aid":"..."}] */
    public static String getMediaId(Context context, String network) {
        String aids = SharedPreferencesHelper.getInstance(context).getString("liquid_ad_app_id_config");
        // No cached list gives ""; a parse error or no entry whose id equals network also ends in
        // "".
        if (TextUtils.isEmpty(aids)) return "";
        try {
            JSONArray array = new JSONArray(aids);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null && network.equals(o.optString("id"))) return o.optString("aid");
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
