package de.obnefen.agropartsmobile.ui

/** Shows the dealer shop page of the "url" extra (the sent basket's shop page) in a WebView. */
class DealerShopWebViewActivity : WebViewActivity()
