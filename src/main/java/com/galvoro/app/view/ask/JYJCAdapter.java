/*
 * Binds health-record dossier entries to rows showing a category icon, the entry name and an
 * abnormal-result badge. convert picks the icon by testing dictCode against a fixed sequence of
 * codes. A dcFlag of "med" changes how code 99 and unmatched codes are treated. It then sets the
 * name and shows or hides the badge from abnormalNum. Every view is set on both branches, so
 * recycled rows keep nothing from earlier items.
 */
package com.galvoro.app.view.ask;

import android.text.TextUtils;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.view.healthrecord.wraprecyclerview.PageCsmDossierInfo4Json;

import java.util.List;

/**
 * @类描述：检验检查的Adapter
 */
public class JYJCAdapter extends BaseQuickAdapter<PageCsmDossierInfo4Json.PageCsmDossier, BaseViewHolder> {
    public JYJCAdapter(int layoutResId, List<PageCsmDossierInfo4Json.PageCsmDossier> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, PageCsmDossierInfo4Json.PageCsmDossier item) {
        // 1.实验室检查 2.超声检查 3. CT检查 4. X线检查 5.心电图检查 6.核磁检查 7.介入检查 21.门诊 22.处方 23.病案首页 24.入院 25.出院 26.麻醉 27.手术 28.体温单 29.医嘱 30.护理记录 31.会诊记录 99.其它
        if ("01".equals(item.dictCode)){
            // Codes are compared as two-digit strings, so "1" does not match "01" and, unless
            // dcFlag is "med", ends at the default icon.
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_shiyanshi);
        }else if ("02".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chaoshengjiancha);
        }else if ("03".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_ctjiancha);
        }else if ("04".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_xxianbaogao);
        }else if ("05".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_xindiantu);
        }else if ("06".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_hecibaogao);
        }else if ("07".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_jierujiancha);
        }else if ("21".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_menjizhen);
        }else if ("22".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chufang);
        }else if ("23".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_binganshouye);
        }else if ("24".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_ruyuan);
        }else if ("25".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chuyuanjilu);
        }else if ("26".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_mazui);
        }else if ("27".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_shoushu);
        }else if ("28".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_tiwendan);
        }else if ("29".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_yizhudan);
        }else if ("30".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_huli);
        }else if ("31".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_huizhen);
        }else if ("99".equals(item.dictCode) && !"med".equals(item.dcFlag)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_others);
        }else if ("41".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_jianyi);
        }else if ("42".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_yibanjiancha);
        }else if ("43".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_neike);
        }else if ("44".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_waike);
        }else if ("45".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_yanke);
        }else if ("46".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_erbihou);
        }else if ("47".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_kouqiangke);
        }else if ("48".equals(item.dictCode)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_fuke);
        }else if ("med".equals(item.dcFlag)){
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_chuyuandaiyao);
        }else {
            helper.setImageResource(R.id.iv_icon, R.drawable.icon_default);
        }

        helper.setText(R.id.tv_content, item.dcName);
        // Null, empty and "0" all clear the number and hide ll_error; any other string, e.g. "3",
        // is shown as is with ll_error visible, since the count is never parsed.
        if (TextUtils.isEmpty(item.abnormalNum) || "0".equals(item.abnormalNum)){
            helper.setText(R.id.tv_num, "");
            helper.setVisible(R.id.ll_error, false);
        }else {
            helper.setText(R.id.tv_num, item.abnormalNum);
            helper.setVisible(R.id.ll_error, true);
        }
    }
}
