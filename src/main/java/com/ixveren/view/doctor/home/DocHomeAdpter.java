/*
 * Fills each row of a list of doctor Q&A orders with the asker's name, the question and the view
 * count followed by a fixed suffix, so 12 shows as "12人看过".
 */
package com.ixveren.view.doctor.home;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.DoctorQABean;

import java.util.List;

public class DocHomeAdpter extends BaseQuickAdapter<DoctorQABean.OrderListBean, BaseViewHolder> {
    /**
     * Overwritten on every bind, so it holds the URL chosen for the most recently bound row, not
     * one per row.
     */
    String photoUrl;
    public DocHomeAdpter(int layoutResId, List<DoctorQABean.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorQABean.OrderListBean item) {
        helper.setText(R.id.tv_user, item.getName())
                .setText(R.id.tv_question, item.getQuestion())
                .setText(R.id.tv_view, item.getView_num()+"人看过");
        // The attachment URL is used when it is neither null nor empty; otherwise the WeChat
        // avatar URL is taken, which may itself be null.
        if (item.getUpload_attachment_url() != null && !"".equals(item.getUpload_attachment_url())){
            photoUrl = item.getUpload_attachment_url();
        }else {
            photoUrl = item.getWechatAvatarUrl();
        }

    }
}
