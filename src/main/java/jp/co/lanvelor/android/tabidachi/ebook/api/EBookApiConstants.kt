/*
 * Exposes an API key read once from ConstantStrings at class initialisation.
 */
@file:JvmName("EBookApiConstants")

package jp.co.lanvelor.android.tabidachi.ebook.api

import jp.co.lanvelor.android.tabidachi.galdevan.api.ConstantStrings

private val apiKey: String = ConstantStrings.getApiKey()

fun getApiKey(): String = apiKey
