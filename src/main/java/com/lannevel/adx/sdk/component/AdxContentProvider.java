/*
 * Receives reward video ads sent through ContentResolver.call and puts them into AdSdkManager's
 * cache, while the static call wrapper is the sending side. Only one method name is handled, and
 * every reply is null. The data-access overrides do nothing and return null or 0.
 */
package com.lannevel.adx.sdk.component;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.lannevel.adx.sdk.impl.RewardVideoAdImpl;

import app.lorveno.AdSdkManager;

/**
 * Lets another process of the app put a loaded reward video into the main process's cache.
 */
public class AdxContentProvider extends ContentProvider {

    /**
     * Wraps ContentResolver.call and returns null instead of throwing, for example when the
     * provider behind uri cannot be reached.
     */
    public static Bundle call(ContentResolver resolver, Uri uri, String method, String arg, Bundle extras) {
        try {
            return resolver.call(uri, method, arg, extras);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only this method with an "ad" extra is handled: the ad arrives through Java
        // serialization, and anything that is not a RewardVideoAdImpl is dropped.
        if ("method_cache_reward_video_ad".equals(method) && extras != null) {
            Object ad = extras.getSerializable("ad");
            if (ad instanceof RewardVideoAdImpl) AdSdkManager.cacheRewardAd((RewardVideoAdImpl) ad);
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
