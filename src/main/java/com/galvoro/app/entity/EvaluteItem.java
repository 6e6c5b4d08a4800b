/*
 * Holds one questionnaire item with its settings, owning questionnaire id and option list; flags
 * such as disable and required are kept as strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluteItem  implements Serializable {
	public String type;
	public String description;
	public String code;
	public int seqNo;
	public String disable;
	public String remark;
	public String required;
	public String noteType;
	public String note;
	public String id;
	public String genderCode;

	public String questionnaireId;

	public List<EvaluteOption> lstItemOption;
}
