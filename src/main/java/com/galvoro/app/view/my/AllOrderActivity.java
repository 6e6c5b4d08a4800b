/*
 * Shows the user's orders in three lists: medicine orders (mTypeCode "10"), consultation orders
 * ("2") and appointments ("4"). The top tabs set mTypeCode and show its list while hiding the
 * other two; the status tabs set currentChoose and newStatus. Each click clears all three lists,
 * resets mPage to 1 and starts a fresh LoadDataTask. The task picks its OrderProcessService query
 * from mTypeCode in the background, then on the UI thread filters the page by currentChoose and
 * merges it into the matching list.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.ui.MultiRadioGroup;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.slide.mainview.MainActivity;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.AppointmentInfo;
import com.galvoro.app.entity.AppointmentInfo4json;
import com.galvoro.app.entity.MedicInfo4json;
import com.galvoro.app.entity.Message;
import com.galvoro.app.entity.OrderInfo;
import com.galvoro.app.entity.OrderInfo4json;
import com.galvoro.app.entity.QuickMessage;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.view.ask.AllOrderDetailActivity;
import com.galvoro.app.view.ask.AppointOrderDetailActivity;
import com.galvoro.app.view.ask.QuickQuestionTalkListActivity;
import com.galvoro.app.view.ask.TalkListActivity;
import com.galvoro.app.view.buymedicine.NewMedicineOrderDetailActivity;
import com.galvoro.app.view.fragment.AppointListAdapter;
import com.galvoro.app.view.fragment.ConsultOrderAdapter;
import com.galvoro.app.view.fragment.MedicListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 *
 */
public class AllOrderActivity extends LoginIcareFilterActivity implements View.OnClickListener {
	/**
	 * Appointment list, filled and clicked only while mTypeCode is "4".
	 */
	private LoadMoreListView lv_data;
	/**
	 * Consultation order list, used while mTypeCode is "2".
	 */
	private LoadMoreListView lv_order_data;
	private AppointListAdapter mAppAdapter;
	/**
	 * Medicine order list, used while mTypeCode is "10"; it gets an item click listener but no
	 * load-more listener.
	 */
	private LoadMoreListView lv_medic_data;
	private MedicListAdapter mMedicAdapter;
	private ConsultOrderAdapter mOrderAdapter;
	private List<OrderInfo> mListData = new ArrayList<OrderInfo>();
	private List<AppointmentInfo> mListDataA = new ArrayList<AppointmentInfo>();
	private List<MedicInfo4json.MedicInfo> mListDataMedic = new ArrayList<MedicInfo4json.MedicInfo>();
	/**
	 * Next page to request. LoadDataTask copies it when constructed and increments it after each
	 * successful page, and clearData and onClick set it back to 1.
	 */
	private int mPage = 1;// 页码
	/**
	 * Drives both which list is shown and which service call LoadDataTask makes. The default "10"
	 * means the first load after start fetches medicine orders.
	 */
	private String mTypeCode = "10"; // 2-咨询，4-预约,10-订单列表
	public TextView rb_dfk, rb_yfk, rb_ywc;
	public TextView rb_dfk_line, rb_yfk_line, rb_ywc_line;

