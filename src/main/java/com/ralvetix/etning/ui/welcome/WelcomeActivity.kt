/*
 * Launch screen that gates the app behind a stored privacy agreement, logs the user in, then shows
 * a splash ad before opening the main screen. onActivityCreated shows the privacy dialog until the
 * "agreed_p" flag is set; agreeing leads to checkInit, which sets the flag, initialises and
 * reports agreement. checkLogin then calls trySplash, which preloads earn data and arms timers on
 * mAdHandler. Every exit path, whether timer, ad fail, skip or time-over, ends in
 * startMainActivity. That method guards against running twice or after the activity is gone.
 */
package com.ralvetix.etning.ui.welcome

import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Toast
import app.init.AppInitializer
import app.support.MmkvStore
import app.task.HomeRepository
import app.account.AccountManager
import app.sdk.UrlConfig
import analytics.TrackerFacade
import ad.AdManager
import ad.WeakHandler
import com.ralvetix.etning.App
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.ActivityWelcomeBinding
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.read.ReadBookActivity
import com.ralvetix.etning.ui.teen.TeenModeMainActivity
import com.ralvetix.etning.ui.teen.TeenModePasswordActivity
import com.sybetro.vbdf.guo.R
import launcher.ActivityLauncher
import java.util.HashMap
import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider
import prefs.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>(), WeakHandler.MessageListener {

  /**
   * Set in onDestroy; startMainActivity and the ad callback's isActive read it so late timers or
   * ad events do nothing once the activity is destroyed.
   */
  private var isDestroy: Boolean = false
  private val MSG_GO_MAIN: Int = 1
  /**
   * Delivers MSG_GO_MAIN to handleMsg and also runs posted runnables, so
   * removeCallbacksAndMessages(null) cancels both the fallback message and any pending delayed
   * post.
   */
  private val mAdHandler: WeakHandler = WeakHandler(this)
  private val homeRepository = HomeRepository()

  override fun getViewBinding(): ActivityWelcomeBinding =
    ActivityWelcomeBinding.inflate(layoutInflater)

  override fun getPageId(): String = "u_welcome_page_show"

  /**
   * Reached from onActivityCreated and from either dialog's agree listener. Only the first call
   * runs AppInitializer and reports agreement, then logs in with first=true. Later calls go
   * straight to checkLogin(false).
   */
  fun checkInit() {
    if (!MmkvStore.getBoolean("agreed_p", false)) {
      MmkvStore.putBoolean("agreed_p", true)
      AppInitializer(this).initIfAgreed(firstAgree = true) {
        reportPrivacyAgreement()
        checkLogin(true)
      }
    } else {
      checkLogin(false)
    }
  }

  /**
   * A logged-out user must finish unifiedLogin before trySplash runs. A logged-in user gets a
   * background refresh, and the splash starts at once.
   */
  private fun checkLogin(first: Boolean) {
    if (!AccountManager.getInstance().isLoggedIn) {
      Log.i("AccountUtils", "not login.")
      AccountManager.getInstance()
        .unifiedLogin(
          object : AccountManager.LoginCallback {
            override fun onSuccess(message: String?, data: HashMap<String, String>?) {
              trySplash(first)
            }

            // Only shows a toast and logs; trySplash is not called from here. The toast falls back
            // to a fixed text when message is null.
            override fun onFailed(code: Int, message: String?) {
              Toast.makeText(
                  this@WelcomeActivity,
                  if (message == null) "请检查网络" else message,
                  Toast.LENGTH_SHORT
                )
                .show()
              Log.i("AccountUtils", "autoLogin error $code $message")
            }
          }
        )
    } else {
      Log.i("Login", "update login.")
      // The refresh result is not awaited; UpdateLoginCallback handles it independently of the
      // splash flow.
      AccountManager.getInstance().unifiedLogin(UpdateLoginCallback())
      trySplash(first)
    }
  }

  private fun hideSystemUI() {
    // Immersive sticky keeps the status and navigation bars hidden, letting them reappear only
    // briefly on a swipe.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.or(
      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.or(
        View.SYSTEM_UI_FLAG_FULLSCREEN.or(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
          )
        )
      )
    )
  }

  private fun reportPrivacyAgreement() {
    // This scope is not tied to the activity, so the request can outlive it; exceptions are caught
    // and logged so a failed report cannot crash the app.
    CoroutineScope(Dispatchers.IO).launch {
      try {
        homeRepository.reportAgreement()
      } catch (e: Exception) {
        Log.e("WelcomeActivity", "agreementReport error: ${e.message}")
      }
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    hideSystemUI()
    if (!MmkvStore.getBoolean("agreed_p", false)) {
      showPrivacyDialog()
    } else {
      checkInit()
    }
  }

  private fun showPrivacyDialog() {
    val url: String = UrlConfig.get_user_privacy()

    val dialog: BaseDialogFragment =
      PrivacyDialogFragment.newInstance(url)
        .setOnAgreeListener { checkInit() }
        .setOnDisagreeListener {
          val subDialog: BaseDialogFragment =
            PrivacyDialogFragment.newInstance(UrlConfig.get_user_privacy(), agin = true)
              .setOnAgreeListener { checkInit() }
              .setOnDisagreeListener { finish() }
          subDialog.show(supportFragmentManager, "PrivacyDialog")
        }
    dialog.show(supportFragmentManager, "PrivacyDialog")
  }

  /**
   * Synchronized and guarded because several paths can fire, such as the 4 s message and an ad
   * skip. The first call calls finish(), so isFinishing turns true and later calls launch nothing.
   */
  @Synchronized
  private fun startMainActivity() {
    if (!isDestroy && !isFinishing) {
      // The teen-mode screen replaces the main screen entirely when a password is required.
      if (TeenModePasswordActivity.needsPassword(this)) {
        TeenModeMainActivity.start(this)
        finish()
        return
      }
      ActivityLauncher.launch(this, MainActivity::class.java)
      // With the default-read preference on, the reader is launched on top of MainActivity.
      if (PreferenceHelper.getBoolean(this, R.string.pk_default_read)) {
        ActivityLauncher.launch(this, ReadBookActivity::class.java)
      }
      finish()
    }
  }

  private fun trySplash(first: Boolean) {
    EarnViewModelProvider.getTaskModel().loadTaskConfig(true)
    EarnViewModelProvider.getTaskModel().loadTaskProgress(true)
    EarnViewModelProvider.getTabModel().loadTabs()

    // First run: no ad, main opens after 1000 ms. Otherwise a 4000 ms fallback is armed and the ad
    // load starts at 1000 ms.
    if (first) {
      mAdHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, 1000)
    } else {
      mAdHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, 4000)
      mAdHandler.postDelayed(
        {
          // Taken when the ad load begins, so wait_time in onAdShow measures only the ad's own
          // loading.
          val startTime = System.currentTimeMillis()
          val rootView = binding.rootView
          AdManager.getInstance()
            .loadSplashAd2(
              rootView,
              object : AdManager.SplashAdCallback {

                override fun isActive(): Boolean {
                  return !this@WelcomeActivity.isFinishing && !this@WelcomeActivity.isDestroy
                }

                override fun onFail() {
                  startMainActivity()
                }

                override fun onAdClick(cpm: String) {
                  val params: HashMap<String, String> = HashMap()
                  params.put("cpm", cpm)
                  params.put("id", "13943100")
                  TrackerFacade.reportEvent("b_splash_ad_click", params)
                }

                override fun onAdShow(cpm: String) {
                  val params: HashMap<String, String> = HashMap()
                  params.put("duration", "" + (System.currentTimeMillis() - App.launchTime))
                  params.put("wait_time", "" + (System.currentTimeMillis() - startTime))
                  params.put("cpm", cpm)
                  params.put("id", "13943100")
                  TrackerFacade.reportEvent("b_splash_ad_show", params)

                  // Cancels the 4000 ms fallback so a showing ad is not cut off; leaving then
                  // depends on skip, time-over or fail.
                  mAdHandler.removeCallbacksAndMessages(null)
                }

                override fun onAdSkip() {
                  startMainActivity()
                }

                override fun onAdTimeOver() {
                  startMainActivity()
                }

                override fun onError() {
                  //当加载超时或者出错时，延迟一下再进入主页面
                  mAdHandler.removeCallbacksAndMessages(null)
                  // Clearing first means only this post leads on; for example, an error at 2000 ms
                  // opens main at 5000 ms.
                  mAdHandler.postDelayed({ startMainActivity() }, 3000)
                }
              }
            )
        },
        1000
      )
    }
  }

  /**
   * Only MSG_GO_MAIN is handled; any other message is ignored.
   */
  override fun handleMsg(msg: Message) {
    if (msg?.what == MSG_GO_MAIN) {
      startMainActivity()
    }
  }

  override fun onDestroy() {
    // Set before super.onDestroy so callbacks arriving during teardown already see it.
    isDestroy = true
    super.onDestroy()
  }
}
