/*
 * Shows the payment modes for a Schedule in a dialog list and passes the user's choice back to
 * ScheduleDetailActivity. The chosen PayMode is written to the activity's currentPayMode before
 * the activity's next step runs, so that step can read it. The cancel text only closes the dialog
 * and leaves currentPayMode unchanged.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.Schedule;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;

import java.util.List;

/**
 * 挂号支付方式选择：支付宝（代码3）先锁号再支付，其他方式直接挂号
 */
public class SchedulePayCheckDialog extends BaseDialog {

	private ScheduleDetailActivity context;
	private Schedule mSchedule;
	private List<PayMode> mListData;

	public SchedulePayCheckDialog(ScheduleDetailActivity context, Schedule mSchedule, List<PayMode> mListData) {
		super(context);
		this.context = context;
		this.mSchedule = mSchedule;
		this.mListData = mListData;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_pay);
		ListView lv_data = (ListView) findViewById(R.id.lv_data);
		TextView tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		lv_data.setAdapter(new PayModeAdapter(context, mListData));
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the activity continues, so whatever the next step
				// opens is not covered by this list.
				dismiss();
				context.currentPayMode = mListData.get(position);
				// A null payModeCode fails this check and goes to gotoJzkPay like any other code
				// besides "3".
				if ("3".equals(context.currentPayMode.payModeCode)) {
					context.getlockOrder();
				} else {
					context.gotoJzkPay();
				}
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	@Override
	protected void onRightBtnClicked() {

	}
}
