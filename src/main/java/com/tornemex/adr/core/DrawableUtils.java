package com.tornemex.adr.core;

/**
 * Loads the articles of a {@link ADRArticleDocument} from a JSON file in the storage and reports the end of the load.
 */

class DrawableUtils implements Runnable {

    final ADRArticleDocument document;
    final String path;

    /**
     * Sets the document that will be modified and the path where it can be found in the storage.
     * @param document The document to modify with the information loaded from the storage.
     * @param path Where the file can be found in the storage.
     */
    DrawableUtils(ADRArticleDocument document, String path) {
        this.document = document;
        this.path = path;
    }

    @Override
    public void run() {
        // The whole load runs on the calling thread. The article total is set before
        // onLoadFinished so listeners see the final count. The null argument reports success.
        document.loadFromJsonAtPath(path, document.encryptionKey);
        document.activityManager.setTotalOfArticle(document.countLoadedArticles());
        document.notifyOpenError(null);
    }
}
