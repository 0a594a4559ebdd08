/*
 * Abstract activity base. The view binding comes lazily from the subclass and becomes the content
 * view, and onCreate then calls the navigation-bar, setup and observer hooks in that order. Each
 * resume and pause is reported to TrackerFacade under the page id. The activity is its own
 * main-thread coroutine scope, cancelled in onDestroy.
 */
package com.ralvetix.etning.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import analytics.TrackerFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseActivity<VB : ViewBinding>(val enableImmersiveMode: Boolean = false) : AppCompatActivity(),
    CoroutineScope by MainScope() {

    /**
     * Created on first access, which is the setContentView call in onCreate.
     */
    val binding: VB by lazy { getViewBinding() }

    abstract fun getViewBinding(): VB

    abstract fun getPageId(): String

    abstract fun onActivityCreated(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before onActivityCreated so subclass setup finds its views.
        setContentView(binding.root)
        // statusBarColor needs API 21, hence the version check.
        if (enableImmersiveMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar while keeping the system insets stable.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        // Subclass setup runs after the window is styled, and observers are attached only after
        // setup.
        upNavigationBarColor()
        onActivityCreated(savedInstanceState)
        observeLiveBus()
    }

    open fun observeLiveBus() {
    }

    open fun upNavigationBarColor() {
    }

    /**
     * Final, so subclasses customise the menu through onCompatCreateOptionsMenu.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return onCompatCreateOptionsMenu(menu)
    }

    open fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return onCompatOptionsItemSelected(item)
    }

    open fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up button closes the activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, paired with the leave report in onPause.
        TrackerFacade.reportEntryPage(getPageId(), null)
    }

    override fun onPause() {
        super.onPause()
        TrackerFacade.reportLeavePage(getPageId(), null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the MainScope job, so coroutines launched from this activity stop with it.
        cancel()
    }
}
