/*
 * Shows a scoring form for one order, collects one rating per evaluation item plus a remark, and
 * posts them. A non-null evaluteStatus extra makes the form read-only. loadDataThread fetches the
 * items on a worker thread, then on the UI thread builds the rating rows and only after that calls
 * loadLastComment. That order matters, because loadLastComment finds the bars by the tags
 * createItems assigns. Rating changes fill mResultMap, which submitData joins into one string and
 * sends with the remark.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.Evalute4json;
import com.galvoro.app.entity.EvaluteComment;
import com.galvoro.app.entity.EvaluteItem;
import com.galvoro.app.entity.EvaluteOption;
import com.galvoro.app.service.OrderProcessService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluteActivity extends LoginIcareFilterActivity {

	private LinearLayout ll_evalute_items;
	private LayoutInflater mLayoutInflater;
	private TextView et_remark;
	private Button btn_ok;
	private String mOrderNo;
	private Button btn_cancel;

	/**
	 * Maps each item id to "itemId,optionId,score" for the option last chosen. Re-rating an item
	 * replaces its entry, so each item has at most one.
	 */
	private Map<String, String> mResultMap = new HashMap<String, String>();

	/**
	 * Only checked for null; its value is never read.
	 */
	private String mEvaluteStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_evalute);
		setTitle("订单评价");

		Intent i = getIntent();
		mOrderNo = i.getStringExtra("orderNo");
		mEvaluteStatus = i.getStringExtra("evaluteStatus");

		ll_evalute_items = (LinearLayout) findViewById(R.id.ll_evalute_items);
		mLayoutInflater = LayoutInflater.from(this);

		et_remark = (EditText) findViewById(R.id.et_remark);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Disabled before submitting so a second tap cannot post twice. Every early return
				// and the failure path turn it back on.
				btn_ok.setClickable(false);
				submitData();
			};
		});

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			};
		});

		if (mEvaluteStatus != null) {
			btn_ok.setVisibility(View.INVISIBLE);
			btn_cancel.setVisibility(View.INVISIBLE);
			et_remark.setEnabled(false);
		}

		// Items are loaded only when a current user exists; otherwise the form stays without
		// rating rows.
		mUser = super.getCurrUserICare();
		if (mUser != null) {
			loadDataThread();
		}
	}

	/*
	 * 提交评价
	 */
	private void submitData() {
		final String remark = et_remark.getText().toString();
		// The text is trimmed first, so "  ok  " counts as 2 characters and is rejected.
		if (remark == null || remark.trim().length() < 5) {
			showToast("评价内容不能为空或少于5个字！");
			btn_ok.setClickable(true);
			return;
		}

		// An empty map means no rating bar has fired a change yet.
		if (mResultMap.isEmpty()) {
			showToast("请对医生的本次服务打分");
			btn_ok.setClickable(true);
			return;
		}

		new Thread() {
			BaseBeanMy bb;

			@Override
			public void run() {
				StringBuilder sb = new StringBuilder();
				// HashMap order is unspecified, so the items appear in the string in no fixed
				// order.
				for (String key : mResultMap.keySet()) {
					String v = mResultMap.get(key);
					sb.append(v + "$$");
				}
				// Drops the trailing "$$". For example, "1,3,4$$2,5,5$$" becomes "1,3,4$$2,5,5".
				// The earlier empty check guarantees there are at least two characters to cut.
				String items = sb.substring(0, sb.length() - 2);
				bb = OrderProcessService.getInstance().postData(
						mUser.getId(), mOrderNo, remark, items);
				runOnUiThread(new Runnable() {
					public void run() {
						DialogUtil.dismissProgress();
						// Success closes the screen after showing the message. Failure re-enables
						// the button so the user can retry.
						if (bb.success) {
							showToast(bb.msg);
							finish();
						} else {
							btn_ok.setClickable(true);
							showToast(bb.msg);
						}
					}
				});
			}
		}.start();
	}

	/*
	 * 从服务器获取评价项
	 */
	private void loadDataThread() {
		// Shown before the fetch and dismissed on the UI thread once it returns, whatever the
		// outcome.
		DialogUtil.showProgress(this);
		new Thread() {
			Evalute4json e4j;

			@Override
			public void run() {
				e4j = OrderProcessService.getInstance().loadEvalute4json();
				runOnUiThread(new Runnable() {
					public void run() {
						DialogUtil.dismissProgress();
						if (e4j.success) {
							// Must run before loadLastComment, which looks up the bars created
							// here.
							createItems(e4j.data);
							loadLastComment(mOrderNo);
						} else {
							showToast(e4j.msg);
						}
					}
				});
			}
		}.start();
	}

	/*
	 * 加载上次的评价
	 */
	private void loadLastComment(final String orderNo) {
		new Thread() {
			EvaluteComment e4j;

			@Override
			public void run() {
				e4j = OrderProcessService.getInstance().loadEvaluteComment(
						orderNo);
				runOnUiThread(new Runnable() {
					public void run() {
						// Relies on at least two items having been built, since the bars tagged
						// "tag0" and "tag1" are cast and used directly.
						if (e4j.success && e4j.data != null) {
							((RatingBar) ll_evalute_items
									.findViewWithTag("tag0")).setRating(e4j.data.score.attitudeScore);
							((RatingBar) ll_evalute_items
									.findViewWithTag("tag1")).setRating(e4j.data.score.helpScore);
							// A null or empty saved remark means no earlier review exists, so both
							// bars default to 5. Otherwise the buttons are hidden and the remark
							// is locked. setRating fires the change listener too, so these values
							// also land in mResultMap.
							et_remark.setText(e4j.data.evaluate_result);
							// 有评价内容则显示评价结果
							if (e4j.data.evaluate_result == null
									|| "".equals(e4j.data.evaluate_result)) {
								// 无评价信息，默认给5分
								((RatingBar) ll_evalute_items
										.findViewWithTag("tag0")).setRating(5.0f);
								((RatingBar) ll_evalute_items
										.findViewWithTag("tag1")).setRating(5.0f);
							} else {
								findViewById(R.id.btn_ok).setVisibility(View.INVISIBLE);
								findViewById(R.id.btn_cancel).setVisibility(View.INVISIBLE);
								et_remark.setEnabled(false);
							}
						}
					}
				});
			}
		}.start();
	}

	/*
	 * 生成评价项
	 */
	private void createItems(List<EvaluteItem> list) {

		// Each row's bar is tagged "tag" plus its zero-based index; the label numbers rows from 1.
		for (int i = 0; i < list.size(); i++) {
			final EvaluteItem e = list.get(i);
			try {
				View v = mLayoutInflater.inflate(R.layout.inner_evalute_item,
						null);

				TextView tv_label = (TextView) v.findViewById(R.id.tv_label);
				final TextView tv_desc = (TextView) v
						.findViewById(R.id.tv_desc);
				RatingBar rb_score = (RatingBar) v.findViewById(R.id.rb_score);
				rb_score.setTag("tag" + i);
				// One star per option, with a step of 1, so ratings are always whole numbers.
				rb_score.setNumStars(e.lstItemOption.size());
				rb_score.setStepSize((float) 1.0);
				tv_label.setText((i + 1) + ".  " + e.description);

				rb_score.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					// 评分改变时调用，记录所选评价选项
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean isFromUser) {
						// A rating of n picks option n-1, so 3 stars selects the option at index
						// 2. A rating of 0 gives index -1, which throws; the exception is caught
						// and printed, and the map is left unchanged.
						int index = (int) rating;
						try {
							EvaluteOption o = e.lstItemOption.get(index - 1);
							tv_desc.setText(o.description);
							mResultMap.put(e.id, e.id + "," + o.id + ","
									+ o.score);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				ll_evalute_items.addView(v);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
