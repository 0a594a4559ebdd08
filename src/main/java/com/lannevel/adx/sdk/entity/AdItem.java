/*
 * Builds an AdItem from the promotion JSON with org.json's opt getters, so missing or mistyped
 * keys fall back to defaults instead of throwing. Parsing walks down the tree: AdItem reads code
 * and the bid and backup arrays, each bid goes to Bid.fromJson, its admnative to
 * Admnative.fromJson, each asset to Assets.fromJson and each image to Img.fromJson. Bid.fromJson
 * fills only part of Bid, and the rest is set later through its setters. Every class implements
 * Serializable, so the parsed tree can travel through Java serialization, as in a Bundle.
 */
package com.lannevel.adx.sdk.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad exchange's answer to a promotion request: a code, the bids and a backup source list.
 */
public class AdItem implements Serializable {
    /**
     * Stays -1 when the JSON has no usable code.
     */
    private int code = -1;
    /**
     * Never null: it starts empty and fromJson only appends to it.
     */
    private List<Bid> bid = new ArrayList<>();
    /**
     * Null unless the answer carries an adx_backup_list array, so callers must handle null here,
     * unlike for bid.
     */
    private List<String> adxBackupList;

    public static AdItem fromJson(JSONObject json) {
        // A null object gives a null item, not an empty one.
        if (json == null) return null;
        AdItem item = new AdItem();
        item.code = json.optInt("code", -1);
        JSONObject data = json.optJSONObject("data");
        // Bids and the backup list are read from data when it is an object, otherwise from the top
        // level, so {"code":0,"bid":[...]} still yields its bids; code is always read from the top
        // level.
        JSONObject src = data != null ? data : json;
        JSONArray bids = src.optJSONArray("bid");
        if (bids != null) {
            for (int i = 0; i < bids.length(); i++) {
                JSONObject b = bids.optJSONObject(i);
                // Entries that are not objects are skipped, so bid can be shorter than the array.
                if (b != null) item.bid.add(Bid.fromJson(b));
            }
        }
        JSONArray backup = src.optJSONArray("adx_backup_list");
        if (backup != null) {
            item.adxBackupList = new ArrayList<>();
            // Each entry is taken as a string and none is skipped, so the list has the array's
            // length.
            for (int i = 0; i < backup.length(); i++) item.adxBackupList.add(backup.optString(i));
        }
        return item;
    }

    public int getCode() { return code; }

    public List<Bid> getBid() { return bid; }

    public List<String> getAdxBackupList() { return adxBackupList; }

    /**
     * One bid of the answer; most of its fields are not read by fromJson and are filled by other
     * code through the setters.
     */
    public static class Bid implements Serializable {
        private String uuid;
        private String adSystem;
        private String extraInfo;
        private int action;
        private boolean silence;
        private Admnative admnative;
        private long slotWaitTime;
        /**
         * Defaults to 1 because fromJson never reads orientation; only setOrientation changes it.
         */
        private int orientation = 1;
        private String cpm;
        private String rpm;
        private String wf_sort;
        private String wf_switch;
        private long valid_time;
        private long rep_time;
        private int req_count;
        private int rty_cn;
        private boolean is_force;
        private long slotId;
        private int process;
        private String unit_id;
        private int scene;
        private String dsp;
        private String appInfo;
        private String webInfo;
        private boolean adShowReadTime;
        private String complainUrl;
        private long effectiveTime;
        private String formSubmitPatterns;
        private String packageName;

        /**
         * Reads only uuid, ad_system, extra_info, action, silence, cpm, package_name and
         * admnative. Missing strings become null, action becomes 0 and silence false, and
         * admnative stays null unless the key holds an object.
         */
        static Bid fromJson(JSONObject json) {
            Bid bid = new Bid();
            bid.uuid = json.optString("uuid", null);
            bid.adSystem = json.optString("ad_system", null);
            bid.extraInfo = json.optString("extra_info", null);
            bid.action = json.optInt("action");
            bid.silence = json.optBoolean("silence");
            bid.cpm = json.optString("cpm", null);
            bid.packageName = json.optString("package_name", null);
            JSONObject nat = json.optJSONObject("admnative");
            if (nat != null) bid.admnative = Admnative.fromJson(nat);
            return bid;
        }

