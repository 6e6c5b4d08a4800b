/*
 * Loads entries for the intent's webTagId and shows the first entry's articleContent as HTML in a
 * WebView. onCreate shows a progress dialog and starts LoadDataTask, whose background step calls
 * HospitalInfoService.getInfo and turns any exception into a failed result carrying its message.
 * onPostExecute closes the dialog, then either renders the first entry or shows the failure
 * message as a toast.
 */
package com.galvoro.app.view.hospital.newhos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

public class SatisfactionSurveyActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    private String webTagId;
    private HospitalCommonEntry4Json hce4j;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_notice_item);
        ButterKnife.bind(this);
        webTagId = getIntent().getStringExtra("webTagId");
        showProgress();
        new LoadDataTask().execute();
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Checked once, before the call; a cancel that comes after the request starts does not
            // interrupt it.
            if(isCancelled()){
                return null;
            }

            try{
                hce4j= HospitalInfoService.getInstance().getInfo(webTagId);
            }catch(Exception e){
                e.printStackTrace();
                hce4j=new HospitalCommonEntry4Json(false,"调用接口异常！"+e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            if(hce4j.success){
                // A success with null or empty data leaves the WebView blank, and entries after
                // the first are not shown.
                if(hce4j.data!=null&&!hce4j.data.isEmpty()){
                    mWebView.loadDataWithBaseURL("about:blank",hce4j.data.get(0).articleContent, "text/html", "utf-8",null);
                }
            }else{
                showToast(hce4j.msg);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
        }
    }
}
