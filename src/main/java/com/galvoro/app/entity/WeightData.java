/*
 * Holds one color value and an angle, both assigned by the constructor.
 */
package com.galvoro.app.entity;

public class WeightData {
	public int color;
	public float angle;

	public WeightData(int color, float angle) {
		super();
		this.color = color;
		this.angle = angle;
	}

}
