/*
 * Closes an input stream quietly: a null stream is ignored, and an IOException thrown by close is
 * only printed, never passed to the caller.
 */
package com.hotimg.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 文件流工具
 */
public class FileUtils {

    public static void closeInputStream(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
