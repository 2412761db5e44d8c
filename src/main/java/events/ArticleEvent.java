package events;

import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.pdf._PdfRenderer;

/** The article document opened: [article] is null when it failed with [error]. */
public class ArticleEvent {
    public final ADRArticle article;
    public final _PdfRenderer.OpenError error;

    public ArticleEvent(_PdfRenderer.OpenError error) {
        this.article = null;
        this.error = error;
    }
}
