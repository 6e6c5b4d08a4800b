/*
 * Adapter that fills each list row's ll_tag container with two fixed images, running once for
 * every bind the base adapter performs.
 */
package com.ixveren.view.home.ruike;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.step.PxUtils;
import com.ixveren.bean.UserEvaluateBean;

import java.util.List;

public class HealthTargetAdapter extends BaseQuickAdapter<UserEvaluateBean.EvalutedoctInfo, BaseViewHolder>{

    /**
     * Kept to create the ImageViews and to convert dp to pixels for this context's display.
     */
    private Context context;

    public HealthTargetAdapter(Context context,int layoutResId, List<UserEvaluateBean.EvalutedoctInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, UserEvaluateBean.EvalutedoctInfo item) {
        // Each bind refills ll_tag with two my_sf images, each padded on the left only by 10 dp
        // converted to pixels for this context.
        LinearLayout ll_tag = (LinearLayout) viewHolder.getView(R.id.ll_tag);
        // Recycled rows still hold the images from their previous bind, so without clearing they
        // would gain two more each time.
        ll_tag.removeAllViews();
        for (int i = 0;i < 2;i ++){
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.my_sf);
            imageView.setPadding(PxUtils.dpToPx(10,context), 0, 0, 0);
            ll_tag.addView(imageView);
        }
    }
}
