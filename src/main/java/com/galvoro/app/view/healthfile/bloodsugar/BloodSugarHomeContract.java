/*
 * Links the blood sugar home screen and its presenter: the view receives the day's results, and
 * the presenter loads them and can detach the view.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import com.galvoro.app.base.BaseView;

public interface BloodSugarHomeContract {


    interface View extends BaseView<Presenter> {
        void updateUI(TodaysBS4Json result);
    }



    interface Presenter {
        void getData(String userId);


        void destroyView();
    }
}
