/*
 * Groups a MediaPlayer with an AnimationDrawable and the ImageView that shows it, so one voice
 * item's playback and animation are kept together.
 */
package com.fenrivan.followup.entity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 *  语音播放和暂停
 */

public class VoicePlayItem {

    public MediaPlayer mediaPlayer;
    public AnimationDrawable animationDrawable;
    public ImageView iv_showimg;
}
