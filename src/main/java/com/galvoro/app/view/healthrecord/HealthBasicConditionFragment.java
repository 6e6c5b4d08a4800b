/*
 * Shows and edits one person's basic health conditions (blood type, allergy history, disease
 * history, family history and disability) from the local t_health_info table. Each selectable
 * TextView holds the chosen name as its text and the chosen code as a tag under a field-specific
 * resource id. saveDataToSQL reads those pairs back, updates the same row and builds a sync string
 * that getHealthinfo_syc returns. synchronizHealthinfo sends such a string on a background thread
 * and applies the SQL derived from the reply. onAttach must run before onCreateView, which loads
 * the row, and view-reading methods only work until onDestroyView unbinds.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.VersionDao;
import com.galvoro.app.sqlentity.HealthInfo;

import java.util.List;

public class HealthBasicConditionFragment extends Fragment {
    /**
     * Set in onAttach; used as the dialog context, to reach the application object and to post the
     * failure toast.
     */
    Activity ctx;
    Unbinder unbinder;
    @BindView(R.id.tv_xuexing)
    TextView tvXuexing;
    @BindView(R.id.tv_yaowuguomin)
    TextView tvYaowuguomin;
    @BindView(R.id.tv_jiwangjibing)
    TextView tvJiwangjibing;
    @BindView(R.id.tv_jiazushi)
    TextView tvJiazushi;
    @BindView(R.id.tv_canjiqingkuang)
    TextView tvCanjiqingkuang;
    /**
     * Free text for the three history fields, used only when that field's code is "99".
     */
    @BindView(R.id.et_guominshi)
    EditText etGuominshi;
    @BindView(R.id.et_jiazushi)
    EditText etJiazushi;
    @BindView(R.id.et_jiwangjibing)
    EditText etJiwangjibing;
    private JsonToSqlEntity jtse;
    String name;
    UserInfo mUser;
    HealthInfoSelectDialog healthInfoSelectDialog;
    @BindView(R.id.ll_guominshi)
    LinearLayout llGuominshi;
    @BindView(R.id.ll_jibingshi)
    LinearLayout llJibingshi;
    @BindView(R.id.ll_jiazushi)
    LinearLayout llJiazushi;
    /**
     * healthRcordId and healthInfoId are copied from the loaded row and stay null when no row
     * exists; healthinfo_syc stays null until saveDataToSQL runs.
     */
    String healthRcordId, healthinfo_syc,healthInfoId;
    String jsonInfo;
    SQLiteDatabase db;
    String personInfoUserId;
    /**
     * Read once in onCreateView for the current user and sent with every sync request.
     */
    private int maxSQLVersion;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.health_basic_condition_fragment, container, false);
        // Binding must come first because initBasicCondition writes into the bound views.
        unbinder = ButterKnife.bind(this, inflate);
        mUser = getCurrUserICare();
        // mUser, personInfoUserId and db must all be set before initBasicCondition, which uses
        // them in its query.
        maxSQLVersion = VersionDao.getIns().selectByUserId(mUser.getId());
        personInfoUserId = ((HealthPersonInfoActivity) getActivity()).getPersonInfoUserId();

        db = DBManager.getDB();

        initBasicCondition();
        return inflate;
    }

    //把当前基础信息写入本地表，并生成同步用的 json
    public void saveDataToSQL() {

        // For code "99" the typed text replaces the shown name, so the name column stores the free
        // text; e.g. allergy code "99" with "penicillin" typed saves the name "penicillin".
        if ("99".equals(tvYaowuguomin.getTag(R.id.health_info_guominshi))) {
            tvYaowuguomin.setText(etGuominshi.getText());
        }
        if ("99".equals(tvJiwangjibing.getTag(R.id.health_info_jibingshi))) {
            tvJiwangjibing.setText(etJiwangjibing.getText());
        }
        if ("99".equals(tvJiazushi.getTag(R.id.health_info_jiazushi))) {
            tvJiazushi.setText(etJiazushi.getText());
        }
        //先更新 t_health_info  这个表
        String sql = " update [t_health_info] set ";
        // The ten placeholders pair code and name per field in the same order as the argument
        // array; the last two pick the row by the person's id and the current user's id. An UPDATE
        // matching no row changes nothing, and no insert is done here.
        String sqlSection = " blood_type_code=?,blood_type_name=?,"
                + "allergy_history_code=?,allergy_history_name=?,"
                + "disease_history_code=?,disease_history_name=?,"
                + "family_history_code=?,family_history_name=?,"
                + "disability_code=?,disability_name=?";
        sql = sql + sqlSection + " where user_id= ? and BeLong_userID=?";
        db.execSQL(sql, new Object[]{
                isNull(tvXuexing, R.id.health_info_xuexing), tvXuexing.getText().toString(),
                isNull(tvYaowuguomin, R.id.health_info_guominshi), tvYaowuguomin.getText().toString(),
                isNull(tvJiwangjibing, R.id.health_info_jibingshi), tvJiwangjibing.getText().toString(),
                isNull(tvJiazushi, R.id.health_info_jiazushi), tvJiazushi.getText().toString(),
                isNull(tvCanjiqingkuang, R.id.health_info_canji), tvCanjiqingkuang.getText().toString(),
                String.valueOf(personInfoUserId), String.valueOf(mUser.getId())});
        // isCorU comes from the activity and is used twice: only "0" copies the loaded row id into
        // the payload, and it becomes the "f" value of the sync string.
        String isCorU = ((HealthPersonInfoActivity) getActivity()).isHealthInfoCorU();
        HealthInfo healthInfo = new HealthInfo();
        healthInfo.user_id = personInfoUserId;
        if ("0".equals(isCorU)){
            healthInfo.id = healthInfoId;
        }
        healthInfo.health_record_id = healthRcordId;
        healthInfo.blood_type_code = isNull(tvXuexing, R.id.health_info_xuexing);
        healthInfo.blood_type_name = tvXuexing.getText().toString();
        healthInfo.allergy_history_code = isNull(tvYaowuguomin, R.id.health_info_guominshi);
        healthInfo.allergy_history_name = tvYaowuguomin.getText().toString();
        healthInfo.disease_history_code = isNull(tvJiwangjibing, R.id.health_info_jibingshi);
        healthInfo.disease_history_name = tvJiwangjibing.getText().toString();
        healthInfo.family_history_code = isNull(tvJiazushi, R.id.health_info_jiazushi);
        healthInfo.family_history_name = tvJiazushi.getText().toString();
        healthInfo.disability_code = isNull(tvCanjiqingkuang, R.id.health_info_canji);
        healthInfo.disability_name = tvCanjiqingkuang.getText().toString();
        // Codes go through isNull, so an unselected field is sent as "" rather than null.
        jsonInfo = new Gson().toJson(healthInfo);
        // Example: isCorU "0" and person "12" give {"f":  "0","t": "health_info","c": {"user_id":
        // "12"},"j": {...}}; both values are concatenated as they are, without JSON escaping.
        healthinfo_syc = "{\"f\":  \"" + isCorU + "\",\"t\": \"health_info\",\"c\": {\"user_id\": \""
                + personInfoUserId + "\"},\"j\": " + jsonInfo + "}";

    }


    //读取本地已存的基础信息并显示
    public void initBasicCondition() {
        // user_id is the person being viewed and BeLong_userID the logged-in user.
        String sql = "select * from [t_health_info] where user_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(personInfoUserId), String.valueOf(mUser.getId())});
        List<HealthInfo> list = DBManager.healthInfoToList(cursor);
        // Only the first row is shown; with no match the views keep their layout text, tags stay
        // unset and both ids stay null.
        if (list.size() > 0) {
            HealthInfo healthInfo = list.get(0);
            tvXuexing.setText(healthInfo.blood_type_name);
            tvXuexing.setTag(R.id.health_info_xuexing, healthInfo.blood_type_code);
            tvYaowuguomin.setText(healthInfo.allergy_history_name);
            tvYaowuguomin.setTag(R.id.health_info_guominshi, healthInfo.allergy_history_code);
            etGuominshi.setText("99".equals(healthInfo.allergy_history_code) ? healthInfo.allergy_history_name : "");//“其他”存的是输入的字
            tvJiwangjibing.setText(healthInfo.disease_history_name);
            tvJiwangjibing.setTag(R.id.health_info_jibingshi, healthInfo.disease_history_code);
            etJiwangjibing.setText("99".equals(healthInfo.disease_history_code) ? healthInfo.disease_history_name : "");
            tvJiazushi.setText(healthInfo.family_history_name);
            tvJiazushi.setTag(R.id.health_info_jiazushi, healthInfo.family_history_code);
            etJiazushi.setText("99".equals(healthInfo.family_history_code) ? healthInfo.family_history_name : "");
            tvCanjiqingkuang.setText(healthInfo.disability_name);
            tvCanjiqingkuang.setTag(R.id.health_info_canji, healthInfo.disability_code);
            // Kept for saveDataToSQL, which puts them into the sync payload.
            healthRcordId = healthInfo.health_record_id;
            healthInfoId = healthInfo.id;
        }
    }

    /**
     * Returns null until saveDataToSQL has run, so callers must save first.
     */
    public String getHealthinfo_syc() {
        return healthinfo_syc;
    }

    /**
     * Returns the tag under id as a string, first storing "" when it is absent, so later reads of
     * that tag also see "" instead of null.
     */
    public String isNull(TextView textView, int id) {
        if (textView.getTag(id) == null) {
            textView.setTag(id, "");
        }
        return textView.getTag(id).toString();
    }

    /**
     * The request runs on a new thread so network work stays off the main thread; the caller gets
     * no result and cannot wait for it.
     */
    public void synchronizHealthinfo(String synJson) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                jtse = MedicalRecordsService.getInstance().submitPersoninfo(mUser.getId(), maxSQLVersion + "", synJson);
                // On success each SQL statement built from the reply runs in list order on this
                // background thread.
                if (jtse.success) {
                    List<String> list = JsonAnalysisEntity.toSql(jtse);
                    for (String s : list) {
                        DBManager.getDB().execSQL(s);
                    }
                } else {
                    // A Toast must be shown on the UI thread, hence runOnUiThread.
                    ctx.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ctx.getApplicationContext(), "同步失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each of the five clickable fields opens the selection dialog with its own type string and
     * tag id; the three history fields also toggle their free-text row.
     */
    @OnClick({R.id.tv_xuexing, R.id.tv_yaowuguomin, R.id.tv_jiwangjibing, R.id.tv_jiazushi, R.id.tv_canjiqingkuang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_xuexing://血型
                showData(tvXuexing, "08", R.id.health_info_xuexing);
                break;
            case R.id.tv_yaowuguomin://药物过敏
                showEditOrNot(tvYaowuguomin, "03", R.id.health_info_guominshi, llGuominshi, etGuominshi);
                break;
            case R.id.tv_jiwangjibing://既往疾病及治疗史
                showEditOrNot(tvJiwangjibing, "04", R.id.health_info_jibingshi, llJibingshi, etJiwangjibing);
                break;
            case R.id.tv_jiazushi://家族史
                showEditOrNot(tvJiazushi, "05", R.id.health_info_jiazushi, llJiazushi, etJiazushi);
                break;
            case R.id.tv_canjiqingkuang://残疾情况
                showData(tvCanjiqingkuang, "06", R.id.health_info_canji);
                break;

        }
    }

    //弹出选择框，选中的文字显示在 tv 上，编码存为 tag
    public void showData(final TextView tv, String type, final int id) {
        // The handler writes the chosen text and code back to the same view and tag id that
        // saveDataToSQL later reads; the current text is passed to show.
        healthInfoSelectDialog = new HealthInfoSelectDialog(ctx, new HealthInfoSelectDialog.ResultHandler() {
            @Override
            public void handle(String text, String core) {
                tv.setText(text);
                tv.setTag(id, core);
            }
        }, type);
        healthInfoSelectDialog.show(tv.getText().toString());
    }

    /**
     * Like showData, but shows the free-text row when code "99" is chosen and hides it otherwise;
     * the EditText keeps its text either way and it is only used on save when the code is "99".
     */
    public void showEditOrNot(final TextView tv, String type, final int id, final LinearLayout linearLayout, final EditText editText) {
        healthInfoSelectDialog = new HealthInfoSelectDialog(ctx, new HealthInfoSelectDialog.ResultHandler() {
            @Override
            public void handle(String s, String core) {
                tv.setTag(id, core);
                tv.setText(s);
                if ("99".equals(core)) {
                    linearLayout.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        }, type);
        healthInfoSelectDialog.show(tv.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs ctx from onAttach; the cast requires the application class to be MyApplication.
     */
    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplicationContext();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, so view-reading methods such as saveDataToSQL must
        // not run again.
        unbinder.unbind();
    }
}
