/*
 * Implemented by the context given to BBSubDubSelector, which gets selection changes.
 */
package com.welroria.blueboxife.util

interface SubsDubsInterface {
    fun reportSelections()
    fun reportNoSelections()
    fun onAudioLanguageChanged(language: String)
    fun onSubtitleLanguageChanged(language: String)
}
