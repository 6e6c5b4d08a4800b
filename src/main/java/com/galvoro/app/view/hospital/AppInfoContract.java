/*
 * Pairs the presenter and view interfaces of the booking-information screen. The view extends
 * BaseView with this Presenter as its type argument, and the presenter works on orders, pay modes,
 * locked numbers and pay codes on the view's behalf.
 */
package com.galvoro.app.view.hospital;

import cn.com.miverel.app.entity.ParamOPRegister;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.lockOrder;

import com.solsanix.app.MyCallback;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.base.BaseView;
import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class AppInfoContract extends BaseActivity{
	/**
	 * presenter的实现方法
	 */
	interface Presenter{
		
		/**
		 * 保存预约信息
		 * 
		 * @param record
		 * @param callback
		 */
		BaseBeanMy saveOrder(com.galvoro.app.view.hospital.AppRecord4Json record, MyCallback callback);
		
		/**
		 * 更新预约信息
		 * 
		 * @param recordId
		 * @param status
		 */
		BaseBeanMy updateRecord(String recordId, String status);
		
		/**
		 * 获取支付方式
		 */
		List<PayMode> getPayMode(String hosId,String hosName,String departmentId,String payeeId,String payType, String patientId,String cardNo);
		
		/**
		 * 获取锁号
		 * @return
		 */
		List<lockOrder> getLockOrder(String hosId,String departmentId,String doctorId,String scheduleDate,String sessionId,String patientId,String cardId,String createID);
		
		/**
		 * 获取支付动作编号
		 */
		String getPayCode(String type,int saveOrder);

		/**
		 * 支付宝支付
		 */
		void gotoAliPay();

		void gotoJzkPay(ParamOPRegister param);
	}
	
	/**
	 * AppInfoPresenter casts the view it receives to AppInfoActivity, so a view used with that
	 * presenter must be that activity.
	 */
	interface View extends BaseView<Presenter>{
		
		void showProgressDialog();
		
		void dismissProgressDialog();
	}
	
	
}
