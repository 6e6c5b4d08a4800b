/*
 * Shows one doctor's clinic schedule for the next 14 days as a single horizontal row of day cells,
 * with a control to follow or unfollow that doctor. onCreate takes the doctor record from the
 * intent and fills the header. It builds 14 "date,weekday" strings, sizes the grid to one column
 * per day, and starts a background fetch of schedule entries. When the fetch returns, the entries
 * land in mListAppData and the adapter is notified; getView matches them to each day by date and
 * fills the morning, afternoon and evening slots. The follow toggle reads isCare to pick the add
 * or cancel request; each request runs on a worker thread and posts its result back to the UI
 * thread.
 */
package com.galvoro.app.view.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.DocAttention4Json;
import com.galvoro.app.entity.NextTwoWeekSchedule4Json;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.AttentionService;
import com.ixveren.view.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppMenZhenTimeActivity extends LoginIcareFilterActivity {
	List<String> mListdata = new ArrayList<String>();
	private GridView gridView;
	private TextView tv_doctor_name;
	private TextView tv_doctor_title;
	private TextView tv_doctor_dept;
	private TextView tv_doctor_hos;
	private TextView tv_is_care;
	private CircleImageView iv_doctor;
	/**
	 * Starts false and changes only after the server reports success, so it decides which request
	 * the next tap on the follow row sends.
	 */
	boolean isCare;
	UserInfo mUser;
	String mDoctorId;
	LinearLayout ll_is_care;
	AppointAdapter adapter;
	/**
	 * Filled once by getAppData on the UI thread and scanned by getView for every cell; entries
	 * are appended, so a second fetch would add to the existing ones.
	 */
	private List<NextTwoWeekSchedule4Json.NextTwoWeekScheduleData> mListAppData = new ArrayList<>();
	private SFListDocAndTeam4Json.DataBean mExpertNewDetail4Json;
	/**
	 * Written on the worker thread and then read inside the Runnable posted to the UI thread.
	 */
	NextTwoWeekSchedule4Json nextSchedule = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_list_appointment_time);
		// The sender must put the doctor record under this exact key; the activity dereferences it
		// right away to get the doctor id.
		mExpertNewDetail4Json = (SFListDocAndTeam4Json.DataBean) getIntent().getSerializableExtra("mExpertNewDetail4Json");
		setTitle("出诊时间");
		mUser = this.getCurrUserICare();
		mDoctorId = mExpertNewDetail4Json.getDoctorId();
		// tv_rightImage comes from the base activity; here it becomes a home link that starts
		// HomeActivity with isTransfer set and finishes this screen.
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("首页");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AppMenZhenTimeActivity.this, HomeActivity.class);
				intent.putExtra("isTransfer", true);
				AppMenZhenTimeActivity.this.startActivity(intent);
				AppMenZhenTimeActivity.this.finish();
			}
		});
		iv_doctor = (CircleImageView) findViewById(R.id.iv_doctor);
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
		tv_doctor_dept = (TextView) findViewById(R.id.tv_doctor_dept);
		tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);
		ll_is_care = (LinearLayout) findViewById(R.id.ll_is_care);
		tv_is_care = (TextView) findViewById(R.id.tv_is_care);
		initHeader();
		// Toggles the follow state according to the current isCare value.
		ll_is_care.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCare) {
					cancelAttention();
				} else {
					addDocAttenion();
				}
			}
		});
		// Passes the default doctor drawable for all three image slots, and the catch only logs so
		// the screen still opens if loading throws.
		try {
			DownloadUtil.loadImage(iv_doctor,mExpertNewDetail4Json.getDepAvatar(), R.drawable.doctor_default_new,
					R.drawable.doctor_default_new, R.drawable.doctor_default_new);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_doctor_name.setText(mExpertNewDetail4Json.getDoctorName());
		tv_doctor_title.setText(mExpertNewDetail4Json.getTitleName());
		tv_doctor_dept.setText(mExpertNewDetail4Json.getDailyName());
		tv_doctor_hos.setText(mExpertNewDetail4Json.getHosName());

		gridView = (GridView) findViewById(R.id.gridview);

		mUser = this.getCurrUserICare();
		initCalendar();
		// Must run after initCalendar because the width and column count come from
		// mListdata.size(); with an empty list the grid would get zero width and zero columns.
		setGridView();
		getAppData();

		// The adapter holds the same mListdata list that initCalendar filled, so it reports 14
		// cells.
		adapter = new AppointAdapter(mListdata, this);
		gridView.setAdapter(adapter);
	}
	/**
	 * Lays the GridView out as one row: the width is the column count times 100dp converted to
	 * pixels. For example, with 14 days at density 3.0 the width is 14 * 100 * 3 = 4200 px and
	 * each column is 300 px.
	 */
	private void setGridView() {
		int size = mListdata.size();
		int length = 100;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		int gridviewWidth = (int) (size * (length) * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		gridView.setColumnWidth((int) (length * density)); // 设置列表项宽
		gridView.setHorizontalSpacing(1); // 设置列表项水平间距
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size); // 设置列数量=列表集合数
	}

	/**
	 * Index 0 is today and index 13 is thirteen days later, in that order.
	 */
	private void initCalendar() {
		for (int i = 0; i < 14; i++) {
			mListdata.add(getFetureDate(i));
		}
		//生成14天出诊时间
	}

	/**
	 * Moves the current date forward by past days and returns "yyyy-MM-dd,weekday". Setting
	 * DAY_OF_YEAR beyond the year's length rolls into the next year, because Calendar is lenient
	 * by default.
	 */
	public static String getFetureDate(int past) {
		String[] mWeekDay = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + past);
		Date today = calendar.getTime();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives index 0 to
		// 6 into the Sunday-first array.
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String result = format.format(today) + "," + mWeekDay[weekDay];
		return result;
	}

	class ViewHolder {
		TextView tv_week;

		TextView tv_date;

		TextView tv_zao;

		TextView tv_xia;

		TextView tv_wan;
	}

	/**
	 * Binds the day strings to grid cells and reads schedule slots from the enclosing activity's
	 * mListAppData.
	 */
	class AppointAdapter extends BaseAdapter {

		private List<String> list;

		private LayoutInflater inflater;

		public AppointAdapter(List<String> data, Context context) {
			inflater = LayoutInflater.from(context);
			this.list = data;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.schedule_grid_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
				viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				viewHolder.tv_zao = (TextView) convertView.findViewById(R.id.tv_zao);
				viewHolder.tv_xia = (TextView) convertView.findViewById(R.id.tv_xia);
				viewHolder.tv_wan = (TextView) convertView.findViewById(R.id.tv_wan);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 格式：yyyy-MM-dd,星期X
			String[] datas = list.get(position).split(",");
			viewHolder.tv_week.setText(datas[1]);
			viewHolder.tv_date.setText(datas[0]);
			for (int i = 0; i < mListAppData.size(); i++) {
				NextTwoWeekSchedule4Json.NextTwoWeekScheduleData appSchData = mListAppData.get(i);
				// Uses contains rather than equals, so a schedule_date with extra text around the
				// day string still matches. When several entries share a day and period, the last
				// one wins.
				if (appSchData.schedule_date.contains(datas[0])) {
					// A：上午，B：下午，C：晚上
					switch (appSchData.timePeriod) {
						case "A":
							viewHolder.tv_zao.setText(appSchData.resourceName);
							// The schedule id is stored under tag_first and the quota under
							// tag_two on the slot view, so a click handler can read them back from
							// the view.
							viewHolder.tv_zao.setTag(R.id.tag_first, appSchData.scheduleId);
							viewHolder.tv_zao.setTag(R.id.tag_two, appSchData.quota);
							break;
						case "B":
							viewHolder.tv_xia.setText(appSchData.resourceName);
							viewHolder.tv_xia.setTag(R.id.tag_first, appSchData.scheduleId);
							viewHolder.tv_xia.setTag(R.id.tag_two, appSchData.quota);
							break;
						case "C":
							viewHolder.tv_wan.setText(appSchData.resourceName);
							viewHolder.tv_wan.setTag(R.id.tag_first, appSchData.scheduleId);
							viewHolder.tv_wan.setTag(R.id.tag_two, appSchData.quota);
							break;
						default:
							break;
					}
				}
			}
			viewHolder.tv_zao.setOnClickListener(v -> {
			});
			viewHolder.tv_xia.setOnClickListener(v -> {
			});
			viewHolder.tv_wan.setOnClickListener(v -> {
			});
			return convertView;
		}
	}

	public void initHeader() {
	}

	/**
	 * Shows progress, fetches the schedule for mDoctorId on a new thread, then on the UI thread
	 * dismisses progress. On success it appends the data and refreshes the grid; otherwise it
	 * shows the server's message.
	 */
	public void getAppData() {
		this.showProgress();
		new Thread() {
			public void run() {
				nextSchedule = AskExpertService.getInstance().getNextSchedule(mDoctorId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (nextSchedule.success) {
							mListAppData.addAll(nextSchedule.data);
							adapter.notifyDataSetChanged();
						} else {
							showToast(nextSchedule.msg);
						}

					}
				});

			}
		}.start();
	}

	/**
	 * Sends the unfollow request for the current user and doctor off the UI thread. isCare is
	 * cleared and the header refreshed only when the result reports success; the message is shown
	 * either way.
	 */
	public void cancelAttention() {
		this.showProgress();
		new Thread() {

			DocAttention4Json dj;

			public void run() {
				dj = AttentionService.getIntance().CancAttention(mUser.getId(), mDoctorId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (dj.success) {
							isCare = false;
							initHeader();
							showToast(dj.msg);
						} else {
							showToast(dj.msg);
						}

					}
				});

			}
		}.start();
	}

	/**
	 * Mirrors cancelAttention. It sends the follow request with type "U" and sets isCare only on
	 * success.
	 */
	public void addDocAttenion() {
		this.showProgress();
		new Thread() {

			DocAttention4Json adj;

			public void run() {
				adj = AttentionService.getIntance().AddAttention(mUser.getId(), "U", mDoctorId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (adj.success) {
							showToast(adj.msg);
							isCare = true;
							initHeader();
						} else {
							showToast(adj.msg);
						}

					}
				});

			}
		}.start();
	}
}
