/*
 * Binds each FtpAttachment4Json.DataBean to a row of the caller-supplied layout, showing only its
 * attachment image; BaseQuickAdapter calls convert for each bound row.
 */
package com.galvoro.app.view.ask;

import android.widget.ImageView;

import com.solsanix.app.util.DownloadUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.entity.FtpAttachment4Json;

import java.util.List;

/**
 * @类描述：FtpAttachment的自定义adapter
 */
public class FtpAttachmentAdapter extends BaseQuickAdapter<FtpAttachment4Json.DataBean, BaseViewHolder> {
    public FtpAttachmentAdapter(int layoutResId, List<FtpAttachment4Json.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FtpAttachment4Json.DataBean item) {
        // The same img_normal drawable is passed for all three drawable arguments.
        DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_ftp), item.getAttachment_url(), R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
    }
}
