/*
 * Binds each tracking event to a timeline row showing its text and time. The row at position 0 is
 * the latest event and is drawn emphasised: a 10dp dot, dark text, the selected dot drawable and
 * tv1 hidden. Every other row gets a 5dp dot, grey text, the plain dot drawable and tv1 shown.
 * Rows are recycled, so both branches set every styled property to undo a previous binding.
 */
package com.ixveren.view.mall.logistics;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.LogisticsListBean;
import com.ixveren.utils.DensityUtils;

import java.util.List;

public class LogisticsListAdpter extends BaseQuickAdapter<LogisticsListBean.MedicExpress, BaseViewHolder> {
    public LogisticsListAdpter(@LayoutRes int layoutResId, @Nullable List<LogisticsListBean.MedicExpress> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsListBean.MedicExpress item) {
        //首条高亮显示，其余为普通样式
        View dot = helper.getView(R.id.tv_dot);
        // The cast requires the dot's parent in item_logistics_list to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dot.getLayoutParams();
        if (helper.getAdapterPosition() == 0) {
            // dip2px converts dp to pixels for the screen density, so the dot has the same
            // physical size on any screen.
            layoutParams.height = DensityUtils.dip2px(mContext, 10);
            layoutParams.width = DensityUtils.dip2px(mContext, 10);
            dot.setLayoutParams(layoutParams);
            helper.setTextColor(R.id.tv_address, mContext.getResources().getColor(R.color.color_d9000000));
            helper.setBackgroundRes(R.id.tv_dot, R.drawable.dot_selected);
            helper.setVisible(R.id.tv1,false);
        } else {
            layoutParams.height = DensityUtils.dip2px(mContext, 5);
            layoutParams.width =DensityUtils.dip2px(mContext, 5);
            dot.setLayoutParams(layoutParams);
            helper.setTextColor(R.id.tv_address, mContext.getResources().getColor(R.color.color_666666));
            helper.setBackgroundRes(R.id.tv_dot, R.drawable.bg_dot);
            helper.setVisible(R.id.tv1,true);
        }
        // getContext here returns the event text of the item, not an Android Context.
        helper
                .setText(R.id.tv_address, item.getContext())
                .setText(R.id.tv_time, item.getTime());

    }
}
