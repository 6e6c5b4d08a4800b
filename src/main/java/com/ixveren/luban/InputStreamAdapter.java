/*
 * open delegates to the subclass's openInternal. close clears the shared ArrayPoolProvide memory
 * instead of closing a stream, and getPath and getIndex are left to subclasses.
 */
package com.ixveren.luban;

import com.ixveren.luban.io.ArrayPoolProvide;

import java.io.IOException;
import java.io.InputStream;

public abstract class InputStreamAdapter implements InputStreamProvider {

    @Override
    public InputStream open() throws IOException {
        return openInternal();
    }

    /**
     * Open the stream
     */
    public abstract InputStream openInternal() throws IOException;

    /**
     * Close the stream
     */
    @Override
    public void close() {
        ArrayPoolProvide.getInstance().clearMemory();
    }
}
