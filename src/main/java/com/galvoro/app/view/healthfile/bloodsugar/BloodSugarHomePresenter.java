/*
 * Loads a user's blood sugar readings for a fixed date and hands them to the view. getData runs
 * the HealthFileService query on a background thread, keeps the result in a field, and then
 * delivers it to the view on the main thread. destroyView detaches the view so that late results
 * are dropped.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.os.AsyncTask;

import com.galvoro.app.view.healthfile.HealthFileService;

import java.util.concurrent.Executors;

/**
 * 血糖监测主界面的Presenter
 */

public class BloodSugarHomePresenter implements BloodSugarHomeContract.Presenter {

    private BloodSugarHomeContract.View mView;
    private TodaysBS4Json todayGlycemia;
    private String measurDate;


    public BloodSugarHomePresenter(BloodSugarHomeContract.View mView, String measurDate) {
        this.mView = mView;
        this.measurDate = measurDate;
        // Registering itself with the view here is how the activity gets hold of this presenter,
        // so it must happen in the constructor.
        this.mView.setPresenter(this);
    }




    @Override
    public void getData(String userId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                todayGlycemia = HealthFileService.getInstance().getTodayGlycemia(userId, measurDate);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (mView != null) {
                    mView.updateUI(todayGlycemia);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }


    @Override
    public void destroyView() {
        mView = null;
    }

}
