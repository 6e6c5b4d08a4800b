/*
 * Shows a list of candidate diseases for the sex, age and symptom ids passed in the launching
 * intent, and opens a detail screen when a row is tapped. onCreate reads the extras and wires the
 * list and the quick-question button. If the network is up, it then calls loadDataThread, whose
 * background thread stores the result in mPosibleInfo and posts a message to myHandler. The
 * handler dismisses the progress dialog and calls showDataOnUI to bind the adapter. Tapping a row
 * runs loadData on another thread, which fetches the disease detail as JSON and, back on the UI
 * thread, opens NewDiseaseContentActivity only when that detail carries a department.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DiseaseContent;
import com.galvoro.app.entity.DiseasePosible;
import com.galvoro.app.entity.PosibleInfo;
import com.galvoro.app.service.DiseaseService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.QuickQuestionActivity;

import java.util.List;

public class PosibleDiseaseActivity extends BaseActivity {

    /**
     * Taken from the "isMan" extra and defaults to true when the extra is absent; it is sent with
     * mAge and mSids to the query.
     */
    private boolean mIsMan;
    private String mAge = null;
    private String mSids = null;
    /**
     * Row clicks index into this list by position, so it must stay the list the current adapter
     * was built from.
     */
    private List<DiseasePosible> mlistData;

    private ListView lv_data;
    /**
     * Written by the worker thread on failure and read by myHandler on the UI thread.
     */
    private String mInfo;
    PossibleDiseaseAdapter mAdapter;
    private PosibleInfo mPosibleInfo;
    TextView tv_quick_question_btn;
    /**
     * Written by the loadData worker and read in its UI-thread callback.
     */
    DiseaseContent mDiseaseContent=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_posible);
        Intent intent=getIntent();
        mIsMan=intent.getBooleanExtra("isMan",true);
        mAge=intent.getStringExtra("age");
        mSids=intent.getStringExtra("sids");
        lv_data=(ListView)findViewById(R.id.lv_data);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Marks the tapped row before the detail request, which finishes later on its own
                // thread.
                mAdapter.setSelectItem(position);
                loadData(mlistData.get(position).id);
            }
        });
        tv_quick_question_btn=(TextView)findViewById(R.id.quick_question);
        tv_quick_question_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent quickQuestionIntent = new Intent(PosibleDiseaseActivity.this, QuickQuestionActivity.class);
                startActivity(quickQuestionIntent);

            }
        });
        setTitle("可能的疾病");
        // Without a network no request is made, so the list stays empty and no progress dialog is
        // shown.
        if(!NetUtil.isNetWork(this)){
            DialogUtil.showMyToast(this, "网络不可用！");
            return;
        }
        loadDataThread();
    }

    private void showDataOnUI() {
        mlistData=mPosibleInfo.possible_diseases;
        // A null or empty list leaves the list view without a new adapter, so nothing is
        // displayed.
        if(mlistData!=null && mlistData.size()>0){
            mAdapter=new PossibleDiseaseAdapter(this, mlistData);
            lv_data.setAdapter(mAdapter);
        }
    }

    /*显示进度框*/
    private void loadDataThread(){
        showProgress();
        new Thread() {
            public void run() {
                // what is 0 on success and -1 on failure; sending from finally means the handler
                // runs in both cases and always dismisses the progress dialog.
                Message msg = new Message();
                try {
                    mPosibleInfo=DiseaseService.getInstance().listPosibleDisease(mIsMan, mAge, mSids);
                    msg.what=0;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what=-1;
                    mInfo=e.getMessage();
                }finally{
                    myHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissProgress();
            // The null check comes before the status check, so a failure that left mPosibleInfo
            // null shows the no-data toast instead of the message in mInfo.
            if(mPosibleInfo==null){
                DialogUtil.showToasMsgAsyn(PosibleDiseaseActivity.this, "未查询到任何数据!");
                return;
            }else if(msg.what!=0){
                showToastMsg(mInfo);
            }else{//查询成功
                showDataOnUI();
            }
            super.handleMessage(msg);
        }
    };

    private void loadData(final String id){
        new Thread() {
            public void run() {
                try{
                    // Reset before each request so a failed fetch cannot reuse the detail from a
                    // previous tap.
                    mDiseaseContent = null;
                    String date = RequestUtil.getRequest("https://health-api.example/mhealthApi/rest/science/diseasedetail/"+id,true);
                    Gson gson = new Gson();
                    mDiseaseContent = gson.fromJson(date,
                            new TypeToken<DiseaseContent>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }finally{
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            // A non-null department is taken as the sign that a usable detail came
                            // back; the next screen gets only the id, not the parsed object.
                            if(mDiseaseContent!=null && mDiseaseContent.department!=null){
                                Intent intent=new Intent(PosibleDiseaseActivity.this,NewDiseaseContentActivity.class);
                                intent.putExtra("diseaseId", id);
                                startActivity(intent);
                            }else{
                                showToast("未查询到此疾病的详细信息！");
                            }

                        }
                    });
                }
            }
        }.start();
    }
}
