// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the share board is a plain list dialog, and
// sharing hands the link to the platform's app through ACTION_SEND, reporting an error when that app is not installed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq");

    final String showWord;
    final String packageName;

    SHARE_MEDIA(String showWord, String packageName) {
        this.showWord = showWord;
        this.packageName = packageName;
    }

    /** For ShareAction (another package). */
    public String getShowWord() {
        return showWord;
    }

    public String getPackageName() {
        return packageName;
    }
}
