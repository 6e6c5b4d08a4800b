/*
 * Binds one prescribing-clinic order row. It loads the doctor's avatar, fills name, title,
 * department and status text, renders the reply content through a span helper and picks a status
 * style. The refund action is registered as a child click so the hosting fragment's item-child
 * listener handles it.
 */
package com.ixveren.view.mine.record;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.bean.PrescribeClinicOrderListBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

public class PrescribeClinicOrderListAdpter extends BaseQuickAdapter<PrescribeClinicOrderListBean.PageDataBean, BaseViewHolder> {
    public PrescribeClinicOrderListAdpter(int layoutResId, List<PrescribeClinicOrderListBean.PageDataBean> datas) {
        super(layoutResId, datas);
    }
    @Override
    protected void convert(BaseViewHolder helper, PrescribeClinicOrderListBean.PageDataBean bean) {
        // The avatar load uses the same default drawable for both the placeholder and the error
        // image.
        ImageView imageView = helper.getView(R.id.iv_photo_doct);
        //加载图片
        GlideImageLoader.loadHeader(mContext,
                bean.getDoctorAvatarUrl(),R.drawable.doctor_default_new,R.drawable.doctor_default_new,
                imageView);

        // Name, title and department pass through initData so a null value reaches the holder as
        // ""; the status text is set as is. The refund view's flag is true only when msgType is
        // "0" and status is 1; for example msgType "0" with status 2 gives false.
        helper.setText(R.id.tv_doct_name,initData(bean.getName()))
                .setText(R.id.tv_doct_title,initData(bean.getTitleName()))
                .setText(R.id.tv_doct_dep,initData(bean.getDailyName()))
                .setText(R.id.tv_askorderitemstatus,bean.getStatusDesc())
                .setGone(R.id.tv_apply_refund,"0".equals(bean.getMsgType())&&bean.getStatus()==1)
                .addOnClickListener(R.id.tv_apply_refund);

        //数据处理
        ToolsUtils.setSpannableText(mContext,bean.getReplyContent(),((TextView)helper.getView(R.id.tv_askorderitemquestion)),false);
        // Statuses 0 and 1 get the green text with the record status background; any other status
        // gets gray text and background resource 0.
        if(bean.getStatus()==1||bean.getStatus()==0){
            helper.setTextColor(R.id.tv_askorderitemstatus, mContext.getResources().getColor(R.color.color_57b65b))
                   .setBackgroundRes(R.id.tv_askorderitemstatus,R.drawable.bg_record_status);
        }else{
            helper.setTextColor(R.id.tv_askorderitemstatus, mContext.getResources().getColor(R.color.articlegray))
                    .setBackgroundRes(R.id.tv_askorderitemstatus,0);
        }
    }

    /**
     * Returns "" for null or empty input, otherwise the input unchanged.
     */
    public String initData(String str){
        return  TextUtils.isEmpty(str)?"":str;
    }
}
