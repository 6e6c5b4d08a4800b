/*
 * Builds the rows of one list from three record lists: unpaid lock orders first, then register
 * records, then appointment records. getView inflates a row, picks a list by position range, and
 * hands a list-local index to the matching fill method. Each fill method sets the text, highlights
 * the row if it is selected, and makes a click open the detail screen with that record. The fill
 * methods read the shared holderA field, so getView must assign it before calling them. selectItem
 * holds a position across all three lists, so each fill method adds its offset back before
 * comparing.
 */
package com.galvoro.app.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.miverel.app.bean.LockOrder;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.RegisterPatient;

import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.view.ask.GuaHaoOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderGHAdapter extends BaseAdapter {
    private List<OPRegisterInfo> mListDataA = new ArrayList<OPRegisterInfo>();
    /**
     * Unpaid lock orders; these take the first positions.
     */
    private List<LockOrder> mListLockOrder = new ArrayList<LockOrder>();
    /**
     * Appointment records; these take the last positions, after the register records.
     */
    private List<OPRegisterInfo> mListAppoint = new ArrayList<OPRegisterInfo>();
    private Context context;

    /**
     * Sent to every detail screen; lock and appointment rows also take the patient name from it,
     * so a null value fails when those rows are drawn.
     */
    private RegisterPatient patinfo;
    private String hospitalName;

    private LayoutInflater mInflater;
    /**
     * Holder for the row being built; getView sets it and the fill methods read it instead of the
     * view tag.
     */
    ViewHolderA holderA = null;// 复用

    /**
     * Position of the highlighted row across all three lists; -1 highlights none.
     */
    private int selectItem = -1;// item选中

    /**
     * The lists are stored as given, so later changes to them show on the next redraw; a null list
     * makes getCount throw.
     */
    public OrderGHAdapter(Context context, List<OPRegisterInfo> listDataA,
            List<LockOrder> listDataB, List<OPRegisterInfo> listDataC,
            RegisterPatient patinfo2, String name) {
        this.context = context;

        this.patinfo = patinfo2;
        this.hospitalName = name;

        this.mListDataA = listDataA;
        this.mListLockOrder = listDataB;
        this.mListAppoint = listDataC;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Sum of the three lists, e.g. 2 lock orders, 3 register records and 1 appointment give 6
        // rows.
        return mListDataA.size() + mListLockOrder.size() + mListAppoint.size();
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
     * Only stores the position; the highlight appears when rows are next drawn.
     */
    public void setSelectItem(int posi) {
        this.selectItem = posi;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused; every call inflates a fresh row and holder.
        holderA = new ViewHolderA();
        convertView = mInflater.inflate(R.layout.list_item_guahao, null);
        holderA.civ_hos_photo = (CircleImageView) convertView
                .findViewById(R.id.civ_hos_photo);
        holderA.tv_hos_name = (TextView) convertView
                .findViewById(R.id.tv_hos_name);
        holderA.tv_ks = (TextView) convertView.findViewById(R.id.tv_ks);
        holderA.tv_doct_name = (TextView) convertView
                .findViewById(R.id.tv_doct_name);
        holderA.tv_patient_name = (TextView) convertView
                .findViewById(R.id.tv_patient_name);
        holderA.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holderA.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
        holderA.tv_order_status = (TextView) convertView
                .findViewById(R.id.tv_order_status);
        convertView.setTag(holderA);

        // Lock orders come first; e.g. with 2 lock orders and 3 register records, position 4 maps
        // to register index 2 and position 5 to appointment index 0.
        if (position < mListLockOrder.size()) {
        	return getLockView(position, convertView);
        } else {
            if (position < (mListLockOrder.size() + mListDataA.size())) {
            	return getGhView(position - mListLockOrder.size(), convertView);
            } else {
            	return getYYVew(position - mListLockOrder.size() - mListDataA.size(), convertView);
            }
        }
       
    }
    
    private View getGhView(int position, View view) {
    	// position here is an index into mListDataA, not the list position.
    	final OPRegisterInfo info = mListDataA.get(position);
        holderA.tv_hos_name.setText(hospitalName);
        holderA.tv_ks.setText(info.getDepartmentName());
        holderA.tv_doct_name.setText(info.getDoctorName());
        // Register rows use the record's own patient name, not patinfo.
        holderA.tv_patient_name.setText(info.patientName);
        // With no session name the time is the date alone; otherwise the date, a space and the
        // session name.
        if (TextUtils.isEmpty(info.getSessionName())) {
            holderA.tv_time.setText(info.getAdmitDate());
        } else {
            holderA.tv_time.setText(info.getAdmitDate() + " " + info.getSessionName());
        }
        holderA.tv_fee.setText(info.getFeeSum() + "元");
        // A status code other than A, C, D or F leaves the status text as the layout defines it.
        if ("A".equals(info.getStatusCode())) {
            holderA.tv_order_status.setText("未就诊");
        } else if ("C".equals(info.getStatusCode())) {
            holderA.tv_order_status.setText("退号");
        } else if ("D".equals(info.getStatusCode()) || "F".equals(info.getStatusCode())) {
            holderA.tv_order_status.setText("已就诊");
        }
        
        // Adds the lock-order count back to get the list position before comparing with
        // selectItem.
        if (position + mListLockOrder.size() == selectItem) {
            view.setBackgroundResource(R.color.gray_1);
        } else {
            view.setBackgroundResource(R.drawable.bg_white_gray);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				Intent intent = new Intent(context,
						GuaHaoOrderDetailActivity.class);
                // The detail screen tells the record kinds apart by key: ghInfo here, lockInfo and
                // yyInfo in the other fill methods.
                intent.putExtra("ghInfo", info);
                intent.putExtra("patinfo", patinfo);
                context.startActivity(intent);
            }
        });
        return view;
    }
    
    private View getLockView(int position, View view) {
    	// Lock orders start at list position 0, so this index needs no offset.
    	final LockOrder info = mListLockOrder.get(position);
        holderA.tv_hos_name.setText(hospitalName);
        holderA.tv_ks.setText(info.admDept);
        holderA.tv_doct_name.setText(info.doctorName);
        holderA.tv_patient_name.setText(patinfo.patientName);
        holderA.tv_time.setText(info.admDate);
        holderA.tv_fee.setText(info.Fee + "元");
        // Every lock order is shown as unpaid.
        holderA.tv_order_status.setText("未支付");
        
        if (position == selectItem) {
            view.setBackgroundResource(R.color.gray_1);
        } else {
            view.setBackgroundResource(R.drawable.bg_white_gray);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				Intent intent = new Intent(context,
						GuaHaoOrderDetailActivity.class);
                intent.putExtra("lockInfo", info);
                intent.putExtra("patinfo", patinfo);
                context.startActivity(intent);
            }
        });
        return view;
    }
    
    private View getYYVew(int position, View view) {
    	final OPRegisterInfo info = mListAppoint.get(position);
        holderA.tv_hos_name.setText(hospitalName);
        holderA.tv_ks.setText(info.getDepartmentName());
        holderA.tv_doct_name.setText(info.getDoctorName());
        holderA.tv_patient_name.setText(patinfo.patientName);
        if (TextUtils.isEmpty(info.getSessionName())) {
            holderA.tv_time.setText(info.getAdmitDate());
        } else {
            holderA.tv_time.setText(info.getAdmitDate() + " " + info.getSessionName());
        }
        holderA.tv_fee.setText(info.getFeeSum() + "元");
        // Any appointment status other than "I" is shown as cancelled.
        if ("I".equals(info.getAppStatusCode())) {
            holderA.tv_order_status.setText("预约成功");
        } else {
            holderA.tv_order_status.setText("取消预约");
        }
        
        // Adds both earlier list sizes back; e.g. index 0 with 2 lock orders and 3 register
        // records is position 5.
        if (position + mListLockOrder.size() + mListDataA.size() == selectItem) {
            view.setBackgroundResource(R.color.gray_1);
        } else {
            view.setBackgroundResource(R.drawable.bg_white_gray);
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				Intent intent = new Intent(context,
						GuaHaoOrderDetailActivity.class);
                intent.putExtra("yyInfo", info);
                intent.putExtra("patinfo", patinfo);
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Changes the context used for click intents; the inflater keeps the context given to the
     * constructor.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Views of one row; civ_hos_photo is looked up but never filled by this adapter.
     */
    public class ViewHolderA {
        public CircleImageView civ_hos_photo;
        public TextView tv_hos_name;
        public TextView tv_ks;
        public TextView tv_doct_name;
        public TextView tv_patient_name;
        public TextView tv_time;
        public TextView tv_fee;
        public TextView tv_order_status;
    }

}
