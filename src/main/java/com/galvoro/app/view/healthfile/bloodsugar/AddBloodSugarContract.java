/*
 * Pairs the blood-sugar screen with its presenter. The presenter loads family members and saves
 * readings, and it reports back through the view's setFamilyData, onSaveSuccess and onSaveFailed.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import com.galvoro.app.base.BaseView;
import com.galvoro.app.entity.MyFamily4JsonNew;

import java.util.List;

public interface AddBloodSugarContract {

	public interface View extends BaseView<Presenter>{

		void setFamilyData(List<MyFamily4JsonNew.DataEntity> dataList);
		void onSaveSuccess();
		void onSaveFailed();
		void setPresenter(Presenter presenter);
	}
	public interface Presenter {

		/**
		 * 获取家庭成员数据
		 */
		void getFamilyList(String userId);
	
		/**
		 * 保存血糖值
		 * @param data
		 */
		void saveBloodSugar(List<AddBloodSugar> data);
		
		/**
		 * Called from the view's onDestroy, so that later results are not delivered to a closed
		 * screen.
		 */
		void destroyView();
		
	}
}
