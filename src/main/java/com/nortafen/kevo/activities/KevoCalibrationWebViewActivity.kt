/*
 * Shows a calibration web page in a WebView and closes the screen once the page navigates to an
 * app scheme or a cleartext load is blocked. start packs the URL and title into intent extras, and
 * onCreate reads them back, sets up the WebView and loads the URL. The nested client watches each
 * page start and each load error, and holds the activity so it can finish it from those WebView
 * callbacks. Back always finishes the screen rather than walking the page history.
 */
package com.nortafen.kevo.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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

class KevoCalibrationWebViewActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = WebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent.extras?.getString(TITLE_KEY)
        // A missing URL extra fails fast with an exception instead of loading a blank page; the
        // title may be null and is passed on as is.
        val url = intent.extras?.getString(URL_KEY) ?: throw IllegalAccessException("Url is null")

        // Asserts that an action bar exists, so a theme without one throws here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = title

        binding.webView.apply {
            settings.userAgentString = "KEVO"
            settings.javaScriptEnabled = true
            visibility = View.VISIBLE
            webViewClient = MyWebViewClient(this@KevoCalibrationWebViewActivity)
            // Shows the bar while loading and hides it from 100 percent on; the bar starts GONE
            // below and first appears with a progress report under 100.
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    if (newProgress >= 100) {
                        binding.progressBar.visibility = View.INVISIBLE
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }
            }
        }

        binding.progressBar.visibility = View.GONE
        binding.webView.loadUrl(url)
    }

    /**
     * Static nested class, so it keeps only the Activity it was given and not the outer instance.
     */
    private class MyWebViewClient(private val activity: Activity) : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            val uri = Uri.parse(url)

            if (isUniKeyRequest(uri)) {
                activity.finish()
            }
        }

        /**
         * Called for failed requests; only cleartext blocks are acted on, and all other errors are
         * only logged.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            Unilog.w("WebViewClient ${error.description} for ${request.url}")

            val errorDescription = error.description

            // Cleartext (http) loads blocked by the network security config
            if (errorDescription.contains("ERR_CLEARTEXT_NOT_PERMITTED")) {
                view.visibility = View.GONE
                // When the blocked URL itself uses an app scheme, it is logged at wtf level with
                // the URL.
                if (isUniKeyRequest(request.url)) {
                    Unilog.wtf("Cleartext traffic exception missing in security config: ${request.url}")
                }

                // The toast uses the application context and is posted to the main looper, so it
                // can still show after the finish below.
                Handler(activity.mainLooper).post {
                    Toast.makeText(
                        activity.applicationContext,
                        "Could not establish a secure connection. Failed to load content",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                activity.finish()
            }
        }

        private fun isUniKeyRequest(uri: Uri): Boolean {
            val scheme = uri.scheme!!
            // Substring match, so a scheme like unikeyapp or mykevo also counts; a URI with no
            // scheme throws at the assertion above.
            return scheme.contains("unikey") || scheme.contains("kevo")
        }
    }

    /**
     * Back closes the screen directly, so in-page history is never walked.
     */
    override fun onBackPressed() {
        finish()
    }

    companion object {
        private const val URL_KEY =
            "com.nortafen.kevo.activities.KevoCalibrationWebViewActivity.URL_KEY"
        private const val TITLE_KEY =
            "com.nortafen.kevo.activities.KevoCalibrationWebViewActivity.TITLE_KEY"

        /**
         * JvmStatic lets Java callers call start on the class itself.
         */
        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            val myIntent = Intent(context, KevoCalibrationWebViewActivity::class.java)
            myIntent.putExtra(URL_KEY, url)
            myIntent.putExtra(TITLE_KEY, title)
            context.startActivity(myIntent)
        }
    }
}
