/*
 * Field annotation with a required label and type string; RUNTIME retention keeps both readable
 * through reflection.
 */
package com.solsanix.app.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段说明: label 标签, type 类型(如 "TYPE_IGNORE")
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Desc {
	String label();

	String type();
}
