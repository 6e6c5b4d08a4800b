/*
 * List adapter that renders each SFHomeBean.InspectionsBean.HealthFileDcsBean row with three
 * parts: an icon chosen from the item's dict code or dc flag, the entry's name, and an optional
 * red count of abnormal items. BaseQuickAdapter calls convert once per visible row with a reused
 * view holder. For that reason every branch sets the icon and both cases set the error label's
 * visibility, so no value from a previous row can leak into the next.
 */
package com.ixveren.view.sf;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.SFHomeBean;

import java.util.List;

public class SFCheckAdpter extends BaseQuickAdapter<SFHomeBean.InspectionsBean.HealthFileDcsBean, BaseViewHolder> {
    /**
     * The layout id and data list pass straight to BaseQuickAdapter; the layout must contain the
     * iv_icon, tv_check_name and tv_check_error views that convert writes to.
     */
    public SFCheckAdpter(int layoutResId, List<SFHomeBean.InspectionsBean.HealthFileDcsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SFHomeBean.InspectionsBean.HealthFileDcsBean item) {
        // The constant sits on the left of each comparison, so a null dict code fails every test
        // instead of throwing and ends in the dc-flag or default branch. The first match wins.
        if ("01".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_shiyanshi);
        } else if ("02".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chaoshengjiancha);
        } else if ("03".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_ctjiancha);
        } else if ("04".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_xxianbaogao);
        } else if ("05".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_xindiantu);
        } else if ("06".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_hecibaogao);
        } else if ("07".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_jierujiancha);
        } else if ("21".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_menjizhen);
        } else if ("22".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chufang);
        } else if ("23".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_binganshouye);
        } else if ("24".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_ruyuan);
        } else if ("25".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chuyuanjilu);
        } else if ("26".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_mazui);
        } else if ("27".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_shoushu);
        } else if ("28".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_tiwendan);
        } else if ("29".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_yizhudan);
        } else if ("30".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_huli);
        } else if ("31".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_huizhen);
        } else if ("99".equals(item.getDictCode()) && !"med".equals(item.getDcFlag())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_others);
        } else if ("41".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_jianyi);
        } else if ("42".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_yibanjiancha);
        } else if ("43".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_neike);
        } else if ("44".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_waike);
        } else if ("45".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_yanke);
        } else if ("46".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_erbihou);
        } else if ("47".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_kouqiangke);
        } else if ("48".equals(item.getDictCode())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_fuke);
        } else if ("med".equals(item.getDcFlag())) {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chuyuandaiyao);
        }
        else {
          // Any other code, including null, with a non-med flag falls back to the default icon.
          helper.setImageResource(R.id.iv_icon, R.drawable.icon_default);
        }
        helper.setText(R.id.tv_check_name, item.getDcName());
        // The count is compared as text, so only the exact string 0 hides the label; a value such
        // as 00 would still show it.
        if (item.getAbnormalNum().equals("0")) {
            helper.setVisible(R.id.tv_check_error, false);
        } else {
            // The count is wrapped in a red font tag and parsed by Html.fromHtml, so only the
            // number is coloured and the fixed label text after it is not. For example, 3 renders
            // as a red 3 followed by the label.
            helper.setVisible(R.id.tv_check_error, true);
            ((TextView) helper.getView(R.id.tv_check_error)).setText(Html.fromHtml("<font color='#FF4040'>" + item.getAbnormalNum() + "</font>项异常"));
        }
    }
}
