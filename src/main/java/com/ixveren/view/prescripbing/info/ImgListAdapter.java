/*
 * Renders each ImageBean as one cell of an image grid. A bean with an empty id is drawn as the
 * add-image placeholder. Any other bean gets a stroked frame and its picture loaded from
 * getImgUrl(). The delete icon's click is registered in every cell, so the owner handles deletes
 * through the adapter's child-click callback.
 */
package com.ixveren.view.prescripbing.info;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.ImageBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class ImgListAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public ImgListAdapter(int layoutResId, List<ImageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean imageBean) {
        // An empty id marks the placeholder cell, so the delete and image views get the opposite
        // visibility flag to real pictures and no image load is started.
        if (ToolsUtils.isEmpty(imageBean.getId())) {
            helper.setBackgroundRes(R.id.rl_container, R.drawable.iv_add_img)
                    .setGone(R.id.iv_delete, false)
                    .setGone(R.id.iv_img, false);
        } else {
            helper.setBackgroundRes(R.id.rl_container, R.drawable.bg_stroke_e4e4e4)
                    .setGone(R.id.iv_delete, true)
                    .setGone(R.id.iv_img, true);
            // The image is loaded only in this branch, so the placeholder cell never asks Glide
            // for a URL.
            GlideImageLoader.load1(mContext, imageBean.getImgUrl(), (ImageView) helper.getView(R.id.iv_img));
        }
        // This runs in both branches, so even a placeholder cell forwards iv_delete clicks to the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
