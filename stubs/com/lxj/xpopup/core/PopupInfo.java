// Stand-in for XPopup (com.lxj.xpopup): the per-popup settings. Written from the app's callers.
package com.lxj.xpopup.core;

/** Settings of one popup. */
public class PopupInfo {
    /** Largest width of the popup's content in px; 0 means no limit. */
    public int maxWidth;
}
