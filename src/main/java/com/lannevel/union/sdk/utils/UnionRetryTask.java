/*
 * Front for the stored reward retry tasks. Listing, cleanup and removal read and rewrite the list
 * through RetryTaskStorage. Querying status and submitting a task pass the tasks straight to
 * RetryTaskHelper, which reports back through the given callback.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lannevel.union.sdk.UnionRetryTaskInfo;

import java.util.ArrayList;
import java.util.List;

import callback.RetryQueryCallback;
import callback.RetryResultCallback;
import reward.retry.RetryTaskHelper;

/**
 * The stored reward retry tasks: list, clean up, query their status and convert them.
 */
public final class UnionRetryTask {

    /** Drops stored tasks that can no longer be converted: those without an llsid. */
    public static void cleanupTasks(Context context) {
        if (context == null) {
            return;
        }
        // Null entries and entries with an empty llsid are filtered out, so 3 loaded tasks with
        // one lacking an llsid are stored back as 2.
        List<UnionRetryTaskInfo> list = RetryTaskStorage.load(context);
        List<UnionRetryTaskInfo> kept = new ArrayList<>();
        for (UnionRetryTaskInfo info : list) {
            if (info != null && !TextUtils.isEmpty(info.getLlsid())) {
                kept.add(info);
            }
        }
        // Storage is rewritten only when something was dropped, and a list with no bad entries is
        // left untouched.
        if (kept.size() != list.size()) {
            RetryTaskStorage.store(context, kept);
        }
    }

    public static List<UnionRetryTaskInfo> getAllTaskInfo(Context context) {
        // A null context gives an empty list instead of an exception.
        return context == null ? new ArrayList<>() : RetryTaskStorage.load(context);
    }

    public static void getTaskStatus(Context context, List<UnionRetryTaskInfo> tasks, RetryQueryCallback callback) {
        // The context is not used, and the tasks and callback go through unchanged.
        RetryTaskHelper.queryRetryTaskStatus(tasks, callback);
    }

    public static void updateTaskStatus(Context context, UnionRetryTaskInfo info, RetryResultCallback callback) {
        RetryTaskHelper.submitRetryTask(info, callback);
    }

    public static void removeTaskInfo(Context context, UnionRetryTaskInfo info) {
        if (context == null || info == null) {
            return;
        }
        List<UnionRetryTaskInfo> list = RetryTaskStorage.load(context);
        // Every entry sharing this llsid is removed, and the list is stored back even when none
        // matched.
        RetryTaskStorage.remove(list, info.getLlsid());
        RetryTaskStorage.store(context, list);
    }
}
