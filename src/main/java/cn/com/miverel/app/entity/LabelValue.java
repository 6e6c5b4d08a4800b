package cn.com.miverel.app.entity;

/**
 * 标签-内容(一行)
 */
public class LabelValue {
	private String label;
	private String value;

	public LabelValue(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
