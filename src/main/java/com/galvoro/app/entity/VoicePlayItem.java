/*
 * Groups what is needed to play one voice clip: the MediaPlayer, the ImageView it animates and
 * that view's AnimationDrawable.
 */
package com.galvoro.app.entity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

public class VoicePlayItem {

	public String type;//存储的是文件路径，而不是网络文件，用来判断这个播放对象是否已经存在
	public ImageView iv_showimg;
	public MediaPlayer mediaPlayer;
	public AnimationDrawable animationDrawable;
}
