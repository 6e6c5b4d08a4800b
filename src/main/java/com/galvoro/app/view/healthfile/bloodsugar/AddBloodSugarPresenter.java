/*
 * Runs the family-list load and the reading save as AsyncTasks. Each task calls HealthFileService
 * in the background and reports to the view on the main thread. The constructor registers the
 * presenter with the view, so creating it is enough to wire both sides. The tasks read shared
 * presenter fields: userId for the load and abs for the save. destroyView nulls the view, and
 * every callback checks for null first.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.os.AsyncTask;

import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MyFamily4JsonNew;
import com.galvoro.app.view.healthfile.HealthFileService;

import java.util.List;

public class AddBloodSugarPresenter implements AddBloodSugarContract.Presenter {

	/**
	 * Read when LoadFamilyTask runs in the background, not when the task is created, so a later
	 * getFamilyList call can change it for a pending load.
	 */
	private String userId;
	private AddBloodSugarContract.View mView;
	public AddBloodSugarPresenter(AddBloodSugarContract.View view) {
		mView = view;
		view.setPresenter(this);
	}

	@Override
	public void saveBloodSugar(List<AddBloodSugar> data) {
		// Held in a field; each task keeps its own reference to the list it was created with.
		abs = data;
		new saveBloodSugarTask().execute();		
	}

	@Override
	public void destroyView() {
		mView = null;
	}

	private class saveBloodSugarTask extends AsyncTask<Void, Void, Void> {
		BaseBeanMy saveResult;
		/**
		 * Captured when the task is constructed, which is why saveBloodSugar assigns abs before
		 * creating the task.
		 */
		private final List<AddBloodSugar> items = abs;

		@Override
		protected Void doInBackground(Void... arg0) {
			saveResult = HealthFileService.getInstance().saveBloodSugar(items);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after the service call. mView may already be null here after
			// destroyView.
			if (saveResult.success) {
				if (mView != null)
				{
					mView.onSaveSuccess();
				}
			}else {
 
				if (mView != null)
				{
					mView.onSaveFailed();
				}
			}
			super.onPostExecute(result);
		}
	}
	
	
	@Override
	public void getFamilyList(String userId) {
		this.userId = userId;
		new LoadFamilyTask().execute();
	}

	private List<AddBloodSugar> abs;
	/**
	 * 获取家庭成员列表数据
	 * 
	 */
	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {

		MyFamily4JsonNew familyResult;

		@Override
		protected Void doInBackground(Void... arg0) {
			familyResult = HealthFileService.getInstance().getFamilyList(
					userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Only success reaches the view, and a failed load leaves the family list unchanged.
			if (familyResult.success) {

				if (mView != null){
					mView.setFamilyData(familyResult.data);
				}
			}
			super.onPostExecute(result);
		}
	}
}
