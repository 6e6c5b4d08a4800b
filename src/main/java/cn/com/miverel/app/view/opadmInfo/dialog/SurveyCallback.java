package cn.com.miverel.app.view.opadmInfo.dialog;

/**
 * 调查问卷回调接口
 * @className SurveyCallback
 */
public interface SurveyCallback {
	/**
	 * 确定回调 
	 */
	public void callcack();
}
