package com.lannevel.adx.sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad exchange's config answer ({code, data:{as:{...}}}), parsed with Gson.
 * as.sl holds the settings of each slot, as.wf the waterfall of each slot (sources so, bidding sources bso).
 */
public class AdSetting {
    public int code;
    public Data data;

    public static class Data {
        public As as;

        public static class As {
            public List<Sl> sl = new ArrayList<>();
            public List<Wf> wf = new ArrayList<>();
            public long sid_n;
            public long sid_f;
            /** waterfall switch, 0 = off */
            public int wf_off;
            public int gm;
            public int task_feed;
            public int not_rm_dup;
            public int logo = 1;
            public int forbid_perm;
            public String is_fs = "0";
            public String is_tf = "0";
            public String nfp_unit_id = "";
            public String channel_id = "";
            /** special slots: bidding, highest, other, full-, feed-, splash-bidding, feed dialog, feed list page */
            public long bsid = -1, hsid = -1, osid = -1, fbsid = -1, nbsid = -1, sbsid = -1, fdsid = -1, flpsid = -1;
            public List<Long> flsids = new ArrayList<>();
            public List<Long> buff = new ArrayList<>();
            public List<Long> buff_nwf = new ArrayList<>();
            public double fbsid_xs = 1, nfp_nbsid_xs = 1, nfp_fbsid_xs = 1, feed_list_k = 1, lcpc = 0, bdr = 0;
            public double full_rt = 15;
            /** ms; 0 = unset */
            public long feed_rt, def_feed_rt;
            public int fl_min_fill = 1, fl_browse_sec = 10, fl_mature_browse_sec = 10, fl_mature_reduce_sec = 0,
                    fl_mature_countdown = 0, fl_habit_max = 0, fl_cold_max = 0, installed_status_time = 0;
            public long splash_to = 5000;
            public long req_slot_cfg_time = 0;
            public int kw_rty_rwd;
            public int vivo;
            public int close;
            public Brc brc = new Brc();

            /** settings of one slot: type, timeout (ms), cache size, retries, request lanes, switches and prices */
            public static class Sl {
                public long sid;
                public int st;
                public long timeout = 5000;
                public int cache_size = 1;
                public int rc;
                public int rc06;
                public long rdt;
                public int fc = 1;
                public int req = 1;
                public int bd;
                public int bf;
                public int fs;
                public int fstyle;
                public int lcpm;
                public double acpm;
                public double nrc_cpm = -2;
                public double frm = 1;
            }

            /** the waterfall of one slot: its sources (so) and bidding sources (bso) */
            public static class Wf {
                public long sid;
                public List<So> so = new ArrayList<>();
                public List<Bso> bso = new ArrayList<>();

                /** one waterfall source: network id, unit id, placement, video ad type, prices, order, validity, slot type */
                public static class So {
                    public String id, si, pi = "", vat = "", cpm = "0", rpm = "0";
                    public int pos, st;
                    public long vt = 600;

                    public String getId() { return id; }
                    public String getSi() { return si; }
                    public String getPi() { return pi; }
                    public String getVat() { return vat; }
                    public String getCpm() { return cpm; }
                    public String getRpm() { return rpm; }
                    public int getPos() { return pos; }
                    public int getSt() { return st; }
                    public long getVt() { return vt; }
                }

                /** one bidding source */
                public static class Bso {
                    public String id, si;
                    public long vt = 600;

                    public String getId() { return id; }
                    public String getSi() { return si; }
                    public long getVt() { return vt; }
                }
            }

            /** bidding request control: start/end of the random delay, round delay, max rounds, slot */
            public static class Brc {
                public int bst = 5, bbt = 10, brt = 1, bmc = 0;
                public long sid = -1;

                public int getBst() { return bst; }
                public int getBbt() { return bbt; }
                public int getBrt() { return brt; }
                public int getBmc() { return bmc; }
                public long getSid() { return sid; }
            }
        }
    }
}
