/*
 * Wraps one message string that is set in the constructor and stays publicly mutable.
 */
package com.galvoro.app.entity;

public class MainMessage {
	public MainMessage(String msg){
		this.msg = msg;
	}
	public String msg;
}
