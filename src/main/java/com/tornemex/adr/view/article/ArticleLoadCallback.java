/*
 * Receives an article's load result for one page fragment, shows it in that page's web view on the
 * main thread, then tells the host which GUID finished loading so it can mark it read. The isUrl
 * flag picks between loading a URL and loading HTML text; a null value for the chosen kind is
 * treated as a failure and only logged.
 */
package com.tornemex.adr.view.article;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRArticleDocument;

import loader.ArticleLoader;
import app.drawable.Logger2;

class ArticleLoadCallback implements ArticleLoader.Callback {
	final ArticlePageFragment owner;
	final String guid;
	final ADRArticleDocument document;

	ArticleLoadCallback(final ArticlePageFragment owner, final String guid, ADRArticleDocument document) {
		this.owner = owner;
		this.guid = guid;
		this.document = document;
	}


	@Override public void onLoadResult(@Nullable final String url, @Nullable final String html, boolean isUrl) {
		// Results may arrive on any thread, so web-view work is posted to the main looper.
		final Handler handler = new Handler(Looper.getMainLooper());

		if (isUrl) {
			if (url == null) { onLoadFailed(); return; }
			handler.post(new Runnable() {
            	@Override public void run() {
                    owner.webView.loadUrl(url);
	                if (owner.host != null && owner.host.get() != null) { owner.host.get().onTextResult(guid); }
	            }
        	});
		} else {
			if (html == null) { onLoadFailed(); return; }
			handler.post(new Runnable() {
				@Override public void run() {
					// HTML is loaded with the document's HTML folder as base URL, so relative
					// references in the article resolve against that folder.
					owner.webView.loadDataWithBaseURL(ADRManager.getArticleDocument().getHtmlAbsoluteFolderPath(), html, "text/html; charset=utf-8", "UTF-8", null);
					if (owner.host != null && owner.host.get() != null) { owner.host.get().onTextResult(guid); }
				}
			});
		}
	}

	/**
	 * Only logs the GUID and whether streaming is active; nothing is shown to the user.
	 */
	@Override public void onLoadFailed() {
		Logger2.log("ADRArticleFragment", "Could not load article: " + guid + ". Streaming mode is active: " + document.isStreamActive());
	}
}
