/*
 * Holds one evaluation entry as strings and turns two of them into display values when they are
 * read.
 */
package com.galvoro.app.entity;

import com.solsanix.app.util.Validator;

import java.io.Serializable;

public class EvalutedoctInfo implements Serializable {
	public String starNum;
	public String addDate;
	public String username;
	public String evaluateResult;
	public String isAnonymous;
	public String evaluateId;
	public String userAvatar;

	/**
	 * Parses starNum, so "4.5" gives 4.5f; a blank value gives 0, and unparsable text prints its
	 * stack trace and also gives 0.
	 */
	public float getRate() {
		float rate = 0;
		try {
			if (!Validator.isBlank(starNum)) {
				rate = Float.parseFloat(starNum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rate;
	}

	public String getEvaluateResult() {
		// Text that is blank, or reads "null" once trimmed (for example " null "), is shown as the
		// placeholder "未评论".
		if (Validator.isBlank(evaluateResult) || "null".equals(evaluateResult.trim()))
			return "未评论";
		else
			return evaluateResult;
	}
}
