/*
 * Binds each article entry of the home data to one list row. The doctor's avatar is loaded with
 * Glide into a circular image view, and the article title, doctor name and doctor title are set as
 * text.
 */
package com.ixveren.view.sf;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.bean.SFHomeBean;

import java.util.List;

public class DoctorArticleAdpter extends BaseQuickAdapter<SFHomeBean.ArticlesBean,BaseViewHolder> {
    public DoctorArticleAdpter(int layoutResId, List<SFHomeBean.ArticlesBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SFHomeBean.ArticlesBean item) {
        CircleImageView imageView=helper.getView(R.id.iv_head);
        // An empty or null avatar URL falls back to the bundled default doctor image, so a reused
        // row shows that image rather than another item's avatar.
        if(!TextUtils.isEmpty(item.getDocAvatarUrl())){
            Glide.with(mContext).load(item.getDocAvatarUrl()).into(imageView);
        }else{
            Glide.with(mContext).load(R.drawable.doctor_default_new).into(imageView);
        }
        helper.setText(R.id.tv_article_title,item.getArticleTitle())
                .setText(R.id.tv_doc_name,item.getDocName())
                .setText(R.id.tv_title_name,item.getDocTitle());
    }
}
