/*
 * Backs the outpatient screen. Dates come straight from DateUtil, and doctor lists come from a
 * background task that reports to the view on the main thread.
 */
package com.galvoro.app.view.hospital.outpatient;

import android.app.Activity;
import android.os.AsyncTask;

import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.WeekDate;

import java.util.List;

public class OutpatientPresenter implements OutpatientContract.Presenter {

    private OutpatientContract.View mView;
    private Activity mContext;

    /**
     * The view must also be an Activity, because it is cast here for preference lookups. Calling
     * setPresenter here is what gives the view its presenter.
     */
    public OutpatientPresenter(OutpatientContract.View view) {
        this.mView = view;
        this.mContext = (Activity) view;
        mView.setPresenter(this);
    }

    @Override
    public List<WeekDate> getWeekDate(int num) {
        return DateUtil.getWeekDate(num);
    }

    @Override
    public void getDoctorList(String departmentCode, String schDate) {
        // The stored hospital id is read at call time. It is passed with the department code and
        // the date as the task's three parameters, in the order doInBackground reads them from
        // strings.
        new LoadDataTask().execute(PrefManager.getHospitalIdDefault(mContext), departmentCode, schDate);
    }

    private class LoadDataTask extends AsyncTask<String, Void, List<Doctor>> {
        private List<Doctor> doctors;

        @Override
        protected List<Doctor> doInBackground(String... strings) {
            try {
                doctors = BusyManager.listDoctors("", strings[0], strings[1], "", "", strings[2]);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception becomes a null result, which onPostExecute reports through
                // onFailed. An empty list still counts as success.
                doctors = null;
            }
            return doctors;
        }

        @Override
        protected void onPostExecute(List<Doctor> doctors) {
            super.onPostExecute(doctors);

            if (doctors == null) {
                mView.onFailed();
            } else {
                mView.onSuccess(doctors);

            }
        }
    }
}
