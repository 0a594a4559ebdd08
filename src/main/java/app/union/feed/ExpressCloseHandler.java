/*
 * Listens for an ExpressResponse ad being closed and reacts only by dismissing the dialog shown
 * through FeedDialogUtils, so closing the express ad also takes that dialog down.
 */
package app.union.feed;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class ExpressCloseHandler implements ExpressResponse.ExpressCloseListener {

    private final UnionAdWrapper wrapper;

    ExpressCloseHandler(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClose(ExpressResponse expressResponse) {
        FeedDialogUtils.dismissFeedDialog();
    }

}
