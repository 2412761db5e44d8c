package com.tornemex.paxsdk.internal.managers.event

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import auth.AuthToken
import com.tornemex.paxsdk.internal.repository.PaxDatabase
import app.event.model.InteractionEvent
import app.event.model.SessionEvent
import app.log.GlobalLogger
import app.network.JsonRequestCallable
import org.json.JSONArray
import org.json.JSONObject
import repository.InternalRepository
import java.net.URL

/**
 * The worker which will run in background and making http call to upload events to server
 * @param appContext the context
 * @param workerParams the start up param
 */
class UploadEventsWorker(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams)
{
	/**
	 * Generate list of batch of events
	 * @param pair a pair contain session and interact events
	 * @param batchSize the number of interact events in a batch
	 * @return the list of batch events with each bath has a pair contain session and interact events
	 */
	private fun createBatches( pair: Pair<List<SessionEvent>, List<InteractionEvent>>, batchSize: Int ) : List<Pair<List<SessionEvent>,List<InteractionEvent>>>
	{
		// Each batch holds one session event and up to batchSize of its interaction events.
		var batches = mutableListOf<Pair<List<SessionEvent>,List<InteractionEvent>>>()
		for ( sessionIndex in pair.first.indices )
		{
			val sessionEventId = pair.first[sessionIndex].identifier
			// Interaction events whose category matches no session identifier are never batched.
			val matchedInteractEvents = pair.second.filter { it.category == sessionEventId }

			// for each {batchSize} chunk of interact events, build a corresponding Pair combined with session event
			IntRange( 0, matchedInteractEvents.size - 1 ).step( batchSize ).forEach { iaFirst ->
				val iaLast = if( iaFirst + batchSize <= matchedInteractEvents.size ) iaFirst + batchSize else matchedInteractEvents.size

				batches.add(Pair(listOf(pair.first[sessionIndex]), matchedInteractEvents.subList( iaFirst, iaLast )))
			}
		}
		return batches
	}

	/**
	 * To make http call to upload batches events to server
	 * @param url the upload server API
	 * @param userToken the user token
	 * @param applicationId the application id
	 * @param timeout the time out for an http call
	 * @param repository the repository to interact with database
	 * @param pair a pair contain session events and interact events
	 * @return True if the upload success
	 */
	private fun uploadBatch( url: URL, userToken: String, applicationId: String, timeout: Int, repository: InternalRepository, pair: Pair<List<SessionEvent>, List<InteractionEvent>> ) : Boolean
	{
		val eventsArray = JSONArray()
		// An event that fails to serialize is skipped so it cannot block the rest of the batch.
		pair.first.map {

			try {
				val payload = it.toPayload
				// Only session payloads carry the application id.
				payload.setApplicationId( applicationId )
				eventsArray.put( payload.toJson() )
			} catch ( e: Exception ) {}
		}
		pair.second.map {
			try {
				val json = it.toPayload::toJson
				eventsArray.put( json() )
			} catch ( e: Exception ) {}
		}

		// Returns true without deleting anything, so these events stay stored.
		if( eventsArray.length() <= 0 )
		{
			GlobalLogger.logDebug(TAG, "No events to send, the worker has finished.")
			return true
		}

		GlobalLogger.logDebug(TAG, "Total events to upload: ${eventsArray.length()}" )
		// Any request exception is mapped to 500 and counts as a failed upload.
		val responseCode = try
		{
			val bodyParameters = JSONObject()
			bodyParameters.put( "events", eventsArray )
			JsonRequestCallable.Builder( url, "POST", applicationId, timeout)
				.setAuthToken(AuthToken(userToken))
				.setBodyParameters(bodyParameters)
				.enableSendCookies()
				.build()
				.call()
				.statusCode
		}
		catch ( e: Exception )
		{
			GlobalLogger.logInfo( TAG,"Http upload fail: $e" )
			500
		}

		// Only exactly 200 counts as success. Only the interaction events are deleted; session
		// events stay stored.
		return if (responseCode == 200) {
			repository.deleteInteractEvents(pair.second)
			GlobalLogger.logDebug(TAG, "Upload events was success")
			true
		} else {

			// HTTP 401 and 403 responses indicate that the token used by the app is invalid.
			if( responseCode == 401 || responseCode == 403 )
			{
				GlobalLogger.logDebug(TAG, "Upload events fail, invalid token")
				false
			}
			else
			{
				GlobalLogger.logDebug(TAG, "Upload events fail with http code : $responseCode")
				false
			}
		}
	}

	override fun doWork(): Result
	{
		return try
		{
			val serviceUrl = inputData.getString( "WORKER_SERVER_URL_KEY" )
			val applicationId = inputData.getString( "WORKER_APP_ID_KEY" )
			val userToken = inputData.getString( "WORKER_USER_TOKEN_KEY" )
			// 20000 is used when the key is absent. The value is passed unchanged as the request
			// timeout.
			val timeOutInSecond = inputData.getInt( "WORKER_DEFAULT_TIMEOUT_KEY", 20000 )

			// Missing input gives failure, not retry, so this work is not rerun.
			if( serviceUrl == null || applicationId == null || userToken == null )
			{
				GlobalLogger.logDebug( TAG, "Sends events fail having an invalid parameter" )
				Result.failure()
			}
			else
			{
				val repository = InternalRepository( PaxDatabase.getDatabase( applicationContext ) )
				val eventsPair = repository.loadPendingEvents()
				val batches = createBatches( eventsPair, MAX_EVENT_IN_BATCH )
				if( batches.isEmpty() )
				{
					GlobalLogger.logDebug(TAG, "No batchs events to send, the worker has finished.")
					Result.success()
				}
				else
				{
					// Relative resolution replaces the last path segment of serviceUrl unless it
					// ends in "/". Example: ".../api/" gives ".../api/statistics/v1/events", but
					// ".../api" gives ".../statistics/v1/events".
					val apiUrl = URL( URL( serviceUrl ), "statistics/v1/events" )

					// Upload the batches in order, stopping at the first failure or after the batch at index 10
					for ( index in batches.indices )
					{
						// A successful batch at index 10 still falls through, so at most 11
						// batches upload per run before retry.
						if( uploadBatch( apiUrl, userToken, applicationId, timeOutInSecond, repository, batches[index] ) && index < 10 )
						{
							continue
						}
						// With 50000 or more pending interact events, drop them instead of retrying
						if (eventsPair.second.size >= 50000) {
							repository.deleteInteractEvents(eventsPair.second)
							return Result.success()
						}
						// Flag to retry
						repository.markInteractEventsSynced(eventsPair.second)
						return Result.retry()
					}

					// Since all batches were uploaded, we're done.
					Result.success()
				}
			}
		}
		catch ( e: Exception )
		{
			GlobalLogger.logInfo(TAG, "Upload events fail: $e")
			Result.failure()
		}
	}

	/**
	 * This constant to hold the maximum events can send in a batch
	 */
	companion object
	{
		private const val TAG = "UploadEventsWorker"
		// The payload can hold 101 events, since each batch adds its session event.
		private const val MAX_EVENT_IN_BATCH = 100
	}
}
