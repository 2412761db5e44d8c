/*
 * Opens magazine.pdf from the app's internal files directory in a viewer that swipes horizontally
 * and snaps to pages. Previous and next buttons move between pages, and the activity closes at
 * once if the file is missing.
 */
package com.welroria.blueboxife.util

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import jp.co.lanvelor.android.tabidachi.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File

class BBPdfViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bbpdf_viewer)

        val pdfFile = File(filesDir, "magazine.pdf")
        if (pdfFile.exists()){
            // The first page shown is page 0, and load and page errors are only printed.
            findViewById<PDFView>(R.id.bbPdfView)!!.fromFile(pdfFile)
                .enableDoubletap(true)
                .swipeHorizontal(true)
                .enableAnnotationRendering(true)
                .defaultPage(0)
                .onPageChange { page, pageCount -> }
                .onError { t -> t.printStackTrace() }
                .onPageError { page, t -> t.printStackTrace() }
                .autoSpacing(true)
                .pageFitPolicy(FitPolicy.BOTH)
                .pageSnap(true)
                .pageFling(true)
                .load()

            findViewById<Button>(R.id.btnPrev)!!.setOnClickListener {
                // Moves one page back from the current page with animation, so page 3 leads to
                // page 2.
                findViewById<PDFView>(R.id.bbPdfView)!!.jumpTo(findViewById<PDFView>(R.id.bbPdfView)!!.currentPage - 1, true)
            }

            findViewById<Button>(R.id.btnNext)!!.setOnClickListener {
                // Moves one page forward with animation, so page 3 leads to page 4.
                findViewById<PDFView>(R.id.bbPdfView)!!.jumpTo(findViewById<PDFView>(R.id.bbPdfView)!!.currentPage + 1, true)
            }
        } else {
            finish()
        }
    }
}
