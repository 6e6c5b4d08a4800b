/*
 * Strips markup from a string, returning "" for null and the trimmed remaining text otherwise.
 */
package com.galvoro.app.view.hospital.newhos;

/**
 * 去掉文本中的 html 标签
 */
public class HtmlUtils {

    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Script and style blocks go first with their bodies, since the generic tag pass would
        // keep their inner text; (?is) ignores case and lets . cross newlines.
        htmlStr = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        htmlStr = htmlStr.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        htmlStr = htmlStr.replaceAll("<[^>]+>", "");
        return htmlStr.trim();
    }
}
