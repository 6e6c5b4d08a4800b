/*
 * List adapter for team doctors: each row loads the doctor's avatar through
 * GlideImageLoader.loadHeader into iv_doctor and fills the name and title text views.
 */
package com.ixveren.view.sf;

import android.widget.ImageView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.SFHomeBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class SFTeamDocAdpter extends BaseQuickAdapter<SFHomeBean.DocsWithinTheTeamBean, BaseViewHolder> {

    public SFTeamDocAdpter(int layoutResId, List<SFHomeBean.DocsWithinTheTeamBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SFHomeBean.DocsWithinTheTeamBean item) {
        // The default doctor drawable is passed for both fallback image arguments, so either
        // fallback case shows the same picture.
        GlideImageLoader.loadHeader(mContext,item.getDocAvatarUrl(),R.drawable.doctor_default_new,R.drawable.doctor_default_new, (ImageView) helper.getView(R.id.iv_doctor));
        helper.setText(R.id.tv_docor_name,item.getDocName()).setText(R.id.tv_perfession_title,item.getDocTitle());
    }
}
