// Stand-in for the PDF view com.github.barteksc.pdfviewer; the served fork needs the native pdfium renderer, which can't
// load here. It reads the document's bytes, counts its pages and reports them; pages are not rendered.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
