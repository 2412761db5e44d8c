package com.tornemex.adr.core.user_activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawable.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one document's reading activity in memory and mirrors it to usage.json. trackingMode -1
 * disables tracking, so nothing is read or written. Mode 0 keeps the last page, the last article
 * and page bookmarks. Mode 1 also records open and close times, read pages and articles, the
 * article count and the EPUB position.
 */
public class UserActivityInfoManager implements Serializable
{
	private static final String TAG = "UserActivityInfoManager";
	private static final String FILE_PREFERENCES = "preferences.apr";
	private static final String FILE_BOOKMARK = "bookmarks.apr";

	private int trackingMode = 0;
	protected UserActivity mUserActivity;

	@Nullable private File usageFile;

	public UserActivityInfoManager()
	{
	}

	/**
	 * A .pdf or .xml path is cut back to its parent directory, and a trailing separator is always
	 * ensured. E.g. "/books/a.pdf" -> "/books/" and "/books" -> "/books/". A bare "a.pdf" becomes
	 * the separator alone.
	 */
	private String toDirectoryPath(final String directoryPath)
	{
		String dirPath = directoryPath;
		if (dirPath.endsWith(".pdf") || dirPath.endsWith(".xml"))
		{
			dirPath = dirPath.substring(0, dirPath.lastIndexOf(File.separator) +1);
		}

		if (!dirPath.endsWith(File.separator))
		{
			dirPath += File.separator;
		}
		return dirPath;
	}

