// Stand-in for the PDF view com.github.barteksc.pdfviewer; the served fork needs the native pdfium renderer, which can't
// load here. It reads the document's bytes, counts its pages and reports them; pages are not rendered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    /**
     * Pages are counted by matching this pattern over the raw bytes, not through pdfium as in the
     * real view; the lookahead excludes page-tree nodes, so "/Type /Page" counts 1 and
     * "/Type/Pages" counts 0.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> stream);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public int getPageCount() {
        return pageCount;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    /** Counts the page objects of a PDF document. */
    static int countPages(byte[] document) throws IOException {
        String text = new String(document, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF document");
        }
        int pages = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("PDF document has no pages");
        }
        return pages;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(Source source) {
            this.source = source;
        }

        /**
         * This option, like the others above defaultPage, is ignored in this stub, while the real
         * view applies them to layout, gestures and annotation drawing, and uses the password to
         * open encrypted documents.
         */
        public Configurator isBasedOnWidth(boolean basedOnWidth) {
            return this;
        }

        public Configurator enableGesture(boolean enable) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        /** Nothing is drawn, so the listener is not called. */
        public Configurator onDraw(OnDrawListener listener) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        /** Pages don't scroll, so the listener is not called. */
        public Configurator onPageScroll(OnPageScrollListener listener) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onError = listener;
            return this;
        }

        /** Reads and counts off the main thread, as the real view decodes; the listeners are called on the main thread. */
        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = source.open()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        bytes.write(buf, 0, n);
                    }
                    int pages = countPages(bytes.toByteArray());
                    main.post(() -> loaded(pages));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> {
                        pageCount = 0;
                        if (onError != null) {
                            onError.onError(e);
                        }
                    });
                }
            }).start();
        }

        private void loaded(int pages) {
            pageCount = pages;
            if (onLoad != null) {
                onLoad.loadComplete(pages);
            }
            if (onPageChange != null) {
                onPageChange.onPageChanged(Math.max(0, Math.min(defaultPage, pages - 1)), pages);
            }
        }
    }
}
