/*
 * Builds one list row per team doctor: name, title, department, hospital, specialty and photo, an
 * optional thermometer button, an optional message button and up to five service slots whose
 * labels and icons come from each service's adv_type_id. getView fills the row and wires its click
 * listeners. A service click goes through getDetail, which turns the type id into an action
 * keyword for loadNewExpert. loadNewExpert fetches the doctor's home-page data on a background
 * thread, then on the UI thread opens the matching screen or shows the server message. The list
 * passed in is kept by reference, so rows show the caller's later changes once
 * notifyDataSetChanged is called.
 */
package com.galvoro.app.view.followup;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.entity.DoctorOfTeam4Json;
import com.galvoro.app.entity.WeChatDocHomePage4Json;
import com.galvoro.app.service.ExpertInfoService;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.ask.NewPhoneConsActivity;

import java.util.List;

/**
 * Holds an Activity rather than a plain Context because it both starts other activities and posts
 * fetch results back with runOnUiThread.
 */
public class TeamAdapter extends BaseAdapter {
	private Activity mContext;
	private LayoutInflater mInflater;
	List<DoctorOfTeam4Json.DataEntity> mListData;

	/**
	 * userId is kept as picUserId and sent with every expert fetch and in the consult URLs and
	 * extras built from the result.
	 */
	public TeamAdapter(Activity context, List<DoctorOfTeam4Json.DataEntity> listData, String userId) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mListData = listData;
		this.picUserId = userId;
	}

	@Override
	public int getCount() {
		// mListData must not be null, since size() is called on it directly.
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Inflates a new row on each call, ignoring convertView, and stores its child views in the
	 * adapter's fields. Those fields point at the row built last, while every listener reads its
	 * data through the captured position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = mInflater.inflate(R.layout.item_list_team, parent, false);
		tv_doctor_name = (TextView) vi.findViewById(R.id.tv_doctor_name);
		tv_doctor_title = (TextView) vi.findViewById(R.id.tv_doctor_title);
		tv_doctor_dept = (TextView) vi.findViewById(R.id.tv_doctor_dept);
		tv_doctor_hospital = (TextView) vi.findViewById(R.id.tv_doctor_hospital);
		tv_doctor_good_at = (TextView) vi.findViewById(R.id.tv_doctor_good_at);
		iv_photo = (ImageView) vi.findViewById(R.id.iv_photo);
		iv_thermometer = (ImageView) vi.findViewById(R.id.iv_thermometer);
		// Opens TiwenjiWebViewActivity with this doctor's thermometer_url; the button is hidden
		// below when that URL is empty.
		iv_thermometer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, TiwenjiWebViewActivity.class);
				mIntent.putExtra("url", mListData.get(position).thermometer_url);
				mContext.startActivity(mIntent);
			}
		});
		ll_msg = (LinearLayout) vi.findViewById(R.id.ll_msg);
		ll_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadNewExpert(mListData.get(position).doctor_id, "msg");
			}
		});

		// Field names run one behind the layout ids (ll1 is R.id.ll2, tv1 is R.id.tv2, and so on
		// up to ll5 as R.id.ll6), while ll7, tv7 and iv7 match R.id.ll7 and its siblings.
		ll1 = (LinearLayout) vi.findViewById(R.id.ll2);
		ll2 = (LinearLayout) vi.findViewById(R.id.ll3);
		ll3 = (LinearLayout) vi.findViewById(R.id.ll4);
		ll4 = (LinearLayout) vi.findViewById(R.id.ll5);
		ll5 = (LinearLayout) vi.findViewById(R.id.ll6);
		ll7 = (LinearLayout) vi.findViewById(R.id.ll7);
		tv1 = (TextView) vi.findViewById(R.id.tv2);
		tv2 = (TextView) vi.findViewById(R.id.tv3);
		tv3 = (TextView) vi.findViewById(R.id.tv4);
		tv4 = (TextView) vi.findViewById(R.id.tv5);
		tv5 = (TextView) vi.findViewById(R.id.tv6);
		tv7 = (TextView) vi.findViewById(R.id.tv7);
		iv1 = (ImageView) vi.findViewById(R.id.iv2);
		iv2 = (ImageView) vi.findViewById(R.id.iv3);
		iv3 = (ImageView) vi.findViewById(R.id.iv4);
		iv4 = (ImageView) vi.findViewById(R.id.iv5);
		iv5 = (ImageView) vi.findViewById(R.id.iv6);
		iv7 = (ImageView) vi.findViewById(R.id.iv7);
		tv_doctor_name.setText(mListData.get(position).name);
		tv_doctor_title.setText(mListData.get(position).title_name);
		tv_doctor_dept.setText(mListData.get(position).daily_name);
		tv_doctor_hospital.setText(mListData.get(position).hos_name);
		tv_doctor_good_at.setText(mListData.get(position).good_disease);
		// With a head URL the photo is loaded from the photo base URL plus that path, with the
		// default doctor icon in all three placeholder roles; otherwise the default icon is set
		// directly.
		if(!TextUtils.isEmpty(mListData.get(position).doctor_head_url)){
			DownloadUtil.loadImage(iv_photo, ConstICare.VALUE_URL_JKB_PHOTO+mListData.get(position).doctor_head_url,R.drawable.icon_mr_docor, R.drawable.icon_mr_docor, R.drawable.icon_mr_docor);
		}else{
			iv_photo.setImageResource(R.drawable.icon_mr_docor);
		}
		if(TextUtils.isEmpty(mListData.get(position).thermometer_url)){
			iv_thermometer.setVisibility(View.GONE);
		}else{
			iv_thermometer.setVisibility(View.VISIBLE);
		}
		// The message button shows only when on_flag is exactly "1"; null and any other value hide
		// it.
		if (mListData.get(position).on_flag == null) {
			ll_msg.setVisibility(View.GONE);
		}else if ("1".equals(mListData.get(position).on_flag)) {
			
			ll_msg.setVisibility(View.VISIBLE);
		}else{
			ll_msg.setVisibility(View.GONE);
		}

		// 设置随访服务项
		List<DoctorOfTeam4Json.DataEntity.ServiceEntity> service = mListData.get(position).service;
		// Entries with adv_type_id "3" are removed from the doctor's own service list in place.
		// i-- re-checks the index the next entry slid into, so two "3" entries in a row are both
		// removed. Because the list itself shrinks, the click handlers below that index into it
		// see the same order as the slots.
		if (service != null && service.size() > 0) {
			for (int i = 0; i < service.size(); i++) {
				if ("3".equals(service.get(i).adv_type_id)) {
					service.remove(i);
					i--;
				}
			}
			// With on_flag "1", services fill ll1 to ll5 in order. For example, three services
			// fill ll1, ll2 and ll3 and set ll4 and ll5 INVISIBLE so they keep their space. A
			// count of zero or above five changes no slot here.
			if ("1".equals(mListData.get(position).on_flag)) {
				if (service.size() == 1) {
					ll1.setVisibility(View.VISIBLE);
					ll2.setVisibility(View.INVISIBLE);
					setView(tv1, iv1, service.get(0));

				} else if (service.size() == 2) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));

				} else if (service.size() == 3) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));
					ll3.setVisibility(View.VISIBLE);
					setView(tv3, iv3, service.get(2));
					ll4.setVisibility(View.INVISIBLE);
					ll5.setVisibility(View.INVISIBLE);

				} else if (service.size() == 4) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));
					ll3.setVisibility(View.VISIBLE);
					setView(tv3, iv3, service.get(2));
					ll4.setVisibility(View.VISIBLE);
					setView(tv4, iv4, service.get(3));
					ll5.setVisibility(View.INVISIBLE);

				} else if (service.size() == 5) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));
					ll3.setVisibility(View.VISIBLE);
					setView(tv3, iv3, service.get(2));
					ll4.setVisibility(View.VISIBLE);
					setView(tv4, iv4, service.get(3));
					ll5.setVisibility(View.VISIBLE);
					setView(tv5, iv5, service.get(4));
				}
			}else {
				if (service.size() == 1) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.INVISIBLE);
					ll7.setVisibility(View.INVISIBLE);

				} else if (service.size() == 2) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));
					ll7.setVisibility(View.INVISIBLE);

				} else if (service.size() == 3) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));
					ll7.setVisibility(View.VISIBLE);
					setView(tv7, iv7, service.get(2));


				} else if (service.size() == 4) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));
					ll7.setVisibility(View.VISIBLE);
					setView(tv7, iv7, service.get(2));
					ll3.setVisibility(View.VISIBLE);
					setView(tv3, iv3, service.get(3));
					ll4.setVisibility(View.INVISIBLE);
					ll5.setVisibility(View.INVISIBLE);

				} else if (service.size() == 5) {
					ll1.setVisibility(View.VISIBLE);
					setView(tv1, iv1, service.get(0));
					ll2.setVisibility(View.VISIBLE);
					setView(tv2, iv2, service.get(1));
					ll7.setVisibility(View.VISIBLE);
					setView(tv7, iv7, service.get(2));
					ll3.setVisibility(View.VISIBLE);
					setView(tv3, iv3, service.get(3));
					ll4.setVisibility(View.VISIBLE);
					setView(tv4, iv4, service.get(4));
					ll5.setVisibility(View.INVISIBLE);
				}
			}



		}
		// Listeners are set on every slot whatever the service count, and each reads the service
		// at a fixed index when clicked. The mapping must match the layout above: when on_flag is
		// not "1", ll7 is index 2, and ll3 and ll4 are indexes 3 and 4.
		if ("1".equals(mListData.get(position).on_flag)) {
			ll1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(0).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(1).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(2).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(3).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(4).adv_type_id, mListData.get(position).doctor_id);

				}
			});
		}else {
			ll1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(0).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(1).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(2).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(3).adv_type_id, mListData.get(position).doctor_id);

				}
			});
			ll4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getDetail(mListData.get(position).service.get(4).adv_type_id, mListData.get(position).doctor_id);

				}
			});
		}

		return vi;
	}

	private String picUserId;
	/**
	 * These view fields are reassigned by every getView call and hold the views of the most
	 * recently built row.
	 */
	private LinearLayout ll1, ll2, ll3, ll4, ll5, ll7;
	private TextView tv1, tv2, tv3, tv4, tv5, tv7, tv_doctor_name, tv_doctor_title, tv_doctor_dept, tv_doctor_hospital,
			tv_doctor_good_at;
	private ImageView iv1, iv2, iv3, iv4, iv5, iv7, iv_photo, iv_thermometer;
	private LinearLayout ll_msg;
	private ImageView[] ivs;
	private TextView[] tvs;
	private LinearLayout[] lls;

	/**
	 * Sets a slot's label and icon from the service type id: 2 phone, 3 video, 4 picture-and-text,
	 * 5 extra appointment, 6 free clinic. Any other id leaves the slot's text and icon as
	 * inflated. getView removes type 3 before calling this.
	 */
	private void setView(TextView tv, ImageView iv, DoctorOfTeam4Json.DataEntity.ServiceEntity se) {
		if ("2".equals(se.adv_type_id)) {
			tv.setText("电话");
			iv.setImageResource(R.drawable.ic_call);
		} else if ("3".equals(se.adv_type_id)) {
			tv.setText("视频");
			iv.setImageResource(R.drawable.ic_addhao);

		} else if ("4".equals(se.adv_type_id)) {
			tv.setText("图文");
			iv.setImageResource(R.drawable.ic_tuwen);

		} else if ("5".equals(se.adv_type_id)) {
			tv.setText("加号");
			iv.setImageResource(R.drawable.ic_addhao);

		} else if ("6".equals(se.adv_type_id)) {
			tv.setText("义诊");
			iv.setImageResource(R.drawable.ic_yizhen);

		}
	}

	/**
	 * Result of the latest loadNewExpert fetch; it is written on the worker thread just before the
	 * UI runnable that reads it is posted.
	 */
	WeChatDocHomePage4Json mExpertNewDetail4j;

	/**
	 * Shows a progress dialog, then fetches the doctor's home-page data for doctorId and picUserId
	 * on a new thread. It then switches to the UI thread to dismiss the dialog and either open the
	 * screen for type or toast the server message.
	 */
	private void loadNewExpert(final String doctorId, final String type) {
		DialogUtil.showProgress(mContext);
		new Thread() {
			public void run() {

				// 根据专家id获取专家信息
				mExpertNewDetail4j = ExpertInfoService.getInstance().weChatDocHomePage(doctorId, picUserId);
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						// Every success branch reads only data.get(0), the first returned entry.
						// An unknown type only dismisses the dialog.
						if (mExpertNewDetail4j.success) {
							DialogUtil.dismissProgress();
							if ("msg".equals(type)) {
								Intent msgIntent = new Intent(mContext, LeaveMessageActivity.class);
								msgIntent.putExtra("Expert", mExpertNewDetail4j.data.get(0));
								mContext.startActivity(msgIntent);

							} else if ("tuwen".equals(type)) {
								// The askDoctor page URL takes the returned doctorId and then
								// picUserId through its two %s slots.
								String requestUrl = String.format("http://wechat.example/appwechat/discovery/askDoctor?doctorId=%s&userId=%s&flag=APP",
										mExpertNewDetail4j.data.get(0).doctorId, picUserId);
								Intent mIntent = new Intent(mContext, HomePageWebviewActivity.class);
								mIntent.putExtra("url", requestUrl);
								mIntent.putExtra("title", "图文咨询");
								mIntent.putExtra("type", "0");
								mContext.startActivity(mIntent);

							} else if ("yizhen".equals(type)) {
								// yizhen opens the same askDoctor page, with the same title and
								// type "0", as tuwen.
								String requestUrl = String.format("http://wechat.example/appwechat/discovery/askDoctor?doctorId=%s&userId=%s&flag=APP",
										mExpertNewDetail4j.data.get(0).doctorId, picUserId);
								Intent mIntent = new Intent(mContext, HomePageWebviewActivity.class);
								mIntent.putExtra("url", requestUrl);
								mIntent.putExtra("title", "图文咨询");
								mIntent.putExtra("type", "0");
								mContext.startActivity(mIntent);

							} else if ("call".equals(type)) {
								// The phone-consult and appointment screens get doctorId from the
								// fetched data rather than from the argument, plus picUserId as
								// userId.
								Intent newIntent = new Intent(mContext, NewPhoneConsActivity.class);
								newIntent.putExtra("doctorId", mExpertNewDetail4j.data.get(0).doctorId);
								newIntent.putExtra("userId", picUserId);
								mContext.startActivity(newIntent);
							} else if ("yuyue".equals(type)) {
								Intent yuyueIntent = new Intent(mContext, NewListAppointmentActivity.class);
								yuyueIntent.putExtra("doctorId", mExpertNewDetail4j.data.get(0).doctorId);
								yuyueIntent.putExtra("userId", picUserId);
								mContext.startActivity(yuyueIntent);
							}

						} else {
							// Failure also dismisses the dialog, then shows the service's msg as a
							// long toast on the application context.
							DialogUtil.dismissProgress();
							Toast.makeText(mContext.getApplicationContext(), mExpertNewDetail4j.msg, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}.start();

	}

	/**
	 * Maps a service type id to an action keyword and starts the fetch: 6, 4, 2 and 5 become
	 * yizhen, tuwen, call and yuyue. Any other id, such as 3, does nothing and shows no dialog.
	 */
	private void getDetail(String res, String doctoId) {
		if ("6".equals(res)) {// 义诊
			loadNewExpert(doctoId, "yizhen");
		} else if ("4".equals(res)) {// 图文
			loadNewExpert(doctoId, "tuwen");
		} else if ("2".equals(res)) {// 电话
			loadNewExpert(doctoId, "call");
		} else if ("5".equals(res)) {// 加号(预约)
			loadNewExpert(doctoId, "yuyue");
		}

	}

}
