package cn.com.miverel.app.entity;

/**
 * 标签-内容(一行)
 */
public class LabelValue {
	private String label;
	private String value;
	/** 内容的文字颜色，为空时不改 */
	private Integer color;
	/** 内容的字体样式，不为空时加粗 */
	public String textStyle;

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

	public Integer getColor() {
		return color;
	}
}
