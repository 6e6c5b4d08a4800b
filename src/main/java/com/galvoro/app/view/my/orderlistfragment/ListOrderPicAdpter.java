/*
 * Binds one consultation order row: the doctor photo, doctor name, the daily_name text in the
 * department slot, the question and its status description. Both the text-and-image and the phone
 * order lists use it.
 */
package com.galvoro.app.view.my.orderlistfragment;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;

import java.util.List;

public class ListOrderPicAdpter extends BaseQuickAdapter<ListOrderPic4Json.ListOrderPic, BaseViewHolder> {


    public ListOrderPicAdpter (int layoutResId, List<ListOrderPic4Json.ListOrderPic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListOrderPic4Json.ListOrderPic item) {

        // A head that is null or empty falls back to the bundled default doctor drawable;
        // otherwise Glide loads the head URL.
        if (TextUtils.isEmpty(item.head)) {
            Glide.with(mContext).load(R.drawable.doctor_default_new).into((CircleImageView) helper.getView(R.id.iv_photo_doct));
        } else {
            Glide.with(mContext).load(item.head).into((CircleImageView) helper.getView(R.id.iv_photo_doct));
        }

        // Name and daily_name pass through initData, while question and statusDesc are set exactly
        // as they arrive.
        helper.setText(R.id.tv_doct_name, initData(item.name)).setText(R.id.tv_doct_dep, initData(item.daily_name))
                .setText(R.id.tv_askorderitemquestion, item.question).setText(R.id.tv_askorderitemstatus, item.statusDesc);

    }

    /**
     * Returns "" for a null or empty input and the input itself otherwise, so a null name shows as
     * blank text.
     */
    public String initData(String sourc) {
        if (TextUtils.isEmpty(sourc)) {
            return "";
        } else {
            return sourc;
        }
    }
}
