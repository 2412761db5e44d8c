/*
 * Callback contract reporting when a download of an item in a media category starts and how it
 * finished.
 */
package com.tornemex.paxsdk

import app.callbacks.PaxError
import com.tornemex.paxsdk.model.APXItem

interface APXDownloadListener
{
	enum class CompletionType
	{
		Complete,
		Cancelled,
		Error
	}

	fun onDownloadStarted( item: APXItem, mediaCategory: String )

	fun onDownloadCompleted( item: APXItem, mediaCategory: String, completionType: CompletionType, error: PaxError? )

}
