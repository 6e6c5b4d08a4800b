/*
 * Fills each row of the login hospital picker with the name of one hospital entry, shown in the
 * tvCity text view.
 */
package com.galvoro.app.view.hospital;

import android.content.Context;

import cn.com.miverel.app.util.ViewHolder;

import com.galvoro.app.R;
import com.galvoro.app.entity.LoginRegHos4Json;

import java.util.List;

public class LoginHosAdapter extends CommonAdapter<LoginRegHos4Json.DataBean> {
    public LoginHosAdapter(Context context, int layoutId, List<LoginRegHos4Json.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, LoginRegHos4Json.DataBean cityBean) {
        holder.setText(R.id.tvCity, cityBean.getHospitalName());
    }
}
