/*
 * Binds one asked-question row: the asker's name, the question text and a view count with a "人看过"
 * suffix, so 12 gives "12人看过".
 */
package com.galvoro.app.view.ask;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.DoctQuestions4json;

import java.util.List;

public class DocJLAdpter extends BaseQuickAdapter<DoctQuestions4json.DoctQueInfos ,BaseViewHolder> {
    String photoUrl;
    public DocJLAdpter(int layoutResId, List<DoctQuestions4json.DoctQueInfos> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DoctQuestions4json.DoctQueInfos infos) {
        //用户
        holder.setText(R.id.tv_user,infos.name)
                .setText(R.id.tv_question,infos.question)
                //浏览次数
                .setText(R.id.tv_view,infos.view_num+"人看过");
        // photoUrl takes the uploaded attachment when it is non-null and non-empty, and otherwise
        // wechat_profile_photo_url, which may be null; it is overwritten on every bind.
        if(infos.upload_attachment_url !=null && !"".equals(infos.upload_attachment_url)){
            photoUrl = infos.upload_attachment_url;
        }else{
            photoUrl = infos.wechat_profile_photo_url;
        }

    }
}
