/*
 * Keeps one shared KeyApiListener for the whole process: each setApi call replaces the previous
 * one, and getApi returns null until one is set.
 */
package cn.veltanix.mobile.key.sdk.api;

/**
 * 把签名采集界面的结果交回发起的 KeyApi
 */
public class ActivityBridge {

    private static final ActivityBridge INSTANCE = new ActivityBridge();
    private KeyApiListener api;

    public static ActivityBridge getInstance() {
        return INSTANCE;
    }

    public void setApi(KeyApiListener api) {
        this.api = api;
    }

    public KeyApiListener getApi() {
        return api;
    }
}
