/*
 * Lists the family members with name, gender and age, phone and ID number, and keeps a single
 * selection in each item's isChecked flag. PatientListActivity reads that flag to choose whose
 * cards to look up. Tapping the body of a row opens AddPatientActivity in update mode for that
 * member. The adapter casts its context to PatientListActivity, so it works only when built with
 * that activity.
 */
package com.galvoro.app.view.hospital.appointment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galvoro.app.R;
import com.galvoro.app.entity.MyFamily4JsonNew;

public class PatientListAdapter extends RecyclerArrayAdapter<MyFamily4JsonNew.DataEntity> {

    public PatientListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientViewHolder(parent);
    }

    /**
     * Rebinds the row's look and both click listeners on every bind, because holders are recycled.
     */
    class PatientViewHolder extends BaseViewHolder<MyFamily4JsonNew.DataEntity> {

        ImageView ivCheck = $(R.id.iv_check);
        ImageView ivArrow = $(R.id.iv_arrow);
        TextView tvName = $(R.id.tv_name);
        TextView tvSexAge = $(R.id.tv_sex_age);
        TextView tvPhoneNum = $(R.id.tv_phone_num);
        TextView tvIdNum = $(R.id.tv_id_num);
        RelativeLayout rlCard = $(R.id.rl_card);

        public PatientViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_patient_list);
        }

        @Override
        public void setData(MyFamily4JsonNew.DataEntity orderListEntity) {
            super.setData(orderListEntity);
            // The row at position 0 gets its own background, matching the member that the row
            // click marks as self.
            if (getAdapterPosition() == 0){
                rlCard.setBackgroundResource(R.drawable.bg_patient_default);
            }else {
                rlCard.setBackgroundResource(R.drawable.bg_patient_normal);
            }
            // A final copy of the bound item, captured so the click listener edits the member this
            // row shows.
            final MyFamily4JsonNew.DataEntity data = orderListEntity;
            rlCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Started through the activity with request code 0 so the result reaches
                    // PatientListActivity.onActivityResult. The isSelf extra is added only for
                    // position 0.
                    Intent intent = new Intent(getContext(), AddPatientActivity.class);
                    // 第0位为本人
                    if (getAdapterPosition() == 0){
                        intent.putExtra("isSelf", "0");
                    }
                    intent.putExtra("action", "update");
                    intent.putExtra("patient",data);
                    ((PatientListActivity)getContext()).startActivityForResult(intent, 0);
                }
            });

            if (orderListEntity.isChecked){
                ivCheck.setImageResource(R.drawable.icon_select);
            }else {
                ivCheck.setImageResource(R.drawable.icon_unselect);
            }

            tvName.setText(orderListEntity.name);
            // Gender and age are joined with no empty check, unlike the ID line below.
            tvSexAge.setText(orderListEntity.gender + " " + orderListEntity.age);
            tvPhoneNum.setText("手机号码 "+orderListEntity.telephone);
            // An empty ID still shows the label, so the user can see which members still need one
            // before a card lookup.
            if (TextUtils.isEmpty(orderListEntity.identity_card_value)){
                tvIdNum.setText("身份证 ");
            }else {
                tvIdNum.setText("身份证 "+orderListEntity.identity_card_value);
            }

            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same single selection as the card list: only the tapped row stays
                    // checked. The tapped position is also stored in the activity's curPosition.
                    for (int i = 0; i < getAllData().size(); i++) {
                        if (getAdapterPosition() == i){
                            getAllData().get(i).isChecked = true;
                        }else {
                            getAllData().get(i).isChecked = false;
                        }
                    }
                    ((PatientListActivity)getContext()).curPosition = getAdapterPosition();
                    // Redraws every row so the member checked before shows the unselected icon.
                    notifyDataSetChanged();

                }
            });

        }
    }

}
