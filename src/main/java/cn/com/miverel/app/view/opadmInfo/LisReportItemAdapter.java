/*
 * Renders each LisReportItem as a list_lisreportitem_item row with its description, result, unit
 * and reference range, and styles the row by its up/down flag. The flag picks the label and the
 * colours: a single space or "z" is labelled normal on a gray background; "↑" or "h" is labelled
 * high on red; "↓" or "l" is labelled low on red. Any other value is shown as-is on white. The
 * list is kept by reference from the caller, which builds a new adapter on each load.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.entity.LisReportItem;

import com.galvoro.app.R;

import java.util.List;

public class LisReportItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<LisReportItem> mData;

	/**
	 * Scratch holder reused across getView calls; it is reassigned before each use from a new
	 * inflate or from the recycled view's tag.
	 */
	ViewHolder_SJ holder = null;
	
	private int selectItem = -1;

	public LisReportItemAdapter(Context context , List<LisReportItem> handlingData) {
		this.context = context;
		this.mData = handlingData;
		mInflater = LayoutInflater.from(context);
		distoryBitmap();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	// 选中
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 第一个进入条目
			if (convertView == null) {
				holder = new ViewHolder_SJ();
				convertView = mInflater.inflate(R.layout.list_lisreportitem_item, null);
				holder.ll_background = (LinearLayout) convertView.findViewById(R.id.ll_background);
				holder.tv_flagUpDown = (TextView) convertView.findViewById(R.id.tv_flagUpDown);
				holder.tv_itemDesc = (TextView) convertView.findViewById(R.id.tv_itemDesc);
				holder.tv_naturalRange = (TextView) convertView.findViewById(R.id.tv_naturalRange);
				holder.tv_resultValue = (TextView) convertView.findViewById(R.id.tv_resultValue);
				holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder_SJ) convertView.getTag();
			}

			// Every branch below sets the label, the background and all five text colours. Because
			// of this, a recycled row never keeps the previous item's styling. Leaving any of
			// these calls out of one branch would let colours carry over between rows.
			LisReportItem bean = mData.get(position);
			// A flag of exactly one space means normal: gray background and white text. Because
			// each comparison calls equals on the literal, a null flag matches no named branch and
			// falls through to the final else.
			if(" ".equals(bean.getFlagUpDown())){
				holder.tv_flagUpDown.setText("正常");
				holder.ll_background.setBackgroundResource(R.drawable.bg_rect_gray);
				holder.tv_flagUpDown.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_itemDesc.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_naturalRange.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_resultValue.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_unit.setTextColor(context.getResources().getColor(R.color.white));
			}else if("↑".equals(bean.getFlagUpDown())){
				holder.tv_flagUpDown.setText("偏高");
				holder.ll_background.setBackgroundResource(R.drawable.bg_rect_red);
				holder.tv_flagUpDown.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_itemDesc.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_naturalRange.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_resultValue.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_unit.setTextColor(context.getResources().getColor(R.color.white));
			}else if("↓".equals(bean.getFlagUpDown())){
				holder.tv_flagUpDown.setText("偏低");
				holder.ll_background.setBackgroundResource(R.drawable.bg_rect_red);
				holder.tv_flagUpDown.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_itemDesc.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_naturalRange.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_resultValue.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_unit.setTextColor(context.getResources().getColor(R.color.white));
			}else if("z".equals(bean.getFlagUpDown())){
				holder.tv_flagUpDown.setText("正常");
				holder.ll_background.setBackgroundResource(R.drawable.bg_rect_gray);
				holder.tv_flagUpDown.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_itemDesc.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_naturalRange.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_resultValue.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_unit.setTextColor(context.getResources().getColor(R.color.common_black));
			}else if("h".equals(bean.getFlagUpDown())){
				holder.tv_flagUpDown.setText("偏高");
				holder.ll_background.setBackgroundResource(R.drawable.bg_rect_red);
				holder.tv_flagUpDown.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_itemDesc.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_naturalRange.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_resultValue.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_unit.setTextColor(context.getResources().getColor(R.color.white));
			}else if("l".equals(bean.getFlagUpDown())){
				holder.tv_flagUpDown.setText("偏低");
				holder.ll_background.setBackgroundResource(R.drawable.bg_rect_red);
				holder.tv_flagUpDown.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_itemDesc.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_naturalRange.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_resultValue.setTextColor(context.getResources().getColor(R.color.white));
				holder.tv_unit.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				holder.tv_flagUpDown.setText(bean.getFlagUpDown());
				holder.ll_background.setBackgroundResource(R.drawable.bg_rect_white);
				holder.tv_flagUpDown.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_itemDesc.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_naturalRange.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_resultValue.setTextColor(context.getResources().getColor(R.color.common_black));
				holder.tv_unit.setTextColor(context.getResources().getColor(R.color.common_black));
			}
			// These four texts are set after the branch on every call, whatever the flag is.
			holder.tv_itemDesc.setText(bean.getItemDesc());
			holder.tv_naturalRange.setText(bean.getNaturalRange());
			holder.tv_resultValue.setText(bean.getResultValue());
			holder.tv_unit.setText(bean.getUnit());
		return convertView;
	}

	public class ViewHolder_SJ {
		public LinearLayout ll_background;
		public TextView tv_flagUpDown;
		public TextView tv_itemDesc;
		public TextView tv_naturalRange;
		public TextView tv_resultValue;
		public TextView tv_unit;
	}

	public void distoryBitmap() {
	}

}
