package com.adaptivefolioreader.model;

/** Stand-in for the vendor ePub engine's bookmark storage hook (not served by any registry). */
public interface BookmarkPersistenceManager {
}
