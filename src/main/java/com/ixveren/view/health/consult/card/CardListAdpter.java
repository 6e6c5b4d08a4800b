/*
 * Binds one CardListBean to each row: name, hospital, card number and phone, plus a check icon and
 * a row background, both chosen from isChecked. The adapter keeps no selection of its own; the
 * activity sets the checked flags and calls notifyDataSetChanged to redraw the rows.
 */
package com.ixveren.view.health.consult.card;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.CardListBean;

import java.util.List;

public class CardListAdpter extends BaseQuickAdapter<CardListBean, BaseViewHolder> {


    public CardListAdpter(int layoutResId, List<CardListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CardListBean item) {
        helper.setText(R.id.tv_name, item.getNAME())
                .setText(R.id.tv_hos, item.getHosName())
                .setText(R.id.tv_no, item.getMedicalCardNo())
                .setText(R.id.tv_phone, item.getPhone())
                .setImageResource(R.id.iv_check, item.isChecked() ? R.drawable.iv_card_checked : R.drawable.iv_card_uncheck)
                .setBackgroundRes(R.id.rl_container, item.isChecked() ? R.drawable.bg_card_check : R.drawable.bg_card_uncheck);
    }


}
