/*
 * Implements the booking-screen presenter on top of HospitalService and BusyManager. The
 * constructor ties presenter and view together and must run before any other call. saveOrder
 * reports its outcome asynchronously through a callback, while getPayMode calls BusyManager
 * directly and turns any exception into a null list.
 */
package com.galvoro.app.view.hospital;

import cn.com.miverel.app.entity.ParamOPRegister;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.lockOrder;
import cn.com.miverel.app.service.BusyManager;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.api.service.HospitalService;
import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

import rx.functions.Action1;

/**
 * 预约信息界面的presenter
 */
public class AppInfoPresenter implements AppInfoContract.Presenter {
	private AppInfoContract.View mView;
	private HospitalService mService;
	private AppInfoActivity activity;

	/**
	 * The view must be an AppInfoActivity or the cast throws ClassCastException, and setPresenter
	 * hands this object back to the view.
	 */
	public AppInfoPresenter(AppInfoContract.View view) {
		this.mView = view;
		activity = (AppInfoActivity) mView;
		mView.setPresenter(this);
		mService = HospitalService.getInstance();
	}

	@Override
	public BaseBeanMy saveOrder(AppRecord4Json record, final MyCallback callback) {
		// The outcome arrives through callback, not through the return value, which is always
		// null. On error the callback gets null, so callers treat null as failure, and a null
		// callback discards the outcome.
		mService.saveOrder(record).subscribe(new Action1<BaseBeanMy>() {
            @Override
            public void call(BaseBeanMy t) {
                if(callback!=null) {
                    callback.onCallback(t);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(callback!=null) {
                    callback.onCallback(null);
                }
            }
        });
		return null;
	}

	@Override
	public BaseBeanMy updateRecord(String recordId, String status) {
		return null;
	}

    @Override
	public List<PayMode> getPayMode(String hosId,String hosName, String departmentId, String payeeId,
			String userId, String patientId,String cardNo) {
		try {
			// Alongside hosId, payeeId, userId, patientId and cardNo, the request carries
			// PhoneUtil.getImei(activity) and PhoneUtil.getPhoneType().
			return BusyManager.listPayMode(hosId, PhoneUtil.getImei(activity), PhoneUtil.getPhoneType(), payeeId, userId, patientId,cardNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public List<lockOrder> getLockOrder(String hosId, String departmentId, String doctorId, String scheduleDate,
			String sessionId, String patientId, String cardId, String createID) {
		return null;
	}
	
	@Override
	public String getPayCode(String type, int saveOrder) {
		return null;
	}

	@Override
	public void gotoAliPay() {
	}

	@Override
	public void gotoJzkPay(ParamOPRegister param) {
	}
}
