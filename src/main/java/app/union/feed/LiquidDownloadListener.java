/*
 * Implements LiquidAdDownloadListener with empty handlers for start, finish and failure, so
 * download progress from this source sends no reports and changes no labels.
 */
package app.union.feed;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;

public final class LiquidDownloadListener implements LiquidAdDownloadListener {

    private final FeedAdHost host;

    public LiquidDownloadListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onDownloadStarted() {
        // no-op
    }

    @Override
    public void onDownloadFinished() {
        // no-op
    }

    @Override
    public void onDownloadFailed(int i, String s) {
        // no-op
    }
}