        public String getUuid() { return uuid; }
        public String getAdSystem() { return adSystem; }
        /**
         * Replaces the ad_system value taken from the JSON.
         */
        public void setAdSystem(String adSystem) { this.adSystem = adSystem; }
        public String getExtraInfo() { return extraInfo; }
        public int getAction() { return action; }
        public String getPackageName() { return packageName; }
        public boolean isSilence() { return silence; }
        public Admnative getAdmnative() { return admnative; }
        public long getSlotWaitTime() { return slotWaitTime; }
        public void setSlotWaitTime(long slotWaitTime) { this.slotWaitTime = slotWaitTime; }
        public int getOrientation() { return orientation; }
        public void setOrientation(int orientation) { this.orientation = orientation; }
        public String getCpm() { return cpm; }
        /**
         * Replaces the parsed cpm; the value stays a string, not a number.
         */
        public void setCpm(String cpm) { this.cpm = cpm; }
        public String getRpm() { return rpm; }
        public void setRpm(String rpm) { this.rpm = rpm; }
        public String getWf_sort() { return wf_sort; }
        public void setWf_sort(String wf_sort) { this.wf_sort = wf_sort; }
        public String getWf_switch() { return wf_switch; }
        public void setWf_switch(String wf_switch) { this.wf_switch = wf_switch; }
        public long getValid_time() { return valid_time; }
        public void setValid_time(long valid_time) { this.valid_time = valid_time; }
        public long getRep_time() { return rep_time; }
        public void setRep_time(long rep_time) { this.rep_time = rep_time; }
        public int getReq_count() { return req_count; }
        public void setReq_count(int req_count) { this.req_count = req_count; }
        public int getRty_cn() { return rty_cn; }
        public void setRty_cn(int rty_cn) { this.rty_cn = rty_cn; }
        public boolean isIs_force() { return is_force; }
        public void setIs_force(boolean is_force) { this.is_force = is_force; }
        public long getSlotId() { return slotId; }
        public void setSlotId(long slotId) { this.slotId = slotId; }
        public int getProcess() { return process; }
        public void setProcess(int process) { this.process = process; }
        public String getUnit_id() { return unit_id; }
        public void setUnit_id(String unit_id) { this.unit_id = unit_id; }
        public int getScene() { return scene; }
        public void setScene(int scene) { this.scene = scene; }
        public String getDsp() { return dsp; }
        public void setDsp(String dsp) { this.dsp = dsp; }
        public String getAppInfo() { return appInfo; }
        public void setAppInfo(String appInfo) { this.appInfo = appInfo; }
        public String getWebInfo() { return webInfo; }
        public void setWebInfo(String webInfo) { this.webInfo = webInfo; }
        public boolean isAdShowReadTime() { return adShowReadTime; }
        public void setAdShowReadTime(boolean adShowReadTime) { this.adShowReadTime = adShowReadTime; }
        public String getComplainUrl() { return complainUrl; }
        public void setComplainUrl(String complainUrl) { this.complainUrl = complainUrl; }
        public long getEffectiveTime() { return effectiveTime; }
        public void setEffectiveTime(long effectiveTime) { this.effectiveTime = effectiveTime; }
        public String getFormSubmitPatterns() { return formSubmitPatterns; }
        public void setFormSubmitPatterns(String formSubmitPatterns) { this.formSubmitPatterns = formSubmitPatterns; }

        /**
         * The native creative of a bid: its id, landing page and asset list.
         */
        public static class Admnative implements Serializable {
            private long adId;
            private String landingUrl;
            /**
             * Never null: it starts empty and fromJson only appends to it.
             */
            private List<Assets> assets = new ArrayList<>();

            static Admnative fromJson(JSONObject json) {
                Admnative n = new Admnative();
                // A missing ad_id gives 0 and a missing landing_url gives null.
                n.adId = json.optLong("ad_id");
                n.landingUrl = json.optString("landing_url", null);
                JSONArray arr = json.optJSONArray("assets");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject a = arr.optJSONObject(i);
                        // Non-object entries are skipped, so assets keep the array's order but can
                        // be fewer.
                        if (a != null) n.assets.add(Assets.fromJson(a));
                    }
                }
                return n;
            }

            public long getAdId() { return adId; }
            public String getLandingUrl() { return landingUrl; }
            public List<Assets> getAssets() { return assets; }

            public static class Assets implements Serializable {
                private String title;
                private String data;
                private String videoUrl;
                private int creativeType;
                /**
                 * 2 is both the field default and the parse fallback, so an absent pic_loc_opt
                 * reads the same either way.
                 */
                private int picLocOpt = 2;
                private Img img, img2, img3, img4;

                static Assets fromJson(JSONObject json) {
                    Assets a = new Assets();
                    // Unlike Bid, missing text fields become "" rather than null, so title can be
                    // shown directly, as RewardVideoActivity does.
                    a.title = json.optString("title", "");
                    a.data = json.optString("data", "");
                    a.videoUrl = json.optString("video_url", "");
                    a.creativeType = json.optInt("creative_type");
                    a.picLocOpt = json.optInt("pic_loc_opt", 2);
                    // Each image slot is null when its key is missing or does not hold an object,
                    // because Img.fromJson returns null for a null argument.
                    a.img = Img.fromJson(json.optJSONObject("img"));
                    a.img2 = Img.fromJson(json.optJSONObject("img2"));
                    a.img3 = Img.fromJson(json.optJSONObject("img3"));
                    a.img4 = Img.fromJson(json.optJSONObject("img4"));
                    return a;
                }

                public String getTitle() { return title; }
                public String getData() { return data; }
                public String getVideoUrl() { return videoUrl; }
                public int getCreativeType() { return creativeType; }
                public int getPicLocOpt() { return picLocOpt; }
                public Img getImg() { return img; }
                public Img getImg2() { return img2; }
                public Img getImg3() { return img3; }
                public Img getImg4() { return img4; }

                public static class Img implements Serializable {
                    private String url;

                    static Img fromJson(JSONObject json) {
                        // Lets optJSONObject results be passed in unchecked.
                        if (json == null) return null;
                        Img img = new Img();
                        // A missing url becomes "", not null.
                        img.url = json.optString("url", "");
                        return img;
                    }

                    public String getUrl() { return url; }
                }
            }
        }
    }
}