	/**
	 * Status tab filter applied on the device in onPostExecute, while newStatus is what the
	 * medicine query sends.
	 */
	String currentChoose = "0";// 0 待付款， 1 已付款， 2 已完成
	private LoadDataTask mLoadTask;
	private LinearLayout ll_order_status;
	private TextView tv_ypdd, tv_zxdd, tv_yydd;
	/**
	 * Intent extra read in onCreate; when it is "1", only the first onResume switches to the paid
	 * tab instead of doing a plain load.
	 */
	String yfk = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_order);
		setTitle("订单");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The filter button starts hidden, and only the consultation tab click makes it visible.
		tv_rightImage.setText("筛选");
		tv_rightImage.setVisibility(View.INVISIBLE);
		// Read before initData and before onResume, which checks it.
		yfk = getIntent().getStringExtra("yfk");
		initData();
	}

	RelativeLayout rr_top;

	private void initData() {
		rr_top = (RelativeLayout) findViewById(R.id.rr_top);
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initPopuptWindow();
			}
		});
		ll_order_status = (LinearLayout) findViewById(R.id.ll_order_status);
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		lv_order_data = (LoadMoreListView) findViewById(R.id.lv_order_data);
		lv_medic_data = (LoadMoreListView) findViewById(R.id.lv_medic_data);
		rb_dfk = (TextView) findViewById(R.id.rb_dfk);
		rb_dfk_line = (TextView) findViewById(R.id.rb_dfk_line);
		rb_dfk.setOnClickListener(this);
		rb_yfk = (TextView) findViewById(R.id.rb_yfk);
		rb_yfk_line = (TextView) findViewById(R.id.rb_yfk_line);
		rb_yfk.setOnClickListener(this);
		rb_ywc = (TextView) findViewById(R.id.rb_ywc);
		rb_ywc_line = (TextView) findViewById(R.id.rb_ywc_line);
		rb_ywc.setOnClickListener(this);

		tv_ypdd = (TextView) findViewById(R.id.tv_ypdd);
		tv_ypdd.setOnClickListener(this);
		tv_zxdd = (TextView) findViewById(R.id.tv_zxdd);
		tv_zxdd.setOnClickListener(this);
		tv_yydd = (TextView) findViewById(R.id.tv_yydd);
		tv_yydd.setOnClickListener(this);
		mAppAdapter = new AppointListAdapter(this, mListDataA);
		lv_data.setAdapter(mAppAdapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// The listener stays attached whatever tab is active, so the type check keeps taps
				// from indexing mListDataA while another list is in use.
				if (mTypeCode.equals("4")) {
					AppointmentInfo eia = mListDataA.get(index);
					Intent it = new Intent(AllOrderActivity.this, AppointOrderDetailActivity.class);
					it.putExtra("mAppointId", eia.id);
					startActivity(it);
				}
			}
		});
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Each load-more starts an untracked task that copies the current mPage, so the
				// next page is appended. Because mLoadTask is not set, a later tab click cannot
				// cancel it.
				new LoadDataTask().execute();
			}
		});

		mMedicAdapter = new MedicListAdapter(this, mListDataMedic);
		lv_medic_data.setAdapter(mMedicAdapter);
		lv_medic_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				MedicInfo4json.MedicInfo eia = mListDataMedic.get(index);
				// Rows without orderDetail stay on this screen and show a toast instead of opening
				// the detail page.
				if (eia.orderDetail != null) {
					Intent it = new Intent(AllOrderActivity.this, NewMedicineOrderDetailActivity.class);
					it.putExtra("orderId", eia.id);
					it.putExtra("orderNo", eia.orderNo);
					it.putExtra("disabled", eia.disabled);
					startActivity(it);
				} else {
					showToast("该订单无详细信息");
				}

			}
		});
		mOrderAdapter = new ConsultOrderAdapter(this, mListData);
		lv_order_data.setAdapter(mOrderAdapter);
		lv_order_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				OrderInfo ei = mListData.get(index);
				toTargetActivity(ei);
			}
		});
		lv_order_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				new LoadDataTask().execute();
			}
		});

	}

	/**
	 * Routes by type_code. "1" or "5" opens TalkListActivity with a Message built from the order,
	 * and "6" opens QuickQuestionTalkListActivity with a QuickMessage. Any other code, null
	 * included, opens AllOrderDetailActivity by id and number. Any exception is printed and the
	 * user stays on this screen.
	 */
	private void toTargetActivity(OrderInfo order) {
		try {
			Intent intent = null;
			if ("1".equals(order.type_code) || "5".equals(order.type_code)) {
				Message m = new Message();
				m.name = mUser.getName();
				m.orderNo = order.order_no;
				m.replyContent = order.question;
				// The seeded first message is marked as coming from the user side, with the
				// order's question as its text.
				m.replyFrom = "U";
				m.state = "" + order.status;
				m.replyDate = order.add_date;
				m.userId = mUser.getId();
				intent = new Intent(this, TalkListActivity.class);
				intent.putExtra("Message", m);
				intent.putExtra("OrderNo", order.order_no);
				intent.putExtra("status", order.status);
				intent.putExtra("limitValue", order.limit_value);
				// leftTimes is sent as a String by concatenating with "", while status and
				// limitValue keep their field types.
				intent.putExtra("leftTimes", order.left_times + "");
				intent.putExtra("doctName", order.name);
				intent.putExtra("doctId", order.doctor_id);
				intent.putExtra("departSubId", order.department_sub_id);
				startActivity(intent);
			} else if ("6".equals(order.type_code)) {
				QuickMessage m = new QuickMessage();
				m.name = mUser.getName();
				m.reply_content = order.question;
				m.reply_from = "U";
				m.reply_date = order.add_date;
				m.attachment_url = order.upload_attachment_url;
				intent = new Intent(this, QuickQuestionTalkListActivity.class);
				intent.putExtra("Message", m);
				intent.putExtra("OrderNo", order.order_no);
				intent.putExtra("status", order.status);
				intent.putExtra("limitValue", order.limit_value);
				intent.putExtra("leftTimes", order.left_times + "");
				intent.putExtra("doctName", order.name);
				intent.putExtra("doctId", order.doctor_id);
				intent.putExtra("departSubId", order.department_sub_id);
				startActivity(intent);
			} else {
				intent = new Intent(this, AllOrderDetailActivity.class);
				intent.putExtra("OrderId", order.id);
				intent.putExtra("OrderNo", order.order_no);
				intent.putExtra("typeCode", order.type_code);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showToast(String msg) {
		// Uses the application context and LENGTH_LONG for every toast on this screen.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View arg0) {
		// The page resets before the switch, so even an unmatched view id leads to a reload from
		// page 1.
		mPage = 1;
		switch (arg0.getId()) {
		case R.id.rb_dfk:
			currentChoose = "0";
			// newStatus is the status list sent to the medicine query: "0" here, "1,2" for paid
			// and "3" for completed.
			newStatus = "0";
			rb_dfk.setTextColor(getResources().getColor(R.color.order_top_text_blue));
			rb_yfk.setTextColor(getResources().getColor(R.color.black));
			rb_ywc.setTextColor(getResources().getColor(R.color.black));
			rb_yfk_line.setVisibility(View.INVISIBLE);
			rb_ywc_line.setVisibility(View.INVISIBLE);
			rb_dfk_line.setVisibility(View.VISIBLE);
			clearData();
			break;

		case R.id.rb_yfk:
			currentChoose = "1";
			newStatus = "1,2";
			rb_yfk.setTextColor(getResources().getColor(R.color.order_top_text_blue));
			rb_dfk.setTextColor(getResources().getColor(R.color.black));
			rb_ywc.setTextColor(getResources().getColor(R.color.black));
			rb_yfk_line.setVisibility(View.VISIBLE);
			rb_dfk_line.setVisibility(View.INVISIBLE);
			rb_ywc_line.setVisibility(View.INVISIBLE);
			clearData();
			break;
		case R.id.rb_ywc:
			newStatus = "3";
			currentChoose = "2";
			rb_ywc.setTextColor(getResources().getColor(R.color.order_top_text_blue));
			rb_dfk.setTextColor(getResources().getColor(R.color.black));
			rb_yfk.setTextColor(getResources().getColor(R.color.black));
			rb_ywc_line.setVisibility(View.VISIBLE);
			rb_dfk_line.setVisibility(View.INVISIBLE);
			rb_yfk_line.setVisibility(View.INVISIBLE);
			clearData();
			break;
		case R.id.tv_ypdd:
			tv_rightImage.setVisibility(View.INVISIBLE);
			// Medicine tab: shows lv_medic_data and the status bar, and hides the other two lists
			// and the filter button.
			mTypeCode = "10";
			clearData();
			tv_ypdd.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv_ypdd.setTextColor(Color.parseColor("#71CB79"));
			tv_zxdd.setBackgroundColor(Color.parseColor("#71CB79"));
			tv_zxdd.setTextColor(Color.parseColor("#FFFFFF"));
			tv_yydd.setBackgroundColor(Color.parseColor("#71CB79"));
			tv_yydd.setTextColor(Color.parseColor("#FFFFFF"));
			lv_medic_data.setVisibility(View.VISIBLE);
			lv_data.setVisibility(View.GONE);
			lv_order_data.setVisibility(View.GONE);
			ll_order_status.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_yydd:
			tv_rightImage.setVisibility(View.INVISIBLE);
			mTypeCode = "4";
			tv_yydd.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv_yydd.setTextColor(Color.parseColor("#71CB79"));
			tv_ypdd.setBackgroundColor(Color.parseColor("#71CB79"));
			tv_ypdd.setTextColor(Color.parseColor("#FFFFFF"));
			tv_zxdd.setBackgroundColor(Color.parseColor("#71CB79"));
			tv_zxdd.setTextColor(Color.parseColor("#FFFFFF"));
			lv_medic_data.setVisibility(View.GONE);
			lv_order_data.setVisibility(View.GONE);
			lv_data.setVisibility(View.VISIBLE);
			clearData();
			// Appointments have no status tabs, so the status bar is hidden and currentChoose is
			// not used for this list.
			ll_order_status.setVisibility(View.GONE);
			break;
		case R.id.tv_zxdd:
			tv_rightImage.setVisibility(View.VISIBLE);
			mTypeCode = "2";
			// If the popup last chose appointments, typeCode is reset to all consultation types so
			// the consultation query does not receive "4".
			if ("4".equals(typeCode)) {
				typeCode = "1,2,3,5,6";
			}
			tv_zxdd.setBackgroundColor(Color.parseColor("#FFFFFF"));
			tv_zxdd.setTextColor(Color.parseColor("#71CB79"));
			tv_ypdd.setBackgroundColor(Color.parseColor("#71CB79"));
			tv_ypdd.setTextColor(Color.parseColor("#FFFFFF"));
			tv_yydd.setBackgroundColor(Color.parseColor("#71CB79"));
			tv_yydd.setTextColor(Color.parseColor("#FFFFFF"));
			lv_medic_data.setVisibility(View.GONE);
			lv_order_data.setVisibility(View.VISIBLE);
			lv_data.setVisibility(View.GONE);
			clearData();
			ll_order_status.setVisibility(View.VISIBLE);
			break;
		}
		showProgress();
		// cancel(false) does not interrupt a running request. The old task then gets onCancelled
		// instead of onPostExecute, so its late result is not merged into the freshly cleared
		// list.
		if (mLoadTask != null) {
			mLoadTask.cancel(false);
		}
		mLoadTask = new LoadDataTask();
		mLoadTask.execute();
	}

	/**
	 * Empties all three lists whatever tab is active and refreshes every adapter, so old rows
	 * disappear before the new page arrives.
	 */
	private void clearData() {
		this.mListDataMedic.clear();
		this.mListData.clear();
		this.mListDataA.clear();
		mAppAdapter.notifyDataSetChanged();
		mMedicAdapter.notifyDataSetChanged();
		mOrderAdapter.notifyDataSetChanged();
		mPage = 1;
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		AppointmentInfo4json af;
		OrderInfo4json ej;
		MedicInfo4json mif;
		/**
		 * A field initializer runs on the UI thread when the task is created, so later mPage
		 * changes do not alter the page requested. mTypeCode, by contrast, is read again in both
		 * doInBackground and onPostExecute.
		 */
		int page = mPage;

		@Override
		protected Void doInBackground(Void... arg0) {
			// Skips the network call if the task was cancelled before it started running.
			if (isCancelled()) {
				return null;
			}
			if (mTypeCode.equals("4")) {
				// Appointments and consultations are asked for pages of 1000. The medicine call
				// below takes page before 2000, the reverse argument order.
				af = OrderProcessService.getInstance().listAppoints(mUser.getId(), 1000, page);
			} else if (mTypeCode.equals("2")) {
				ej = OrderProcessService.getInstance().listOrders(mUser.getId(), 1000, page, typeCode);
			} else if (mTypeCode.equals("10")) {
				String uuid = PhoneUtil.getMyStaticUUID(AllOrderActivity.this);
				// Only the medicine query sends newStatus and the device id from PhoneUtil; the
				// consultation query sends typeCode instead.
				mif = OrderProcessService.getInstance().listMedicalOrders((mUser.getId()), page, 2000, newStatus, uuid);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// Dismisses the progress dialog and ends only lv_data's load-more state.
			DialogUtil.dismissProgress();
			lv_data.onLoadMoreComplete();
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();

			// 预约
			if (mTypeCode.equals("4")) {
				// A null response returns after the dialog is dismissed, leaving the list, mPage
				// and the load-more state unchanged.
				if (af == null)
					return;
				// Stays 0 when success is false, so onLoadMoreComplete then receives a total of 0
				// with the current list size.
				int itemCount = 0;
				if (af.success) {
					// The first page replaces the list and later pages are appended, while mPage
					// advances.
					if (page == 1) {
						mListDataA.clear();
					}
					// Server total passed with the list size to onLoadMoreComplete, for example 25
					// and 20 after two pages of 10.
					itemCount = af.data.totals;
					mListDataA.addAll(af.data.pageData);
					mPage++;
					mAppAdapter.setmUser(mUser);
					mAppAdapter.notifyDataSetChanged();
				}
				lv_data.onLoadMoreComplete(itemCount, mListDataA.size());
			}
			// 咨询
			else if (mTypeCode.equals("2")) {
				if (ej == null)
					return;
				int itemCount = 0;
				if (ej.success) {
					if (page == 1) {
						mListData.clear();
					}
					// The server total counts rows before status filtering, while mListData.size()
					// counts only the rows kept below, so the two can differ.
					itemCount = ej.data.totals;
					List<OrderInfo> list = new ArrayList<>();
					int size = ej.data.pageData.size();
					// Unpaid tab keeps status 0 only when status_desc is "未缴费". A status 0 row
					// with another description appears in no tab.
					if ("0".equals(currentChoose)) {
						for (int i = 0; i < size; i++) {
							if (ej.data.pageData.get(i).status == 0
									&& "未缴费".equals(ej.data.pageData.get(i).status_desc)) {
								list.add(ej.data.pageData.get(i));
							}
						}

					} else if ("1".equals(currentChoose)) {
						// Paid tab keeps every status except 0, 6 and 7, so a status 3 row shows
						// here.
						for (int i = 0; i < size; i++) {
							if (ej.data.pageData.get(i).status != 6 && ej.data.pageData.get(i).status != 7
									&& ej.data.pageData.get(i).status != 0) {
								list.add(ej.data.pageData.get(i));
							}
						}
					} else if ("2".equals(currentChoose)) {
						// Completed tab keeps status 6 or 7, or any row whose status_desc is "已完成"
						// whatever its number.
						for (int i = 0; i < size; i++) {
							if (ej.data.pageData.get(i).status == 6 || ej.data.pageData.get(i).status == 7
									|| "已完成".equals(ej.data.pageData.get(i).status_desc)) {
								list.add(ej.data.pageData.get(i));
							}
						}
					}
					// mPage advances even when the filter kept no rows from this page.
					mListData.addAll(list);
					mPage++;
					mOrderAdapter.setmUser(mUser);
					mOrderAdapter.notifyDataSetChanged();
				}
				lv_order_data.onLoadMoreComplete(itemCount, mListData.size());
			}
			// 订单
			else if (mTypeCode.equals("10")) {
				if (mif == null)
					return;
				// The first page replaces the medicine list and later pages are appended. No
				// onLoadMoreComplete call is made for this list.
				if (mif.success) {
					// Medicine statuses are strings and are matched against the same codes sent as
					// newStatus: "0", "1" or "2", and "3".
					List<MedicInfo4json.MedicInfo> list = new ArrayList<>();
					int size = mif.data.pageData.size();

					if ("0".equals(currentChoose)) {
						for (int i = 0; i < size; i++) {
							if ("0".equals(mif.data.pageData.get(i).status)) {
								list.add(mif.data.pageData.get(i));
							}
						}
					} else if ("1".equals(currentChoose)) {
						for (int i = 0; i < size; i++) {
							if ("1".equals(mif.data.pageData.get(i).status)
									|| "2".equals(mif.data.pageData.get(i).status))
								list.add(mif.data.pageData.get(i));
						}
					} else if ("2".equals(currentChoose)) {
						for (int i = 0; i < size; i++) {
							if ("3".equals(mif.data.pageData.get(i).status))
								list.add(mif.data.pageData.get(i));
						}
					}
					// Unlike the other two branches, the clear happens after filtering, but the
					// result is the same: page 1 replaces and later pages append.
					if (page == 1) {
						mListDataMedic.clear();
					}
					mListDataMedic.addAll(list);
					mPage++;
					mMedicAdapter.setmUser(mUser);
					mMedicAdapter.notifyDataSetChanged();
				}
			}
			super.onPostExecute(result);
		}
	}

	public void showNetException() {
		// Reveals the no-network panel and starts its image as an AnimationDrawable; the cast
		// throws if that drawable is another type.
		findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
		ImageView imageView = (ImageView) findViewById(R.id.iv_reloadanimal);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
		animationDrawable.start();
		TextView textView = (TextView) findViewById(R.id.tv_reloadbutton);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DialogUtil.showProgress(AllOrderActivity.this);
				// Retry shows progress and starts an untracked task with the current mPage and
				// mTypeCode.
				new LoadDataTask().execute();
			}
		});
	}

	public void showNoNetException() {
		// Hides the same panel that showNetException reveals.
		findViewById(R.id.ll_nonet).setVisibility(View.GONE);
	}

	@Override
	protected void showNodataInListView(boolean flag) {
		View view = findViewById(R.id.ll_nodata);
		if (flag) {
			findViewById(R.id.lv_data).setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lv_data).setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
	}

	public UserInfo getCurrUserICare(MainActivity mainActivity) {
		// Reads the current user through the given MainActivity's application, which must be a
		// MyApplication or the cast throws.
		return ((MyApplication) mainActivity.getApplication()).getCurrUserICare();
	}

	/**
	 * Comma-separated consultation type codes sent to listOrders, set from the filter popup. "4"
	 * marks that appointments were chosen.
	 */
	String typeCode = "1,2,3,5,6";
	String newStatus = "0";
	/**
	 * Counts onResume calls so the yfk paid-tab switch happens only on the first resume.
	 */
	int count = 0;

	protected void initPopuptWindow() {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_order_choose_type, null, false);
		// Full-screen and focusable, so it covers the screen below rr_top and takes touches until
		// dismissed.
		final PopupWindow popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		MultiRadioGroup mrg = (MultiRadioGroup) popView.findViewById(R.id.multi_radio_ask);
		final RadioButton rb_ask_no = (RadioButton) popView.findViewById(R.id.rb_ask_no);
		final RadioButton rb_ask_photo = (RadioButton) popView.findViewById(R.id.rb_ask_photo);
		final RadioButton rb_ask_phone = (RadioButton) popView.findViewById(R.id.rb_ask_phone);
		final RadioButton rb_ask_video = (RadioButton) popView.findViewById(R.id.rb_ask_video);
		final RadioButton rb_ask_appoint = (RadioButton) popView.findViewById(R.id.rb_ask_appoint);

		// Pre-checks the radio button matching the current typeCode. A value matching none leaves
		// all of them unchecked.
		if ("1,2,3,5,6".equals(typeCode)) {
			rb_ask_no.setChecked(true);
		} else if ("1,5,6".equals(typeCode)) {
			rb_ask_photo.setChecked(true);
		} else if ("2".equals(typeCode)) {
			rb_ask_phone.setChecked(true);
		} else if ("3".equals(typeCode)) {
			rb_ask_video.setChecked(true);
		} else if ("4".equals(typeCode)) {
			rb_ask_appoint.setChecked(true);
		}
		mrg.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MultiRadioGroup group, int checkedId) {

				// 筛选所有类型
				if (checkedId == rb_ask_no.getId()) {
					typeCode = "1,2,3,5,6";
					mTypeCode = "2";
					// performClick runs onClick, which clears the lists, sets the tab colors and
					// starts a new load with the updated typeCode.
					tv_zxdd.performClick();
				} else if (checkedId == rb_ask_photo.getId()) { // 筛选图文
					typeCode = "1,5,6";
					mTypeCode = "2";
					tv_zxdd.performClick();
				} else if (checkedId == rb_ask_phone.getId()) {// 电话
					typeCode = "2";
					mTypeCode = "2";
					tv_zxdd.performClick();
				} else if (checkedId == rb_ask_video.getId()) {
					typeCode = "3";
					mTypeCode = "2";
					tv_zxdd.performClick();
				} else if (checkedId == rb_ask_appoint.getId()) {
					typeCode = "4";
					mTypeCode = "4";
					// Choosing appointments switches to the appointment tab; typeCode stays "4"
					// until the consultation tab resets it.
					tv_yydd.performClick();
				}
				popupWindow.dismiss();

			}
		});

		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Any touch on the popup's root view dismisses it. Returning false leaves the
				// event unconsumed.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		popupWindow.showAsDropDown(rr_top);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every resume clears the lists and reloads from page 1, so returning from a detail screen
		// shows fresh data.
		clearData();
		// On the first resume with yfk "1", the paid tab click does the loading, so no separate
		// task is started.
		if ("1".equals(yfk) && count == 0) {
			rb_yfk.performClick();
			count++;
		} else {
			count++;
			// Plain load using the current mTypeCode and newStatus; on the first resume that is
			// medicine orders with status "0".
			new LoadDataTask().execute();
		}
	}
}
