/*
 * Declares the view and presenter roles for the outpatient screen. The presenter supplies upcoming
 * dates and fetches doctors, then reports back through onSuccess or onFailed.
 */
package com.galvoro.app.view.hospital.outpatient;

import cn.com.miverel.app.entity.Doctor;

import com.solsanix.app.util.WeekDate;
import com.galvoro.app.base.BaseView;

import java.util.List;

public interface OutpatientContract {
    interface View extends BaseView<Presenter> {
        void onSuccess(List<Doctor> doctors);

        void onFailed();
    }

    interface Presenter {
        List<WeekDate> getWeekDate(int num);
        void getDoctorList(String departmentCode, String schDate);
    }
}
