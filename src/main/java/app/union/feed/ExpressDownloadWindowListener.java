/*
 * Accepts every download-window callback of an ExpressResponse ad as an empty method, covering the
 * download window, the permission page and the function and privacy clicks, so none of these
 * events is reported or forwarded.
 */
package app.union.feed;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class ExpressDownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {

    private final UnionAdWrapper wrapper;

    ExpressDownloadWindowListener(UnionAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void adDownloadWindowShow() {
    }

    @Override
    public void adDownloadWindowClose() {
    }

    @Override
    public void onADPermissionShow() {
    }

    @Override
    public void onADPermissionClose() {
    }

    @Override
    public void onADFunctionClick() {
    }

    @Override
    public void onADPrivacyClick() {
    }
}
