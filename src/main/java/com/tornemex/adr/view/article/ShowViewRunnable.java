/*
 * Makes the owning page's web view visible when run, usually posted to the main thread.
 */
package com.tornemex.adr.view.article;

import android.view.View;

class ShowViewRunnable implements Runnable {
	final ArticlePageFragment.Holder holder;

	ShowViewRunnable(ArticlePageFragment.Holder holder) { this.holder = holder; }

	@Override public void run() { holder.owner.webView.setVisibility(View.VISIBLE); }
}
