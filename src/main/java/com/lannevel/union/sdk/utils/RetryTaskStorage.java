/*
 * Stores retry task infos as one Gson JSON array under a single SharedPreferences key. Saving
 * loads the whole list, drops any entry with the same llsid, appends the new one and writes
 * everything back. The synchronized methods lock on the class, so calls into this class run one at
 * a time.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannevel.union.sdk.UnionRetryTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of reward retry tasks: one JSON list in SharedPreferences, one entry per llsid.
 */
public final class RetryTaskStorage {
    private static final String PREFS = "union_retry_task";
    private static final String KEY = "tasks";

    /**
     * A missing, empty or malformed stored value gives a new empty mutable list, so callers can
     * always add to the result.
     */
    static synchronized List<UnionRetryTaskInfo> load(Context context) {
        String json = prefs(context).getString(KEY, null);
        List<UnionRetryTaskInfo> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The TypeToken keeps the element type, so Gson builds UnionRetryTaskInfo objects
                // rather than generic maps.
                list = new Gson().fromJson(json, new TypeToken<List<UnionRetryTaskInfo>>() { }.getType());
            } catch (Exception ignored) {
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    static synchronized void store(Context context, List<UnionRetryTaskInfo> list) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    public static synchronized void saveTaskInfo(Context context, UnionRetryTaskInfo info) {
        if (context == null || info == null) {
            return;
        }
        List<UnionRetryTaskInfo> list = load(context);
        // Removing first keeps one entry per llsid and moves the newest to the end, so saving B'
        // onto [A, B] gives [A, B'].
        remove(list, info.getLlsid());
        list.add(info);
        store(context, list);
    }

    static void remove(List<UnionRetryTaskInfo> list, String llsid) {
        // Walking from the end lets removal shift only entries already checked, and every match is
        // removed, not just the first one. TextUtils.equals counts two nulls as equal.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getLlsid(), llsid)) {
                list.remove(i);
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
