/*
 * Shows the registration fee, examination fee and total of one schedule in a dialog pinned to the
 * bottom of the screen at full width, with a close link that dismisses it. Both constructors only
 * store their arguments; all view work happens in onCreate.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.miverel.app.entity.Schedule;

import com.galvoro.app.R;

public class SchedulePriceDialog extends Dialog{

	private Schedule mSchedule = null;
	public TextView tv_regFee;// 挂号费
	public TextView tv_checkFee;// 诊查费
	public TextView tv_feeSum;// 总计
	public TextView tv_close;// 关闭页面
	public WindowManager windowManager;
	public Context context;

	public SchedulePriceDialog(Context context,Schedule mSchedule,
			WindowManager windowManager) {
		super(context);
		this.mSchedule = mSchedule;
		this.context = context;
		this.windowManager = windowManager;
	}
	
	public SchedulePriceDialog(Context context,Schedule mSchedule) {
		super(context);
		this.mSchedule = mSchedule;
		this.context = context;

	}
	
	/**
	 * 创建对话框
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.mystyle); // 添加动画
		// Zero decor padding together with the MATCH_PARENT width below lets the dialog span the
		// screen edge to edge.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
		win.setAttributes(lp);

		setContentView(R.layout.schedule_price);
		tv_regFee = (TextView) findViewById(R.id.tv_regFee);
		tv_checkFee = (TextView) findViewById(R.id.tv_checkFee);
		tv_feeSum = (TextView) findViewById(R.id.tv_feeSum);
		tv_close = (TextView) findViewById(R.id.tv_close);
		// Fees are shown as the Schedule getters return them, with a yuan sign prefixed; no
		// formatting or rounding happens here.
		tv_regFee.setText("¥" + mSchedule.getRegFee());
		tv_checkFee.setText("¥" + mSchedule.getCheckFee());
		tv_feeSum.setText("¥" + mSchedule.getFeeSum());
		tv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
