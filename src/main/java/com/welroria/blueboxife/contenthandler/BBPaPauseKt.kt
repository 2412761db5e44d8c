/*
 * Shared constants; TAG labels every BBPaPause log line.
 */
@file:JvmName("BBPaPauseKt")

package com.welroria.blueboxife.contenthandler

const val TAG = "PAPAUSE"
const val ENCRYPTED = true
