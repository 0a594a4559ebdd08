/*
 * Shows a splash ad over the screen's root view as soon as the activity is created, and closes the
 * activity once the ad ends. AdManager drives everything through the callback object. It can poll
 * isActive, and it reports show and click so they are logged with the ad's cpm. Any of error,
 * skip, time-over or fail finishes the activity.
 */
package com.ralvetix.etning.ui.welcome

import android.os.Bundle
import ad.AdManager
import analytics.TrackerFacade
import com.ralvetix.etning.App
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityHotSplashBinding

class HotSplashActivity : BaseActivity<ActivityHotSplashBinding>() {
    override fun getViewBinding(): ActivityHotSplashBinding {
        return ActivityHotSplashBinding.inflate(layoutInflater)
    }

    override fun getPageId(): String {
        return "HotSplashAc"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val ac = this;
        // Captured before the ad request so that onAdShow can report wait_time as the delay
        // between this request and the ad appearing. The duration value instead counts from
        // App.launchTime.
        val start = System.currentTimeMillis();
        AdManager.getInstance().showSplashAd(binding.rootView, object : AdManager.SplashAdCallback {
            // Lets the ad manager tell when the activity is already finishing or destroyed.
            override fun isActive(): Boolean {
                return !isFinishing && !isDestroyed
            }

            override fun onAdShow(ecpm: String) {
                TrackerFacade.reportEvent(
                    "b_splash_ad_show", hashMapOf(
                        "duration" to (System.currentTimeMillis() - App.launchTime).toString(),
                        "wait_time" to (System.currentTimeMillis() - start).toString(),
                        "cpm" to ecpm,
                        "id" to "13943101"
                    )
                )
            }

            override fun onAdClick(ecpm: String) {
                TrackerFacade.reportEvent(
                    "b_splash_ad_click", hashMapOf(
                        "cpm" to ecpm,
                        "id" to "13943101"
                    )
                )
            }

            override fun onError() {
                ac.finish()
            }

            override fun onAdSkip() {
                ac.finish()
            }

            override fun onAdTimeOver() {
                ac.finish()
            }

            override fun onFail() {
                ac.finish()
            }

        })
    }

}
