/*
 * Hides the owning page's progress bar when run, usually posted to the main thread.
 */
package com.tornemex.adr.view.article;

import android.view.View;

class HideViewRunnable implements Runnable {
	final ArticlePageFragment.Holder holder;

	HideViewRunnable(ArticlePageFragment.Holder holder) { this.holder = holder; }

	@Override public void run() { holder.owner.progressBar.setVisibility(View.GONE); }
}
