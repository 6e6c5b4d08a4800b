/*
 * Links the blood sugar records screen and its presenter: the presenter fetches by a CheckInfo
 * query and can be detached, and the view receives results through updateUI.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import com.galvoro.app.base.BaseView;
import com.galvoro.app.view.healthfile.CheckInfo;

public interface BloodSugarAllContract {

    interface Presenter{
        void getData(CheckInfo cwInfo);
        void destroyView();
    }

    interface View extends BaseView<Presenter>{
        void updateUI(BSAll4Json data);
    }
}
