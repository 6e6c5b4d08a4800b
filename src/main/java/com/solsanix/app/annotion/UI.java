/*
 * Field annotation with a required label and display type string; RUNTIME retention keeps both
 * readable through reflection.
 */
package com.solsanix.app.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段在界面上的显示: label 标签, type 显示方式(如 "Gone")
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UI {
	String label();

	String type();
}
