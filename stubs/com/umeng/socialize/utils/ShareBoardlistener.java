// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the share board is a plain list dialog, and
// sharing hands the link to the platform's app through ACTION_SEND, reporting an error when that app is not installed.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    /** share_media is null for a button added with ShareAction.addButton. */
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
