package loader;

import androidx.annotation.Nullable;

/**
 * How an article's text is handed to its page: a URL to load (streamed documents) or the HTML
 * read from the document's folder.
 */
public final class ArticleLoader {
    private ArticleLoader() {
    }

    public interface Callback {
        void onLoadResult(@Nullable String url, @Nullable String html, boolean isUrl);

        void onLoadFailed();
    }
}
