/*
 * Builds a card that shows a miniature of an article's first PDF page, a page-number label and an
 * action button. setupViews chooses the reader backend from the current document's class, using
 * the PDF manager singleton for PDF documents and the tile manager otherwise, and hands that
 * backend to the miniature. setArticle then fills in the label and selects the miniature's page.
 * Clicks on the miniature and on the button are forwarded to a PageActionListener, which must be
 * set before the first click.
 */
package app.page.loader;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.core.ADRPdfDocument;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.ADRRichDocument;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.view.article.ADRArticlePdfMiniature;

import res.BoolIds;
import res.DimenIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;
import app.drawable.DrawableFactory;

public class PdfPageView extends ConstraintLayout {
    private PageActionListener listener;
    private ConstraintLayout container;
    private ADRArticlePdfMiniature miniature;
    private TextView pageLabel;
    private Button actionButton;

    public PdfPageView(Context context) {
        super(context);
        this.setupViews(context);
    }

    void setupViews(Context context) {
        // Classes are compared with ==, so a subclass of either document type does not match and
        // falls through to the tile manager branch.
        Class<?> documentClass = ADRManager.ADRManagerInstance.getInstance().getDocument().getClass();
        // A rich document is judged by the document holding its pages.
        if (documentClass == ADRRichDocument.class) {
            documentClass = ((ADRRichDocument)ADRManager.ADRManagerInstance.getInstance().getDocument()).getPageDocument().getClass();
        }

        ADRReader documentManager;
        if (documentClass == ADRPdfDocument.class) {
            documentManager = _PdfManager.Singleton.getInstance();
        } else {
            // The tile manager is opened here only when it holds no document and ADRManager has a
            // tile document, using the thumbnail and zoom settings from the setup parameters;
            // otherwise the singleton is used as it already is.
            if (!TileManager.SingletonTileManager.getInstance().hasDocument() && ADRManager.getTileDocument() != null) {
                ADRSetupParameter setupParameter = ADRManager.ADRManagerInstance.getInstance().getSetupParameter();
                TileManager.SingletonTileManager.getInstance().open(ADRManager.getTileDocument(), setupParameter.isShowThumbnails(), setupParameter.isZoomEnabled(), context);
            }

            documentManager = TileManager.SingletonTileManager.getInstance();
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.pageLayout, this, true);
        this.container = view.findViewById(ViewIds.pageContainer);
        this.miniature = view.findViewById(ViewIds.miniatureView);
        this.pageLabel = view.findViewById(ViewIds.pageLabelView);
        this.actionButton = view.findViewById(ViewIds.actionButtonView);
        this.miniature.setADRDocumentManager(documentManager);
        // These lambdas read listener at click time, so setListener may be called after setupViews
        // but must come before any click; a null listener throws NullPointerException.
        this.miniature.setOnClickListener((v) -> this.listener.onMiniatureClick());
        this.actionButton.setOnClickListener((v) -> this.listener.onActionClick());
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        // The container background is a linear gradient from the surface tint to the shadow tint,
        // drawn in GradientDrawable's default top-to-bottom orientation.
        int[] colors = new int[]{DrawableFactory.surfaceTint(theme), DrawableFactory.shadowTint(theme)};
        GradientDrawable gradient = new GradientDrawable();
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setColors(colors);
        this.container.setBackground(gradient);
        this.pageLabel.setTextColor(DrawableFactory.lineTint(theme));
        // The drawable is placed in the relative end slot, so its side follows the layout
        // direction.
        this.actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, DrawableFactory.endDrawable(theme, this.getContext()), null);
        // Text, text color and icon padding are applied only when the showLabels resource is true;
        // otherwise the button shows just the icon.
        if (this.getResources().getBoolean(BoolIds.showLabels)) {
            this.actionButton.setText(StringIds.actionButtonText);
            this.actionButton.setTextColor(DrawableFactory.baseTint(theme));
            this.actionButton.setCompoundDrawablePadding((int)this.getResources().getDimension(DimenIds.buttonPadding));
        }

        this.actionButton.setBackgroundColor(0);
        this.actionButton.setBackground(DrawableFactory.rippleBackground(this.getContext().getApplicationContext()));
        this.pageLabel.setTypeface(DrawableFactory.monoTypeface(theme));
        this.actionButton.setTypeface(DrawableFactory.monoTypeface(theme));
    }

    /**
     * Labels use the page numbers as given, while the miniature takes firstPage - 1: for pages [3,
     * 4, 5] the range label gets 3 and 5 and the miniature is set to page 2. An empty array leaves
     * both the label and the miniature unchanged, and only the first and last numbers are read, so
     * gaps between them do not appear in the label.
     */
    public void setArticle(ADRArticle article) {
        int[] pages = article.getPdfPageNumbers();
        if (pages.length > 0) {
            int firstPage = pages[0];
            if (pages.length > 1) {
                this.pageLabel.setText(this.getResources().getString(StringIds.pageRangeFormat, pages[0], pages[pages.length - 1]));
            } else {
                this.pageLabel.setText(this.getResources().getString(StringIds.singlePageFormat, firstPage));
            }

            this.miniature.setPage(firstPage - 1);
        }
    }

    public void setListener(PageActionListener listener) {
        this.listener = listener;
    }

    public interface PageActionListener {
        void onMiniatureClick();

        void onActionClick();
    }
}
