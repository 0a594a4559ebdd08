/*
 * Receives the dislike-window callbacks of an ExpressResponse ad and ignores all three: showing
 * the window, closing it and picking a dislike item change no state and report nothing.
 */
package app.union.feed;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class DislikeListener implements ExpressResponse.ExpressDislikeListener {

    private final UnionAdWrapper wrapper;

    DislikeListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDislikeWindowShow() {
    }

    @Override
    public void onDislikeWindowClose() {
    }

    @Override
    public void onDislikeItemClick(String s) {
    }
}
