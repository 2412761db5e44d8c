/*
 * Hosts an article reader as a panel that slides up over the screen, with a page swiper holding
 * one page per article and a tinted scrim behind it. Opening, dragging, releasing and dismissing
 * all drive the panel's top margin and the scrim alpha, animated over the same duration. The
 * article list comes from the shared article document, filtered by the setup parameter's language
 * and category filters and reversed for right-to-left documents, so positions in the swiper are
 * mirrored in that case. Events go to an ArticleFragmentListener taken from the hosting context.
 * Theme changes are observed only between onResume and onPause.
 */
package com.tornemex.adr.view.article;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ADRManager.ADRManagerInstance;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.ADRSetupParameter;

import app.color.ReadingPreferences;
import util.ColorHelper;
import app.drawable.DrawableFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.BaseFragment;
import res.DimenIds;
import res.LayoutIds;
import res.BoolIds;
import res.ViewIds;
import overscroll.OverScrollListener;

/**
 * Acts as article source, page host, overscroll listener for the panel drag, theme observer and
 * swiper delegate, so the adapter and pages all call back into this one instance.
 */
public class ArticleFragment extends BaseFragment implements ArticlePageFragment.Host, ArticlePagerAdapter.ArticleSource, OverScrollListener, Observer, CustomViewPager.Delegate {

	/**
	 * Callbacks to the hosting context for panel open, hide and animation end, and for article
	 * changes.
	 */
	public interface ArticleFragmentListener {
		void onPanelOpened();
		void onArticleChanged(ADRArticle article);
		void onArticleRefreshed();
		void onPanelHidden();
		void onAnimationFinished();
	}

	/**
	 * Set in onAttach only when the context implements the interface and cleared in onDetach, so
	 * every use checks for null.
	 */
	@Nullable
	private ArticleFragmentListener listener;

	private ConstraintLayout rootLayout;
	private ConstraintLayout panelLayout;
	private ImageButton closeButton;
	private CustomViewPager pager;

	private ADRArticle currentArticle;
	private ADRReader articleLoader;

	/**
	 * Top margin of the fully open panel; this default is replaced by a dimension in onCreateView
	 * and may be recomputed by updateTopOffset.
	 */
	private int collapsedTopMargin = 150;
	/**
	 * True while the user drags the panel; canSwipe returns its inverse so the swiper does not
	 * page during a drag.
	 */
	private boolean dragging = false;

	/**
	 * Three-thread pool handed to the page fragments through getExecutor and shut down in
	 * onDetach.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	private void applyCloseButtonBackground() {
		final ADRSetupParameter parameter = ADRManagerInstance.getInstance().getSetupParameter();
		// Inverts the theme background's RGB and forces full opacity, so the button contrasts with
		// the panel; a white 0xffffffff background gives ~ = 0x00000000, then 0xff000000, opaque
		// black.
		@ColorInt final int tintColor = 0xff000000 | (~ ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor());
		@NonNull Drawable drawable = DrawableFactory.boundsDrawable(parameter.getDesign(), getContext());
		// Mutating a new copy keeps the tint from reaching other drawables that share the same
		// constant state.
		drawable = drawable.getConstantState().newDrawable().mutate();
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(drawable, tintColor);
		closeButton.setBackground(drawable);
	}

	private void applyPanelColor(@ColorInt final int color) {
		panelLayout.setBackground(null);
		panelLayout.setElevation(getResources().getDimension(DimenIds.panelElevation));
		panelLayout.setBackgroundColor(color);
	}

	/**
	 * Mixes the base color with white through ColorHelper.blend at 0.5; if the design alpha is
	 * above zero it replaces the alpha, e.g. 0.6 gives round(153.0) = 153, otherwise the mix keeps
	 * its own alpha.
	 */
	@ColorInt
	private int getScrimColor(@ColorInt final int baseColor) {
		final float alpha = ADRManagerInstance.getInstance().getSetupParameter().getDesign().getAlpha();
		final int mixedColor = ColorHelper.blend(baseColor, Color.WHITE, 0.5f);
		return alpha > 0.f ? ColorUtils.setAlphaComponent(mixedColor, Math.round(alpha * 255.f)) : mixedColor;
	}

