package com.ixveren.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * One image source for compression: its path, an index identifying it, and a stream that can be
 * opened.
 */
public interface InputStreamProvider {
    /**
     * Get the source image path
     */
    String getPath();

    /**
     * The image source identifies
     */
    int getIndex();

    /**
     * Open the stream
     */
    InputStream open() throws IOException;

    /**
     * Close the stream
     */
    void close();
}
