/*
 * Displays the privacy policy PDF bundled in the app's assets, using the same viewer layout as the
 * downloaded-PDF screen.
 */
package com.ixveren.view.mine.pdf

import com.github.barteksc.pdfviewer.PDFView
import com.galvoro.app.R
import com.ixveren.base.BaseToolbarActivity

class LocalPdfActivity : BaseToolbarActivity<EmptyPresenter>() {
    override fun getLayout(): Int = R.layout.activity_local_pdf

    override fun initBeforeSetContentData() {
    }


    override fun initView() {
        tvTitle.text = "隐私政策"
        showPDF()
    }

    private fun showPDF(){
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        // privacy.pdf must ship in assets. Pages are fitted to the view width, scroll vertically,
        // open on the first page, and load with no password.
        pdfView.fromAsset("privacy.pdf")
                .isBasedOnWidth(true)
                .enableGesture(false)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .password(null)
                .load()
    }

    override fun isBack(): Boolean =true


}
