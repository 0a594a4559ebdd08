/*
 * Shows either a plain text or a web page, chosen by which extra the launch intent carries. start
 * passes the text and openUrl passes the address, both with a toolbar title. When text is present,
 * the WebView and progress bar are hidden and nothing is loaded. Otherwise a JavaScript-enabled
 * WebView loads the address, with a progress bar that tracks the load.
 */
package com.ralvetix.etning.ui.h5

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityH5Binding
import launcher.ActivityLauncher

/**
 * Shows a web page (agreements, help centre), or a plain text such as the withdraw notes.
 */
class H5Activity : BaseActivity<ActivityH5Binding>() {

    override fun getViewBinding(): ActivityH5Binding = ActivityH5Binding.inflate(layoutInflater)

    override fun getPageId(): String = "H5Ac"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val content = intent.getStringExtra(EXTRA_CONTENT)
        if (content != null) {
            binding.webview.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            binding.textView.text = content
            return
        }
        binding.scrollView.visibility = View.GONE
        binding.webview.settings.javaScriptEnabled = true
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        binding.webview.webViewClient = WebViewClient()
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar disappears at 100 and reappears if a later navigation reports less.
                binding.progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        binding.webview.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun onBackPressed() {
        // Back walks the page history first, and the activity closes only when there is none; this
        // also covers text mode, since nothing was loaded.
        if (binding.webview.canGoBack()) binding.webview.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_CONTENT = "content"

        fun openUrl(context: Context, url: String, title: String = "") =
            ActivityLauncher.launch(context, H5Activity::class.java, EXTRA_URL to url, EXTRA_TITLE to title)

        fun start(context: Context, content: String, title: String) =
            ActivityLauncher.launch(context, H5Activity::class.java, EXTRA_CONTENT to content, EXTRA_TITLE to title)
    }
}
