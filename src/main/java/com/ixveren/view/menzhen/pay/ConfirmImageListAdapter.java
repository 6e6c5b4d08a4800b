/*
 * Binds each attachment bean to one image cell for a read-only list. It hides the cell's delete
 * icon and loads the image from the bean's upload URL, with drug_photo given as both fallback
 * drawables.
 */
package com.ixveren.view.menzhen.pay;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 * 订单里已上传的图片, 只读: 不显示删除按钮
 */
public class ConfirmImageListAdapter extends BaseQuickAdapter<ConsultOrderDetailBean.ReplyListBean.FileUrlBean, BaseViewHolder> {

    public ConfirmImageListAdapter(int layoutResId, List<ConsultOrderDetailBean.ReplyListBean.FileUrlBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConsultOrderDetailBean.ReplyListBean.FileUrlBean bean) {
        // Passing false hides the delete icon, because the item_img1 layout that the activity
        // hands in carries one. Nothing here can remove an attachment.
        holder.setGone(R.id.iv_delete, false);
        GlideImageLoader.loadHeader(mContext, bean.getUpload_attachment_url(), R.drawable.drug_photo, R.drawable.drug_photo,
                (ImageView) holder.getView(R.id.iv_img));
    }
}
