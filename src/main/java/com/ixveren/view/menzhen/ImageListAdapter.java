/*
 * Renders each ImageBean as an image cell. A bean with an empty id is the upload slot: it shows
 * bg_upload and passes false to setGone for the delete icon. Any other bean passes true and loads
 * its URL through GlideImageLoader, with drug_photo as placeholder and error image.
 */
package com.ixveren.view.menzhen;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.ImageBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    private boolean isSet;

    public ImageListAdapter(int layoutResId, List<ImageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageBean bean) {
        if(ToolsUtils.isEmpty(bean.getId())){
            holder.setImageResource(R.id.iv_img, R.drawable.bg_upload);
            holder.setGone(R.id.iv_delete,false);
        }else{
            holder.setGone(R.id.iv_delete,true);
            GlideImageLoader.loadHeader(mContext,bean.getImgUrl(),R.drawable.drug_photo,R.drawable.drug_photo,
                    (ImageView) holder.getView(R.id.iv_img));
        }
        // Registered on every cell, placeholder included, so delete taps reach the adapter's
        // item-child click listener.
        holder.addOnClickListener(R.id.iv_delete);
    }
}
