/*
 * Backs the shopping-cart list. Each row shows one CartItemData with its price, stock state,
 * selection mark and quantity buttons, and the adapter keeps the shared total label tv_sum, the
 * select-all icon and the activity's isAllSelect flag in step with the rows. Quantity changes and
 * deletions call ShoppingCartService on a new thread. That thread stores the reply in the field
 * cl, or sets cl to null and keeps the error text in mInfo, then returns to the UI thread through
 * runOnUiThread to update the row data and the total. The total is kept as text: handlers parse
 * tv_sum without its first character, the currency sign, add or subtract an amount and round to
 * two decimals.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.PhoneUtil;
import com.solsanix.app.util.Validator;
import com.galvoro.app.R;
import com.galvoro.app.util.TextUtil;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adapter never copies the list, so rows are read from mListData by position and changes to
 * isSelect, buyAmount and totalPrice are written into the caller's list.
 */
public class ShopingCartAdapter extends BaseAdapter{

    ViewHolder holder = null;
    private ShoppingCartActivity context;
    /**
     * Last computed total in yuan, rounded to two decimals by Math.round(x * 100) / 100.00.
     */
    double mTotal;
    public List<CartList4Json.CartItemData> mListData;
    private LayoutInflater mInflater;
    ImageView iv_all_select; 
    TextView tv_subtotal,tv_med_freight,tv_sum,tv_submit;
    /**
     * A single request object shared by the add and reduce handlers; its buyAmount and id are
     * overwritten just before each update call.
     */
    CartItemIdAmount ci = new CartItemIdAmount();
    /**
     * Last service reply, written on a worker thread and read in the runOnUiThread callback that
     * follows it.
     */
    CartList4Json cl;
    String mInfo = "";
    /**
     * Result of the select-all scan in getView; true only if every item with stock above zero is
     * selected.
     */
    boolean shezhi = false;
    List<SubMedOrderDetail> orderDetail = new ArrayList<SubMedOrderDetail>();
    private int selectItem = -1;
    private MyCallback mCallback;
    public ShopingCartAdapter(ShoppingCartActivity context,
            List<CartList4Json.CartItemData> listData, ImageView iv_all_select,
            TextView tv_sum, TextView tv_submit,TextView tv_subtotal,TextView tv_med_freight) {
        super();
        this.context = context;
        this.mListData = listData;
        this.iv_all_select = iv_all_select;
        this.tv_sum = tv_sum;
        this.tv_submit = tv_submit;
        mInflater = LayoutInflater.from(context);
    }
    
