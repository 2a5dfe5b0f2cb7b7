/*
 * Shows a URL, passed as an extra, in a WebView with JavaScript and DOM storage on, and titles the
 * top bar from a second extra. The companion's loadUrl builds the intent with the "url" and
 * "title" keys that processLogic and initAll read.
 */
package com.galnera.mylibrary.webview

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.galnera.mylibrary.R
import com.galnera.mylibrary.base.BaseActivity

/**
 * Shows a web page under its title in the top bar. Back goes back in the page's history first.
 */
class WebViewActivity : BaseActivity() {

    /**
     * Assigned in initAll. Because it is lateinit, processLogic and onBackPressed throw if they
     * run before that.
     */
    private lateinit var webView: WebView

    override fun getLayoutRes() = R.layout.activity_webview

    override fun initAll() {
        findViewById<TextView>(R.id.tv_topbar_title).text = intent.getStringExtra("title")
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
    }

    override fun setListener() {
        // The top-bar arrow goes through onBackPressed, so it steps back through page history the
        // same way the system back does.
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun loadUrl(context: Context, url: String, title: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
            // Starting an activity from a non-activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
