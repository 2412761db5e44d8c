// Stand-in for com.github.barteksc:android-pdf-viewer (not served by the registry): page fit policy.
package com.github.barteksc.pdfviewer.util

enum class FitPolicy { WIDTH, HEIGHT, BOTH }
