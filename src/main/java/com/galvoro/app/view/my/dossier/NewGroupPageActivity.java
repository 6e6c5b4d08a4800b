/*
 * Lets the user enter a group name and submits it, with the user id and any group id passed in,
 * through IllRecordService on a worker thread. When launched with groupId and groupDesc extras the
 * field starts with that name. On success it returns result code 1 with "result" set to "1", which
 * NewGroupActivity treats as the cue to reload its list.
 */
package com.galvoro.app.view.my.dossier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.GroupNewSubmit;
import com.galvoro.app.service.IllRecordService;

/**
 * 新建分组页面
 *
 */
public class NewGroupPageActivity extends LoginIcareFilterActivity {

    private  Button btn_modify_submit;
    private EditText et_group_name;
    /**
     * Empty only until onCreate, which overwrites both fields from the intent extras.
     */
    private String groupId = "";
    private String groupDesc = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_group_modify);
        setTitle("分组维护");
        Intent intent = getIntent();
        // Both extras come from NewGroupActivity's edit mode; its "新增" button passes neither.
        groupId = intent.getStringExtra("groupId");
        groupDesc = intent.getStringExtra("groupDesc");
         et_group_name = (EditText) findViewById(R.id.et_group_name);
        et_group_name.setText(groupDesc);
        et_group_name.setTag(groupId);
        btn_modify_submit = (Button) findViewById(R.id.btn_modify_submit);
        btn_modify_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitData();
            }
        });
    }


    private  void  SubmitData(){
        final GroupNewSubmit newGroup = new GroupNewSubmit();
        // A blank name stops here with a toast and nothing is sent.
        if (!"".endsWith(et_group_name.getText().toString()) && et_group_name.getText().toString() != null) {
            newGroup.groupDesc = et_group_name.getText().toString();
            newGroup.userId = mUser.getId();
            // Only a non-empty id is copied, so an empty id leaves groupId on the submit object at
            // its default.
            if(!"".equals(groupId)){
                newGroup.groupId = groupId;
            }
            DialogUtil.showProgress(NewGroupPageActivity.this);
            new Thread() {
                BaseBeanMy submitResult = null;

                public void run() {
                    // Blocking call off the UI thread; the toast, result and finish are done in
                    // runOnUiThread because they must run on the UI thread.
                    submitResult = IllRecordService.getInstance().submitGroupInfo(newGroup);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.dismissProgress();
                            if (submitResult.success) {
                                showToast("信息提交成功！");
                                Intent intent = new Intent();
                                // NewGroupActivity reloads only when it sees result code 1
                                // together with this "result" value of "1".
                                intent.putExtra("result", "1");
                                setResult(1, intent);
                                NewGroupPageActivity.this.finish();
                            } else {
                                // On failure the page stays open with the typed name so the user
                                // can submit again.
                                showToast(submitResult.msg);
                            }
                        }
                    });
                }
            }.start();
        } else {
            showToast("分组名称不能为空");
        }
    }


}
