/*
 * Adapts the activity's list of TarCateItem rows. Level-1 rows show a category description and
 * amount; every other level shows one order item's description, amount, price, quantity and note.
 * The constructor keeps the caller's list reference rather than a copy, so rows the activity adds
 * or removes appear after notifyDataSetChanged.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.entity.TarCateItem;
import cn.com.miverel.app.entity.TarOrdItem;

import com.galvoro.app.R;

import java.util.List;

public class TarCateItemAdapter extends BaseAdapter{
	private Context context;
	private List<TarCateItem> list;
	ViewHolder1 holder1 = null;
	ViewHolder2 holder2 = null;
	private LayoutInflater inflater = null;

	public static class ViewHolder1 {
		TextView tv_cateItemDesc;
		TextView tv_cateAmt;
	}

	public static class ViewHolder2 {
		TextView tv_arcDesc;
		TextView tv_ordAmt;
		TextView tv_ordPrice;
		TextView tv_ordQty;
		TextView tv_ordNote;
	}

	public TarCateItemAdapter(Context context, List<TarCateItem> list) {
		this.context = context;
		this.list = list;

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
		// The id is the position itself, so a row's id changes when rows are inserted or removed
		// above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on every call, and both create methods depend on it being set
		// before they run.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// getView always passes null instead of convertView, so a new view is built on each call
		// and a recycled row of the other layout is never bound through the wrong holder type.
		TarCateItem mTarCateItem = list.get(position);
		View mView  ;
		if (mTarCateItem.getLevel() == 1) {
			mView = creatFirstLevelView(null,mTarCateItem);
		}else{
			mView = creatSecondLevelView(null,mTarCateItem);
		}
		return mView;
	}
	
	private View creatFirstLevelView(View convertView,TarCateItem mTarCateItem){
		if (convertView == null) {
			holder1 = new ViewHolder1();
			convertView = inflater.inflate(R.layout.list_tarcateitem_item, null);
			holder1.tv_cateItemDesc = (TextView) convertView.findViewById(R.id.tv_cateItemDesc);
			holder1.tv_cateAmt = (TextView) convertView.findViewById(R.id.tv_cateAmt);
			convertView.setTag(holder1);
		}else{
			holder1 = (ViewHolder1) convertView.getTag();
		}
		
		holder1.tv_cateAmt.setText(mTarCateItem.cateAmt);
		holder1.tv_cateItemDesc.setText(mTarCateItem.cateItemDesc);

		
		return convertView;
	}
	
	private View creatSecondLevelView(View convertView,TarCateItem mTarCateItem){
		if (convertView == null) {
			holder2= new ViewHolder2();
			convertView = inflater.inflate(R.layout.list_tarorditem_item, null);	
			holder2.tv_arcDesc = (TextView) convertView.findViewById(R.id.tv_arcDesc);
			holder2.tv_ordAmt = (TextView) convertView.findViewById(R.id.tv_ordAmt);
			holder2.tv_ordPrice = (TextView) convertView.findViewById(R.id.tv_ordPrice);
			holder2.tv_ordQty = (TextView) convertView.findViewById(R.id.tv_ordQty);
			holder2.tv_ordNote = (TextView) convertView.findViewById(R.id.tv_ordNote);
			
			convertView.setTag(holder2);
		}else{
			holder2 = (ViewHolder2) convertView.getTag();
		}
		
		// Only the first order item is shown. Rows built by the activity hold exactly one, and a
		// row with an empty order list throws IndexOutOfBoundsException here.
		TarOrdItem ordItem = mTarCateItem.getTarOrdItemList().get(0);
		
		holder2.tv_arcDesc.setText(ordItem.arcDesc);
		holder2.tv_ordAmt.setText(ordItem.ordAmt);
		holder2.tv_ordPrice.setText(ordItem.ordPrice);
		holder2.tv_ordQty.setText(ordItem.ordQty);
		holder2.tv_ordNote.setText(ordItem.ordNote);
		return convertView;
	}
}
