/*
 * Serializable holder for an evaluation's text, a label id string and results.
 */
package com.galvoro.app.view.ask;

import java.io.Serializable;
import java.util.List;

public class ExpertEvalute implements Serializable{
	public String content;
    public String labelIds;
	List<Result> result;
}
