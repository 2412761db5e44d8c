/*
 * Shows a next-article teaser with title, abstract and an optional illustration, and forwards
 * clicks to a ClickListener. init inflates the layout, anchors it to the bottom of this layout,
 * and applies theme tints and fonts. applyTheme sets reading-preference colours and can be called
 * again when the theme changes. bind fills in the text and shows the illustration from the
 * document's image cache when present. Otherwise it decodes the image file on a shared background
 * thread, caches it and posts it back only if the same article is still bound.
 */
package com.tornemex.adr.view.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.color.ColorPair;
import app.color.ReadingPreferences;
import app.drawable.DrawableFactory;
import util.ColorHelper;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.ADRDocument;
import com.tornemex.adr.core.article.ADRArticle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import res.LayoutIds;
import res.ViewIds;

/**
 * A view that shows the title, abstract and illustration of an article, used to offer the next
 * article. Clicks on the view are forwarded to a {@link ClickListener}.
 */
public class ADRNextArticleView extends ConstraintLayout {
    public interface ClickListener {
        void click();
    }

    // Views.
    private View root;
    private TextView titleView, abstractView;
    private View divider;

    private ImageView illustrationView;
    private ClickListener listener;

    /**
     * Static, so every instance shares one worker thread and illustration decodes run one at a
     * time in submission order.
     */
    private static final ExecutorService illustrationExecutor = Executors.newSingleThreadExecutor();
    /**
     * Remembers the most recent bind so decodes that finish after a rebind can be discarded on the
     * UI thread.
     */
    private ADRArticle boundArticle;

    public ADRNextArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        // inflate attaches the next_article layout to this view and returns this view itself, so
        // root and this are the same object.
        root = inflate(context, LayoutIds.next_article, this);

        // In the layout editor the theme singletons are not used; the view is painted red and left
        // without listeners or styling.
        if (isInEditMode()) {
            root.setBackgroundColor(Color.RED);
            return;
        }

        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setListener is called is ignored.
                if (listener != null) {
                    listener.click();
                }
            }
        });

        // Get views.
        illustrationView = root.findViewById(ViewIds.next_article_image);
        ImageView rotatedMarker = root.findViewById(ViewIds.next_article_arrow);
        titleView = root.findViewById(ViewIds.next_article_title);
        abstractView = root.findViewById(ViewIds.next_article_abstract);

        TextView nextLabel = root.findViewById(ViewIds.next_article_label);

        View verticalBar = root.findViewById(ViewIds.next_article_bar);

        divider = root.findViewById(ViewIds.next_article_divider);

        ConstraintSet set = new ConstraintSet();

        set.clone(this);

        // Anchor the view to the start, end and bottom of the parent
        set.connect(
                root.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        set.connect(
                root.getId(), ConstraintSet.END, getId(), ConstraintSet.END);
        set.connect(
                root.getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM);

        set.applyTo(this);

        // Theme support
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();

        verticalBar.setBackgroundColor(DrawableFactory.rimTint(theme));
        nextLabel.setTextColor(DrawableFactory.rimTint(theme));

        rotatedMarker.setImageDrawable(DrawableFactory.backgroundDrawable(theme, getContext()));
        // Rotating 180 degrees around the Y axis mirrors the marker for right-to-left documents.
        rotatedMarker.setRotationY(isRtl()? 180: 0);

        // Fonts
        nextLabel.setTypeface(DrawableFactory.headerTypeface(theme));
        titleView.setTypeface(DrawableFactory.bodyTypeface(theme));
        abstractView.setTypeface(DrawableFactory.monoTypeface(theme));

        // Colours are applied once here. ArticlePageFragment calls applyTheme again when the reading
        // theme changes.
        applyTheme();
    }

    /**
     * Applies the colours of the currently selected reading theme.
     */
    void applyTheme() {
        ColorPair colorPair = ReadingPreferences.Instance.getInstance().getSelectedTheme();
        // The background is the theme background mixed halfway with white, so it stands out from
        // the article page behind it.
        root.setBackgroundColor(ColorHelper.blend(colorPair.getBackgroundColor(), Color.WHITE, 0.5f));

        titleView.setTextColor(colorPair.getTextColor());
        abstractView.setTextColor(colorPair.getTextColor());

        divider.setBackgroundColor(colorPair.getTextColor());
    }

    /**
     * Binds an article, causing it to be rendered.
     *
     * @param article the article to bind.
     */
    void bind(final ADRArticle article) {
        boundArticle = article;
        titleView.setText(article.getTitle());
        abstractView.setText(article.getAbstract());

        // The illustration is hidden first so a previous article's image never shows for the new
        // article while this one loads or when it has none.
        illustrationView.setVisibility(GONE);

        final ADRArticleDocument document = ADRManager.getArticleDocument();

        if (document == null) { return; }

        if (article.getMainIllustrationRelativePath() == null) { return; } // There's no image in the article

        // Cached images are looked up by article GUID, the same key addImageToCache uses below.
        Bitmap bitmap = document.loadArticleImageFromCache(article.getGuid());

        if (bitmap != null) {
            illustrationView.setImageBitmap(bitmap);
            illustrationView.setVisibility(VISIBLE);
        } else if (bitmap == null && !document.isStreamActive()) {
            // Decode the illustration off the main thread.
            try {
                illustrationExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The file path is the document folder path joined directly with the
                        // article's relative illustration path.
                        final Bitmap bitmap = BitmapFactory.decodeFile(document.getFolderPath() + article.getMainIllustrationRelativePath(), options);

                        if (bitmap != null) {
                            document.addImageToCache(bitmap, article.getGuid());
                        } else {
                            // A failed decode leaves the illustration hidden and caches nothing.
                            return; // We won't do anything.
                        }

                        // View.post moves the bitmap assignment back to the UI thread, since views
                        // must not be touched from the worker.
                        illustrationView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: bind(A) starts a decode, then bind(B) runs; when A's
                                // bitmap arrives, boundArticle is B, so A is cached but not shown.
                                if (boundArticle != article) { return; }
                                illustrationView.setImageBitmap(bitmap);
                                illustrationView.setVisibility(VISIBLE);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // A failure while handing the task to the executor is only printed; the
                // illustration stays hidden.
                e.printStackTrace();
            }
        }
    }

    void setListener(ClickListener l) {
        listener = l;
    }

    @Override
    public boolean isRtl() {
        // The reading direction comes from the article document; with no document loaded the view
        // is laid out left to right.
        ADRDocument manager = ADRManager.getArticleDocument();

        if (manager != null) {
            return manager.isRightToLeft();
        }

        return false;
    }
}
