// Stand-in for the PDF view com.github.barteksc.pdfviewer; the served fork needs the native pdfium renderer, which can't
// load here. It reads the document's bytes, counts its pages and reports them; pages are not rendered.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
