/*
 * Renders rows of drug items from a caller-supplied list and reuses row views through a ViewHolder
 * stored in each view's tag. Each row shows the name and a price. When the item has an activeId,
 * the row shows a struck-through original price beside the active price. A sold-out label appears
 * at zero stock, and the first image is shown if there is one. The position set by setSelectItem
 * gets a highlight background and every other row the normal one. The list is held by reference,
 * so the caller's changes appear after notifyDataSetChanged.
 */
package com.galvoro.app.view.drug;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.DrugListForJson;

import java.util.List;

public class DrugListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<DrugListForJson.DrugInfo> mListData;
	private Context context;
	/**
	 * Reassigned on every getView call; it only refers to the current row's holder during that
	 * call.
	 */
	ViewHolder holder = null;
	
	public DrugListAdapter(Context context,
			List<DrugListForJson.DrugInfo> mListData) {
		this.context = context;
		this.mListData = mListData;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The count comes straight from the shared list, while getItem and getItemId return null
		// and 0, so callers index the list themselves.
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
	 * The initial -1 matches no position, so no row is highlighted; a new value shows once the
	 * rows are redrawn.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	private int selectItem = -1;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row: the row is inflated against parent
		// without attaching so the ListView adds it, and its child views are cached in the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_drug_list, parent, false);
			holder.iv_drug_photo = (ImageView) convertView.findViewById(R.id.iv_drug_photo);
			holder.tv_drug_name = (TextView) convertView.findViewById(R.id.tv_drug_name);
			holder.tv_drug_price = (TextView) convertView.findViewById(R.id.tv_drug_price);
			holder.tv_sell_out = (TextView) convertView.findViewById(R.id.tv_sell_out);
			holder.im_acitve = (ImageView) convertView.findViewById(R.id.im_acitve);
			holder.tv_drug_old_price = (TextView) convertView.findViewById(R.id.tv_drug_old_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		DrugListForJson.DrugInfo drugInfo = mListData.get(position);
		holder.tv_drug_name.setText(drugInfo.goodsName);
		
		// Both branches set visibility and text, because a recycled row may still show the
		// previous item's active state. With price 30 and activePrice 25, the row shows ¥30 struck
		// through and 25.
		if(!TextUtils.isEmpty(drugInfo.activeId)){
			holder.im_acitve.setVisibility(View.VISIBLE);
			holder.tv_drug_old_price.setVisibility(View.VISIBLE);
			holder.tv_drug_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_drug_old_price.setText("¥" + drugInfo.price);
			holder.tv_drug_price.setText(drugInfo.activePrice);
		}else {
			holder.im_acitve.setVisibility(View.INVISIBLE);
			holder.tv_drug_old_price.setVisibility(View.INVISIBLE);
			holder.tv_drug_price.setText(drugInfo.price);
		}
		
		// Only a stock of exactly zero shows the label; GONE frees its space otherwise.
		if(drugInfo.stock == 0){
			holder.tv_sell_out.setVisibility(View.VISIBLE);
		}else{
			holder.tv_sell_out.setVisibility(View.GONE);
		}
		// Only the first image is used, and an empty or missing image list falls back to the
		// default drawable.
		String goodsImg = "";
		if (mListData.get(position).images != null
				&& mListData.get(position).images.size() > 0) {
			goodsImg = mListData.get(position).images.get(0).imgUrl;
		}
		// All three drawable arguments name the same fault image, and an exception from the loader
		// is only logged.
		if (!Validator.isBlank(goodsImg)) {
			try {
				DownloadUtil.loadImage(holder.iv_drug_photo, goodsImg,
						R.drawable.shopping_mall_fault,
						R.drawable.shopping_mall_fault,
						R.drawable.shopping_mall_fault);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.iv_drug_photo
					.setImageResource(R.drawable.img_normal);
		}
		
		// The background is set in both branches so a recycled row drops an old highlight.
		if(position == selectItem){
			convertView.setBackgroundResource(R.color.new_expert_care);
		}else {
			convertView.setBackgroundResource(R.drawable.list_mid_2);
		}
		
		return convertView;
	
	}
	
	public class ViewHolder{
		public ImageView iv_drug_photo;
		public TextView tv_drug_name;
		public TextView tv_sell_out;
		public TextView tv_drug_price;
		public ImageView im_acitve;
		public TextView tv_drug_old_price;
	}
}
