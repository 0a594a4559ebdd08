// Stand-in for the app's own backend state: accounts, balances, earn tasks, sign-in streaks, withdrawals.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class State {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Task types whose reward the ad pays in en/ad_settle; en/task_settle then only records the claim.
     *  A daily_read_cash step is paid once too: by its video when one was watched, else by en/task_settle. */
    static final Set<String> AD_PAID = Set.of("daily_top_coin", "daily_ad_coin");

    /** A business refusal: answered as {"code":code,"message":message}. */
    static final class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String message) { super(message); this.code = code; }
    }

    static final class Account {
        String yid, userId, devToken, openid, name, createTime;
        boolean tourist = true;
        int recoSwitch = 1, coins;
        double cash, coinCash;
        int weekCount, newUDays;
        LocalDateTime weekLast, newULast;
        JsonObject reserveInfo;
        LocalDate reserveMade;
        String reserveClaimDate = "";
        Day day;
        final List<Withdraw> withdraws = new ArrayList<>();
        final Map<Integer, Integer> optionUses = new HashMap<>();
    }

    /** Everything that starts afresh each server day. */
    static final class Day {
        final LocalDate date;
        int readSeconds, adCount, moreChain, actionCash, readMore;
        final Map<String, Set<Integer>> claimed = new HashMap<>();
        final Map<String, LocalDateTime> last = new HashMap<>();
        final Map<String, JsonArray> records = new HashMap<>();
        final Map<String, Double> adPaid = new HashMap<>();
        final Set<String> unlocks = new HashSet<>();
        Day(LocalDate date) { this.date = date; }
        Set<Integer> claimed(String type) { return claimed.computeIfAbsent(type, k -> new LinkedHashSet<>()); }
        JsonArray records(String type) { return records.computeIfAbsent(type, k -> new JsonArray()); }
    }

    static final class Withdraw {
        String type, name;
        double amount;
        LocalDateTime time;
        boolean done;
    }

    record Reward(String type, double amount) {}

    private final JsonObject app, cfg, withdrawCfg;
    private final String base;
    private final Map<String, Account> byYid = new HashMap<>(), byDevice = new HashMap<>(), byOpenid = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Random random = new Random(7);
    /** How far the server's clock runs ahead of the wall clock (negative: behind); set by StubServer.shiftClock. */
    static volatile Duration shift = Duration.ZERO;

    static LocalDateTime now() { return LocalDateTime.now().plus(shift); }
    private int nextUserId = 10001;

    State(JsonObject data, String base) {
        this.app = data.getAsJsonObject("app");
        this.cfg = data.getAsJsonObject("task_config");
        this.withdrawCfg = data.getAsJsonObject("withdraw");
        this.base = base;
    }

    // ---- accounts ----

    Account user(String yid) {
        Account a = yid == null ? null : byYid.get(yid);
        if (a == null) throw new Refusal(-2, "请先登录");
        return a;
    }

    Account member(String yid) {
        Account a = user(yid);
        if (a.tourist) throw new Refusal(-3, "请先微信登录");
        return a;
    }

    /** unified_login: the account named by the request's yid, else the device's tourist account. */
    JsonObject login(String yid, String devToken) {
        Account a = yid == null ? null : byYid.get(yid);
        if (a == null) a = byDevice.get(devToken == null ? "" : devToken);
        if (a == null) {
            a = newAccount(devToken);
            byDevice.put(a.devToken, a);
        }
        return accountJson(a, null);
    }

    /** bind_wechat: the code stands for the WeChat identity; a first bind upgrades the tourist account and pays the login reward. */
    JsonObject bindWechat(String yid, String devToken, String code) {
        if (code == null || code.isEmpty()) throw new Refusal(-1, "微信授权失败");
        Account a = byOpenid.get(code);
        if (a != null) return accountJson(a, 0.0);
        a = yid == null ? null : byYid.get(yid);
        if (a == null || !a.tourist) a = byDevice.get(devToken == null ? "" : devToken);
        if (a == null || !a.tourist) a = newAccount(devToken);
        a.tourist = false;
        a.openid = code;
        a.name = "微信用户" + a.userId;
        byOpenid.put(code, a);
        if (byDevice.get(a.devToken) == a) byDevice.remove(a.devToken);
        int reward = app.get("login_reward").getAsInt();
        a.coins += reward;
        return accountJson(a, (double) reward);
    }

    JsonObject cancel(String yid) {
        Account a = user(yid);
        byYid.remove(a.yid);
        if (a.openid != null) byOpenid.remove(a.openid);
        if (byDevice.get(a.devToken) == a) byDevice.remove(a.devToken);
        accounts.remove(a);
        JsonObject o = new JsonObject();
        o.addProperty("cancel_time", now().format(TIME));
        o.addProperty("cooling_days", 7);
        return o;
    }

    private Account newAccount(String devToken) {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.yid = "yid-" + UUID.randomUUID().toString().replace("-", "");
        a.devToken = devToken == null || devToken.isEmpty() ? "dev-" + a.userId : devToken;
        a.name = "游客" + a.userId;
        a.createTime = now().format(TIME);
        byYid.put(a.yid, a);
        accounts.add(a);
        return a;
    }

    private JsonObject accountJson(Account a, Double loginReward) {
        JsonObject o = new JsonObject();
        o.addProperty("yid", a.yid);
        o.addProperty("user_id", a.userId);
        o.addProperty("user_name", a.name);
        o.addProperty("avatar", avatar(a));
        o.addProperty("gender", 0);
        o.addProperty("user_type", a.tourist ? "tourist" : "wechat");
        o.addProperty("create_time", a.createTime);
        o.addProperty("history_cpm", 0.0);
        o.addProperty("reco_switch", a.recoSwitch);
        JsonObject ab = new JsonObject();
        ab.addProperty("is_reviewer", false);
        ab.addProperty("pass_button_flag", "");
        ab.addProperty("ad_over_close_window_flag", "s1");
        o.add("ab_test", ab);
        if (loginReward != null) o.addProperty("login_reward", loginReward);
        return o;
    }

    private String avatar(Account a) { return base + "media/avatar/" + a.userId + ".png"; }

    JsonObject setReco(Account a, int reco) {
        a.recoSwitch = reco == 0 ? 0 : 1;
        JsonObject o = new JsonObject();
        o.addProperty("reco_switch", a.recoSwitch);
        return o;
    }

    // ---- balances ----

    JsonObject balance(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("coin_balance", a.coins);
        o.addProperty("cash_balance", r2(a.cash));
        o.addProperty("coin_cash_balance", r2(a.coinCash));
        return o;
    }

    private void credit(Account a, Reward r) {
        if ("coin".equals(r.type())) a.coins += (int) r.amount();
        else a.cash = r2(a.cash + r.amount());
    }

    /** Converts every whole hundredth of a yuan's worth of coins to coin-cash, at app.coin_per_yuan. */
    JsonObject exchange(Account a) {
        int perCent = app.get("coin_per_yuan").getAsInt() / 100;
        int cents = a.coins / perCent;
        if (cents <= 0) throw new Refusal(-1, "金币不足，暂无可兑换金币");
        int cost = cents * perCent;
        a.coins -= cost;
        a.coinCash = r2(a.coinCash + cents / 100.0);
        JsonObject o = balance(a);
        o.addProperty("exchange_amount", r2(cents / 100.0));
        o.addProperty("coin_cost", cost);
        return o;
    }

    // ---- earn tasks ----

    JsonObject taskConfig() { return cfg; }

    private Day day(Account a) {
        LocalDate today = now().toLocalDate();
        if (a.day == null || !a.day.date.equals(today)) a.day = new Day(today);
        return a.day;
    }

    private JsonArray items(String type) {
        for (JsonElement e : cfg.getAsJsonArray("tasks")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("type").getAsString().equals(type)) return g.getAsJsonArray("tasks");
        }
        return null;
    }

    private static int indexOf(JsonArray items, int id) {
        for (int i = 0; items != null && i < items.size(); i++)
            if (items.get(i).getAsJsonObject().get("id").getAsInt() == id) return i;
        return -1;
    }

    JsonObject progress(Account a) {
        Day d = day(a);
        JsonObject o = balance(a);
        o.addProperty("daily_ad_cash_claimed_ids", "");
        o.addProperty("last_daily_ad_time", "");
        o.addProperty("daily_read_claimed_ids", ids(d, "daily_read_cash"));
        o.addProperty("daily_read_time", d.readSeconds);
        o.addProperty("daily_read_coin_claimed_ids", ids(d, "daily_read_coin"));
        o.addProperty("daily_read_coin_rd_more", d.readMore);
        o.addProperty("daily_ad_coin_claimed_ids", ids(d, "daily_ad_coin"));
        o.addProperty("last_daily_ad_coin_time", time(d.last.get("daily_ad_coin")));
        o.addProperty("daily_drink_coin_claimed_ids", ids(d, "daily_drink_coin"));
        o.addProperty("last_daily_drink_coin_time", time(d.last.get("daily_drink_coin")));
        o.addProperty("daily_eat_coin_claimed_ids", ids(d, "daily_eat_coin"));
        o.addProperty("last_daily_eat_coin_time", time(d.last.get("daily_eat_coin")));
        o.add("daily_wallet_claimed_tasks", d.records("daily_wallet"));
        JsonArray signs = items("week_sign_cash");
        o.addProperty("continuous_week_sign_cash", weekCount(a, signs == null ? 7 : signs.size()));
        o.addProperty("last_continuous_week_sign_time", time(a.weekLast));
        o.addProperty("new_u_week_sign_days", a.newUDays);
        o.addProperty("last_new_u_week_sign_time", time(a.newULast));
        o.add("daily_treasure_box_claimed_tasks", d.records("daily_treasure_box"));
        JsonArray boxes = items("daily_treasure_box");
        for (int i = 0; boxes != null && i < boxes.size(); i++) {
            JsonObject box = boxes.get(i).getAsJsonObject();
            if (!d.claimed("daily_treasure_box").contains(box.get("id").getAsInt())) {
                o.add("daily_treasure_box_next_reward", record(box.get("id").getAsInt(), box.get("reward_type").getAsString(), box.get("max_reward").getAsDouble()));
                break;
            }
        }
        o.addProperty("last_daily_treasure_box_time", time(d.last.get("daily_treasure_box")));
        o.addProperty("daily_top_coin_ids", ids(d, "daily_top_coin"));
        if (a.reserveInfo != null) o.add("daily_reserve_coin_info", a.reserveInfo);
        o.addProperty("daily_reserve_coin_date", a.reserveClaimDate);
        return o;
    }

    /** The streak as the client should see it: lost after a gap of 3+ days, a finished week restarts the next day. */
    private static int weekCount(Account a, int size) {
        if (a.weekLast == null) return 0;
        long gap = ChronoUnit.DAYS.between(a.weekLast.toLocalDate(), now().toLocalDate());
        if (gap >= 3 || (a.weekCount >= size && gap >= 1)) return 0;
        return a.weekCount;
    }

    /** en/task_settle: checks the task's rule, records the claim and pays the step's reward. */
    JsonObject settle(Account a, String type, int id, boolean supplement, String adType, double adAmount) {
        JsonArray items = items(type);
        int index = indexOf(items, id);
        if (index < 0) throw new Refusal(-1, "任务不存在");
        JsonObject item = items.get(index).getAsJsonObject();
        Day d = day(a);
        LocalDateTime now = now();
        Reward pay = null;
        int extra = 0;
        switch (type) {
            case "week_sign_cash" -> weekSign(a, d, items, index, supplement, now);
            case "new_u_week_sign_cash" -> {
                if (a.newULast != null && a.newULast.toLocalDate().equals(now.toLocalDate())) throw new Refusal(-1, "今日已签到");
                if (index != a.newUDays) throw new Refusal(-1, a.newUDays >= items.size() ? "签到已完成" : "签到任务不匹配");
                a.newUDays++;
                a.newULast = now;
            }
            case "daily_reserve_coin" -> {
                if (a.reserveMade != null && !a.reserveMade.isBefore(now.toLocalDate())) throw new Refusal(-1, "今日已预约，明日再来领取");
                pay = a.reserveMade == null ? new Reward(item.get("reward_type").getAsString(), 0)
                        : new Reward(a.reserveInfo.get("reward_type").getAsString(), a.reserveInfo.get("amount").getAsDouble());
                if (a.reserveMade != null) a.reserveClaimDate = now.toLocalDate().toString();
                Reward next = itemReward(item);
                a.reserveInfo = record(id, next.type(), next.amount());
                a.reserveMade = now.toLocalDate();
            }
            default -> {
                check(d, type, items, index, now);
                if (type.equals("daily_eat_coin")) {
                    long r = remaining(item, null, now);
                    if (supplement ? r >= 0 || !d.unlocks.remove(type) : r != 0)
                        throw new Refusal(-1, supplement ? "当前无法补领" : "不在饭点时间");
                }
            }
        }
        Double paid = d.adPaid.remove(type + ":" + id);
        if (AD_PAID.contains(type) || paid != null) {
            if (paid == null) throw new Refusal(-1, "请先观看视频");
            pay = new Reward(adType == null || adType.isEmpty() ? item.get("reward_type").getAsString() : adType, paid);
        } else {
            if (pay == null) pay = itemReward(item);
            credit(a, pay);
        }
        d.claimed(type).add(id);
        d.last.put(type, now);
        if (type.equals("daily_wallet") || type.equals("daily_treasure_box")) d.records(type).add(record(id, pay.type(), pay.amount()));
        if (type.equals("daily_read_coin")) {
            int cap = cfg.get("read_more_progress_max").getAsInt();
            extra = Math.max(0, Math.min(cap - d.readMore, (int) (pay.amount() * app.get("read_more_extra_percent").getAsInt() / 100)));
            d.readMore += extra;
        }
        JsonObject o = balance(a);
        o.addProperty("reward_amount", pay.amount());
        o.addProperty("reward_type", pay.type());
        o.addProperty("extra_amount", extra);
        return o;
    }

    /** The once-a-day, listening-time and cool-down rules shared by en/task_settle and the ad that pays a task step. */
    private void check(Day d, String type, JsonArray items, int index, LocalDateTime now) {
        JsonObject item = items.get(index).getAsJsonObject();
        if (d.claimed(type).contains(item.get("id").getAsInt())) throw new Refusal(-1, "今日已领取");
        LocalDateTime last = d.last.get(type);
        switch (type) {
            case "daily_read_cash", "daily_read_coin" -> {
                if (d.readSeconds < Integer.parseInt(item.get("lock_time").getAsString())) throw new Refusal(-1, "收听时长不足");
            }
            case "daily_ad_coin" -> {
                if (remaining(item, last, now) > 0) throw new Refusal(-1, "时间未到，请稍后再领");
            }
            case "daily_drink_coin" -> {
                if (!d.claimed(type).isEmpty() && remaining(items.get(0).getAsJsonObject(), last, now) > 0) throw new Refusal(-1, "时间未到，请稍后再喝");
            }
            case "daily_treasure_box" -> {
                if (index > 0 && (last == null || remaining(item, last, now) > 0)) throw new Refusal(-1, "宝箱尚未解锁");
            }
            default -> { }
        }
    }

    /** One sign per day; a single missed day (gap of 2) allows a supplement after an ad, or a restart from day 1. */
    private void weekSign(Account a, Day d, JsonArray items, int index, boolean supplement, LocalDateTime now) {
        int count = weekCount(a, items.size());
        long gap = a.weekLast == null ? -1 : ChronoUnit.DAYS.between(a.weekLast.toLocalDate(), now.toLocalDate());
        if (gap == 0) throw new Refusal(-1, "今日已签到");
        boolean missed = gap == 2;
        int expected = count;
        if (supplement) {
            if (!missed || !d.unlocks.remove("week_sign_cash")) throw new Refusal(-1, "当前无法补签");
        } else if (missed) {
            expected = 0;
        }
        if (expected >= items.size()) throw new Refusal(-1, "签到已完成");
        if (index != expected) throw new Refusal(-1, "签到任务不匹配");
        a.weekCount = expected + 1;
        a.weekLast = now;
    }

    private Reward itemReward(JsonObject item) {
        String type = item.get("reward_type").getAsString();
        double max = item.get("max_reward").getAsDouble(), min = item.get("min_reward").getAsDouble();
        double v = "random".equals(item.get("reward_logic").getAsString()) && max > min ? min + random.nextDouble() * (max - min) : max;
        return new Reward(type, "coin".equals(type) ? Math.round(v) : r2(v));
    }

    /** Seconds until the lock passes, as app.sdk.TimerUtils computes it (delay / sum / skip / range). No trigger yet: open. */
    static long remaining(JsonObject item, LocalDateTime trigger, LocalDateTime now) {
        String kind = item.get("lock_time_type").getAsString(), value = item.get("lock_time").getAsString();
        if (kind.equals("range")) {
            String[] p = value.split("-");
            LocalTime start = hm(p[0]), end = hm(p[1]), t = now.toLocalTime();
            if (t.isBefore(start)) return Duration.between(t, start).getSeconds();
            return t.isBefore(end) ? 0 : -Duration.between(end, t).getSeconds();
        }
        long secs = Long.parseLong(value);
        if (trigger == null || secs <= 0) return 0;
        return switch (kind) {
            case "delay" -> Duration.between(now, trigger.plusSeconds(secs)).getSeconds();
            case "sum" -> Math.max(secs - Duration.between(trigger, now).getSeconds(), 0);
            case "skip" -> Duration.between(now, trigger.toLocalDate().atStartOfDay()
                    .plusSeconds((trigger.toLocalTime().toSecondOfDay() / secs + 1) * secs)).getSeconds();
            default -> 0;
        };
    }

    private static LocalTime hm(String s) {
        String[] p = s.trim().split(":");
        return LocalTime.of(Integer.parseInt(p[0]), p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    // ---- ads ----

    /** A scene's family: its name up to the first '-'. */
    private static String family(String scene) { return scene.contains("-") ? scene.substring(0, scene.indexOf('-')) : scene; }

    /** What an ad watched for this scene pays now: the task step it unlocks, else the scene family's "min-max" logic scaled by eCPM. */
    Reward adReward(Account a, String scene, String taskType, int taskId, String ecpm, boolean more) {
        Day d = day(a);
        String family = family(scene);
        String coin = "coin";
        if (d.adCount >= cfg.get("day_ad_max").getAsInt()) return new Reward(coin, 0);
        if (!more && (AD_PAID.contains(taskType) || taskType.equals("daily_read_cash"))) {
            JsonArray items = items(taskType);
            int index = indexOf(items, taskId);
            if (index >= 0) {
                try {
                    check(d, taskType, items, index, now());
                } catch (Refusal r) {
                    return new Reward(coin, 0);
                }
                return itemReward(items.get(index).getAsJsonObject());
            }
        }
        double e = parse(ecpm);
        return switch (family) {
            case "week_sign_cash" -> logic(str("sign_more_reward_type"), str("sign_more_reward_logic"), e);
            case "daily_eat_coin" -> logic(str("eat_more_reward_type"), str("eat_more_reward_logic"), e);
            case "daily_read_coin_extra_ad" -> {
                if (d.readMore < cfg.get("day_more_reward_count").getAsInt()) yield new Reward(coin, 0);
                Reward r = logic(str("read_more_reward_type"), str("read_more_reward_logic"), e);
                yield new Reward(r.type(), Math.max(r.amount(), d.readMore));
            }
            case "daily_action_reward" -> e >= cfg.get("day_action_threshold_ecpm").getAsDouble() && d.actionCash < cfg.get("day_action_cash_max").getAsInt()
                    ? logic("cash", str("day_action_cash_reward_logic"), e)
                    : logic(coin, str("day_action_coin_reward_logic"), e);
            case "daily_super_wallet", "daily_wx_reward_pop" -> logic("cash", str("day_action_cash_reward_logic"), e);
            default -> logic(str("day_more_reward_type"), str("day_more_reward_logic"), e);
        };
    }

    /** "min-max": coins = eCPM x app.ecpm_coin_factor kept inside the range; cash pays the minimum. */
    private Reward logic(String type, String range, double ecpm) {
        String[] p = range.split("-");
        double min = Double.parseDouble(p[0]), max = Double.parseDouble(p[1]);
        if (!"coin".equals(type)) return new Reward(type, r2(min));
        double v = ecpm > 0 ? ecpm * app.get("ecpm_coin_factor").getAsDouble() : min;
        return new Reward(type, Math.round(Math.max(min, Math.min(max, v))));
    }

    JsonObject calcReward(Account a, String scene, String taskType, int taskId, String ecpm, boolean more) {
        return rewardJson(adReward(a, scene, taskType, taskId, ecpm, more));
    }

    /** en/ad_settle: pays the ad, and remembers what it unlocks (a task step, a supplement, a withdraw option, a speed-up). */
    JsonObject adSettle(Account a, String scene, String taskType, int taskId, String ecpm, boolean more, boolean close, boolean watchOnly) {
        if (close) throw new Refusal(-1, "未完整观看视频，无法获得奖励");
        Day d = day(a);
        // the "watch more" chain's cap holds for its own settles; a pre-reward (calc_reward) sends more for any video
        Reward r = more && d.moreChain >= cfg.get("day_more_reward_max_continues").getAsInt() ? new Reward("coin", 0)
                : adReward(a, scene, taskType, taskId, ecpm, more);
        if (r.amount() <= 0) throw new Refusal(-1, "今日该奖励已领完，明天再来吧");
        String family = family(scene);
        credit(a, r);
        d.adCount++;
        d.moreChain = more ? d.moreChain + 1 : 0;
        if (AD_PAID.contains(taskType) || !more && taskType.equals("daily_read_cash")) d.adPaid.put(taskType + ":" + taskId, r.amount());
        if (family.equals("cash_extract") && more) {
            for (Withdraw w : a.withdraws) w.done = true;
        } else if (watchOnly) {
            d.unlocks.add(taskType.isEmpty() ? family : taskType);
        }
        if (family.equals("daily_read_coin_extra_ad")) d.readMore = 0;
        if (family.equals("daily_action_reward") && r.type().equals("cash")) d.actionCash++;
        return rewardJson(r);
    }

    JsonObject updateReadTime(Account a, int seconds) {
        Day d = day(a);
        d.readSeconds += Math.max(0, Math.min(300, seconds));
        JsonObject o = new JsonObject();
        o.addProperty("daily_read_time", d.readSeconds);
        return o;
    }

    /** en/scroll_msg: the latest withdrawals of all users, with their avatars. */
    JsonObject scrollMsg() {
        List<String> lines = new ArrayList<>();
        List<String> heads = new ArrayList<>();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            Account u = accounts.get(i);
            if (u.tourist) continue;
            if (heads.size() < 3) heads.add(avatar(u));
            if (!u.withdraws.isEmpty() && lines.size() < 2) {
                Withdraw w = u.withdraws.get(u.withdraws.size() - 1);
                lines.add(u.name + "刚刚提现" + fmt(w.amount) + "元");
            }
        }
        JsonArray fallback = app.getAsJsonArray("scroll_text");
        for (int i = 0; lines.size() < 2; i++) lines.add(fallback.get(i % fallback.size()).getAsString());
        for (int i = 1; heads.size() < 3; i++) heads.add(base + "media/avatar/" + i + ".png");
        JsonObject o = new JsonObject();
        o.addProperty("text1", lines.get(0));
        o.addProperty("text2", lines.get(1));
        JsonArray h = new JsonArray();
        heads.forEach(h::add);
        o.add("heads", h);
        return o;
    }

    // ---- withdraw ----

    JsonObject extractConfig(Account a) {
        JsonArray options = new JsonArray();
        for (JsonElement e : withdrawCfg.getAsJsonArray("options")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("is_enable", enabled(a, o));
            options.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("options", options);
        o.addProperty("notice", base + "h5/withdraw_rule");
        return o;
    }

    private static boolean enabled(Account a, JsonObject option) {
        int limit = option.get("limit").getAsInt();
        return limit <= 0 || a.optionUses.getOrDefault(option.get("id").getAsInt(), 0) < limit;
    }

    JsonObject extract(Account a, int id, String type) {
        JsonObject option = null;
        for (JsonElement e : withdrawCfg.getAsJsonArray("options"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) option = e.getAsJsonObject();
        if (option == null) throw new Refusal(-1, "提现档位不存在");
        String optionType = option.get("type").getAsString();
        if (type != null && !type.isEmpty() && !type.equals(optionType)) throw new Refusal(-1, "提现类型不匹配");
        if (!enabled(a, option)) throw new Refusal(-1, "该档位提现次数已用完");
        double amount = option.get("cash").getAsDouble();
        boolean cash = optionType.equals("cash");
        if ((cash ? a.cash : a.coinCash) + 1e-9 < amount) throw new Refusal(-1, "余额不足");
        if (option.get("need_reward").getAsInt() > 0 && !day(a).unlocks.remove("cash_extract")) throw new Refusal(-1, "请先观看视频解锁");
        if (cash) a.cash = r2(a.cash - amount); else a.coinCash = r2(a.coinCash - amount);
        a.optionUses.merge(id, 1, Integer::sum);
        Withdraw w = new Withdraw();
        w.type = optionType;
        w.name = cash ? "现金提现" : "金币提现";
        w.amount = amount;
        w.time = now();
        a.withdraws.add(w);
        JsonObject o = balance(a);
        o.addProperty("status", 0);
        o.addProperty("amount", amount);
        return o;
    }

    JsonObject extractRecord(Account a) {
        long review = app.get("withdraw_review_seconds").getAsLong();
        JsonArray records = new JsonArray();
        double total = 0;
        for (int i = a.withdraws.size() - 1; i >= 0; i--) {
            Withdraw w = a.withdraws.get(i);
            boolean done = w.done || Duration.between(w.time, now()).getSeconds() >= review;
            JsonObject r = new JsonObject();
            r.addProperty("type", w.type);
            r.addProperty("title", w.name);
            r.addProperty("withdraw_num", w.amount);
            r.addProperty("withdraw_time", w.time.format(TIME));
            r.addProperty("status", done ? 2 : 0);
            r.addProperty("desc", done ? "已到账微信零钱" : "审核中，预计1小时内到账");
            r.addProperty("reason_desc", "");
            records.add(r);
            total += w.amount;
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("cash_balance", r2(a.cash));
        o.addProperty("coin_cash_balance", r2(a.coinCash));
        o.addProperty("total_extract_money", r2(total));
        o.addProperty("catch_desc", records.isEmpty() ? withdrawCfg.get("empty_desc").getAsString() : "");
        return o;
    }

    // ---- helpers ----

    private String str(String key) { return cfg.get(key).getAsString(); }

    private static JsonObject rewardJson(Reward r) {
        JsonObject o = new JsonObject();
        o.addProperty("reward_amount", r.amount());
        o.addProperty("reward_type", r.type());
        return o;
    }

    private static JsonObject record(int id, String type, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("amount", amount);
        o.addProperty("reward_type", type);
        return o;
    }

    private static String ids(Day d, String type) {
        return String.join(",", d.claimed(type).stream().map(String::valueOf).toList());
    }

    private static String time(LocalDateTime t) { return t == null ? "" : t.format(TIME); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    private static String fmt(double v) { return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(r2(v)); }

    static double parse(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
