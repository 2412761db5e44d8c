/*
 * Pairs a License string with an array of playlist entries.
 */
package com.welroria.blueboxife.contenthandler

class PlaylistJson(val License: String, val Files: Array<PlaylistItemJson>)
