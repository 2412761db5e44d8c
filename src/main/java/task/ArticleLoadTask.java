package task;

import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.article.ADRArticle;

import app.drawable.StorageUtils;
import loader.ArticleLoader;

/**
 * Loads one article of an article document: streamed documents give the article's cloud URL,
 * local ones the HTML file read from the document's articles folder. An unknown article or
 * unreadable file is reported as a failure.
 */
public class ArticleLoadTask implements Runnable {
    private final ArticleLoader.Callback callback;
    private final String guid;
    private final ADRArticleDocument document;

    public ArticleLoadTask(ArticleLoader.Callback callback, String guid, ADRArticleDocument document) {
        this.callback = callback;
        this.guid = guid;
        this.document = document;
    }

    @Override
    public void run() {
        ADRArticle article = guid == null ? null : document.articleForGuid(guid);
        if (article == null || article.getHtmlFilePath() == null) {
            callback.onLoadFailed();
            return;
        }
        if (document.isStreamActive()) {
            callback.onLoadResult(document.getHtmlCloudUrl(guid), null, true);
            return;
        }
        try {
            String html = StorageUtils.readFile(document.getFolderPath() + "articles/", article.getHtmlFilePath());
            callback.onLoadResult(null, html, false);
        } catch (Exception e) {
            callback.onLoadFailed();
        }
    }
}
