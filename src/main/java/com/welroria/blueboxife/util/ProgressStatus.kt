/*
 * Animation phases of BBProgressBar; APPEARING and VISIBLE count as shown.
 */
package com.welroria.blueboxife.util

enum class ProgressStatus {
    VISIBLE,
    APPEARING,
    HIDING,
    HIDDEN
}
