/*
 * Opens a page on a fixed https host in a WebView, either with a plain GET or by posting a body,
 * and closes the screen when the main page fails to load. start puts the path, title and optional
 * post body into extras. onCreate builds the full URL, sets up the WebView and chooses between
 * post and load. The binding is kept in a field so the back handler and the chrome client reach
 * the same views, and back walks the page history before it leaves the screen.
 */
package com.nortafen.kevo.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.nortafen.kevo.databinding.WebviewBinding
import com.nortafen.sdk.support.logging.Unilog

import kotlin.text.Charsets

/**
 * This activity displays a web view of the URL passed in to its intent extras.
 */
class WebViewActivity : BaseActivity() {
    private lateinit var binding: WebviewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebviewBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        val title: String = intent.getStringExtra(TITLE_KEY) ?: ""
        // The URL extra is appended straight to the host, so callers pass a path starting with a
        // slash; for example, /help gives the host followed by /help.
        val url = "https://portal.example${intent.getStringExtra(URL_KEY)}"
        // An empty or missing body selects a plain GET load below.
        val data: String = intent.getStringExtra(DATA_KEY) ?: ""
        Unilog.v(url)
        val actionBar = supportActionBar

        // Without an action bar the title is not shown.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = title
        }
        // Hidden until the first progress report; the chrome client then shows it below 100 and
        // hides it at exactly 100, and onPageFinished also hides it.
        binding.progressBar.visibility = View.GONE

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.userAgentString = "KEVO"
        binding.webView.visibility = View.VISIBLE
        binding.webView.webViewClient = MyWebViewClient(this, binding.progressBar)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    this@WebViewActivity.binding.progressBar.visibility = View.INVISIBLE
                } else {
                    this@WebViewActivity.binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
        if (data.isNotEmpty()) {
            // A non-empty body is sent as a POST of its UTF-8 bytes, for example form data such as
            // a=1&b=2.
            binding.webView.postUrl(url, data.toByteArray(Charsets.UTF_8))
        } else {
            binding.webView.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // Steps back through pages visited inside the WebView first, and leaves the screen only
        // when there is no history.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Inner class, but it works only through the activity and progress view passed in as
     * parameters.
     */
    private inner class MyWebViewClient(private val activity: Activity, private val progressIndicator: View) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            progressIndicator.visibility = View.INVISIBLE
        }

        /**
         * This fires for any failed request, not only the main page, but only a main page failure
         * hides the page and closes the screen.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            if (!request.isForMainFrame) return
            view.visibility = View.INVISIBLE
            // The toast uses the application context and is posted to the main looper, so it can
            // still appear after the finish below.
            Handler(activity.mainLooper).post {
                Toast.makeText(
                    activity.applicationContext,
                    "Network unavailable.", Toast.LENGTH_SHORT
                ).show()
            }
            activity.finish()
        }
    }

    companion object {
        private const val URL_KEY = "com.nortafen.kevo.activities.WebViewActivity.URL_KEY"
        private const val DATA_KEY = "com.nortafen.kevo.activities.WebViewActivity.DATA_KEY"
        private const val TITLE_KEY = "com.nortafen.kevo.activities.WebViewActivity.TITLE_KEY"

        /**
         * url is a path on the fixed host, not a full address; pass an empty data to request a
         * GET.
         */
        fun start(context: Context, url: String, title: String, data: String) {
            val myIntent = Intent(context, WebViewActivity::class.java)
            myIntent.putExtra(URL_KEY, url)
            myIntent.putExtra(DATA_KEY, data)
            myIntent.putExtra(TITLE_KEY, title)
            context.startActivity(myIntent)
        }
    }
}