    public void setOnZeroCartListener(MyCallback callback)
    {
    	mCallback = callback;
    }
    
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * 更新是否被选择与总价
     * 
     */
    public void updateCheckedAndTotal(boolean flag) {
        // flag true clears every selection and shows a zero total; flag false selects every item,
        // including sold-out ones.
        if (flag) {
            for (int i = 0; i < mListData.size(); i++) {
                mListData.get(i).isSelect = false;
            }
            tv_sum.setText("\u00a50.0");
        } else {
            mTotal = 0;
            // Only items whose stock is not zero add to the total. Example: in-stock totals 12.5
            // and 3.333 give 15.833, and Math.round(1583.3) / 100.00 gives 15.83.
            for (int i = 0; i < mListData.size(); i++) {
                mListData.get(i).isSelect = true;
                if (mListData.get(i).stock != 0) {
                    mTotal += mListData.get(i).totalPrice;
                }
            }
            mTotal = Math.round(mTotal * 100) / 100.00;
            tv_sum.setText("\u00a5" + mTotal);
        }
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are cached in a ViewHolder stored as the view's tag; a recycled row gets the
        // cached holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_medicine_shop_cart,null);
            holder.iv_med_select = (ImageView) convertView.findViewById(R.id.iv_med_select);
            holder.iv_med_photo = (ImageView) convertView.findViewById(R.id.iv_med_photo);
            holder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
            holder.tv_med_guige = (TextView) convertView.findViewById(R.id.tv_med_guige);
            holder.tv_med_price = (TextView) convertView.findViewById(R.id.tv_med_price);
            holder.tv_med_reduce = (TextView) convertView.findViewById(R.id.tv_med_reduce);
            holder.tv_med_num = (TextView) convertView.findViewById(R.id.tv_med_num);
            holder.tv_med_add = (TextView) convertView.findViewById(R.id.tv_med_add);
            holder.iv_med_delete = (ImageView) convertView.findViewById(R.id.iv_med_delete);
            holder.tv_sell_out = (TextView) convertView.findViewById(R.id.tv_sell_out);
            holder.ll_add_reduce = (LinearLayout) convertView.findViewById(R.id.ll_add_reduce);
            holder.tv_shopcart_one  = (TextView) convertView.findViewById(R.id.tv_shopcart_one);
            holder.tv_yh_info  = (TextView) convertView.findViewById(R.id.tv_yh_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The checkout listener is set again on every getView call, so the last one set is the one
        // that runs. Each copy reads the whole mListData when clicked, so all copies behave the
        // same.
        tv_submit.setOnClickListener(new OnClickListener() {
            // 按下结算按钮
            @Override
            public void onClick(View v) {
                // orderDetail is cleared first, so repeated clicks do not pile up entries from
                // earlier checkouts.
                orderDetail.clear();
                for (int count = 0; count < mListData.size(); count++) {
                    // 判断所选商品是否有货
                    if (mListData.get(count).isSelect & mListData.get(count).stock != 0) {
                        SubMedOrderDetail subDetail = new SubMedOrderDetail();
                        subDetail.medicineId = mListData.get(count).medicineId;
                        subDetail.buyAmount = mListData.get(count).buyAmount;
                        subDetail.medicineName = mListData.get(count).goodsName;
                        subDetail.price = mListData.get(count).price;
                        subDetail.id = mListData.get(count).id;
                        subDetail.free_shipping_consume = mListData.get(count).free_shipping_consume;
                        subDetail.activeId = mListData.get(count).active_id;
                        subDetail.active_price = mListData.get(count).active_price;
                        orderDetail.add(subDetail);
                    }
                }// 没有可结算的商品时提示
                if (orderDetail.size() == 0) {
                    ToastUtil.showMessage("请选择需要结算的商品");
                } else {
                    Intent intent = new Intent(context,
                            MedicineOrderSubmissionActivity.class);// 跳转新界面提交订单
                    // The cast to Serializable works because orderDetail is an ArrayList, which
                    // implements Serializable.
                    intent.putExtra("orderDetail", (Serializable)orderDetail);
                    context.startActivity(intent);
                }
            }
        });

        CartList4Json.CartItemData data = mListData.get(position);
        holder.tv_med_name.setText(mListData.get(position).goodsName + "");
        
		holder.tv_med_guige.setText("规格:" + mListData.get(position).specifications);
       // For an item with active_flag 1 and a single unit, the regular price is struck through and
       // active_price is shown beside it. With more units the regular price is shown plainly and
       // the tv_yh_info label appears instead.
       if(data.active_flag == 1){  //参与活动
    	   
    	        if(data.buyAmount == 1){  //买一件使用活动优惠价
			  
		        holder.tv_med_price.setText("\u00a5" + mListData.get(position).price);
		        holder.tv_med_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		        holder.tv_shopcart_one.setVisibility(View.VISIBLE);
		        StringBuffer buffer=new StringBuffer();
		        buffer.append("\u00a5"+mListData.get(position).active_price);
		        holder.tv_shopcart_one.setText(buffer);
		        
		        holder.tv_yh_info.setVisibility(View.GONE);
    	   }else{
    		   
    		   holder.tv_med_price.setText("\u00a5" + mListData.get(position).price);
    		   // Setting the paint flags to 0 is needed because a recycled row may still carry the
    		   // strike-through from the item it showed before.
    		   holder.tv_med_price.getPaint().setFlags(0);
    		   holder.tv_shopcart_one.setVisibility(View.GONE);
    		   
    		   holder.tv_yh_info.setVisibility(View.VISIBLE);
    	   }
    	
    	   
        }else{
    	   
    	   holder.tv_med_price.setText("\u00a5" + mListData.get(position).price);
    	   holder.tv_med_price.getPaint().setFlags(0);
    	   holder.tv_shopcart_one.setVisibility(View.GONE);
    	   
    	   holder.tv_yh_info.setVisibility(View.GONE);
    	   
       }
        // A stock of 0 hides the selection mark and quantity buttons and shows the sold-out label.
        // INVISIBLE keeps their space, so the row layout does not shift.
        if (data.stock == 0) {
        	
            holder.iv_med_select.setVisibility(View.INVISIBLE);
            holder.ll_add_reduce.setVisibility(View.INVISIBLE);
            holder.tv_sell_out.setVisibility(View.VISIBLE);
            
           
        } else {
            holder.iv_med_select.setVisibility(View.VISIBLE);
            holder.ll_add_reduce.setVisibility(View.VISIBLE);
            holder.tv_sell_out.setVisibility(View.GONE);
           
        }

        if (mListData.get(position).isSelect)
            holder.iv_med_select.setImageResource(R.drawable.icon_select);
        else{
            holder.iv_med_select.setImageResource(R.drawable.icon_no_select);
            // Any unselected row also turns the select-all icon off while the row is bound.
            iv_all_select.setImageResource(R.drawable.icon_no_select);
        }
        // The select-all state is rechecked only when the last position is bound. Sold-out items
        // are skipped, and the first unselected in-stock item stops the scan with false. Example:
        // stocks [0, 5, 3] with selection [false, true, false] give false. If no item has stock
        // above zero, shezhi keeps its value from the previous scan.
        if (position == mListData.size() - 1) {
            // 有货商品都已选中时显示全选
            for (int i = 0; i < mListData.size(); i++) {
                if (mListData.get(i).stock <= 0) {
                    continue;
                } else {
                    if (mListData.get(i).isSelect) {
                        shezhi = true;
                        continue;
                    } else {
                        shezhi = false;
                        break;
                    }
                }
            }
            if (shezhi) {
                iv_all_select.setImageResource(R.drawable.icon_select);
                context.isAllSelect = true;
            } else {
                iv_all_select.setImageResource(R.drawable.icon_no_select);
                context.isAllSelect = false;
            }
        }
        holder.iv_med_select.setOnClickListener(new OnClickListener() {
            // 选择药品
            @Override
            public void onClick(View v) {
                // Toggling a row changes the total by that row's totalPrice. Example: ¥25.5 with a
                // deselected row of 10.25 gives 15.25. On deselect the result is clamped at 0.
                if (mListData.get(position).isSelect) {
                    mListData.get(position).isSelect = false;
                    iv_all_select.setImageResource(R.drawable.icon_no_select);
                    holder.iv_med_select.setImageResource(R.drawable.icon_no_select);
                    double price = Double.parseDouble(tv_sum.getText().toString().substring(1)) - mListData.get(position).totalPrice;
                    mTotal = Math.round(price * 100) / 100.00;
                    if (mTotal < 0) {
                        mTotal = 0.00;
                    }
                    tv_sum.setText("\u00a5" + mTotal);
                } else {
                    mListData.get(position).isSelect = true;
                    double price = Double.parseDouble(tv_sum.getText().toString().substring(1)) + mListData.get(position).totalPrice;
                    mTotal = Math.round(price * 100) / 100.00;
                    tv_sum.setText("\u00a5" + mTotal);
                }
                // Redrawing rebinds every visible row, which also reruns the select-all scan for
                // the last position.
                notifyDataSetChanged();
            }
        });

        String url = mListData.get(position).imgUrl;
        // A blank URL shows the placeholder drawable directly. Otherwise DownloadUtil loads the
        // image with drug_photo as each fallback argument, and any exception is printed so binding
        // can go on.
        if (!Validator.isBlank(url)) {
            try {   
   
                 DownloadUtil.loadImage(holder.iv_med_photo,
                            url, R.drawable.drug_photo,
                            R.drawable.drug_photo, 
                            R.drawable.drug_photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.iv_med_photo.setImageResource(R.drawable.drug_photo);
        }
        holder.tv_med_num.setText(mListData.get(position).buyAmount + "");
        // 减
        holder.tv_med_reduce.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
        		// A click that TextUtil.isFastClick reports as a rapid repeat is ignored, so a
        		// double tap does not send two requests.
        		if(TextUtil.isFastClick()){
					return;
				}
                // The quantity is lowered only from above 1, so a row at 1 ignores the reduce
                // button.
                if (mListData.get(position).buyAmount > 1) {

                    if (mListData.get(position).stock > 0) {
                        int buyAmount = mListData.get(position).buyAmount - 1;
                      if (buyAmount < 1)
                      {
                      	holder.tv_med_reduce.setClickable(false);
                          buyAmount = 1;
                      }
                        // The shared request holds the new amount and the cart item id before the
                        // thread starts and reads it.
                        ci.buyAmount = buyAmount;
                        ci.id = mListData.get(position).id;
                        DialogUtil.showProgress(context);
                        new Thread() {
                            public void run() {
                                String devId = PhoneUtil
                                        .getMyStaticUUID(context);
                                try {
                                    cl = ShoppingCartService.getInstance()
                                            .updateBuyAmount(
                                                    context.getCurrUserICare()
                                                            .getId(), ci,devId);
                                } catch (Exception e) {
                                	// An exception clears cl and records the message in
                                	// mInfo.
                                	cl = null;
                                	mInfo = e.getMessage();
                                }
                                // The reply is applied on the UI thread, because views and the
                                // adapter may only be touched there.
                                context.runOnUiThread(new Runnable() {
                                    public void run() {
                                        DialogUtil.dismissProgress();
                                        if (cl != null && cl.success) {
                                        	
                                            // On success the local row follows the server: one
                                            // unit less, and totalPrice lowered by the unit price
                                            // and rounded. Example: price 12.8 and totalPrice 38.4
                                            // at 3 units become 25.6 at 2 units.
                                            mListData.get(position).buyAmount--;
                                            if(mListData.get(position).buyAmount < 1)
                                            {
                                            	mListData.get(position).buyAmount = 1;
                                            }
                                            mListData.get(position).totalPrice -= mListData.get(position).price;
                                            mListData.get(position).totalPrice = Math.round(mListData.get(position).totalPrice * 100) / 100.00;
                                            holder.tv_med_num
                                                    .setText(mListData
                                                            .get(position).buyAmount
                                                            + "");
                                            //判断当前修改的商品是否已被选中，更新
                                            if (mListData.get(position).isSelect) {
                                                double price = Double.parseDouble(tv_sum.getText().toString().substring(1)) - mListData.get(position).price;
                                                mTotal = Math.round(price * 100) / 100.00;
                                                tv_sum.setText("\u00a5" + mTotal);
                                            } else {
                                                double price = Double.parseDouble(tv_sum.getText().toString().substring(1)) - mListData.get(position).price;
                                                mTotal = Math.round(price * 100) / 100.00;
                                            }
                                            notifyDataSetChanged();
                                        } else {
                                            ToastUtil.showMessage("修改失败");
                                        }
                                        
                                        // The reduce button is made clickable again whether the
                                        // update succeeded or failed.
                                        holder.tv_med_reduce.setClickable(true);
                                    }
                                });

                            };
                        }.start();
                    } else {
                        new AlertDialog.Builder(context)
                                .setMessage(")没有库存")
                                .setNegativeButton("确定", null).show();
                    }
                }
            }

        });
        // 加
        holder.tv_med_add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
        		if(TextUtil.isFastClick()){
					return;
				}
                // Adding needs stock above zero; the request asks for the current amount plus one.
                if (mListData.get(position).stock > 0) {
                    int buyAmount = mListData.get(position).buyAmount + 1;
                    ci.buyAmount = buyAmount;
                    ci.id = mListData.get(position).id;
                    DialogUtil.showProgress(context);
                    new Thread() {
                        public void run() {
                            try {
                                String devId = PhoneUtil
                                        .getMyStaticUUID(context);
                                cl = ShoppingCartService.getInstance()
                                        .updateBuyAmount(
                                                context.getCurrUserICare()
                                                        .getId(), ci,devId);
                            } catch (Exception e) {
                                // An exception clears cl and records the message in
                                // mInfo.
                                cl = null;
                                mInfo = e.getMessage();
                            }
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    DialogUtil.dismissProgress();
                                    // On success the row gains one unit and its totalPrice grows
                                    // by the unit price, rounded to two decimals. tv_sum changes
                                    // only if the row is selected.
                                    if (cl != null && cl.success) {

                                        mListData.get(position).buyAmount++;
                                        mListData.get(position).totalPrice += mListData
                                                .get(position).price;
                                        mListData.get(position).totalPrice = Math.round(mListData.get(position).totalPrice * 100) / 100.00;
                                        holder.tv_med_num.setText(mListData
                                                .get(position).buyAmount + "");
                                        if (mListData.get(position).isSelect) {
                                            double price = Double
                                                    .parseDouble(tv_sum
                                                            .getText()
                                                            .toString()
                                                            .substring(1))
                                                    + mListData
                                                            .get(position).price;
                                            
                                            mTotal = Math.round(price * 100) / 100.00;
                                            tv_sum.setText("\u00a5" + mTotal);
                                        } else {
                                            double price = Double
                                                    .parseDouble(tv_sum
                                                            .getText()
                                                            .toString()
                                                            .substring(1))
                                                    + mListData
                                                            .get(position).price;
                                            
                                            mTotal = Math.round(price * 100) / 100.00;
                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        // The failure toast shows the server's msg if a reply came
                                        // back, or the exception text kept in mInfo.
                                        ToastUtil.showMessage(cl != null ? cl.msg : mInfo);
                                    }
                                }
                            });

                        };
                    }.start();
                    // This redraw runs right after the thread starts, before any reply; the data
                    // change itself happens in the UI callback.
                    notifyDataSetChanged();
                } else {
                    new AlertDialog.Builder(context).setMessage("没有库存")
                            .setNegativeButton("确定", null).show();
                }
            }
        });

        // 删除
        holder.iv_med_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The progress dialog stays open until the callback on the UI thread dismisses it,
                // on success or failure.
                DialogUtil.showProgress(context);
                new Thread() {
                    public void run() {
                        String devId = PhoneUtil
                                .getMyStaticUUID(context);
                        try {
                            cl = ShoppingCartService.getInstance()
                                    .deleteCartItem(
                                            context.getCurrUserICare()
                                                    .getId(),
                                            devId, mListData.get(position).id); // 参数次序: deviceId, 购物车项 id
                        } catch (Exception e) {
                        	 cl = null;
                        	 mInfo = e.getMessage();
                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.dismissProgress();
                                // mListData is not changed here on success; it is passed to the
                                // activity's showPostFee, and then onResume is called.
                                if (cl != null && cl.success) {
                                	// 成功
                                	context.showPostFee(mListData);
                                	context.onResume();
                                } else {
                                	// 失败
                                	ToastUtil.showMessage(cl != null ? cl.msg : mInfo);
                                }
                            }
                        });
                    };
                }.start();
            }
        });
        // 商品图片
        holder.iv_med_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	// Tapping the photo or the name opens the medicine detail page; medicineId is
            	// turned into a String by concatenating it with an empty string.
            	toMedicineDetail(""+mListData.get(position).medicineId,mListData.get(position).active_id);
            }
        });
        holder.tv_med_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				toMedicineDetail(""+mListData.get(position).medicineId,mListData.get(position).active_id);
				
			}
		});
        return convertView;
    }
    
    /**
     * Passes the medicine id and the activity id to MedicineDetailActivity as the String extras
     * medicineId and activeId.
     */
    private void toMedicineDetail(String id,String active_id){

    	Intent intent = new Intent(context,MedicineDetailActivity.class);
    	intent.putExtra("medicineId", id);
    	intent.putExtra("activeId", active_id);
    	context.startActivity(intent);
    	
    }

    /**
     * Holds a row's child views so a recycled row can be rebound without calling findViewById
     * again; getView attaches it to the row with setTag.
     */
    public class ViewHolder {
        public ImageView iv_med_select, iv_med_photo, iv_med_delete; // 选择，图片，删除
        public TextView tv_med_name, tv_med_guige, tv_med_price, tv_med_reduce,
                tv_med_num, tv_med_add, tv_sell_out,tv_shopcart_one, tv_yh_info;
        public LinearLayout ll_add_reduce;
    }
}