	/**
	 * Replaces the whole file with the JSON of the given activity and returns false on any
	 * failure, including a missing usageFile. It locks on usageFile.
	 */
	private synchronized boolean writeToFile(final UserActivity aUserActivity)
	{
		boolean result = false;
		if (usageFile == null)
		{
			return false;
		}

		synchronized (usageFile)
		{
			String dataToWrite = aUserActivity.toJson();
			try (FileWriter fileWriter = new FileWriter(usageFile))
			{
				fileWriter.write(dataToWrite);
				fileWriter.flush();
				fileWriter.close();
				result = true;
			} catch (Exception e)
			{
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	/**
	 * Returns a fresh default activity when tracking is disabled or the file is missing. If a read
	 * fails midway, the partial text is still passed on, and fromJson turns unparsable text into
	 * defaults.
	 */
	private synchronized UserActivity readFromFile()
	{
		if (trackingMode == -1)
		{
			// the tracking is disabled return the default value
			return new UserActivity();
		}
		else if (usageFile == null || !usageFile.exists())
		{
			Logger2.e(TAG, "The file to manage the user preferences can't be loaded. Please verify if you has the READ/WRITE permission assigned");
			return new UserActivity();
		}
		else
		{
			String ret = "";
			BufferedReader inputReader = null;

			StringBuilder datax = new StringBuilder();
			try
			{
				inputReader = new BufferedReader(new FileReader(usageFile));
				String inputString;
				while ((inputString = inputReader.readLine()) != null)
				{
					datax.append(inputString);
					datax.append('\n');
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			} finally
			{
				try
				{
					// inputReader is still null if opening the file failed; the resulting
					// exception is swallowed here.
					inputReader.close();
				}
				catch (Exception ignored)
				{
				}
			}

			ret = datax.toString();
			return UserActivity.fromJson(ret);
		}
	}

	/**
	 * Returns the user activity info currently held in memory
	 *
	 * @return UserActivityInfo instance
	 */
	@NonNull
	UserActivity getUserActivity() throws Exception
	{
		// mUserActivity is null before setup and after cleanup.
		if (mUserActivity == null)
		{
			throw new Exception("The default user activity info is missing");
		}
		return mUserActivity;
	}

	/**
	 * Mark the startup of the document
	 * @param epubType the document type
	 */
	public void setItemOpened(final String epubType)
	{
		// Only mode 1 records open and close times.
		if(trackingMode != 1 )
		{
			// tracking is OFF
			return;
		}

		final Runnable openTimestamp = new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on the executor thread and changes the shared activity there.
				if (mUserActivity == null)
				{
					return;
				}
				mUserActivity.setDocumentType(epubType);

				mUserActivity.setOpenTimestamp(System.currentTimeMillis());
				persist(UserActivityInfoManager.this);
			}
		};

		// With no executor, or when execute throws (e.g. after shutdown), the update is silently
		// lost.
		if(executor != null)
		{
			try
			{
				executor.execute(openTimestamp);
			} catch (Exception e)
			{
				// Error rejected the execution. Cancel it
			}
		}
	}

	public void setItemClosed()
	{
		if(trackingMode != 1 )
		{
			// tracking is OFF
			return;
		}

		final Runnable closeTimestamp = new Runnable()
		{
			@Override
			public void run()
			{
				if (mUserActivity == null)
				{
					return;
				}
				mUserActivity.setCloseTimestamp(System.currentTimeMillis());
				persist(UserActivityInfoManager.this);
			}
		};

		if(executor != null)
		{
			try
			{
				executor.execute(closeTimestamp);
			} catch (Exception e)
			{
				// Error rejected the execution. Cancel it
			}
		}
	}

	public void setPageBookmarked(final int currentPage, final boolean bookmarked)
	{
		// Bookmarks are kept in modes 0 and 1. Adding a page that is already bookmarked, or
		// removing one that is not, saves nothing.
		final Runnable settingBookmark = new Runnable()
		{
			@Override
			public void run()
			{
				// TRACKING MODE is enabled
				if(trackingMode != -1 && mUserActivity != null)
				{
					if (bookmarked)
					{
						if (mUserActivity.getPageBookmarks().contains(currentPage))
						{
							// the page is already bookmarked
							return;
						}

						mUserActivity.getPageBookmarks().add(currentPage);
					} else
					{
						if (!mUserActivity.getPageBookmarks().contains(currentPage))
						{
							// the page already has no bookmark
							return;
						}

						// DELETE FROM ARRAY THE PAGE
						try
						{
							// remove(int) on a List<Integer> removes by position, so the page
							// number is first turned into its index.
							int index = mUserActivity.getPageBookmarks().indexOf(currentPage);
							if (index < 0)
							{
								return;
							} else if (index >= mUserActivity.getPageBookmarks().size())
							{
								return;
							} else
							{
								try
								{
									mUserActivity.getPageBookmarks().remove(index);
								} catch (Exception ignored)
								{
									// a failed removal is ignored
								}
							}
						} catch (Exception ignored)
						{
							// unable to retrieve the page index
							return;
						}
					}

					persist(UserActivityInfoManager.this);
				}
			}
		};

		if(executor != null)
		{
			try
			{
				executor.execute(settingBookmark);
			} catch (Exception e)
			{
				// Error rejected the execution. Cancel it
			}
		}
	}

	public boolean isPageBookmarked(int currentPage)
	{
		// Throws if called before setup or after cleanup, while mUserActivity is null.
		return mUserActivity.getPageBookmarks().contains(currentPage);
	}

	public List<Integer> getPageBookmarks()
	{
		// Returns the live list, so changes made by the caller reach the next save.
		return mUserActivity.getPageBookmarks();
	}

	static void persist(UserActivityInfoManager manager)
	{
		// Nothing is written while usageFile is null, i.e. with tracking disabled or before setup.
		if (manager.usageFile != null)
		{
			manager.writeToFile(manager.mUserActivity);
		}
	}

	void scheduleSave()
	{
		final Runnable saveToFile = new Runnable()
		{
			@Override
			public void run()
			{
				persist(UserActivityInfoManager.this);
			}
		};

		if(executor != null)
		{
			try
			{
				executor.execute(saveToFile);
			} catch (Exception e)
			{
				// Error rejected the execution. Cancel it
			}
		}
	}

	public void addArticleRead(final String articleHREF)
	{
		final Runnable addArticleReadTask = new Runnable()
		{
			@Override
			public void run()
			{
				// Mode 1 records each article once. Modes 0 and 1 always update the last article
				// and save. Mode -1 never adds an article, so it returns without saving.
				if (mUserActivity == null)
				{
					return;
				}
				boolean articleAdded = false;
				if (trackingMode == 1)
				{
					// the marker will be stored
					if (mUserActivity.getReadArticles().contains(articleHREF))
					{
						// the article is already marked as already read
					} else
					{
						// let's proceed
						mUserActivity.getReadArticles().add(articleHREF);

						articleAdded = true;
					}
				}

				if (trackingMode != -1)
				{
					// update the last article unless the tracking is disabled
					mUserActivity.setLastArticle(articleHREF);
				} else if (!articleAdded)
				{
					// the tracking is disabled and nothing was added: nothing to save
					return;
				}

				persist(UserActivityInfoManager.this);
			}
		};

		if(executor != null)
		{
			try
			{
				executor.execute(addArticleReadTask);
			} catch (Exception e)
			{
				// Error rejected the execution. Cancel it
			}
		}
	}

	public void addPageRead(final int currentPage)
	{
		final Runnable addPageReadTask = new Runnable()
		{
			@Override
			public void run()
			{
				// A changed last page saves once and returns, which also covers a page added in
				// the same run. Otherwise it saves only if mode 1 added a new page. E.g. with last
				// page 4, reading page 4 again in mode 0 saves nothing.
				if (mUserActivity == null)
				{
					return;
				}
				boolean pageAdded = false;
				if (trackingMode == 1)
				{
					// the marker will be stored
					if (mUserActivity.getReadPages().contains(currentPage))
					{
						// the page is already marked as already read
					} else
					{
						// let's proceed
						mUserActivity.getReadPages().add(currentPage);

						pageAdded = true;
					}
				}

				if (trackingMode != -1)
				{
					// update the last page unless the tracking is disabled
					if (mUserActivity.getLastPage() != currentPage)
					{
						mUserActivity.setLastPage(currentPage);

						persist(UserActivityInfoManager.this);

						return;
					}
				}

				if (!pageAdded)
				{
					// nothing changed: nothing to save
					return;
				}

				persist(UserActivityInfoManager.this);
			}
		};

		if(executor != null)
		{
			try
			{
				executor.execute(addPageReadTask);
			} catch (Exception e)
			{
				// Error rejected the execution. Cancel it
			}
		}
	}

	public int getLastPageRead()
	{
		return mUserActivity.getLastPage();
	}

	/**
	 *
	 * @param contentDirectoryPath : a directory path or a file path such /usr_data/books/filx.extension
	 * @param articleDirectoryPath : a directory path or a file path such /usr_data/books/arts/.adr/file.extension
	 *                                or /usr_data/books/arts/.adr/ may contains a article_bookmarks.adr file
	 *                                which is deleted
	 * @return false when the tracking is disabled or writing or deleting the data failed, true otherwise
	 *         (also when there was no data to import)
	 */
	public boolean importOldUserActivityData(final String contentDirectoryPath, @Nullable final String articleDirectoryPath)
	{
		if (trackingMode == -1)
		{
			// tracking is disabled
			return false;
		}

		boolean result = true;

		boolean imported = false;
		List<Integer> bookmarks = new ArrayList<>();
		File preference, bookmarkFile;

		// normalize the path if it was received case it will as a file instead a directory path
		String dirPath = toDirectoryPath(contentDirectoryPath);
		preference = new File(dirPath, FILE_PREFERENCES);
		bookmarkFile = new File(dirPath, FILE_BOOKMARK);

		String ret;
		StringBuilder datax;
		UserActivity tempActivity = new UserActivity();

		// deleting just in case
		if (articleDirectoryPath != null)
		{
			// article_bookmarks.adr is deleted whenever an article path is given, whether or not
			// anything is imported.
			final String artDirPath = toDirectoryPath(articleDirectoryPath);
			final File articleBookmarks = new File(artDirPath, "article_bookmarks.adr");
			if (articleBookmarks.exists())
			{
				try
				{
					articleBookmarks.delete();
				} catch (Exception ignored)
				{
				}
			}
		}

		// Import needs both legacy files. If only one is present, nothing is written, but that
		// file is still deleted below.
		if (bookmarkFile.exists() && preference.exists())
		{
			// data will be imported
			imported = true;

			datax = new StringBuilder();
			ret = "";
			try (BufferedReader inputReader = new BufferedReader(new FileReader(preference)))
			{
				String inputString;
				while ((inputString = inputReader.readLine()) != null)
				{
					// Lines are joined without separators.
					datax.append(inputString);
				}
				inputReader.close();
				ret = datax.toString();
			} catch (IOException ignored)
			{
			}

			int lastPosition = 0;
			if (!ret.isEmpty())
			{
				try
				{
					JSONObject rootJSON = new JSONObject(ret);
					// last_position is stored as lastPage exactly as read, or 0 when absent or
					// unparsable.
					lastPosition = rootJSON.optInt("last_position", 0);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			tempActivity.setLastPage(lastPosition);

			datax = new StringBuilder();
			bookmarks = new ArrayList<>();
			ret = "";
			try (BufferedReader inputReader = new BufferedReader(new FileReader(bookmarkFile)))
			{
				String inputString;
				while ((inputString = inputReader.readLine()) != null)
				{
					datax.append(inputString);
				}
				inputReader.close();
				ret = datax.toString();
			} catch (IOException ignored)
			{
			}

			if (!ret.equals(""))
			{
				try
				{
					JSONObject rootJSON = new JSONObject(ret);
					// A missing array or a non-integer entry ends parsing, but entries read before
					// it are kept.
					JSONArray arrayBookmarks = rootJSON.getJSONArray("bookmarks");
					int len = arrayBookmarks.length();
					for (int i = 0; i < len; i++)
					{
						int pageNumberBookmark = arrayBookmarks.getInt(i);
						bookmarks.add(pageNumberBookmark);
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			tempActivity.getPageBookmarks().addAll(bookmarks);
		}

		if (imported)
		{
			// Merges the imported values into the in-memory activity, if any, and saves it.
			if (mUserActivity != null)
			{
				mUserActivity.setLastPage(tempActivity.getLastPage());
				for (Integer page : tempActivity.getPageBookmarks())
				{
					if (!mUserActivity.getPageBookmarks().contains(page))
					{
						mUserActivity.getPageBookmarks().add(page);
					}
				}
				tempActivity = mUserActivity;
			}
			result = writeToFile(tempActivity);
		}

		// The legacy files are kept when writing failed.
		final boolean written = result;
		if (written && bookmarkFile.exists())
		{
			try
			{
				result = bookmarkFile.delete() && result;
			} catch (Exception e)
			{
				result = false;
			}
		}

		if (written && preference.exists())
		{
			try
			{
				result = preference.delete() && result;
			} catch (Exception ignored)
			{
				result = false;
			}
		}

		return result;
	}

	public void setTotalOfPage(final int totalPage)
	{
		// Applied synchronously in every mode and not saved here; it reaches disk with the next
		// save.
		mUserActivity.setPageCount(totalPage);
	}

	public void setTotalOfArticle(final int totalArticle)
	{
		// Only mode 1 records the article count.
		if (trackingMode == 1)
		{
			final Runnable setArticleCountTask = new Runnable()
			{
				@Override
				public void run()
				{
					if (mUserActivity == null)
					{
						return;
					}
					mUserActivity.setArticleCount(totalArticle);

					persist(UserActivityInfoManager.this);
				}
			};

			if(executor != null)
			{
				try
				{
					executor.execute(setArticleCountTask);
				} catch (Exception e)
				{
					// Error rejected the execution. Cancel it
				}
			}
		}
	}

	public String getLastArticleRead()
	{
		return mUserActivity.getLastArticle();
	}

	public String loadLastPositionForEPub()
	{
		return mUserActivity.getLastEpubPosition();
	}

	public synchronized void saveLastReadPosition(String cfiString)
	{
		// Runs on the caller's thread, unlike the executor-based updates. A null or empty position
		// is ignored.
		if (trackingMode == 1)
		{
			// tracking mode: ON
			if (TextUtils.isEmpty(cfiString))
			{
				return;
			}
			mUserActivity.setLastEpubPosition(cfiString);
			if (this.usageFile != null)
			{
				writeToFile(mUserActivity);
			}
		}
	}

	/**
	 * After deserialization the executor is null, so asynchronous updates are dropped until setup
	 * runs again.
	 */
	private transient Executor executor = null;

	public void cleanup()
	{
		// Unlike setup, the executor is released without being shut down.
		// Tasks still queued on it find mUserActivity null and return.
		mUserActivity = null;
		usageFile = null;
		trackingMode = 0;
		executor = null;
	}

	public void setup(@NonNull final String directoryPath, boolean enableTracking, int trackingMode, Executor executor)
	{
		// Resets state, then loads usage.json from the directory, or from the directory of a .pdf
		// or .xml path.
		this.mUserActivity = null;
		this.usageFile = null;

		Executor oldExecutor = this.executor;
		// shutdown lets already queued tasks finish but rejects new ones, so the same
		// ExecutorService passed again is kept running.
		if (oldExecutor instanceof ExecutorService && oldExecutor != executor)
		{
			((ExecutorService) oldExecutor).shutdown();
		}
		this.executor = executor;

		// Disabled tracking leaves usageFile null, so nothing is ever written.
		if (!enableTracking)
		{
			// tracking mode is disabled
			this.trackingMode = -1;

			mUserActivity = new UserActivity();

			return;
		}

		// tracking mode ENABLED
		if (trackingMode != 1)
		{
			// Any requested mode other than 1 becomes mode 0.
			this.trackingMode = 0;
		} else
		{
			this.trackingMode = 1;
		}

		try
		{
			String _directoryPath = toDirectoryPath(directoryPath);
			this.usageFile = new File(_directoryPath + "usage.json");

			if (!this.usageFile.exists())
			{
				mUserActivity = new UserActivity();
			} else
			{
				// trackingMode is set before this read because readFromFile returns defaults while
				// it is still -1 from an earlier disabled setup.
				mUserActivity = readFromFile();
			}
		} catch (Exception e)
		{
			// Any failure while building the path or reading leaves an empty default activity.
			mUserActivity = new UserActivity();
			e.printStackTrace();
		}
	}
}
