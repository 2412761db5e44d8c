/*
 * Holds the UserActivityInfoManager given to its constructor, as an implementation of
 * BookmarkPersistenceManager.
 */
package com.tornemex.adr.core.user_activity;

import com.adaptivefolioreader.model.BookmarkPersistenceManager;

public class BookmarkPersistenceAdapter implements BookmarkPersistenceManager
{
	UserActivityInfoManager manager;

	public BookmarkPersistenceAdapter(final UserActivityInfoManager adManager)
	{
		manager = adManager;
	}
}
