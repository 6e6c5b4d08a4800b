/*
 * Home-grid entry that pairs an image id and a name id with a target class and an optional type
 * code.
 */
package cn.com.miverel.app.entity;

/**
 * 主页面Item
 */
public class MianGridItem {
	// 应用图标
	public int imgId;
	// 应用名称
	public int nameId;
	// 跳转页面
	public Class classz;
	// 上报路径的类型代码
	public String typeCode;

	/**
	 * Leaves typeCode null.
	 */
	public MianGridItem(int imgId, int nameId, Class classz) {
		this.imgId = imgId;
		this.nameId = nameId;
		this.classz = classz;
	}

	public MianGridItem(int imgId, int nameId, Class classz, String typeCode) {
		this.imgId = imgId;
		this.nameId = nameId;
		this.classz = classz;
		this.typeCode = typeCode;
	}
}
