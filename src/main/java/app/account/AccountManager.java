/*
 * Runs the account network calls as a process-wide singleton and shares their results through one
 * AccountInfo instance. bindWechat, unifiedLogin and cancelAccount share one AtomicBoolean, so
 * only one of them can be in flight at a time. A successful login response flows through
 * AccountInfo.update, then save, then the yid cookie parameter, then the channel flags, then the
 * caller's callback, then the listeners. Listener additions, removals and notifications are all
 * posted to the main looper, so they run on one thread in posting order. logout clears the yid,
 * updates the cookie and posts an EventBus message.
 */
package app.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import device.DeviceInfoCollector;

import com.ralvetix.etning.App;
import com.ralvetix.etning.network.api.ApiException;
import com.melneza.baseutils.AesUtils;
import com.dalnora.pack.message.MessageEvent;
import com.google.gson.Gson;
import com.sybetro.vbdf.guo.R;

import app.api.ApiManager;
import app.config.AppState;
import app.network.callback.PublicDataCallback;
import analytics.TrackerFacade;
import app.support.AppGlobals;
import app.support.ChannelUtils;
import app.support.CookieHelper;
import app.support.DebugLog;
import app.support.MmkvStore;
import app.support.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AccountManager {

    //创建单例时使用的锁
    private static final byte[] lock = new byte[0];

    private static final String logTag = "a";

    //单例
    private static AccountManager instance;

    //是否有正在进行中的登录场景
    private AtomicBoolean loginInProgress = new AtomicBoolean(false);

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    //用户信息
    private AccountInfo accountInfo = new AccountInfo();

    //监听器：主要用于监听登录状态变化
    private final List<LoginListener> listeners = new ArrayList<>();

    //审核账号且为小米渠道时为1，否则为0；未更新前为-1
    public int channelCode = -1;

    private boolean isOppoChannel = false;

    private boolean isHuaweiChannel = false;

    private boolean isVivoChannel = false;

    private AccountManager() {
        // Seeds the cookie with the stored yid, so requests made before any login already carry
        // it.
        CookieHelper.putParam("yid", getYid());
    }

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static AccountManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    //添加监听器
    public void addListener(final LoginListener listener) {
        // Posted rather than done directly, so additions are ordered with notifications on the
        // main thread. A null listener is ignored, and adding the same listener twice makes it
        // receive onChanged twice.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    synchronized (listeners) {
                        listeners.add(listener);
                    }
                }
            }
        });
    }

    /**
     * 微信绑定
     *
     * @param wechatCode 微信 code
     * @param callback   回调
     */
    public void bindWechat(String wechatCode, final LoginCallback callback) {
        //如果有登录接口正在请求中，则忽略
        if (loginInProgress.getAndSet(true)) {
            // A call rejected here never invokes its callback.
            return;
        }

        loginInProgress.set(true);

        //拼装业务参数
        Map<String, Object> businessData = new HashMap<>();
        businessData.put("wechat_code", wechatCode);
        try {
            // If collecting the value throws, the key is simply left out and the request is still
            // sent.
            businessData.put("black_box", DeviceInfoCollector.getBlackBox());
        } catch (Exception e) {
            //nothing to do
        }
        // Uses App.tag unless it is empty; in that case it uses the value stored under dev_token,
        // falling back to App.tag.
        businessData.put("dev_token", App.tag.equals("") ? MmkvStore.getString("dev_token", App.tag) : App.tag);

        String data = null;
        // Only this request honours AppState.encrypted; unifiedLogin and cancelAccount always send
        // plain JSON.
        if (AppState.encrypted) {
            String json = new Gson().toJson(businessData);
            data = AesUtils.encrypt(json);
        } else {
            data = new Gson().toJson(businessData);
        }

        ApiManager.newPostRequest("https://api.example/login/bind_wechat")
                .retryCount(3)
                .params("business_data", data)
                .execute(new PublicDataCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The callback is invoked without a null check here, so callers of
                        // bindWechat must pass a non-null one. The toast is skipped when no app
                        // context is available.
                        loginInProgress.set(false);
                        DebugLog.debugTagged(logTag, "bindWechat onError e=" + e.getMessage());
                        Context context = AppGlobals.getAppContext();
                        if (context != null) {
                            ToastUtils.show(context, context.getString(R.string.network_request_failed), 0);
                        }
                        HashMap<String, String> params = new HashMap<>();
                        params.put("result", "error");
                        params.put("message", e.getMessage());
                        params.put("reward", "0");
                        TrackerFacade.reportEvent("wechat_login", params);
                        callback.onFailed(e.getCode(), e.getMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        loginInProgress.set(false);

                        try {
                            DebugLog.debugTagged(logTag, "bindWechat onSuccess result=" + result);
                            JSONObject object = new JSONObject(result);

                            // Only code 1 counts as success. Any other code goes to the callback
                            // with the server's message and leaves account data untouched. A
                            // missing code or message throws into the catch below, which reports
                            // -1.
                            int status = object.getInt("code");
                            String message = object.getString("message");
                            if (status != 1) {
                                DebugLog.debugTagged(logTag, "bindWechat failed " + message);
                                callback.onFailed(status, message);
                            } else {
                                // getJSONObject throws when data is absent, so that case also ends
                                // in onFailed(-1, ...) with the account unchanged.
                                JSONObject data = object.getJSONObject("data");
                                //API接口返回数据后，更新用户信息
                                accountInfo.update(data);
                                //数据持久化存储
                                accountInfo.save();
                                //更新cookie
                                CookieHelper.putParam("yid", getYid());

                                //更新渠道相关的标记位
                                updateChannelFlags();

                                HashMap<String, String> params = new HashMap<>();
                                params.put("code", String.valueOf(status));
                                params.put("message", message);
                                // optDouble yields a double, so a missing reward is reported as
                                // "0.0", and 1.5 is reported as "1.5". The same map is handed to
                                // the callback.
                                params.put("login_reward", String.valueOf(data.optDouble("login_reward", 0)));

                                //登录接口上报
                                TrackerFacade.reportEvent("wechat_login", params);

                                // The callback runs before listeners are posted. If it throws, the
                                // catch then calls onFailed(-1, ...) after onSuccess, and no
                                // listener is notified.
                                callback.onSuccess(message, params);

                                //通知所有登录状态注册监听器
                                notifyListeners(true);

                            }
                        } catch (Exception e) {
                            callback.onFailed(-1, e.getMessage());
                            if (AppGlobals.getInstance().isDebug()) {
                                Log.e(logTag, "bindWechat parse failed", e);
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 用户主动销户
     */
    public void cancelAccount(final CancelCallback callback) {
        //如果有登录接口正在请求中，则忽略
        if (loginInProgress.getAndSet(true)) {
            return;
        }
        loginInProgress.set(true);

        //拼装业务参数
        Map<String, Object> businessData = new HashMap<>();
        // The body contains only the current yid, sent as plain JSON.
        businessData.put("yid", getYid());

        ApiManager.newPostRequest("https://api.example/login/user_cancel")
                .retryCount(3)
                .params("business_data", new Gson().toJson(businessData))
                .execute(new PublicDataCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        loginInProgress.set(false);
                        DebugLog.debugTagged(logTag, "cancelAccount onError e=" + e.getMessage());

                        Context context = AppGlobals.getAppContext();
                        // With no app context available, the failure is dropped silently and the
                        // callback is never told.
                        if (callback != null && context != null) {
                            callback.onFailed(-1, context.getString(R.string.error_unknown));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        loginInProgress.set(false);

                        try {
                            DebugLog.debugTagged(logTag, "cancelAccount onSuccess result=" + result);
                            JSONObject object = new JSONObject(result);
                            int status = object.getInt("code");
                            String message = object.getString("message");
                            if (status != 1) {
                                if (callback != null) {
                                    callback.onFailed(status, message);
                                }
                                DebugLog.debugTagged(logTag, "cancelAccount failed " + message);
                            } else {
                                // Logout runs first, so the callback already sees cleared account
                                // data and an empty yid.
                                logout(true);
                                if (callback != null) {
                                    JSONObject data = object.optJSONObject("data");
                                    String cancelAccountTime = data != null ? data.optString("cancel_time", "") : "";
                                    // When data or a key is missing, the callback gets an empty
                                    // cancel time and a 7-day period.
                                    int cancelAccountPeriod = data != null ? data.optInt("cooling_days", 7) : 7;
                                    callback.onSuccess(message, cancelAccountTime, cancelAccountPeriod);
                                }
                            }
                        } catch (Exception e) {
                            if (AppGlobals.getInstance().isDebug()) {
                                Log.e(logTag, "cancelAccount parse failed", e);
                            }
                            if (callback != null) {
                                // Every parsing failure is reported to the callback with code -1
                                // and this fixed message.
                                callback.onFailed(-1, "解析失败");
                            }
                        }
                    }
                });
    }


    public String getAvatar() {
        return accountInfo.getAvatar();
    }

    public String getGender() {
        return accountInfo.getGenderName();
    }

    /**
     * 是否为游客
     *
     * @return 游客状态(true) or 普通用户(false)
     */
    public boolean isTourist() {
        return accountInfo.isTourist();
    }

    public String getUserName() {
        return accountInfo.getUserName();
    }

    public String getUserId() {
        return accountInfo.getUserId();
    }

    public AccountInfo getAccountInfo() {
        // Returns the live instance rather than a copy, so changes made through it affect this
        // manager directly.
        return accountInfo;
    }

    /**
     * 获取当前登录状态
     *
     * @return 登录(true) or 未登录(false)
     */
    public boolean isLoggedIn() {
        return accountInfo.isLoggedIn();
    }

    /**
     * 登出当前账户
     *
     * @param isForceAccountOut 是否为强制登出
     */
    public void logout(boolean isForceAccountOut) {

        // setYid first writes the empty yid into the cookie, and the next line then removes that
        // parameter. isLoggedIn is false from here on.
        setYid("");
        CookieHelper.removeParam("yid");

        //账号被强制注销，需要做部分清理工作
        if (isForceAccountOut) {
            // Without a forced logout, the stored yid and the other persisted keys remain in
            // storage; only the in-memory yid is emptied.
            accountInfo.clear();
        }

        notifyListeners(false);

        //退出登录后发送消息事件
        EventBus.getDefault().post(new MessageEvent(1));
    }

    //执行所有监听器
    public void notifyListeners(final boolean isBindWechat) {
        // onChanged is called only when the argument is true, so a call with false reaches no
        // listener. Iteration holds the list lock, and list changes are themselves posted to the
        // same thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (LoginListener listener : listeners) {
                        if (listener != null) {
                            if (isBindWechat) {
                                listener.onChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    //移除监听器
    public void removeListener(final LoginListener listener) {
        // Because removal is posted, a notification posted earlier still reaches this listener
        // after removeListener returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    synchronized (listeners) {
                        listeners.remove(listener);
                    }
                }
            }
        });
    }

    private void updateChannelFlags() {
        // Each flag requires the reviewer flag plus an exact channel match. Example: a
        // non-reviewer gets channelCode 0 and all three booleans false, whatever the channel.
        if (accountInfo.isReviewer() && "xiaomi".equals(ChannelUtils.getChannel(App.requireApp()))) {
            channelCode = 1;
        } else {
            channelCode = 0;
        }
        if (accountInfo.isReviewer() && "oppo".equals(ChannelUtils.getChannel(App.requireApp()))) {
            isOppoChannel = true;
        } else {
            isOppoChannel = false;
        }

        if (accountInfo.isReviewer() && "huawei".equals(ChannelUtils.getChannel(App.requireApp()))) {
            isHuaweiChannel = true;
        } else {
            isHuaweiChannel = false;
        }

        if (accountInfo.isReviewer() && "vivo".equals(ChannelUtils.getChannel(App.requireApp()))) {
            isVivoChannel = true;
        } else {
            isVivoChannel = false;
        }
    }

    //提供修改yid的方法
    public synchronized void setYid(String yid) {
        // The cookie is refilled from getYid right after the write, so it always matches the
        // in-memory yid. Passing "" leaves an empty yid parameter in place.
        accountInfo.setYid(yid);
        //更新CookieHelper中的yid
        CookieHelper.putParam("yid", getYid());

        DebugLog.debugTagged(logTag, "setYID  yid=" + yid);
    }

    public String getYid() {
        return accountInfo.getYid();
    }

    /**
     * 登录接口调用
     *
     * @param callback 回调
     */
    public void unifiedLogin(final LoginCallback callback) {
        if (loginInProgress.getAndSet(true)) {
            return;
        }
        loginInProgress.set(true);

        Map<String, Object> businessDataMap = new HashMap<>();
        try {
            businessDataMap.put("black_box", DeviceInfoCollector.getBlackBox());
        } catch (Exception e) {
            //nothing to do
        }
        // Same dev_token choice as in bindWechat: App.tag, or the stored dev_token when App.tag is
        // empty.
        businessDataMap.put("dev_token", App.tag.equals("") ? MmkvStore.getString("dev_token", App.tag) : App.tag);

        ApiManager.newPostRequest("https://api.example/login/unified_login")
                .retryCount(3)
                .params("business_data", new Gson().toJson(businessDataMap))
                .execute(new PublicDataCallback<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Network failures reach the callback as -1 with a generic string, and
                        // only when both the callback and an app context exist.
                        loginInProgress.set(false);
                        DebugLog.debugTagged(logTag, "unifiedLogin onError e=" + e.getMessage());
                        Context context = AppGlobals.getAppContext();
                        if (callback != null && context != null) {
                            callback.onFailed(-1, context.getString(R.string.error_unknown));
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        loginInProgress.set(false);

                        try {
                            DebugLog.debugTagged(logTag, "unifiedLogin onSuccess result=" + result);

                            JSONObject object = new JSONObject(result);
                            int status = object.getInt("code");
                            String message = object.getString("message");
                            if (status != 1) {
                                if (callback != null) {
                                    callback.onFailed(status, message);
                                }
                                DebugLog.debugTagged(logTag, "unifiedLogin failed" + message);

                                //登录失败，清理账号数据
                                logout(true);
                            } else {
                                JSONObject data = object.getJSONObject("data");
                                //API接口返回数据后，更新用户信息
                                accountInfo.update(data);
                                //数据持久化存储
                                accountInfo.save();
                                //更新cookie
                                CookieHelper.putParam("yid", getYid());

                                //更新渠道相关的标记位
                                updateChannelFlags();

                                if (callback != null) {
                                    // No params map is built here, so LoginCallback.onSuccess
                                    // receives null and no tracking event is sent.
                                    callback.onSuccess(message, null);
                                }
                                //通知所有登录状态注册监听器
                                notifyListeners(false);

                            }
                        } catch (Exception e) {
                            if (AppGlobals.getInstance().isDebug()) {
                                Log.e(logTag, "unifiedLogin parse failed", e);
                            }
                            if (callback != null) {
                                // Parse failures, including a missing data object, reach the
                                // callback as -1, and the account data is not cleared in this
                                // path.
                                callback.onFailed(-1, e.getMessage());
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    public interface LoginCallback {
        /**
         * params is null when called from unifiedLogin and holds the tracked fields when called
         * from bindWechat.
         */
        void onSuccess(String message, HashMap<String, String> params);

        void onFailed(int code, String message);
    }

    public interface CancelCallback {
        /**
         * accountCancelTime may be empty, and cancelMarkDays defaults to 7 when the server omits
         * it.
         */
        void onSuccess(String message, String accountCancelTime, int cancelMarkDays);

        void onFailed(int code, String message);
    }

    public interface LoginListener {
        /**
         * Always invoked on the main thread, through notifyListeners.
         */
        void onChanged();
    }
}