	/**
	 * Slides the panel from its current top margin down to the root's height and fades the scrim
	 * to zero; the listener hears onAnimationFinished when the slide ends or is cancelled.
	 */
	private void animatePanelDismiss() {
		final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
		final ValueAnimator slideAnimator = ValueAnimator.ofInt(params.topMargin, rootLayout.getMeasuredHeight());
		// Scales 300 ms by the distance still to travel over the full open range: height 1000,
		// collapsed 150, margin 575 gives 300 × 425 / 850 = 150 ms; from the open position it is
		// the full 300 ms.
		final long duration = (int)( 300.f * (rootLayout.getMeasuredHeight() - params.topMargin ) / (rootLayout.getMeasuredHeight() - collapsedTopMargin ));
		slideAnimator.setDuration(duration);
		slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Updates are skipped while the panel is in a layout pass, so the margin and
				// requestLayout are not changed mid-layout.
				if (!panelLayout.isInLayout()) {
					int topMargin = (int)animation.getAnimatedValue();
					ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
					params.topMargin = topMargin;
					panelLayout.setLayoutParams(params);
					panelLayout.setVisibility(View.VISIBLE);
					panelLayout.requestLayout();
				}
			}
		});
		slideAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) { }

			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) { listener.onAnimationFinished(); }
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (listener != null) { listener.onAnimationFinished(); }
			}

			@Override
			public void onAnimationRepeat(Animator animation) { }
		});

		// Starts the fade at the scrim alpha scaled by the share of the root the panel still
		// covers, so it continues from where the drag left it: alpha 153, margin 500 of height
		// 1000 gives 76.
		final ValueAnimator fadeAnimator = ValueAnimator.ofInt(
			Math.max(0, (int)((float)Color.alpha(
				getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor())
			)*(1.f - (float)params.topMargin /(float)rootLayout.getMeasuredHeight()))),
			0
		);
		fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(@NonNull ValueAnimator animation) {
				@ColorInt final int color = ColorUtils.setAlphaComponent(
					getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor()),
					(int)animation.getAnimatedValue());
				rootLayout.setBackgroundColor(color);
			}
		});
		fadeAnimator.setDuration(duration);
		fadeAnimator.start();
		slideAnimator.start();
	}

	/**
	 * Position of currentArticle in the swiper, mirrored for right-to-left to match
	 * getArticleList: 5 articles and document index 1 give 3. Returns 0 when there is no document;
	 * currentArticle must be set.
	 */
	private int getArticleIndex() {
		final ADRArticleDocument document = ADRManager.getArticleDocument();
		if (document == null) { return 0; }
		final int articleIndex = document.articleIndexForGuid(currentArticle.getGuid(), ADRManagerInstance.getInstance().getSetupParameter().getLanguageFilter(), ADRManagerInstance.getInstance().getSetupParameter().getCategoryFilter());
		final boolean isRightToLeft = checkRightToLeft();
		if (isRightToLeft) { return getArticleList().size() - 1 - articleIndex; }
		return articleIndex;
	}

	/**
	 * Builds a new list on every call, in page-number order after filtering, reversed for
	 * right-to-left; empty when no document is loaded.
	 */
	@NonNull
	private ArrayList<ADRArticle> getArticleList() {
		final ArrayList<ADRArticle> articles = new ArrayList<>();
		final ADRArticleDocument document = ADRManager.getArticleDocument();
		if (document == null) { return articles; }
		articles.addAll(document.articlesOrderedByPageNumber(ADRManagerInstance.getInstance().getSetupParameter().getLanguageFilter(), ADRManagerInstance.getInstance().getSetupParameter().getCategoryFilter()));
		boolean isRightToLeft = checkRightToLeft();
		if (isRightToLeft) { Collections.reverse(articles); }
		return articles;
	}

	private boolean checkRightToLeft() {
		final ADRDocument document = ADRManager.getArticleDocument();
		if (document != null) { return document.isRightToLeft(); }
		return false;
	}

	/**
	 * Follows the drag by moving the panel to the open margin plus slideRange and fading the scrim
	 * in proportion: slideRange 250 in a 1000 px root gives fadeR 0.25 and alpha 153 becomes 114.
	 */
	@Override
	public void onPanelSlide(final ViewGroup panel, final int slideOffset, final int slideRange) {
		dragging = true;
		final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
		params.topMargin = collapsedTopMargin + slideRange;
		panelLayout.setLayoutParams(params);
		panelLayout.requestLayout();
		// Clamped to 0..1 so a drag longer than the root cannot push the alpha negative.
		final float fadeR = Math.min(1.f, Math.max(0.f, ((float)slideRange / (float)rootLayout.getMeasuredHeight())));
		final int scrimColor = getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor());
		final int color = ColorUtils.setAlphaComponent(scrimColor, (int)((1.f - fadeR) * (float)Color.alpha(scrimColor)));
        rootLayout.setBackgroundColor(color);
	}

	@Override
	public void onPanelSlideStart(ViewGroup panel) { }

	/**
	 * On release, a drag past 0.2 of the root's height dismisses the panel; a shorter one animates
	 * it back to the open margin and restores the full scrim alpha.
	 */
	@Override
	public void onPanelReleased(final ViewGroup panel) {
		dragging = false;
		final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
		// A value between 0 and 1 indicating how far the panel has been swiped down
		final float fadeR = (float)( params.topMargin - collapsedTopMargin)/(float)rootLayout.getMeasuredHeight();
		//if > swipe threshold, dismiss the panel
		if (fadeR > 0.2f) {
			// Example: open margin 150, released at 400 in a 1000 px root gives (400 − 150) / 1000
			// = 0.25, which dismisses.
			animatePanelDismiss();
		} else {
			final ValueAnimator slideAnimator = ValueAnimator.ofInt(params.topMargin, collapsedTopMargin);
			slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (!panelLayout.isInLayout()) {
						int topMargin = (int)animation.getAnimatedValue();
						ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
						params.topMargin = topMargin;
						panelLayout.setLayoutParams(params);
						panelLayout.setVisibility(View.VISIBLE);
						panelLayout.requestLayout();
					}
				}
			});
			// Return time is 300 ms times the margin's share of the root height, e.g. 300 × 250 /
			// 1000 = 75 ms.
			final long duration = (int)( 300.f * params.topMargin/(float)rootLayout.getMeasuredHeight() );
			slideAnimator.setDuration(duration);
			slideAnimator.start();
			final int alpha = Math.max(0, Color.alpha(getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor())));
			final ValueAnimator fadeAnimator = ValueAnimator.ofInt(
				(int)( (1.f - fadeR) * (float)Color.alpha(getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor())) ),
				alpha
			);
			fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(@NonNull ValueAnimator animation) {
					@ColorInt final int color = ColorUtils.setAlphaComponent(
						getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor()),
						(int)animation.getAnimatedValue());
					rootLayout.setBackgroundColor(color);
				}
			});
			fadeAnimator.setDuration(duration);
			fadeAnimator.start();
		}
		// Both branches have already captured their start margins, so setting the open margin here
		// only holds until the animators' first update replaces it.
		params.topMargin = collapsedTopMargin;
		panelLayout.setLayoutParams(params);
		panelLayout.requestLayout();
	}

	@Override
	public void onPanelSlideEnd(ViewGroup panel, int slideOffset, int slideRange) { }

	/**
	 * May be called off the main thread, so the hide event is posted to the UI thread.
	 */
	@Override
	public void onBottomReached() {
		final Activity activity = getActivity();
		if (activity == null) { return; }
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() { if (listener != null) { listener.onPanelHidden(); } }
		});
	}

	@Override
	public ExecutorService getExecutor() { return executor; }

	/**
	 * Starts the dismiss animation, then closes the current article by GUID when it has a
	 * non-empty one; any exception from closeArticle is ignored so dismissal is not interrupted.
	 */
	public void onCloseRequested() {
		animatePanelDismiss();
		if (currentArticle != null) {
			String articleGUID = currentArticle.getGuid();
			if (!TextUtils.isEmpty(articleGUID)) {
				try { ADRManagerInstance.getInstance().closeArticle(articleGUID); }
				catch (Exception ignored) { }
			}
		}
	}

	/**
	 * Recomputes the open margin, only when hosted by ADRPageActivity with a context and a panel.
	 * Tablets and non-portrait orientations use the fixed dimension; portrait phones add a third
	 * of the navigation height when it exceeds the minimum, e.g. 300 px gives 100 plus the
	 * dimension, and otherwise keep the previous value.
	 */
	public void updateTopOffset() {
		final FragmentActivity activity = getActivity();
		final Context context = getContext();
		if (!(activity instanceof ADRPageActivity) || context == null || panelLayout == null) { return; }

		final int orientation = getResources().getConfiguration().orientation;
		final boolean noAnimation = getResources().getBoolean(BoolIds.isTablet);
		if (noAnimation || orientation != Configuration.ORIENTATION_PORTRAIT) {
			collapsedTopMargin = getResources().getDimensionPixelSize(DimenIds.panelTopMargin);
		} else {
			final int navigationH = ((ADRPageActivity)activity).getNavigationHeight();
			if (navigationH > getResources().getDimensionPixelSize(DimenIds.minNavigationHeight)) {
				collapsedTopMargin = navigationH / 3 + getResources().getDimensionPixelSize(DimenIds.panelTopMargin);
			}
		}

		// On tablets the margin is computed but not applied to the panel here.
		if (!noAnimation && panelLayout != null) {
			final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
			params.topMargin = collapsedTopMargin;
			panelLayout.setLayoutParams(params);
			panelLayout.requestLayout();
		}
	}

	public void setArticle(ADRArticle article) { currentArticle = article; }
	public void setArticleLoader(ADRReader loader) { articleLoader = loader; }
	/**
	 * Moves the swiper to the given article; needs pager, which is only assigned when onCreateView
	 * gets past its early returns.
	 */
	public void showArticle(ADRArticle anArticle) {
		currentArticle = anArticle;
		final int articleIndex = getArticleIndex();
		pager.setCurrentItem(articleIndex);
	}

	//ArticlePagerAdapter.ArticleSource implementation
	@Override
	public ArrayList<ADRArticle> getArticles() { return getArticleList(); }

	//ArticlePageFragment.Host implementation
	@Override
	public void onTouched() {
		final Activity activity = getActivity();
		if (activity == null) { return; }
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() { if (listener != null) { listener.onArticleRefreshed(); } }
		});
	}

	/**
	 * Marks the loaded article as read in the shared document, when one is loaded.
	 */
	@Override
	public void onTextResult(final String guid) {
		final ADRArticleDocument document = ADRManager.getArticleDocument();
		if (document != null) { document.setArticleRead(guid); }
	}

	@Override
	public boolean canSwipe() { return !dragging; }

	//Fragment implementation
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		if (context instanceof ArticleFragmentListener) { listener = (ArticleFragmentListener)context; }
	}

	/**
	 * Re-reads the side margin from resources built for the new configuration, keeping the current
	 * top and bottom margins.
	 */
	@Override
	public void onConfigurationChanged(@NonNull Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		final Context context = getContext();
		if (context != null) {
			final Resources res = context.createConfigurationContext(newConfig).getResources();
			final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
			final int margin = res.getDimensionPixelSize(DimenIds.panelSideMargin);
			params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
			panelLayout.setLayoutParams(params);
			panelLayout.requestLayout();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The open margin is reset from resources before updateTopOffset may refine it below.
		rootLayout = (ConstraintLayout) inflater.inflate(LayoutIds.articleFragment, container, false);
		collapsedTopMargin = getResources().getDimensionPixelSize(DimenIds.panelTopMargin);

		closeButton = rootLayout.findViewById(ViewIds.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) { onCloseRequested(); }
		});

		// A tap on the scrim outside the panel closes it, the same as the close button.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) { onCloseRequested(); }
		});

		panelLayout = rootLayout.findViewById(ViewIds.articlePanel);
		// Consuming every touch on the panel stops it from reaching the root's click listener,
		// which would close the panel.
		panelLayout.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// swallow touches on the panel so they dont bubble up
				return true;
			}
		});

		updateTopOffset();
		applyCloseButtonBackground();
		applyPanelColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor());

		boolean hasLoadedArticles = ADRManagerInstance.getInstance().hasLoadedArticles();

		// Without loaded articles, a loader or a current article the panel closes at once and
		// pager is never set up.
		if (!hasLoadedArticles || articleLoader == null) { onCloseRequested(); return rootLayout; }
		if (currentArticle == null) { onCloseRequested(); return rootLayout; }

		// Article page numbers are one higher than the loader's page index, hence the +1 and −1.
		// If the reader is on none of the article's pages it jumps to the first: pages {4, 5} with
		// loader page 2 (compared as 3) goes to index 3.
		int[] pages = currentArticle.getPdfPageNumbers();

		if (pages.length > 0) {
			int currentPageNumber = articleLoader.getCurrentPage() + 1;
			boolean found = false;
			for (int page:pages) {
				if (page == currentPageNumber) {
					found = true;
					break;
				}
			}
			if (!found) { articleLoader.goToPage(pages[0] - 1, false); }
		}

		if (listener != null) { listener.onArticleChanged(currentArticle); }

		pager = rootLayout.findViewById(ViewIds.articlePager);

		final int articleIndex = getArticleIndex();

		final boolean isRightToLeft = checkRightToLeft();
		if (isRightToLeft) { pager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL); }
		else { pager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR); }

		final FragmentManager manager = getChildFragmentManager();
		// This fragment is the adapter's article source, page host and overscroll listener.
		final ArticlePagerAdapter pagerAdapter = new ArticlePagerAdapter(manager, this, this, this);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(articleIndex);
		pager.setDelegate(this);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Only acts once scrolling has settled exactly on a page, with zero offset, so the
				// reader is not moved during a swipe.
				if (positionOffsetPixels != 0 || Float.compare(positionOffset, 0) != 0) { return; }
				int[] pages = currentArticle.getPdfPageNumbers();
				int currentPageNumber = articleLoader.getCurrentPage() + 1;
				boolean found = false;
				for (int page:pages) {
					if (page == currentPageNumber) {
						found = true;
						break;
					}
				}
				if (!found && pages.length > 0) { articleLoader.goToPage(pages[0] - 1, false); }
			}

			@Override
			public void onPageScrollStateChanged(int state) { }

			@Override
			public void onPageSelected(int position) {
				// Updates currentArticle from the selected position and closes the previous
				// article when its GUID differs, compared ignoring case; an empty previous GUID
				// closes nothing.
				final String previousGuid = (currentArticle != null) ? currentArticle.getGuid() : "";
				currentArticle = getArticleList().get(position);
				if (!TextUtils.isEmpty(previousGuid) && previousGuid.compareToIgnoreCase(currentArticle.getGuid()) != 0) {
					if (!TextUtils.isEmpty(previousGuid)) {
						try { ADRManagerInstance.getInstance().closeArticle(previousGuid); }
						catch (Exception ignored) { }
					}
				}
				if (listener != null) { listener.onArticleChanged(currentArticle); }
			}
		});

		return rootLayout;
	}

	@Override
	public void onDetach() {
		// Clearing the listener stops the callbacks above from reaching a detached host; the
		// executor is shut down here as well.
		listener = null;
		executor.shutdown();
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume, so theme updates arrive only while the fragment is resumed.
		ReadingPreferences.Instance.getInstance().deleteObserver(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ReadingPreferences.Instance.getInstance().addObserver(this);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posted so the root has been measured before its height is used as the start margin.
		rootLayout.post(new Runnable() {
			@Override
			public void run() {
				// Opening slides the panel up from below the root to the open margin and fades the
				// scrim from zero to its full alpha, both over 300 ms.
				ValueAnimator slideAnimator = ValueAnimator.ofInt(rootLayout.getMeasuredHeight(), collapsedTopMargin);
				slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						if (!panelLayout.isInLayout()) {
							int topMargin = (int)animation.getAnimatedValue();
							ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)panelLayout.getLayoutParams();
							params.topMargin = topMargin;
							panelLayout.setLayoutParams(params);
							panelLayout.setVisibility(View.VISIBLE);
							panelLayout.requestLayout();
						}
					}
				});
				slideAnimator.setDuration(300);
				slideAnimator.start();
				final int alpha = Math.max(0, Color.alpha(getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor())));
				final ValueAnimator fadeAnimator = ValueAnimator.ofInt(0, alpha);
				fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(@NonNull ValueAnimator animation) {
						@ColorInt final int color = ColorUtils.setAlphaComponent(
						getScrimColor(ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor()),
						(int)animation.getAnimatedValue());
						rootLayout.setBackgroundColor(color);
					}
				});
				fadeAnimator.setDuration(300);
				fadeAnimator.start();
				// onPanelOpened fires when the animations start, not when they finish.
				if (listener != null) { listener.onPanelOpened(); }
			}
		});
	}
	//end Fragment implementation

	//Observer implementation
	@Override
	public void update(final Observable o, Object arg) {
		if (!(o instanceof ReadingPreferences)) { return; }
		@ColorInt final int color = ReadingPreferences.Instance.getInstance().getSelectedTheme().getBackgroundColor();
		applyPanelColor(color);
		final int scrimColor = getScrimColor(color);
		rootLayout.setBackgroundColor(scrimColor);
		applyCloseButtonBackground();
	}
	//end Observer implementation

	//CustomViewPager.Delegate implementation
	@Override
	public boolean isRightToLeft() {
		return checkRightToLeft();
	}

	/**
	 * Steps to the next article, which is one index lower in a right-to-left swiper; indexes
	 * outside the adapter's range are ignored.
	 */
	@Override
	public void onNextArticle() {
		final PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) { return; }
		final int currentIndex = pager.getCurrentItem();
		final int nextIndex = checkRightToLeft() ? currentIndex - 1 : currentIndex + 1;
		if (nextIndex > -1 && nextIndex < adapter.getCount()) { pager.setCurrentItem(nextIndex, true); }
	}
	//end CustomViewPager.Delegate implementation
}
