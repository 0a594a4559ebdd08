/*
 * Looks up, once per inflated GDT self-render card, the views the card code fills. The base class
 * finds the title, description, action, ad group and NativeAdContainer. Each nested holder calls
 * super first and then adds the views of its card style.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Views of one inflated GDT self-render card; GDT binds the ad to mContainer.
 */
public class GDTAdViewHolder {
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;
    public ViewGroup mAdGroup;
    public NativeAdContainer mContainer;

    /**
     * A missing id leaves its field null. An id bound to a view of another type, such as
     * native_ad_container on a plain layout, fails with ClassCastException here because the field
     * type forces the cast.
     */
    public GDTAdViewHolder(View root) {
        mTitle = root.findViewById(R.id.title);
        mDescription = root.findViewById(R.id.desc);
        mAction = root.findViewById(R.id.action);
        mAdGroup = root.findViewById(R.id.ad_group);
        mContainer = root.findViewById(R.id.native_ad_container);
    }

    public static class VideoAdViewHolder extends GDTAdViewHolder {
        public MediaView mVideo;
        public ImageView mIcon;
        public ImageView mAudioBtn;
        public Button mWatchVideoBtn;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public TextView mPermissionLink;
        public TextView mPrivacyLink;

        /**
         * Unlike AdViewHolder, the video is a MediaView found by R.id.video and an audio button
         * comes from iv_audio, and there is no function link or feedback button.
         */
        public VideoAdViewHolder(View root) {
            super(root);
            mVideo = root.findViewById(R.id.video);
            mIcon = root.findViewById(R.id.ad_icon);
            mAudioBtn = root.findViewById(R.id.iv_audio);
            mWatchVideoBtn = root.findViewById(R.id.btn_watch_video);
            mDeveloperInfo = root.findViewById(R.id.developer_info);
            mVersionInfo = root.findViewById(R.id.version_number);
            mPermissionLink = root.findViewById(R.id.permission_link);
            mPrivacyLink = root.findViewById(R.id.privacy_link);
        }
    }

    public static class GroupAdViewHolder extends GDTAdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        public GroupAdViewHolder(View root) {
            super(root);
            mGroupImage1 = root.findViewById(R.id.image_1);
            mGroupImage2 = root.findViewById(R.id.image_2);
            mGroupImage3 = root.findViewById(R.id.image_3);
        }
    }

    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View root) {
            super(root);
            mLargeImage = root.findViewById(R.id.image);
        }
    }

    public static class TaskFeedAdViewHolder extends GDTAdViewHolder {
        public ImageView mTaskIcon;
        public ImageView mAdFlag;
        public TextView mTaskDuration;
        public TextView mTvCash;
        public TextView mDescGo;
        public TextView mTaskActionName;

        /**
         * Adds mTaskActionName from title_ext to the task views that AdViewHolder's task holder
         * also has.
         */
        public TaskFeedAdViewHolder(View root) {
            super(root);
            mTaskIcon = root.findViewById(R.id.icon);
            mAdFlag = root.findViewById(R.id.ad_flag);
            mTaskDuration = root.findViewById(R.id.task_duration);
            mTvCash = root.findViewById(R.id.tv_cash);
            mDescGo = root.findViewById(R.id.desc_go);
            mTaskActionName = root.findViewById(R.id.title_ext);
        }
    }
}
