/*
 * Counts dislike selections on the wrapper and dismisses the feed dialog once the count reaches 2.
 * The first selection leaves the dialog open, and the second and every later one close it.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class TtDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    private final UnionAdWrapper wrapper;

    TtDislikeCallback(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSelected(int i, String s, boolean b) {
        UnionAdWrapper.incrementClickCount(wrapper);
        if (UnionAdWrapper.getClickCount(wrapper) >= 2) {
            FeedDialogUtils.dismissFeedDialog();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
