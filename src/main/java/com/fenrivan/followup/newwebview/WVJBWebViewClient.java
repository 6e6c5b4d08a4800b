/*
 * All bridge state, meaning handler maps, pending callbacks, the script queue and the injected
 * flag, is touched only on the main thread, because page calls and outgoing sends are both posted
 * to mainHandler. Outgoing messages are JSON objects passed to the page's _handleMessageFromJava.
 * Incoming ones arrive through BridgeInterface.notice and go to handleMessageFromJs, which either
 * settles a waiting callback by responseId or calls a handler with a reply callback. Until the
 * bridge script is in the page, outgoing scripts wait in pendingScripts. The injection depends on
 * this object getting the page callbacks, so it must be set as the WebView's client.
 */
package com.fenrivan.followup.newwebview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页与原生互相调用的桥 (WebViewJavascriptBridge 协议)。
 * 页面加载完成后注入 window.WebViewJavascriptBridge（send、registerHandler、callHandler），
 * 页面发来的消息经 JavascriptInterface 进入，按 handlerName 交给注册的处理者，没有 handlerName 的交给默认处理者；
 * 原生经 callHandler 调用页面注册的处理者，回复经 responseId 交回回调。
 */
public class WVJBWebViewClient extends WebViewClient {

    /** 页面发来的消息的处理者 */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    /** 回复 */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    /**
     * BridgeInterface is exposed under this name, and BRIDGE_JS calls window.WVJBInterface.notice,
     * so both must stay equal.
     */
    private static final String INTERFACE_NAME = "WVJBInterface";

    private final WebView webView;
    private final WVJBHandler messageHandler;
    /**
     * Registering the same name again replaces the earlier handler.
     */
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<String, WVJBHandler>();
    /**
     * Keyed by java_cb_ ids; an entry stays until the page sends a reply with that id.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<String, WVJBResponseCallback>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Numbers outgoing callback ids; the first is "java_cb_1".
     */
    private long uniqueId = 0;
    /**
     * Scripts sent before the bridge exists, flushed in send order by bridgeReady.
     */
    private final List<String> pendingScripts = new ArrayList<String>();
    /**
     * Reset on each page start, because a new page has no bridge object yet.
     */
    private boolean bridgeInjected = false;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        // JavaScript must be on both for the injected bridge and for pages to reach the exposed
        // interface.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // A null name or handler is ignored rather than stored.
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** 向页面的默认处理者发送数据 */
    public void send(Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    /** 调用页面注册的处理者 */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    /**
     * For example, a first callHandler("getUser", "42", cb) sends data "42", callbackId
     * "java_cb_1" and handlerName "getUser"; send leaves out handlerName, so the page's default
     * handler gets it.
     */
    private void sendData(Object data, WVJBResponseCallback responseCallback, String handlerName) {
        try {
            JSONObject message = new JSONObject();
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            dispatchMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dispatchMessage(final JSONObject message) {
        // The JSON text is quoted into a JS string literal for the page to parse; the leading
        // check skips the call if the bridge object is missing.
        final String script = "window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the posted task runs, not when it was queued, so a message
                // sent just before injection is still queued and later flushed.
                if (bridgeInjected) {
                    webView.evaluateJavascript(script, null);
                } else {
                    pendingScripts.add(script);
                }
            }
        });
    }

    /** 处理页面发来的一条消息（回复或请求） */
    private void handleMessageFromJs(String json) {
        // A call to notice means bridge code is already running in the page, so queued scripts are
        // flushed before this message is handled.
        if (!bridgeInjected) { // 页面已能发消息，桥已在页面中
            bridgeReady();
        }
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("responseId")) {
                // Removing the entry delivers each reply at most once; an unknown or repeated
                // responseId is dropped.
                WVJBResponseCallback callback = responseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.callback(message.has("responseData") ? message.get("responseData") : null);
                }
                return;
            }
            // Handlers always get a callback: one that sends a responseId reply when the page
            // asked for an answer, or a no-op otherwise.
            WVJBResponseCallback responseCallback = null;
            if (message.has("callbackId")) {
                final String callbackId = message.getString("callbackId");
                responseCallback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                        try {
                            JSONObject response = new JSONObject();
                            response.put("responseId", callbackId);
                            if (data != null) {
                                response.put("responseData", data);
                            }
                            dispatchMessage(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
            } else {
                responseCallback = new WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                    }
                };
            }
            // A message naming an unregistered handler finds null and is dropped; it does not fall
            // back to the default handler.
            WVJBHandler handler = message.has("handlerName")
                    ? messageHandlers.get(message.getString("handlerName")) : messageHandler;
            if (handler != null) {
                Object data = message.has("data") ? message.get("data") : null;
                handler.request(data, responseCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Sends made from here on are queued until the finished page has the bridge again.
        bridgeInjected = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script returns at once if the bridge already exists, so injecting on every page
        // finish does not redefine it.
        view.evaluateJavascript(BRIDGE_JS, null);
        bridgeReady();
    }

    /** 桥已在页面中：此后的消息直接送出，先前暂存的依次送出 */
    private void bridgeReady() {
        bridgeInjected = true;
        // Runs in queue order, so the page sees messages in the order they were sent.
        for (String pending : pendingScripts) {
            webView.evaluateJavascript(pending, null);
        }
        pendingScripts.clear();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    /** 页面调用原生的入口，在主线程中处理 */
    private class BridgeInterface {
        /**
         * WebView calls interface methods on a background thread, so the message is posted to the
         * main thread where the bridge state lives.
         */
        @JavascriptInterface
        public void notice(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromJs(json);
                }
            });
        }
    }

    /** 注入页面的桥脚本 */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function post(m){window." + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
            + "function doSend(m,cb){if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}post(m);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(h){defaultHandler=h;},"
            + "send:function(d,cb){doSend({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){doSend({handlerName:n,data:d},cb);},"
            + "_handleMessageFromJava:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){c(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var r=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=m.handlerName?handlers[m.handlerName]:defaultHandler;if(h){h(m.data,r);}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";
}
