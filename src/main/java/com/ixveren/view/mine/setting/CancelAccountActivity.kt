/*
 * Handles account cancellation. The confirm button opens a second confirmation dialog, and its
 * positive action sends a delete request for the current user through CancelAccountPresenter. The
 * presenter reports back through deleteResult or onNetworkError. On success, exit_login wipes
 * cached user data, push tags and the saved password, starts HomeActivity with exit and login
 * flags, and closes this screen. On failure, the message is toasted and the user stays signed in.
 */
package com.ixveren.view.mine.setting

import android.content.Intent
import android.widget.TextView
import cn.com.miverel.app.service.PrefManager
import cn.jpush.android.api.JPushInterface
import com.galvoro.app.R
import com.galvoro.app.util.SPUtils
import com.ixveren.base.BaseToolbarActivity
import com.ixveren.bean.TaskSuccessBean
import com.ixveren.factory.RequiresPresenter
import com.ixveren.network.HttpExceptionHandle
import com.ixveren.network.RequestContext
import com.ixveren.view.HomeActivity
import com.ixveren.view.home.HomeFragment
import com.ixveren.dialog.CommonConfirmCancelDialog
import com.ytx.ToastUtil

@RequiresPresenter(CancelAccountPresenter::class)
class CancelAccountActivity: BaseToolbarActivity<CancelAccountPresenter>(){
    companion object {
        /**
         * Code that identifies the delete request in the RequestContext handed to the presenter.
         */
        const val REQUEST_DELETE = 1
    }
    override fun getLayout(): Int = R.layout.activity_cancel_account

    override fun initBeforeSetContentData() {
    }

    override fun initView() {
        tvTitle.text = "注销账户"
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            CommonConfirmCancelDialog.Builder(this)
                .setMessage("请再次确认，您已经了解注销风险，并要继续执行该操作")
                .setNegative("取消")
                .setPositive("确认")
                .setPositiveClickListener { delete() }
                .show()

        }
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
    }

    override fun isBack(): Boolean = true

    fun delete(){
        // currUserICare must be set, because its id names the account to delete.
        presenter.request(RequestContext(REQUEST_DELETE).apply { userId= currUserICare.id})
    }

    /**
     * Only isSuccess decides between signing out and toasting the server's msg.
     */
    fun deleteResult(taskSuccessBean: TaskSuccessBean){
        if (taskSuccessBean.isSuccess){
            exit_login()
        }else{
            ToastUtil.showMessage(taskSuccessBean.msg)
        }
    }


    /**
     * 退出当前账号
     */
    private fun exit_login() {
        // All caches are reset before HomeActivity is started, so it opens with blank team, doctor
        // and patient values.
        setNullData()
        setShowOneBuy()
        // 退出登录，清除推送标签
        JPushInterface.cleanTags(applicationContext, 1000)
        //退出登录销毁实例
        myApplication.userICare = null
        // Only the password key is removed from the PrefManager parameter preferences below. The
        // other entries in that file stay.
        SPUtils.clear(this)
        //清除登陆密码本地缓存
        val sp =
            PrefManager.getSharedPreferences_PARAM(applicationContext)
        val editor = sp.edit()
        editor.remove("key_user_psw")
        editor.apply()
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("exit", true)
        intent.putExtra("gotoLogin", true)
        startActivity(intent)
        finish()
    }

    /**
     * Overwrites HomeFragment's static team and doctor ids and every patient, ID-number and phone
     * preference with empty strings instead of removing the keys.
     */
    private fun setNullData() {
        HomeFragment.teamId = ""
        HomeFragment.doctorId = ""
        PrefManager.saveToPref(this, "registerpatient", "")
        PrefManager.saveToPref(this, "oldBoundPatientCard", "")
        PrefManager.SaveIdNo(this, "")
        PrefManager.SavePhoneNo(this, "")
        PrefManager.savePhoneNumByYZM(this, "")
        PrefManager.savePhoneNum(this, "")
        PrefManager.SavePatientName(this, "") //姓名
    }

    /**
     * 重置一键购药弹窗的显示标记
     */
    private fun setShowOneBuy() {
        val oneBuy = getSharedPreferences("isShowDialog", MODE_PRIVATE)
        val edit_ = oneBuy.edit()
        // Writing true means the one-click purchase dialog will show again after the next sign-in.
        edit_.putBoolean("showDialog", true)
        edit_.apply()
    }

    /**
     * A network failure only toasts its message. The account, the login and the local data are
     * left as they were.
     */
    fun onNetworkError(responseThrowable: HttpExceptionHandle.ResponeThrowable){
        ToastUtil.showMessage(responseThrowable.message)
    }
}
