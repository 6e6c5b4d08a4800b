/*
 * Shows and edits one person's insurance and health-card details, reading and writing the local
 * SQLite tables t_health_record and t_health_insurance. onCreateView loads the current user, that
 * user's stored sync version and the person id from the host HealthPersonInfoActivity. It then
 * fills the views from the first matching row of each table. saveDataToSQL writes the edited
 * values back, hands a HealthRecord to the host and builds an insurance sync string for
 * getHealthInsuranceSyc, so it must run before that getter. Scanner results come back through
 * onActivityResult by request code, and synchronizPersoninfo posts a JSON string to the server off
 * the UI thread.
 */
package com.galvoro.app.view.healthrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sql.VersionDao;
import com.galvoro.app.sqlentity.HealthInsurance;
import com.galvoro.app.sqlentity.HealthRecord;
import com.galvoro.app.util.CommonlyUsedTools;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.List;

public class HealthSocialSecurityFragment extends Fragment {

    /**
     * Taken from the host activity in onCreateView. Every query and update matches it against
     * user_id, and it also fills the c condition of the sync string.
     */
    String personInfoUserId;
    HealthInfoSelectDialog hsd;
    /**
     * Set in onAttach. The cast means the fragment can only attach to an Activity context, and
     * this reference backs the dialogs, the scanner intent and getMyApplication.
     */
    Activity ctx;
    @BindView(R.id.tv_baoxianleibie)
    TextView tvBaoxianleibie;
    @BindView(R.id.et_baoxianhaoma)
    EditText etBaoxianhaoma;
    @BindView(R.id.iv_baoxian_scanner)
    ImageView ivBaoxianScanner;
    @BindView(R.id.et_canjizheng)
    EditText etCanjizheng;
    @BindView(R.id.et_jiankangkahao)
    EditText etJiankangkahao;
    @BindView(R.id.iv_jiankangka_scanner)
    ImageView ivJiankangkaScanner;
    /**
     * Current user. Its id is matched against BeLong_userID, so each query only touches rows owned
     * by this user.
     */
    UserInfo mUser;
    SQLiteDatabase db;
    //健康档案ID
    String healthRcordId;
    //社会保险ID
    String healthInsuranceId;
    //健康档案修改上传的数据
    String jsonRecord;
    //社会保险修改上传的数据
    String jsonInsurance;
    //健康档案id
    String recordId;
    //同步数据社会保险字段
    String healthInsuranceSyc;
    /**
     * Formatted record_date of the loaded health record. It stays null when no record row exists.
     */
    String recordDate;
    private AlertDialog.Builder alertDialog;
    private JsonToSqlEntity jtse;
    private int maxSQLVersion;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ctx = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.health_social_security_fragment, container, false);
        inflate.setClickable(true);
        ButterKnife.bind(this, inflate);
        mUser = getCurrUserICare();
        // Read once here. synchronizPersoninfo sends this value, so a version change after the
        // view is created is not picked up.
        maxSQLVersion = VersionDao.getIns().selectByUserId(mUser.getId());
        db = DBManager.getDB();
        // Casting the host to HealthPersonInfoActivity throws if the fragment is placed in any
        // other activity. The same cast is repeated in saveDataToSQL.
        personInfoUserId = ((HealthPersonInfoActivity) getActivity()).getPersonInfoUserId();
        alertDialog = new AlertDialog.Builder(ctx);
        //设置默认值
        initHealthRecord();


        return inflate;
    }


    /**
     * 初始化健康档案数据
     */
    public void initHealthRecord() {
        // Filters by both the shown person and the owning user, and only the first row returned is
        // used. With no rows, the fields keep their layout defaults and recordId stays null.
        String querySql = "select * from t_health_record where user_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(querySql, new String[]{String.valueOf(personInfoUserId), String.valueOf(mUser.getId())});
        List<HealthRecord> list = DBManager.healthRecordToList(cursor);

        if (list.size() > 0) {
            HealthRecord hr = list.get(0);
            etCanjizheng.setText(hr.disability_no);
            etJiankangkahao.setText(hr.health_card_no);
            recordId = hr.id;
            recordDate = CommonlyUsedTools.getYearMonthDayHourMinuteSecond(hr.record_date);
        }
        //添加社保数据
        initSocialSecurity();
    }

    //初始化社会保险数据
    public void initSocialSecurity() {
        // Uses the same two-column filter as initHealthRecord and runs after it, because
        // initHealthRecord calls it last.
        String querySql = "select * from t_health_insurance where user_id=? and BeLong_userID=?";
        Cursor cursor = db.rawQuery(querySql, new String[]{String.valueOf(personInfoUserId), String.valueOf(mUser.getId())});
        List<HealthInsurance> list = DBManager.healthInsuranceToList(cursor);
        if (list.size() > 0) {
            HealthInsurance hi = list.get(0);
            // baoxianleibie also stores the raw insurance_type code as a tag on this view, and
            // isNull reads that tag back when saving.
            tvBaoxianleibie.setText(baoxianleibie(hi.insurance_type));
            etBaoxianhaoma.setText(hi.insurance_no);

            // healthRcordId comes from the insurance row, while the sync JSON built in
            // saveDataToSQL uses recordId from the health record row.
            healthRcordId = hi.health_record_id;
            healthInsuranceId = hi.id;

        }

    }

    //保险类别
    public String baoxianleibie(String code) {
        // Only the exact string "1" yields the first label; null, empty or any other code yields
        // the second. The tag keeps the original code, so a null code leaves a null tag and isNull
        // then falls back to "1".
        String result = "1".equals(code) ? "社会保险" : "商业保险";
        tvBaoxianleibie.setTag(R.id.health_info_baoxianleibie, code);
        return result;
    }


    //制作要修改的数据表json数据
    public void saveDataToSQL() {
        //修改健康档案
        String sqlHealthRecord = "update t_health_record set disability_no=?,health_card_no=? where user_id=? and BeLong_userID=?";
        // These are plain UPDATE statements: if no row matches this person and owner, nothing is
        // written and no row is created here.
        db.execSQL(sqlHealthRecord, new Object[]{etCanjizheng.getText().toString(), etJiankangkahao.getText().toString(),
                String.valueOf(personInfoUserId), String.valueOf(mUser.getId())});
        //修改社会保险
        String sqlHealthInsurance = "update t_health_insurance set insurance_type=?,insurance_no=? where user_id=? and BeLong_userID=?";
        // Like the sync JSON below, isNull falls back to "1" when no tag is set.
        db.execSQL(sqlHealthInsurance, new Object[]{isNull(),
                etBaoxianhaoma.getText().toString(), String.valueOf(personInfoUserId), String.valueOf(mUser.getId())});


        // The insurance flag becomes the f value of the sync string built below.
        String isHealthInsuranceCorU = ((HealthPersonInfoActivity) getActivity()).isHealthInsuranceCorU();//修改还是添加
        String isHealthRecordCorU = ((HealthPersonInfoActivity) getActivity()).isHealthRecordCorU();//修改还是添加

        //---------------------------------同步json ==字符串------------------------------------------
        HealthRecord healthRecord = new HealthRecord();
        // Only these two fields are set on the HealthRecord passed to the host; its other fields
        // keep their defaults.
        healthRecord.disability_no = etCanjizheng.getText().toString();
        healthRecord.health_card_no = etJiankangkahao.getText().toString();
        ((HealthPersonInfoActivity) getActivity()).setHealthRecord(healthRecord);
        //-----------------json 修改String
        HealthInsurance healthInsurance = new HealthInsurance();
        healthInsurance.id = healthInsuranceId;
        // This is the health record row's id, loaded in initHealthRecord.
        healthInsurance.health_record_id = recordId;
        healthInsurance.user_id = personInfoUserId;
        healthInsurance.insurance_type = isNull();
        healthInsurance.insurance_no = etBaoxianhaoma.getText().toString();
        Gson gsonHealthInsurance = new Gson();
        // Gson leaves out null fields by default, so an id or health_record_id that was never
        // loaded is absent from j rather than sent as null.
        jsonInsurance = gsonHealthInsurance.toJson(healthInsurance);
        // Builds the f/t/c/j shape that JsonAnalysis applies. For example, flag "1" and person
        // "42" give {"f":  "1","t": "health_insurance","c": {"user_id": "42"},"j": {...}}.
        healthInsuranceSyc = "{\"f\":  \"" + isHealthInsuranceCorU + "\"" +
                ",\"t\": \"health_insurance\"," +
                "\"c\": {\"user_id\": \"" + personInfoUserId + "\"},\"j\": " + jsonInsurance + "}";


    }

    /**
     * Returns null until saveDataToSQL has run at least once.
     */
    public String getHealthInsuranceSyc() {

        return healthInsuranceSyc;
    }

    /**
     * Reads the insurance type code stored as a tag by baoxianleibie or by the selection dialog,
     * and returns "1" when none was set.
     */
    public String isNull() {
        if (tvBaoxianleibie.getTag(R.id.health_info_baoxianleibie) == null) {
            return "1";
        } else {
            return tvBaoxianleibie.getTag(R.id.health_info_baoxianleibie).toString();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected MyApplication getMyApplication() {
        return (MyApplication) ctx.getApplicationContext();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    public HealthSocialSecurityFragment() {

    }

    @OnClick({R.id.tv_baoxianleibie, R.id.et_baoxianhaoma, R.id.iv_baoxian_scanner, R.id.et_canjizheng, R.id.et_jiankangkahao, R.id.iv_jiankangka_scanner})
    public void onViewClicked(View view) {
        // The scanner intent is built on every click but is only started for the two scanner
        // icons. Clicks on the three edit texts match no case and do nothing.
        Intent intent = new Intent(ctx, CaptureActivity.class);
        switch (view.getId()) {
            case R.id.tv_baoxianleibie:
                // Opens the selection dialog with type "11". The chosen tag is stored under
                // health_info_baoxianleibie, the key that isNull reads.
                showData(tvBaoxianleibie, "11", R.id.health_info_baoxianleibie);
                break;
            case R.id.iv_baoxian_scanner:
                // Request codes 0 and 1 tell onActivityResult which field receives the scanned
                // text.
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_jiankangka_scanner:
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Shows a HealthInfoSelectDialog seeded with the view's current text. The handler writes the
     * chosen text and stores its tag under the given key, so later reads of that key see the
     * selection.
     */
    public void showData(final TextView textView, String type, final int id) {
        hsd = new HealthInfoSelectDialog(ctx, new HealthInfoSelectDialog.ResultHandler() {
            @Override
            public void handle(String text, String tag) {
                textView.setText(text);
                textView.setTag(id, tag);
            }
        }, type);
        hsd.show(textView.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan that returns no data is skipped. resultCode is not checked, so any returned
        // "result" extra is applied.
        if (data == null) return;
        Bundle bundle = data.getExtras();
        String result = bundle.getString("result");
        // Request code 0 fills the insurance number and 1 fills the health card number, matching
        // the codes used in onViewClicked.
        switch (requestCode) {
            case 0:
                etBaoxianhaoma.setText(result);
                break;
            case 1:
                etJiankangkahao.setText(result);
                break;
        }
    }

    /**
     * 同步健康档的方法
     *
     * @param jsonString
     */
    public void synchronizPersoninfo(final String jsonString) {

        // The network call runs on a new thread. The fragment does not wait for it, and the
        // response is kept in jtse.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Sends the current user's id, the version read in onCreateView as text, and the
                // caller's JSON. Only a failed result produces feedback, as a long toast.
                jtse = MedicalRecordsService.getInstance().submitPersoninfo(mUser.getId(), String.valueOf(maxSQLVersion), jsonString);
                if (!jtse.success) {
                    // Toast must be shown on the UI thread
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


}
