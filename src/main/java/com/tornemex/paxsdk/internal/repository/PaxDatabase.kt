/*
 * Defines the Room database that stores catalog, media, download and session and interaction event
 * entities, and hands out one shared instance. getDatabase builds it lazily under a lock. The
 * on-disk variant goes through buildDatabase, which registers a logging callback and the
 * migrations from version 1 up to 4. It then runs DatabaseSetup.setupTask in a transaction before
 * publishing the instance. Each migration catches SQLException and only logs it, so a failing
 * statement skips the remaining statements of that step instead of throwing.
 */
package com.tornemex.paxsdk.internal.repository

import android.content.Context
import android.database.SQLException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import entity.ApxAction
import app.catalog.db.ApxCatalog
import app.catalog.db.ApxComponent
import app.catalog.db.ApxDownloadInfo
import entity.ApxStatistic
import app.catalog.db.ItemEntity
import app.catalog.db.ItemGroupEntity
import app.catalog.db.ItemGroupLinkEntity
import app.catalog.db.LanguageEntity
import app.catalog.db.MediaEntity
import app.catalog.db.VisualEntity
import app.catalog3.CatalogDao
import app.catalog3.ComponentDao
import app.catalog3.DownloadInfoDao
import app.catalog3.EventInteractDao
import app.catalog3.EventSessionDao
import app.catalog3.GroupDao
import app.catalog3.ItemDao
import app.catalog3.ItemItemGroupDao
import app.catalog3.LanguageDao
import app.catalog3.MediaDao
import app.catalog3.VisualDao
import app.event.model.InteractionEvent
import app.event.model.SessionEvent
import app.log.GlobalLogger

/**
 * Version 4 is the schema the three migrations lead to, so a schema change here needs a version
 * bump and a matching Migration added in buildDatabase.
 */
@Database(
	entities = [
		ItemEntity::class,
		VisualEntity::class,
		ApxCatalog::class,
		ItemGroupEntity::class,
		LanguageEntity::class,
		MediaEntity::class,
		ItemGroupLinkEntity::class,
		ApxAction::class,
		ApxStatistic::class,
		ApxDownloadInfo::class,
		ApxComponent::class,
		SessionEvent::class,
		InteractionEvent::class],
		version = 4,
		exportSchema = true)
abstract class PaxDatabase: RoomDatabase()
{
	abstract fun getItemDao(): CatalogDao
	abstract fun getMediaDao(): ComponentDao
	abstract fun getActionDao(): DownloadInfoDao
	abstract fun getSessionDao(): EventInteractDao
	abstract fun getInteractDao(): ItemDao
	abstract fun getEventDao(): GroupDao
	abstract fun getStatisticDao(): ItemItemGroupDao
	abstract fun getSolutionDao(): LanguageDao
	abstract fun getParamDao(): MediaDao
	abstract fun getCacheDao(): EventSessionDao
	abstract fun getSettingDao(): VisualDao

	companion object
	{
		// Volatile so a thread that reads a non-null instance outside the lock sees a fully built
		// database.
		@Volatile private var instance: PaxDatabase? = null
		private const val databaseName = "AdaptivePax.db"

		fun getDatabase( context: Context, useInMemory: Boolean = false ): PaxDatabase
		{
			// The outer null checks skip the lock once an instance exists, and the inner checks
			// under synchronized stop two racing threads from each building a database.
			if( instance == null )
			{
				// The in-memory instance is built without the setup task.
				// Once any instance exists, later calls return it whatever useInMemory says.
				if( useInMemory != false )
				{
					synchronized( this ) {
						if( instance == null )
						{
							// The in-memory database gets no migrations or callback, and its
							// contents live only as long as the process.
							instance = Room.inMemoryDatabaseBuilder( context.applicationContext, PaxDatabase::class.java ).build()
						}
					}
				}
				else if( instance == null )
				{
					synchronized( this ) {

						if( instance == null )
						{
							val database = buildDatabase( context )
							// Setup runs before the instance is published, so other callers never
							// receive a database whose setup has not committed. If it throws,
							// instance stays null and the next call builds again.
							database.runInTransaction(DatabaseSetup.setupTask)
							instance = database
						}
					}
				}
			}

			// Non-null here because every path that found instance null assigns it under the lock
			// or throws.
			return instance!!
		}

		private fun buildDatabase( context: Context ): PaxDatabase
		{
			// Uses the application context so the long-lived singleton does not keep the caller's
			// Activity or Service alive.
			return Room.databaseBuilder( context.applicationContext, PaxDatabase::class.java, databaseName )
				.addCallback( DatabaseCallback() )
				.addMigrations(migration1To2, migration2To3, migration3To4)
				.build()
		}

		//region migration
		private val migration1To2 = object: Migration(1, 2)
		{
			override fun migrate(database: SupportSQLiteDatabase)
			{
				try {
					// SQLite only accepts adding a NOT NULL column with a non-null default, so
					// existing rows get isRTL 0.
					database.execSQL("ALTER table apx_item ADD COLUMN isRTL INTEGER NOT NULL DEFAULT (0)")
				} catch (exception: SQLException) {
					GlobalLogger.logInfo("Database", exception.localizedMessage ?: "There was an error migrating the data.")
				}
			}
		}

		private val migration2To3 = object: Migration(2, 3)
		{
			override fun migrate(database: SupportSQLiteDatabase)
			{
				try {
					// IF NOT EXISTS lets this step succeed when the tables are already present.
					database.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_session` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `solutions` BLOB NOT NULL, PRIMARY KEY(`identifier`))")
					database.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_interact` (`sending` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `sessionEventId` TEXT, `createdAt` INTEGER NOT NULL, `params` BLOB NOT NULL, PRIMARY KEY(`identifier`))")
				} catch (exception: SQLException) {
					GlobalLogger.logInfo("Database", exception.localizedMessage ?: "There was an error migrating the data.")
				}
			}
		}

		private val migration3To4 = object: Migration(3, 4)
		{
			override fun migrate(database: SupportSQLiteDatabase)
			{
				try {
					// These columns are nullable and have no default, so rows that already exist
					// read them as null.
					database.execSQL("ALTER table apx_item ADD COLUMN actionType TEXT")
					database.execSQL("ALTER table apx_item ADD COLUMN actionValue TEXT")
					database.execSQL("ALTER table apx_media ADD COLUMN width INTEGER")
					database.execSQL("ALTER table apx_media ADD COLUMN height INTEGER")
				} catch (exception: SQLException) {
					// If one ALTER fails, the statements after it in this migration do not run.
					GlobalLogger.logInfo("Database", exception.localizedMessage ?: "There was an error migrating the data.")
				}
			}
		}
		//endregion

		//region DatabaseCallback
		private class DatabaseCallback : Callback()
		{
			/**
			 * Creation and opening are only logged. No rows are inserted here.
			 */
			override fun onCreate(db: SupportSQLiteDatabase)
			{
				super.onCreate(db)

				GlobalLogger.logDebug( "Database", "Database is created")
			}

			override fun onOpen(db: SupportSQLiteDatabase)
			{
				super.onOpen(db)
				GlobalLogger.logDebug( "Database", "Database is opened")
			}
		}
		//endregion
	}
}
