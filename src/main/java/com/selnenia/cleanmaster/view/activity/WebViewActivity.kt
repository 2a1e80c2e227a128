/*
 * Shows one web page in a WebViewCompat below a header bar, using the URL and title that start()
 * puts into the Intent. onCreate clears cached state, turns on JavaScript, plugins, wide viewport
 * and zoom, then loads the URL. The web view's pause, resume and destroy calls follow the
 * activity's lifecycle. finish() is overridden, so the header icon and any other caller first step
 * back through page history before the activity closes.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.BindView

import cn.lianta.clean.R

import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.widget.CommonHeaderView
import com.selnenia.cleanmaster.view.widget.WebViewCompat
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebViewClient

@SuppressLint("NonConstantResourceId")
class WebViewActivity : BaseActivity() {

    @BindView(R.id.web_view)
    lateinit var mWebView: WebViewCompat
    @BindView(R.id.tool_bar)
    lateinit var mCommonHeaderView: CommonHeaderView

    companion object {

        fun finishOnIconClick(activity: WebViewActivity, view: View) {
            activity.finish()
        }

        /**
         * Writes the two extra keys that onCreate reads back, so the key strings here and there
         * must stay the same.
         */
        fun start(context: Context, keyUrl: String, keyTitle: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra("key_url", keyUrl)
                putExtra("key_title", keyTitle)
            })
        }
    }

    val webView
        get() = mWebView

    /**
     * Each call to finish(), the header icon's included, pops one history entry; the activity only
     * closes once the web view cannot go back.
     */
    override fun finish() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("key_title")
        val url = intent.getStringExtra("key_url")
        mCommonHeaderView.setTitle(title)
        mCommonHeaderView.setOnIconClickListener { view: View -> finishOnIconClick(this, view) }

        val webSetting = webView.settings
        // History, form data and cache are wiped, and caching is off, so each visit loads fresh
        // and back navigation starts empty.
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.javaScriptEnabled = true
        webSetting.pluginsEnabled = true
        webSetting.useWideViewPort = true
        webSetting.loadWithOverviewMode = true
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.displayZoomControls = false
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        // With no key_url extra, nothing is loaded and the page stays blank.
        url?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Exceptions from the web view are caught and dropped, so the lifecycle callback still
        // completes.
        try {
            webView.destroy()
        } catch (ignore: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            webView.onPause()
        } catch (ignore: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            webView.onResume()
        } catch (ignore: Exception) {
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_web_view

}
