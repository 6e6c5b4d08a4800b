/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back into onResp. For pay responses the outcome goes into the
 * static flag, and the activity then finishes; intents the SDK cannot handle close it at once.
 */
package com.galvoro.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页: 微信回调到这里, 把结果记在 isWxPaySuccess, 由发起支付的页面在 onResume 读取
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Only set here, never cleared; responses of other types leave it unchanged.
     */
    public static boolean isWxPaySuccess = false;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 成功, -1 错误, -2 用户取消
            isWxPaySuccess = resp.errCode == BaseResp.ErrCode.ERR_OK;
        }
        finish();
    }
}
