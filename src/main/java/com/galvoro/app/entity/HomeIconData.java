/*
 * Pairs an icon name with its selection state when the home icons are edited.
 */
package com.galvoro.app.entity;

public class HomeIconData {
	public String iconName;
	public boolean isSelect;//true表示未显示的按钮，这时对应的图标是灰色的，点击添加到首页的权限，成为选中状态
}
