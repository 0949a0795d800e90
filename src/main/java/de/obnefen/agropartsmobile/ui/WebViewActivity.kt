package de.obnefen.agropartsmobile.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the page of the "url" extra in a WebView, keeping links inside it. With the "isPdf" extra
 * the address is handed to the device's PDF viewer instead, as a WebView cannot show PDFs.
 */
open class WebViewActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("isPdf", false)) {
            intent.getStringExtra("url")?.let {
                startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(it), "application/pdf"))
            }
            finish()
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
