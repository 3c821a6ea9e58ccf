/*
 * Shows a web page in a WebView with JavaScript and automatic image loading on, showing the base
 * activity's progress indicator while the page loads; any click opens the login screen.
 */
package com.veldevan.work360

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.veldevan.work360.util.BaseActivity
import com.veldevan.work360.view.LoginActivity

class TermsConditionsActivity : BaseActivity() {

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_conditions)

        // The view is looked up once and every later call uses !!, so the layout must contain this
        // id or the next line throws.
        webView = findViewById(R.id.webView1)
        webView!!.settings.loadsImagesAutomatically = true
        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView!!.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        webView!!.loadUrl("https://company.example/terms-and-conditions/")
        webView!!.webViewClient = object : WebViewClient(){
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgress()
            }

            // Runs when the new page's content first becomes visible, which can be before loading
            // fully ends, so the indicator may hide early.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                hideProgress()
            }
        }
    }

    /**
     * Any clicked view starts the login screen without finishing this activity.
     */
    override fun onClick(v: View) {
        startActivity(Intent(this, LoginActivity::class.java))
    }
}
