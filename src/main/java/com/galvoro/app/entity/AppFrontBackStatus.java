/*
 * Event object telling whether the app moved between foreground and background; the constructor
 * takes one direction and sets the other flag to its opposite.
 */
package com.galvoro.app.entity;

/**
 * 这是APP状态前后台切换的实体类，通过EventBus传值过去
 */

public class AppFrontBackStatus {
	/**
	 * App的状态是否是从前台到后台
	 */
	private boolean front2Back;
	/**
	 * App的状态是否是从后台到前台
	 */
	private boolean back2Front;

	/**
	 * Passing true gives back2Front=true and front2Back=false; the setters change each flag on its
	 * own and can break this pairing.
	 */
	public AppFrontBackStatus(boolean back2Front) {
		super();
		this.back2Front = back2Front;
		this.front2Back = !back2Front;
	}

	public boolean isFront2Back() {
		return front2Back;
	}

	public void setFront2Back(boolean front2Back) {
		this.front2Back = front2Back;
	}

	public boolean isBack2Front() {
		return back2Front;
	}

	public void setBack2Front(boolean back2Front) {
		this.back2Front = back2Front;
	}
}
