// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the share board is a plain list dialog, and
// sharing hands the link to the platform's app through ACTION_SEND, reporting an error when that app is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        for (SHARE_MEDIA m : list) {
            displayList.add(m);
        }
        return this;
    }

    /**
     * Only the label and keyword are kept, while Umeng's board also shows the icon and grayIcon
     * drawables; this stub ignores both.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    /** Shows the board: the display list, then the added buttons. */
    public void open(ShareBoardConfig config) {
        List<SnsPlatform> items = new ArrayList<>();
        for (SHARE_MEDIA m : displayList) {
            items.add(new SnsPlatform(m.getShowWord(), m.name()));
        }
        items.addAll(buttons);
        String[] words = new String[items.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = items.get(i).mShowWord;
        }
        // Of the config, only the title and cancel text are used; the shape, background colour and
        // indicator settings have no effect here.
        new AlertDialog.Builder(activity)
                .setTitle(config.titleText)
                .setItems(words, (dialog, which) -> {
                    SHARE_MEDIA media = which < displayList.size() ? displayList.get(which) : null;
                    if (boardListener != null) {
                        boardListener.onclick(items.get(which), media);
                    } else if (media != null) {
                        setPlatform(media).share();
                    }
                })
                .setNegativeButton(config.cancelButtonText, null)
                .show();
    }

    /** Hands the link to the platform's app; without that app the share fails as the SDK reports it. */
    public void share() {
        if (platform == null || web == null) {
            return;
        }
        if (callback != null) {
            callback.onStart(platform);
        }
        String text = (web.getTitle() == null ? "" : web.getTitle() + "\n")
                + (web.getDescription() == null ? "" : web.getDescription() + "\n") + web.toUrl();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text)
                .setPackage(platform.getPackageName());
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            if (callback != null) {
                callback.onError(platform, new Throwable("2008 没有安装应用"));
            }
            return;
        }
        // onResult fires as soon as the app is started and onCancel is never called, whereas Umeng
        // reports the outcome when the platform's app returns; the thumb image is not sent either.
        activity.startActivity(send);
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
