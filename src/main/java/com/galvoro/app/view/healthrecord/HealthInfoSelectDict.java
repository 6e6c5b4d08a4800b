package com.galvoro.app.view.healthrecord;

import java.io.Serializable;

/**
 * 字典项(本地 t_dictionary 或接口 getDictByType)
 */
public class HealthInfoSelectDict implements Serializable {
	public String dictCode;
	public String dictName;
	public String dictType;
	public String sortCode;
}
