/*
 * Renders each unread article of the health lecture hall as one list row, showing its title,
 * planned date, view count and like count.
 */
package com.ixveren.view.sf;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.SFHomeBean;

import java.util.List;

public class HealthHallAdpter extends BaseQuickAdapter<SFHomeBean.HealthLectureHallBean.UnreadCsmArticlesBean,BaseViewHolder>{

    public HealthHallAdpter(int layoutResId, List<SFHomeBean.HealthLectureHallBean.UnreadCsmArticlesBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SFHomeBean.HealthLectureHallBean.UnreadCsmArticlesBean item) {
        helper.setText(R.id.tv_health_hall_title,item.getTitle())
                .setText(R.id.tv_date,item.getPlanExecDate())
                .setText(R.id.tv_count,item.getViewNum()+"")
                .setText(R.id.tv_thumbs,item.getPerfectNum()+"");
    }
}
