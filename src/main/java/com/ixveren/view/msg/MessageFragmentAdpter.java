package com.ixveren.view.msg;

import android.view.View;
import android.widget.ImageView;

import com.solsanix.app.util.DownloadUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.SysMessageItem;
import com.galvoro.app.view.hospital.newhos.HtmlUtils;
import com.ixveren.bean.MessageBean;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 * Binds MessageBean.PageDataBean rows. The code_id mapping differs from MessageAdapter: "KYMZ"
 * joins "D", and the icons differ.
 */
public class MessageFragmentAdpter extends BaseQuickAdapter<MessageBean.PageDataBean, BaseViewHolder> {
    Gson g ;
    public MessageFragmentAdpter(int layoutResId, List<MessageBean.PageDataBean> data) {
        super(layoutResId, data);
        // One Gson is made per adapter and reused by every convert call.
        g = new Gson();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.PageDataBean item) {
        // Same rewrite as MessageAdapter: '[' becomes '{' and ']' becomes '}'. For example, [a:1]
        // becomes {a:1}.
        String json = item.getJson().replaceAll("\\[", "\\{")
                .replaceAll("\\]", "\\}");
        if (!json.contains("{")) {
            json = "";
        }
        SysMessageItem smItem;
        try {
            // Any parse exception falls back to an empty SysMessageItem.
            smItem = g.fromJson(json, new TypeToken<SysMessageItem>() {
            }.getType());
        } catch (Exception e) {
            smItem = new SysMessageItem();
        }
        if (smItem == null) {
            smItem = new SysMessageItem();
        }

        // The branches from "M" onward cast iv_sys_photo_doct to CircleImageView, so the row
        // layout must use that type or binding throws ClassCastException.
        if ("N".equals(item.getCode_id())) {
            DownloadUtil.loadImage((ImageView)helper.getView(R.id.iv_sys_photo_doct), smItem.doctor_head_url, R.drawable.doctor_default_new, R.drawable.doctor_default_new, R.drawable.doctor_default_new);
            helper.setText(R.id.sys_message_username, smItem.from_user_name);
        } else if ("D".equals(item.getCode_id()) ||
                "KYMZ".equals(item.getCode_id())) {
            GlideImageLoader.loadHeader(mContext, smItem.doctor_head_url, R.drawable.doctor_default_new, R.drawable.doctor_default_new, (ImageView)helper.getView(R.id.iv_sys_photo_doct));
            helper.setText(R.id.sys_message_username, smItem.n);
        } else if ("M".equals(item.getCode_id()) || "MA".equals(item.getCode_id())) { // 随访表单
            ((CircleImageView)helper.getView(R.id.iv_sys_photo_doct)).setImageResource(R.drawable.msg_suifang);
            helper.setText(R.id.sys_message_username, "随访表单");
        } else if ("MC".equals(item.getCode_id())) {          // 宣教表单
            ((CircleImageView)helper.getView(R.id.iv_sys_photo_doct)).setImageResource(R.drawable.msg_xuanjiao);
            helper.setText(R.id.sys_message_username, "宣教表单");
        } else if ("MD".equals(item.getCode_id())) {          // 复查提醒
            ((CircleImageView)helper.getView(R.id.iv_sys_photo_doct)).setImageResource(R.drawable.icon_fucha);
            helper.setText(R.id.sys_message_username, "复查提醒");
        } else if ("FM".equals(item.getCode_id())) {          // 胎动消息
            ((CircleImageView)helper.getView(R.id.iv_sys_photo_doct)).setImageResource(R.drawable.iv_taidong);
            helper.setText(R.id.sys_message_username, "胎动消息");
        } else if ("P".equals(item.getCode_id())) {
            ((CircleImageView)helper.getView(R.id.iv_sys_photo_doct)).setImageResource(R.drawable.icon_sf_medical_message);
            helper.setText(R.id.sys_message_username, item.getTitle());
        } else {
            ((CircleImageView)helper.getView(R.id.iv_sys_photo_doct)).setImageResource(R.drawable.msg_sys);
            helper.setText(R.id.sys_message_username, "系统消息");
        }

        helper.setText(R.id.sys_message_content, HtmlUtils.delHTMLTag(item.getContent()));

        helper.setText(R.id.tv_time, item.getCreateTime2());
        // Only status "0" shows iv_nored. INVISIBLE keeps the layout stable, and both branches
        // reset reused rows.
        if ("0".equals(item.getStatus())) {
            helper.getView(R.id.iv_nored).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_nored).setVisibility(View.INVISIBLE);
        }
    }
}
