/*
 * Looks up the views of an inflated feed-ad card once, in the constructor, and keeps them in
 * public fields for the code that fills the card. The base class finds the title, description,
 * action and logo. Each nested holder calls super first and then finds only the views its card
 * style adds.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of one inflated feed-ad card; the nested holders add the views of each card style.
 */
public class AdViewHolder {
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;
    public ImageView mLogo;

    /**
     * findViewById returns null for an id the layout lacks, so any field may be null. For example,
     * a card layout with no logo view leaves mLogo null, and callers must check before use.
     */
    public AdViewHolder(View root) {
        mTitle = root.findViewById(R.id.title);
        mDescription = root.findViewById(R.id.desc);
        mAction = root.findViewById(R.id.action);
        mLogo = root.findViewById(R.id.logo);
    }

    public static class TaskFeedAdViewHolder extends AdViewHolder {
        public ImageView mTaskIcon;
        public ImageView mAdFlag;
        public TextView mTaskDuration;
        public TextView mTvCash;
        public TextView mDescGo;

        /**
         * The task icon is looked up by R.id.icon, not R.id.ad_icon as in the video holder, so
         * task layouts must use that id.
         */
        public TaskFeedAdViewHolder(View root) {
            super(root);
            mTaskIcon = root.findViewById(R.id.icon);
            mAdFlag = root.findViewById(R.id.ad_flag);
            mTaskDuration = root.findViewById(R.id.task_duration);
            mTvCash = root.findViewById(R.id.tv_cash);
            mDescGo = root.findViewById(R.id.desc_go);
        }
    }

    public static class VideoAdViewHolder extends AdViewHolder {
        public ViewGroup mVideo;
        public ImageView mIcon;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public TextView mFunctionLink;
        public TextView mPermissionLink;
        public TextView mPrivacyLink;
        public TextView mFeedbackBtn;
        public Button mWatchVideoBtn;

        /**
         * mVideo is held as a plain ViewGroup, so any container type under video_root fits, and
         * the version text comes from version_number.
         */
        public VideoAdViewHolder(View root) {
            super(root);
            mVideo = root.findViewById(R.id.video_root);
            mIcon = root.findViewById(R.id.ad_icon);
            mDeveloperInfo = root.findViewById(R.id.developer_info);
            mVersionInfo = root.findViewById(R.id.version_number);
            mFunctionLink = root.findViewById(R.id.function_link);
            mPermissionLink = root.findViewById(R.id.permission_link);
            mPrivacyLink = root.findViewById(R.id.privacy_link);
            mFeedbackBtn = root.findViewById(R.id.feedback_btn);
            mWatchVideoBtn = root.findViewById(R.id.btn_watch_video);
        }
    }

    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        /**
         * The three group images are found by image_1 to image_3, while the large and small
         * holders use image and image_small.
         */
        public GroupAdViewHolder(View root) {
            super(root);
            mGroupImage1 = root.findViewById(R.id.image_1);
            mGroupImage2 = root.findViewById(R.id.image_2);
            mGroupImage3 = root.findViewById(R.id.image_3);
        }
    }

    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View root) {
            super(root);
            mLargeImage = root.findViewById(R.id.image);
        }
    }

    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View root) {
            super(root);
            mSmallImage = root.findViewById(R.id.image_small);
        }
    }
}
