/*
 * Plain holder for three int counters, balance, ledin and ledout; each starts at zero.
 */
package com.galvoro.app.entity;

public class LedCount {
	public int balance;
	public int ledin;
	public int ledout;
}
