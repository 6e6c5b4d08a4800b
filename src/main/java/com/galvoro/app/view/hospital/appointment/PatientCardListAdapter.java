/*
 * Shows a patient's medical cards as selectable rows and keeps the selection on the items
 * themselves. Each row draws its background and check icon from the item's ischecked flag. Tapping
 * a row's check icon sets the flag on that item only, clears it on every other item, and redraws
 * the list. The list's owner reads these same item flags to find the chosen card.
 */
package com.galvoro.app.view.hospital.appointment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.entity.Patinfo;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.galvoro.app.R;
import com.galvoro.app.util.CommonlyUsedTools;

public class PatientCardListAdapter extends RecyclerArrayAdapter<Patinfo> {

    public PatientCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientViewHolder(parent);
    }

    /**
     * Reads all of its display state from the bound Patinfo on each bind, so a recycled holder
     * never keeps the previous item's look.
     */
    class PatientViewHolder extends BaseViewHolder<Patinfo> {

        ImageView ivCheck = $(R.id.iv_check);
        TextView tvName = $(R.id.tv_name);
        TextView tvSexAge = $(R.id.tv_sex_age);
        TextView tvCardNum = $(R.id.tv_card_num);
        LinearLayout llCard = $(R.id.ll_card);

        public PatientViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_patient_card);
        }

        @Override
        public void setData(Patinfo patientCardInfo) {
            super.setData(patientCardInfo);

            // Both the card background and the icon follow the flag, so a checked card differs
            // from the others in two ways.
            if (patientCardInfo.ischecked){
                llCard.setBackgroundResource(R.drawable.bg_patient_card_checked);
                ivCheck.setImageResource(R.drawable.icon_select);
            }else {
                llCard.setBackgroundResource(R.drawable.bg_patient_card_unchecked);
                ivCheck.setImageResource(R.drawable.icon_unselect);
            }

            tvName.setText(patientCardInfo.patientName);
            // An empty sex hides the whole sex-and-age line, so the age is not shown either, even
            // when dob is set.
            if (TextUtils.isEmpty(patientCardInfo.sex)){
                tvSexAge.setVisibility(View.GONE);
            }else {
                tvSexAge.setVisibility(View.VISIBLE);
                // Joins the sex, a space, the age that CommonlyUsedTools.getAgeByBirthday computes
                // from dob, and the age suffix.
                tvSexAge.setText(patientCardInfo.sex + " " + CommonlyUsedTools.getAgeByBirthday(patientCardInfo.dob) + "岁");
            }
            tvCardNum.setText("卡号 "+patientCardInfo.patientCard);

            // The listener is set again on every bind because holders are recycled;
            // getAdapterPosition is read at click time, so it gives the row's current position.
            ivCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single selection: only the item at the tapped position ends up checked. A
                    // list with N items gets N flag writes.
                    for (int i = 0; i < getAllData().size(); i++) {
                        if (getAdapterPosition() == i){
                            getAllData().get(i).ischecked = true;
                        }else {
                            getAllData().get(i).ischecked = false;
                        }
                    }
                    // Every row is redrawn, so the card that was checked before loses its
                    // highlight.
                    notifyDataSetChanged();
                }
            });
        }

    }

}
