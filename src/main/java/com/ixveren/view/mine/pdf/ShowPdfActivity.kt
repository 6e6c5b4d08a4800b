/*
 * Downloads a PDF from a URL given in the intent and shows it in a PDFView. initView reads the
 * "url" and "title" extras. getInputStream then fetches the file on a background thread and
 * buffers the whole body in memory. It posts the buffered bytes to the UI thread, where showPDF
 * hands them to the viewer. A response other than 200, or an IOException, leaves the view empty,
 * and the error is only printed.
 */
package com.ixveren.view.mine.pdf

import com.github.barteksc.pdfviewer.PDFView
import com.galvoro.app.R
import com.ixveren.base.BaseToolbarActivity
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ShowPdfActivity : BaseToolbarActivity<EmptyPresenter>() {
    override fun getLayout(): Int = R.layout.activity_local_pdf

    override fun initBeforeSetContentData() {
    }


    override fun initView() {
        // A missing url falls back to an empty string, so rewrite always receives a non-null
        // String.
        val pdfUrl = intent.getStringExtra("url") ?: ""
        tvTitle.text = intent.getStringExtra("title")
        getInputStream(pdfUrl)
    }

    private fun getInputStream(pdf: String) {
        // The request runs on a plain thread so that connecting and reading never block the main
        // thread.
        Thread {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(com.ixveren.network.ServerUrl.rewrite(pdf)).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.doInput = true
                // Connecting and each read give up after 10 seconds, which surfaces as an
                // IOException handled below.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.connect()
                println("connection.getResponseCode()=" + connection.responseCode)
                // Only HTTP 200 loads the document; any other status silently does nothing.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // The body is read fully into a byte array, so the connection can be
                    // disconnected in finally while the view still has its data.
                    val inputStream = connection.inputStream.use { it.readBytes() }.inputStream()
                    // PDFView must be configured on the UI thread, so the downloaded bytes are
                    // handed over as a stream and read by the view.
                    runOnUiThread {
                        showPDF(inputStream)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }.start()
    }

    private fun showPDF(inputStream: InputStream) {
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        pdfView.fromStream(inputStream)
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

    override fun isBack(): Boolean = true
}
