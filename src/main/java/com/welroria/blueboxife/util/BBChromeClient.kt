/*
 * Shows web content's custom views, such as fullscreen video, inside the supplied FrameLayout. It
 * also passes page-load progress to an optional progress bar.
 */
package com.welroria.blueboxife.util

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

class BBChromeClient (fullscreenView:FrameLayout) : WebChromeClient(){
    var progressBar: BBProgressBar? = null
    var fullscreenView = fullscreenView

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // When onHideCustomView clears this container it removes every child, not just this view.
        fullscreenView.addView(view)
        fullscreenView.visibility = View.VISIBLE
    }

    override fun onHideCustomView() {
        fullscreenView.removeAllViews()
        fullscreenView.visibility = View.GONE
        super.onHideCustomView()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        (progressBar)?.updateProgress(newProgress)
        super.onProgressChanged(view, newProgress)
    }

    public interface OnPageListener{
        fun onPageFinished(url: String)
    }
}
