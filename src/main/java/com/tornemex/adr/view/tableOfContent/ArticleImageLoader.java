/*
 * Background task that finds an article's main image and hands it, with a placeholder flag, to the
 * view holder behind the target. It tries the document's image cache first. On a miss it either
 * downloads the image through a stream job, when streaming is active and a path exists, or decodes
 * it from the document folder. Any decoded bitmap is cached by article GUID. The volatile
 * cancelled and running flags are shared with the thread that calls cancel() and isRunning(), and
 * once cancelled no result is delivered.
 */
package com.tornemex.adr.view.tableOfContent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.tiles.StreamContentJob;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.ADRArticleDocument;
import com.tornemex.adr.core.ADRReader;
import com.tornemex.adr.core.article.ADRArticle;

import java.lang.ref.WeakReference;

/**
 * Task that loads an article image and hands it to a target view holder.
 */
class ArticleImageLoader implements Runnable {
	private final ArticleImageTarget target;
	private final ADRArticle article;
	/**
	 * Weak hold on the reader, used only to set the placeholder flag: it is set when no bitmap was
	 * found but the reader is still reachable.
	 */
	private WeakReference<ADRReader> document;
	private volatile boolean cancelled = false;
	private volatile boolean running = false;
	/**
	 * Strong reference to the stream listener, because fetchArticleImage receives only a weak one;
	 * it keeps the listener reachable for as long as this loader is.
	 */
	private StreamContentJob.JobListener jobListener;

	/**
	 * Creates a new loader for an article image.
	 * @param target target to display image
	 * @param article article to load and display
	 */
	ArticleImageLoader(ArticleImageTarget target, ADRReader reader, ADRArticle article) {
		this.target = target;
		this.article = article;
		if(reader != null) {
			this.document = new WeakReference<ADRReader>(reader);
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isRunning(){
		// Turns false as soon as cancel() is called, even while the task body is still executing.
		return running && !cancelled;
	}

	@Override
	public void run() {
		running = true;
		ADRArticleDocument document = ADRManager.getArticleDocument();
		if(document == null){
			running = false;
			return;
		}

		//Check if the image is already loaded from a previous async task
		Bitmap illustration = document.loadArticleImageFromCache(article.getGuid());
		if(illustration != null){
			// The cast needs the target to be a ViewHolderImageTarget; any other
			// ArticleImageTarget fails here.
			if(!cancelled) {
				((ViewHolderImageTarget) target).viewHolder.onThumbnailReady(illustration, article, false);
			}
			running = false;
			return;
		}

		String illustrationPath = article.getMainIllustrationRelativePath();

		if(document.isStreamActive() && illustrationPath != null) {
			// Download the article image and display it

			StreamContentJob.JobListener listener = new StreamContentJob.JobListener() {

				@Override
				public void onJobDone(StreamContentJob.JobResult jr) {
					if(cancelled) return;

					String path = jr.getJob().getContentPath();
					int resultCode = jr.getResultCode();

					Bitmap finalIllustration = null;
					boolean placeholder = false;
					// Only a result code of 0 with a content path counts as a downloaded image;
					// any other outcome leaves the bitmap null.
					if(resultCode == 0 && path != null) {

						finalIllustration = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
						if(finalIllustration != null) {
							document.addImageToCache(finalIllustration, article.getGuid());
						}

					}
					// The outer class's field is named explicitly because inside run() the local
					// document variable shadows it.
					if(finalIllustration == null && ArticleImageLoader.this.document != null && ArticleImageLoader.this.document.get() != null){
						placeholder = true;
					}

					if(!cancelled) {
						((ViewHolderImageTarget) target).viewHolder.onThumbnailReady(finalIllustration, article, placeholder);
					}
					running = false;

				}

			};
			jobListener = listener;
			WeakReference<StreamContentJob.JobListener> listenerRef = new WeakReference<StreamContentJob.JobListener>(listener);
			// running stays true after this call until onJobDone clears it.
			document.fetchArticleImage(article, listenerRef);

		} else {
			//Load from local resource

			if (illustrationPath != null) {
				illustrationPath = ADRManager.getArticleDocument().getFolderPath() + article.getMainIllustrationRelativePath();
				if(!cancelled) {
					illustration = BitmapFactory.decodeFile(illustrationPath, new BitmapFactory.Options());
					if(illustration != null){
						document.addImageToCache(illustration, article.getGuid());
					}
				}
			}


			boolean placeholder = false;
			if(illustration == null && !cancelled && this.document != null && this.document.get() != null){
				placeholder = true;
			}

			if(!cancelled) {
				((ViewHolderImageTarget) target).viewHolder.onThumbnailReady(illustration, article, placeholder);
			}
			running = false;
		}

	}

	interface ArticleImageTarget {
	}
}
