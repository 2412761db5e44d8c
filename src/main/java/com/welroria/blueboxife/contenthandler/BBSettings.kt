package com.welroria.blueboxife.contenthandler

/**
 * Members stay public so that other code can change the player settings.
 */
@Suppress("MemberVisibilityCanBePrivate")
class BBSettings{
    companion object{

        /**
         * These are process-wide settings held in companion objects. A change applies to every
         * later reader.
         */
        class VideoPlayerSettings{
            companion object{
                /**
                 * Display or hide the video player rewind button.
                 */
                var showRewind: Boolean = true

                /**
                 * Display or hide the video player forward button.
                 */
                var showFF: Boolean = true

                /**
                 * Rewind interval time in milliseconds (e.g., allow rewind in
                 * 10 second increments  set this value to  10000)
                 */
                var rewindInterval: Int = 1500 // 1500ms/1.5s

                /**
                 * Forward interval time in milliseconds (e.g., allow forward in
                 * 10 second increments  set this value to  10000)
                 */
                var ffInterval: Int = 1500 // 1500ms/1.5s

                /**
                 * Video Player Layout Style
                 */
                var playerLayout: PlayerLayout = PlayerLayout.EXOPLAYER
            }
        }
    }
}
