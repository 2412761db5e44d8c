/*
 * Feeds the article swiper with one ArticlePageFragment per article, each given the article GUID
 * in its arguments and weak references to the host and the overscroll listener. The count and
 * items are read from the ArticleSource on every call, and positions are mirrored for
 * right-to-left sources.
 */
package com.tornemex.adr.view.article;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tornemex.adr.core.article.ADRArticle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import overscroll.OverScrollListener;

public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Held weakly so the pages do not keep the host alive.
	 */
	private WeakReference<ArticlePageFragment.Host> host;
	private ArticleSource source;
	private WeakReference<OverScrollListener> panelRef;

	ArticlePagerAdapter(FragmentManager fragmentManager, ArticleSource articleSource, ArticlePageFragment.Host host, OverScrollListener panelRef) {
		// Only the visible page is resumed; the others stay started.
		super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		source = articleSource;
		this.host = new WeakReference<>(host);
		this.panelRef = new WeakReference<>(panelRef);
	}

	@Override
	public int getCount() {
		// Asks the source for a new list on every call.
		return source.getArticles().size();
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		final ArticlePageFragment instance = new ArticlePageFragment();
		instance.setHost(host);
		instance.setThemeListener(panelRef);
		Bundle bundle = new Bundle();
		// The page finds its article by GUID under the "Article_uuid" key.
		bundle.putString("Article_uuid", source.getArticles().get(position).getGuid());
		instance.setArguments(bundle);
		return instance;
	}

	/**
	 * For right-to-left sources, unchanged and removed items both report POSITION_NONE so the page
	 * is rebuilt, and other positions are mirrored: count 5 and position 1 give 3.
	 */
	@Override
	public int getItemPosition(@NonNull Object object) {
		int itemPosition = super.getItemPosition(object);
		if (source.isRightToLeft()) {
			if (itemPosition == POSITION_NONE || itemPosition == POSITION_UNCHANGED) { itemPosition = POSITION_NONE; }
			else { itemPosition = getCount() - itemPosition - 1; }
		}
		return itemPosition;
	}

	public interface ArticleSource {
		ArrayList<ADRArticle> getArticles();
		boolean isRightToLeft();
	}
}
