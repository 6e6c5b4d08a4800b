/*
 * Fetches blood sugar records for a CheckInfo query off the main thread and hands the result to
 * the attached view.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.os.AsyncTask;

import com.galvoro.app.view.healthfile.CheckInfo;
import com.galvoro.app.view.healthfile.HealthFileService;

import java.util.concurrent.Executors;

public class BloodSugarAllPresenter implements  BloodSugarAllContract.Presenter {

    private BloodSugarAllContract.View mView;
    private BSAll4Json bsa;
    private TodaysBS4Json todayGlycemia;
    String measurDate;

    public BloodSugarAllPresenter(BloodSugarAllContract.View view,String time){
        mView = view;
        // Calling setPresenter here means the view already holds its presenter when the
        // constructor returns, before the first getData.
        mView.setPresenter(BloodSugarAllPresenter.this);
        measurDate = time;
    }

    @Override
    public void getData(CheckInfo cwInfo) {
        // The service call runs in doInBackground; onPostExecute then delivers the result on the
        // main thread, skipping delivery once destroyView has cleared mView. Each call builds a
        // new cached thread pool.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                bsa = HealthFileService.getInstance().getGlycemiaByTime(cwInfo);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) { 
                super.onPostExecute(aVoid);
                if(mView != null){
                    mView.updateUI(bsa);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    public void destroyView() {
        this.mView = null;
    }
}
