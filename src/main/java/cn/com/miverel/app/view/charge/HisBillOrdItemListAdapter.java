/*
 * Feeds the billed-item list and shares the caller's list by reference. Each row shows amount,
 * price, date and time directly. It also splits arcDesc at "费" to get a heading, a bracket-free
 * subtitle, and an icon chosen by whether the heading mentions "挂号".
 */
package cn.com.miverel.app.view.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.entity.BillOrdItem;

import com.galvoro.app.R;

import java.util.List;

/**
 * 费用明细
 * 
 */
public class HisBillOrdItemListAdapter extends BaseAdapter {

	ViewHolder_SJ holder = null;
	private Context context;
	private List<BillOrdItem> mData;
	private LayoutInflater mInflater;

	private int selectItem = -1;

	public HisBillOrdItemListAdapter(Context context, List<BillOrdItem> list) {
		this.context = context;

		this.mData = list;
		this.mInflater = LayoutInflater.from(context);

		distoryBitmap();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setSelectItem(int item) {
		this.selectItem = item;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		if (view == null) {
			holder = new ViewHolder_SJ();
			view = mInflater.inflate(R.layout.list_his_bill_item, null);
			holder.tv_arcDesc1 = (TextView) view.findViewById(R.id.tv_arcDesc1);//项目类别
			holder.tv_arcDesc2 = (TextView) view.findViewById(R.id.tv_arcDesc2);//副标题，明细描述
			holder.tv_ordAmt = (TextView) view.findViewById(R.id.tv_ordAmt);//金额
			holder.tv_ordPrice = (TextView) view.findViewById(R.id.tv_ordPrice);//原价金额
			holder.tv_ordStartDate = (TextView) view.findViewById(R.id.tv_ordStartDate);//日期
			holder.tv_ordStartTime = (TextView) view.findViewById(R.id.tv_ordStartTime);//时间
			holder.iv_arcdesc1 = (ImageView)view.findViewById(R.id.iv_arcdesc1);//图片
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder_SJ) view.getTag();
		}

		// This runs outside the try block, so a position beyond the list throws from getView.
		final BillOrdItem info = mData.get(position);
		try {
			holder.tv_ordAmt.setText(info.ordAmt);
			holder.tv_ordPrice.setText(info.ordPrice);
			holder.tv_ordStartDate.setText(info.ordStartDate);
			holder.tv_ordStartTime.setText(info.ordStartTime);
			
			// arcDesc 例如 挂号费(普通门诊)(贵宾)，按 "费" 分割
			String[] split = info.arcDesc.split("费");
			String pro_a = split[0];//挂号
			// For "检查费", split drops the trailing empty piece and leaves one element, so the
			// length check is what keeps the subtitle empty rather than throwing.
			String pro_b = split.length > 1 ? split[1] : "";//(普通门诊)(贵宾)
			
			if(pro_a.contains("挂号")){
				holder.iv_arcdesc1.setImageResource(R.drawable.im_arcdesc1);;
			}else {
				holder.iv_arcdesc1.setImageResource(R.drawable.im_arcdesc2);;
			}
			
			// "费" is put back only if the original contained it; "药品" stays "药品".
			holder.tv_arcDesc1.setText(info.arcDesc.contains("费") ? pro_a+"费" : pro_a);
			
			//去掉括号
			pro_b = pro_b.replaceAll("\\(", "");
			pro_b = pro_b.replaceAll("\\)", "");
			
			holder.tv_arcDesc2.setText(pro_b);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}

	public void distoryBitmap() {
	}

	public class ViewHolder_SJ {
		
		public TextView tv_arcDesc1, tv_arcDesc2,  tv_ordAmt,
		tv_ordPrice, tv_ordStartDate, tv_ordStartTime,tv_ordDoctor;
		public ImageView  iv_arcdesc1;
	}

}
