/*
 * Single-screen browser: it fills the title bar from the intent and loads the given address into
 * the WebView. The back control only finishes the activity.
 */
package com.jalvimex.common

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page at the "url" extra under a title bar with the "title" extra.
 */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_webview)
        findViewById<TextView>(R.id.title_bar_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.title_bar_back).setOnClickListener { finish() }
        findViewById<WebView>(R.id.web_view).apply {
            // A plain WebViewClient keeps link clicks inside this WebView instead of handing them
            // to another app.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }
}
