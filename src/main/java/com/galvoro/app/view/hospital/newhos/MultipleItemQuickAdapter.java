/*
 * Feeds a grid of hospital service entries into a multi-type list and turns a tap on a type-1
 * entry into navigation. The constructor maps view types 1 to 6 to layouts, but convert binds only
 * type 1: it loads the icon, sets the name and attaches a click handler that branches on the exact
 * service name text. The cost, diagnosis, report, registration-record and prescription entries
 * first pass checkRegisterPatient, which reads an AES-encrypted JSON patient from preferences. Two
 * entries launch WeChat mini programs using the hospitalId given through setHospitalId, and any
 * unmatched name falls through to intentMethod, which routes on nextLevelLayout.
 */
package com.galvoro.app.view.hospital.newhos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.view.baseInfo.DeptListActivity2;
import cn.com.miverel.app.view.charge.CostQueryActivity;
import cn.com.miverel.app.view.opadmInfo.DiagnosisActivity;
import cn.com.miverel.app.view.opadmInfo.PrescListQueryActivity;

import com.solsanix.app.util.DownloadUtil;
import com.chad.library.adapter.base.local.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.service.PrefManagerICare;
import com.galvoro.app.view.fragment.ChargePeriodActivity;
import com.galvoro.app.view.fragment.HospitalReportActivity;
import com.galvoro.app.view.hospital.GhOrderListActivity;
import com.galvoro.app.view.hospital.communityservice.CommunityServiceMainActivity;
import com.galvoro.app.view.my.CardBindActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<InfoItem, BaseViewHolder> {
    /**
     * Used for starting activities, analytics events, preference reads and the notice dialog;
     * AlertDialog.show needs a window token, so this should be an Activity.
     */
    Context context;
    /**
     * Read only by the two mini-program branches; while null or empty, no path is set on the
     * request.
     */
    private String hospitalId;

    public MultipleItemQuickAdapter(Context ctx,List<InfoItem> items) {
        super(items);
        // Every InfoItem's item type must be one of 1 to 6 registered here; only type 1 gets data
        // bound in convert, and the rest show their layout as inflated.
        addItemType(1, R.layout.top_item);
        addItemType(2, R.layout.mid_item);
        addItemType(3, R.layout.bottom_item);
        addItemType(4, R.layout.top_null_item);
        addItemType(5, R.layout.mid_null_item);
        addItemType(6, R.layout.bottom_null_item);
        context=ctx;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoItem item) {
        // Types 2 to 6 get nothing set and no click handler here.
        if(helper.getItemViewType()==1)
        {
            // Image failures are caught so a bad URL or view cast still lets the name and click
            // handler below be set.
            try {
                DownloadUtil.loadImage((ImageView) helper.getView(R.id.iv_top_item), item.serviceIconUrl,
                        R.drawable.icon_hospital_module, R.drawable.icon_hospital_module, R.drawable.icon_hospital_module);
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.tv_top_item,item.serviceName);
            // The listener captures this row's item, so rebinding a recycled holder replaces it
            // with a handler for the new item.
            helper.getView(R.id.ll_top_item).setOnClickListener(v -> {
                // Matching is on the exact display text, so a service whose name differs by any
                // character reaches intentMethod instead.
                if("预约挂号".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"yuyueguahao");
                    Intent it = new Intent(context, DeptListActivity2.class);
                    context.startActivity(it);
                }else if("我的费用".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"wodefeiyong");
                    // Returns without navigating when no patient is stored; checkRegisterPatient
                    // has already shown the notice dialog.
                    if(checkRegisterPatient()==false)
                        return ;
                    Intent it = new Intent(context, CostQueryActivity.class);
                    context.startActivity(it);
                }else if("历次诊断".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"licizhenduan");
                    if(checkRegisterPatient()==false)
                        return ;
                    Intent it = new Intent(context, DiagnosisActivity.class);
                    context.startActivity(it);
                }else if("报告结果".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"baogaojieguo");
                    if(checkRegisterPatient()==false)
                        return ;
                    Intent it = new Intent(context, HospitalReportActivity.class);
                    context.startActivity(it);
                }  else if("挂号记录".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"guahaojilu");
                    if(checkRegisterPatient()==false)
                        return ;
                    Intent it = new Intent(context, GhOrderListActivity.class);
                    context.startActivity(it);
                }else if("我的处方".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"wodechufang");
                    if(checkRegisterPatient()==false)
                        return ;
                    Intent it = new Intent(context, PrescListQueryActivity.class);
                    context.startActivity(it);
                } else if("添加就诊卡".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"tianjiajiuzhenka");
                    Intent it = new Intent(context, CardBindActivity.class);
                    it.putExtra("from","home");
                    context.startActivity(it);
                }else if("住院费用清单".equals(item.serviceName)){
                    // Both fee-list entries open ChargePeriodActivity and differ only in the type
                    // extra, "2" here and "1" below; neither checks for a patient or logs an
                    // event.
                    Intent it = new Intent(context, ChargePeriodActivity.class);
                    it.putExtra("type","2");
                    context.startActivity(it);
                }else if("门诊费用清单".equals(item.serviceName)){
                    Intent it = new Intent(context, ChargePeriodActivity.class);
                    it.putExtra("type","1");
                    context.startActivity(it);
                }else if("病案复印".equals(item.serviceName)){
                    MobclickAgent.onEvent(context,"binganfuyin");
                    // A WeChat API object is created on each tap from the app ID, and the target
                    // mini program is chosen by userName.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER_1");
                    WXLaunchMiniProgram.Req req=new WXLaunchMiniProgram.Req();
                    req.userName= "MINI_PROGRAM_ID_PLACEHOLDER_1";
                    // With hospitalId "123" the path becomes
                    // pages/submit/selectCases/index?scene=123.
                    if(hospitalId!=null&&!hospitalId.isEmpty()){
                        req.path="pages/submit/selectCases/index?scene="+hospitalId;
                    }
                    req.miniprogramType=WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                }else if("体检预约".equals(item.serviceName)){
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER_2");
                    WXLaunchMiniProgram.Req req=new WXLaunchMiniProgram.Req();
                    req.userName= "MINI_PROGRAM_ID_PLACEHOLDER_2";
                    if(hospitalId!=null&&!hospitalId.isEmpty()){
                        // With hospitalId "123" the path becomes
                        // /pages/select/hospitalpage?orgId=123.
                        req.path="/pages/select/hospitalpage?orgId="+hospitalId;
                    }
                    req.miniprogramType=WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                } else{
                    // Any name not matched above is routed by the item's nextLevelLayout, passing
                    // its webTagId and name on as extras.
                    intentMethod(item.nextLevelLayout,item.webTagId,item.serviceName);
                }
            });
        }
    }

    /**
     * Returns true at once when a patient exists; otherwise shows a one-button notice asking to
     * add a visit card and returns false, so the caller aborts.
     */
    private boolean checkRegisterPatient() {
        if (hasRegisterPatient() == true)
            return true;
        // 弹出对话框
        new AlertDialog.Builder(context).setTitle("提示").setMessage("请先添加就诊卡").setPositiveButton("确定", null).show();
        return false;
    }

    /**
     * Reads the "registerpatient" preference, decrypts it with AES and parses it with Gson into a
     * RegisterPatient, returning true only when that gives a non-null object. An empty or absent
     * preference returns false without decrypting.
     */
    public boolean hasRegisterPatient() {
        String registerpatient = PrefManager.getFromPref(context, "registerpatient");// 就诊人信息
        RegisterPatient patient = null;
        if (!TextUtils.isEmpty(registerpatient)){
            registerpatient = AES.decrypt(registerpatient);
            patient = new Gson().fromJson(registerpatient, RegisterPatient.class);
        }

        if (patient != null)
            return true;
        return false;
    }
    /**
     * Routes on nextLevel. "1" and "2" open CommunityServiceMainActivity, and "3" and "5" open
     * NewCommonArticleActivity, each with webTagId, nextLevel and title as extras. "4" opens
     * HospitalIntroduceActivity, and any other value, null included, does nothing.
     */
    public void  intentMethod(String nextLevel,String webTagId,String title){
        if("1".equals(nextLevel)){
            Intent it = new Intent(context, CommunityServiceMainActivity.class);
            it.putExtra("webTagId",webTagId);
            it.putExtra("nextLevel",nextLevel);
            it.putExtra("title",title);
            context.startActivity(it);
        }else if("2".equals(nextLevel)){
            Intent it = new Intent(context, CommunityServiceMainActivity.class);
            it.putExtra("webTagId",webTagId);
            it.putExtra("nextLevel",nextLevel);
            it.putExtra("title",title);
            context.startActivity(it);
        }else if("3".equals(nextLevel)||"5".equals(nextLevel)){
            Intent it = new Intent(context, NewCommonArticleActivity.class);
            it.putExtra("webTagId",webTagId);
            it.putExtra("nextLevel",nextLevel);
            it.putExtra("title",title);
            context.startActivity(it);
        }else if("4".equals(nextLevel)){
            Intent it = new Intent(context, HospitalIntroduceActivity.class);
            // Takes the hospital ID and logo from PrefManagerICare, not from this adapter's
            // hospitalId field or the passed arguments.
            String hosId = PrefManagerICare.getFromPref(context, "HOSPITAL_ID");
            String hospitalImg = PrefManagerICare.getFromPref(context, "HOS_LOGO_URL");
            it.putExtra("hosId",hosId);
            it.putExtra("hospitalImg",hospitalImg);
            context.startActivity(it);
        }
    }
}
