package com.tornemex.paxsdk

import app.log.GlobalLogger

/**
 * Exceptions on the Android SDK
 * @property message the message report with the error
 * @property errorKind the type of error
 */
class APXException( override val message: String, val errorKind: APXErrorKind ) : Exception( message )
{
	init
	{
		// Every construction logs the message, even if the exception is never thrown.
		GlobalLogger.logInfo( "APXException", message )
	}

	override fun getLocalizedMessage(): String
	{
		// A null localized message becomes empty before the error kind is appended.
		return StringBuffer( (super.getLocalizedMessage() ?: "") ).append("\n Error kind : " + errorKind.kind).toString();
	}

	override fun toString(): String
	{
		return StringBuffer( super.toString() ).append("\n Error kind : " + errorKind.kind).toString();
	}
}
