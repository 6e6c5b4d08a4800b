/*
 * Loads the del_down animation resource from the given Context, returning a freshly loaded
 * Animation on each call.
 */
package com.solsanix.app.widget.milaucher;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galvoro.app.R;

public class Animations {
	Animation DelUp;
	Animation DelDown;

	public Animation getDownAnimation(Context mContext) {
		return AnimationUtils.loadAnimation(mContext, R.anim.del_down);
	}

}
