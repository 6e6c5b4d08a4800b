/*
 * Shows a popup under an anchor view with a province list and a city list, loads both over the
 * network and reports the picked city to the caller. chooseTeam shows the popup and starts a
 * background province load. Each worker posts a Message to myHandler, which fills the province
 * list, restores the saved choice and chains a city load for it. Tapping a province saves its
 * index, resets the saved city index to 0 and reloads cities. Tapping a city saves its index,
 * calls the listener and dismisses.
 */
package com.ixveren.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.City;
import com.galvoro.app.entity.Province;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.SettingManager;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.hospital.SelectCityAdapter;
import com.galvoro.app.view.hospital.SelectProvinceAdapter;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份/城市选择弹框
 */
public class ChooseCityPop {
	private List<Province> mListData = new ArrayList<Province>();
	private List<City> mListSymptom = new ArrayList<City>();
	/**
	 * Static, so one popup reference is shared across instances, and the dismiss listener clears
	 * it to null.
	 */
	public static PopupWindow mPopWindow;
	private ListView lv_symptom,lv_bodypart;
	private Activity activity; 
	private SelectProvinceAdapter mAdapter0;
	private SelectCityAdapter mAdapter;
	private String mInfo;
	private String provinceName="";
	/**
	 * Numbers city loads: loadSymptom increments it before each thread starts, and the handler
	 * drops replies whose number no longer matches.
	 */
	private int mCityRequest;
	public void chooseTeam(final Context context, final View view,final onConfirmItemClickListener onConfirmClickListener) {
		activity = (Activity) context;
		View pickerView = LayoutInflater.from(context).inflate(R.layout.pop_change_city, null);
		mPopWindow = new PopupWindow(pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setContentView(pickerView);
		backgroundAlpha((Activity) context, 0.7f);

		lv_symptom = (ListView) pickerView.findViewById(R.id.lv_symptom);
		lv_bodypart = (ListView) pickerView.findViewById(R.id.lv_bodypart);
		lv_bodypart.setCacheColorHint(0);
		lv_bodypart.setOnItemClickListener((parent, itemView, position, id) -> {
		    Province data = mListData.get(position);
			provinceName = data.provinceDesc;
			SettingManager.saveIndexProvinceSelected(ChooseCityPop.this.activity, position);//保存省份
			// The city index goes back to 0 so the first entry of the new city list is highlighted
			// instead of an index left over from the previous province.
			SettingManager.saveIndexCitySelected(ChooseCityPop.this.activity, 0);//重置选中
			loadSymptom(data);		

			mAdapter0.setSelectItem(position);
			mAdapter0.notifyDataSetChanged(); 
		});

		// The anchor must be a TextView, because dismissal casts it to restore its arrow icon and
		// text colour; alpha returns to 1 to undo the dimming set above.
		mPopWindow.setOnDismissListener(() -> {
			Drawable drawable = context.getResources().getDrawable(R.drawable.point_bottom_gray_new);
			//setCompoundDrawables 需要先设置边界
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			// 画在右边（左、上、右、下）
			((TextView) view).setCompoundDrawables(null, null, drawable, null);
			((TextView) view).setTextColor(Color.parseColor("#4A4A4A"));
			backgroundAlpha((Activity) context, 1f);
			mPopWindow = null;
		});

		// Without a listener, city rows get no click handler, so picking a city neither saves its
		// index nor closes the popup.
		if (onConfirmClickListener != null) {
			lv_symptom.setOnItemClickListener((parent,itemView,position, id) -> {
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetChanged();
				SettingManager.saveIndexCitySelected(ChooseCityPop.this.activity, position);
				City data = mListSymptom.get(position);
				onConfirmClickListener.onConfirmItemClick(data.provinceId,data.id,data.cityDesc);
				mPopWindow.dismiss();
			});
		}

		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setAnimationStyle(R.style.AnimBottom);
		// The overload with offsets and gravity exists from API 19, so older devices fall back to
		// the plain drop-down.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mPopWindow.showAsDropDown(view,0,5,Gravity.CENTER_HORIZONTAL);
		} else {
			mPopWindow.showAsDropDown(view);
		}
		loadDataThread();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object, so
	 * ChooseCityPop must be built on the main thread for handleMessage to update the lists there.
	 */
	Handler myHandler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			List<?> listData = (List<?>) msg.obj;		
			// City results from an older request are ignored.
			if(msg.what == 1 && msg.arg1 != mCityRequest){
				return;
			}
			// A failure message carries no obj and goes on to the default case, which shows mInfo.
			if(msg.what != -1 && (listData == null || listData.size()==0)){
				DialogUtil.showToasMsgAsyn(activity, "未查询到任何数据!");
				return;
			}
			switch(msg.what){
			case 0:
				int tmpIndex0 = SettingManager.getIndexProvinceSelected(activity);
				mListData.clear();

				// 第一项为"全国"
				Province province0 = new Province();
				province0.id="";
				province0.provinceDesc="全国";

				mListData.add(province0);
				// Example: a reply of 3 provinces gives mListData 4 entries with 全国 at index 0, so
				// a saved index of 2 selects the second returned province.
				for(int i=0;i<listData.size();i++){
					Province province=(Province) listData.get(i);
					mListData.add(province);
				}

				mAdapter0 = new SelectProvinceAdapter(activity, mListData);
				mAdapter0.setSelectItem(tmpIndex0);

				lv_bodypart.setAdapter(mAdapter0);
				lv_bodypart.setSelection(tmpIndex0); 
				mAdapter0.notifyDataSetChanged();
				provinceName=mListData.get(tmpIndex0).provinceDesc;
				loadSymptom(mListData.get(tmpIndex0)); 

				break;
			case 1:
				int tmpIndex = SettingManager.getIndexCitySelected(activity);
				mListSymptom.clear();
				mListSymptom.addAll((List<City>) listData);

				mAdapter = new SelectCityAdapter(activity, mListSymptom);
				lv_symptom.setAdapter(mAdapter);
				mAdapter.setSelectItem(tmpIndex);
				lv_symptom.setSelection(tmpIndex); 
				mAdapter.notifyDataSetChanged();
				break;
			default:
				ToastUtil.showMessage(mInfo);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sets the whole window's alpha and dim flag. chooseTeam pairs 0.7 on show with 1 on dismiss,
	 * so any exit that skips dismissal leaves the activity dimmed.
	 */
	public static void backgroundAlpha(Activity context, float f) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = f;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	public interface onConfirmItemClickListener{
		void onConfirmItemClick(String provinceId,String cityId,String cityName);//省份id,城市id,城市名
	}
	private void loadDataThread() {

		// With no network this only shows a toast and returns, leaving the popup open with empty
		// lists.
		if (!NetUtil.isNetWork(activity)) {
			DialogUtil.showMyToast(activity, "网络不可用！");
			return;
		}

		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = AskExpertService.getInstance().listProvince().data;
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(msg);
				}
			};
		}.start();
	}
	private void loadSymptom(final Province data) {
		// Taken on the caller's thread before the worker starts, so each thread carries the
		// request number current at its launch.
		final int request = ++mCityRequest;
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					List<City> listCity = new ArrayList<City>();
					if("".equals(data.id)&&"全国".equals(data.provinceDesc)){
						City city = new City("","","全国");
						listCity= new ArrayList<City>();
						listCity.add(city);
					}else{
						List<City> city=AskExpertService.getInstance().listCity(data.id).data;
						// A null city list leaves listCity empty, so the handler shows the no-data
						// toast if this request is still the newest.
						if(city==null){
							ToastUtil.showMessage("网络异常");
						}else{
							// A 全部 entry built from the province's id is placed before the fetched
							// cities.
							listCity.add(new City(data.id,"","全部"));
							listCity.addAll(city);
							
						}
					}
					
					msg.obj=listCity;
					msg.what = 1;
					msg.arg1 = request;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(msg);
				}
			};
		}.start();
	}
}
