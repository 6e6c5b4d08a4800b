/*
 * Holds one choice of a questionnaire item, with score, seqNo and disable held as ints.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class EvaluteOption  implements Serializable {
	public String remark;
	public String description;
	public int disable;
	public String defaultValue;
	public String id;
	public String type;
	public int score;
	public int seqNo;
}
