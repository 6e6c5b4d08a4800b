/*
 * Binds each hospital row by writing its name into the tvCity text view of the item layout passed
 * to the constructor.
 */
package com.ixveren.view.health.consult.hos;

import android.content.Context;

import cn.com.miverel.app.util.ViewHolder;

import com.galvoro.app.R;
import com.galvoro.app.entity.ChooseHos4Json;
import com.galvoro.app.view.hospital.CommonAdapter;

import java.util.List;

public class ChooseHosAdapter extends CommonAdapter<ChooseHos4Json.DataBean.AppHosListBean> {
    public ChooseHosAdapter(Context context, int layoutId, List<ChooseHos4Json.DataBean.AppHosListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChooseHos4Json.DataBean.AppHosListBean data) {
        holder.setText(R.id.tvCity, data.getHosName());
    }

}
