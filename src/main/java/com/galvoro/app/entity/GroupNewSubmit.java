/*
 * Three string fields sent together as one group join request.
 */
package com.galvoro.app.entity;

public class GroupNewSubmit {
	/**将个性标签和医生id传入到后台请求加入群组**/
	public String userId;
	public String groupId;
	public String groupDesc;
}
