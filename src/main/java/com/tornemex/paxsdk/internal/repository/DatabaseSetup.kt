package com.tornemex.paxsdk.internal.repository

import app.log.GlobalLogger

/**
 * The task PaxDatabase.getDatabase runs once per process, in a transaction, after opening the
 * file-backed database. Its callers ask nothing more of it than to note the setup.
 */
object DatabaseSetup {
    val setupTask = Runnable { GlobalLogger.logDebug("Database", "Database setup done") }
}
