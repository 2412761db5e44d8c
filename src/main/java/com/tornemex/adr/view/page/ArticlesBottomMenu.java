/*
 * Builds the bottom bar for an article: it picks the page source that the PDF miniature draws
 * from, inflates and themes the bar, and forwards miniature and table-of-contents taps to a
 * BottomMenuListener. The source is chosen from the app's current document, looking through a rich
 * document to the page document it wraps: the PDF manager for a PDF document, and the tile manager
 * for anything else. After construction, setArticle fills in the page label and points the
 * miniature at the article's first PDF page. setListener must be called before the user can tap,
 * because the click handlers call the listener directly.
 */
package com.tornemex.adr.view.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tornemex.adr.ADRApp;
import com.tornemex.adr.BoolRes;
import com.tornemex.adr.DimenRes;
import com.tornemex.adr.IdRes2;
import com.tornemex.adr.LayoutRes2;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.StringRes;
import com.tornemex.adr.core.ADRPdfDocument;
import com.tornemex.adr.core.ADRRichDocument;
import com.tornemex.adr.core.ArticlePageController;
import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.pdf._PdfManager;
import com.tornemex.adr.core.tile.TileManager;
import com.tornemex.adr.utils.ColorUtils2;
import com.tornemex.adr.view.article.ADRArticlePdfMiniature;

public class ArticlesBottomMenu extends ConstraintLayout {

    /**
     * Receives miniature and table-of-contents taps; set only through setListener.
     */
    private BottomMenuListener listener;

    private ConstraintLayout  backgroundLayout;
    private ADRArticlePdfMiniature pdfMiniature;
    private TextView pageNumberView;
    private Button tocButton;

    public ArticlesBottomMenu(Context context) {
        super(context);
        initViews(context);
    }

    public ArticlesBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ArticlesBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    void initViews(Context context){
        // Compared by exact class with ==, so a subclass of ADRRichDocument or ADRPdfDocument does
        // not match and falls through to the tile manager.
        Class documentType = ADRApp.ADRAppSingleton.get().getDocument().getClass();

        // We could be using a rich document, but we need to pull pdfs
        if(documentType == ADRRichDocument.class){
            ADRRichDocument richDocument = (ADRRichDocument) ADRApp.ADRAppSingleton.get().getDocument();
            documentType = richDocument.getPageDocument().getClass();
        }

        ArticlePageController rs;
        if(documentType == ADRPdfDocument.class){
            rs = _PdfManager.PdfManagerSingleton.getInstance();
        }else{
            rs  = TileManager.TileManager.SingletonTileManager.getInstance();

            // Starts loading the current article only when the tile manager is not ready yet and
            // there is a current article, so an already loaded manager is not reloaded.
            if(!TileManager.TileManager.SingletonTileManager.getInstance().isReady() && ADRApp.getCurrentArticle() != null){
                TileManager.TileManager.SingletonTileManager.getInstance().load(ADRApp.getCurrentArticle(), true);
            }
        }


        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout to this view, so the returned view is this and the lookups below
        // search its inflated children.
        View view = inflater.inflate(LayoutRes2.adaptive_adr_article_bottom_menu, this, true);

        backgroundLayout = view.findViewById(IdRes2.article_bottom_menu_background);
        pdfMiniature     = view.findViewById(IdRes2.article_pdf_miniature);
        pageNumberView   = view.findViewById(IdRes2.article_page_number);
        tocButton        = view.findViewById(IdRes2.article_toc_button);

        // The miniature renders through whichever controller was chosen above.
        pdfMiniature.setADRDocumentManager(rs);

        pdfMiniature.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMiniatureClick();
            }
        });

        tocButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTocClick();
            }
        });

         ReaderTheme theme = ADRApp.ADRAppSingleton.get().getTheme();

        // A GradientDrawable built this way runs top to bottom, so index 0 (start) is the top
        // colour and index 1 (end) is the bottom colour.
        int[] colors = new int[2];
        colors[1] = ColorUtils2.getBottomMenuGradientEnd(theme);
        colors[0] = ColorUtils2.getBottomMenuGradientStart(theme);

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        background.setColors(colors);
        backgroundLayout.setBackground(background);

        pageNumberView.setTextColor(ColorUtils2.getPageNumberTextColor(theme));
        tocButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ColorUtils2.getTocIcon(theme, getContext()), null);

        // Only tablets get a text label, text colour and icon padding on the TOC button; on other
        // devices it shows just the icon.
        if(getResources().getBoolean(BoolRes.adaptive_adr_is_tablet)) {
            tocButton.setText(StringRes.adaptive_adr_toc);
            tocButton.setTextColor(ColorUtils2.getTocTextColor(theme));
            tocButton.setCompoundDrawablePadding((int)getResources().getDimension(DimenRes.adaptive_adr_button_drawable_pading));
        }

        tocButton.setBackgroundColor(Color.TRANSPARENT);
        tocButton.setBackground(ColorUtils2.getTocBackground(getContext().getApplicationContext()));

        pageNumberView.setTypeface(ColorUtils2.getReaderTypeface(theme));
        tocButton.setTypeface(ColorUtils2.getReaderTypeface(theme));

    }

    /**
     * Shows one page or a range from the article's PDF page numbers. For example, [12, 13, 14]
     * uses the plural string with 12 and 14, [7] uses the singular string with 7, and an empty
     * array leaves the label and miniature unchanged.
     */
    public void setArticle(ADRArticle article){
        int[] pdfPageNumbers = article.getPdfPageNumbers();

        if(pdfPageNumbers.length > 0){
            int pdfPageNumber = pdfPageNumbers[0];


            if(pdfPageNumbers.length > 1){
                pageNumberView.setText(getResources().getString(StringRes.adaptive_adr_article_bottom_menu_pages, pdfPageNumbers[0], pdfPageNumbers[pdfPageNumbers.length - 1]));
            }else{
                pageNumberView.setText(getResources().getString(StringRes.adaptive_adr_article_bottom_menu_page, pdfPageNumber));
            }

            pdfMiniature.setPage(pdfPageNumber -1); //Miniature has 0-indexed pages
        }
    }

    public void setListener(BottomMenuListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks for the two tappable parts of the bar.
     */
    public interface BottomMenuListener{
        void onMiniatureClick();
        void onTocClick();
    }
}
