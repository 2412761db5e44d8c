/*
 * Holds a RequestManager, a DownloadManager2, an ItemDeleter and an EventsManager as private
 * constructor fields, with no class body.
 */
package app.core.managers

import app.analytics2.EventsManager
import app.historic.ItemDeleter
import app.jobs.RequestManager
import download.DownloadManager2

class ManagerRegistry(
    private val apxContext : RequestManager,
    private val downloadManager: DownloadManager2,
    private val historicManager: ItemDeleter,
    private val eventsManager: EventsManager
)
