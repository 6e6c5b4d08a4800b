/*
 * Binds one consultation order per row: the doctor's avatar, name, title and department, the
 * question text, and a status label.
 */
package com.ixveren.view.mine.record;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.my.orderlistfragment.ListOrderPic4Json;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class PicListAdpter extends BaseQuickAdapter<ListOrderPic4Json.ListOrderPic, BaseViewHolder> {

    public PicListAdpter(int layoutResId, List<ListOrderPic4Json.ListOrderPic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListOrderPic4Json.ListOrderPic item) {
        GlideImageLoader.loadHeader(mContext, item.head, R.drawable.doctor_default_new, R.drawable.doctor_default_new, (ImageView) helper.getView(R.id.iv_photo_doct));
        // initData turns missing name, title and department values into empty text.
        helper.setText(R.id.tv_doct_name, initData(item.name)).setText(R.id.tv_doct_title, initData(item.titleName))
                .setText(R.id.tv_doct_dep, initData(item.daily_name)).setText(R.id.tv_askorderitemstatus, item.statusDesc);

        ToolsUtils.setSpannableText(mContext, item.question, (TextView) helper.getView(R.id.tv_askorderitemquestion), false);
        // Statuses matched exactly as completed, refunded, reviewed or replied get a grey label
        // with no background; any other status gets a green label on the status background.
        if ("已完成".equals(item.statusDesc) || "已退费".equals(item.statusDesc) || "已评价".equals(item.statusDesc) || "已回复".equals(item.statusDesc)) {
            helper.setTextColor(R.id.tv_askorderitemstatus, mContext.getResources().getColor(R.color.articlegray));
            helper.setBackgroundRes(R.id.tv_askorderitemstatus, 0);
        } else {
            helper.setTextColor(R.id.tv_askorderitemstatus, mContext.getResources().getColor(R.color.color_57b65b));
            helper.setBackgroundRes(R.id.tv_askorderitemstatus, R.drawable.bg_record_status);
        }
    }

    /**
     * Returns "" for null or empty input and any other value unchanged, so setText always receives
     * a non-null string.
     */
    public String initData(String data) {
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        return data;
    }
}
