/*
 * Lets the user view and edit one person's local health profile on three tabbed pages (basic
 * information, basic health condition, social security) and save them in one step. The person id
 * comes from the launching intent, or is a new UUID when it is absent, so the same screen edits an
 * existing person or adds a family member. On save, each page fragment writes its own local
 * tables. Their sync JSON fragments are then joined into one jsonRecords body and uploaded through
 * the condition page. The fragments call back into the is...CorU methods, which report per table
 * whether this person already has a row ("1", update) or not ("0", insert).
 */
package com.galvoro.app.view.healthrecord;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.HealthRecord;
import com.galvoro.app.util.CommonlyUsedTools;
import com.google.android.material.tabs.TabLayout;

/**
 * 个人健康信息（本地档案）：基本信息、基本健康信息、社会保障信息三页
 * extras: personInfoUserId 人员id（为空时新建），current 打开第几页
 */
public class HealthPersonInfoActivity extends LoginIcareFilterActivity {

    private String personInfoUserId;
    /**
     * Shared record that the pages read and replace through getHealthRecord and setHealthRecord;
     * it starts as an empty object, not null.
     */
    private HealthRecord healthRecord = new HealthRecord();
    private String userMemberId;
    /**
     * Becomes true only after the OCR token request succeeds. It stays false on error, and
     * hasGotToken() exposes it.
     */
    private boolean hasGotToken = false;

    /**
     * The three pages are created once with the activity, and the adapter always hands back these
     * same instances, which is what lets save() call them directly.
     */
    private HealthBasicInfoFragment basicInfoFragment = new HealthBasicInfoFragment();
    private HealthBasicConditionFragment basicConditionFragment = new HealthBasicConditionFragment();
    private HealthSocialSecurityFragment socialSecurityFragment = new HealthSocialSecurityFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_person_info);
        setTitle("个人信息");
        personInfoUserId = getIntent().getStringExtra("personInfoUserId");
        // A missing or empty id means a new person: a fresh UUID is used, so the corU lookups find
        // no existing rows for it.
        if (TextUtils.isEmpty(personInfoUserId)) {
            personInfoUserId = CommonlyUsedTools.getUUid();//新增家庭成员
        }
        // Index of the page to open first; it is 0, the basic information page, when the extra is
        // missing.
        int current = getIntent().getIntExtra("current", 0);

        final Fragment[] fragments = {basicInfoFragment, basicConditionFragment, socialSecurityFragment};
        final String[] titles = {"基本信息", "基本健康信息", "社会保障信息"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With three pages, a limit of 3 keeps all of them created and attached while the user
        // swipes, so each page's state is kept until save().
        viewPager.setOffscreenPageLimit(3);
        // With this behaviour only the visible page is moved to the resumed state; the other pages
        // stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // Set after setupWithViewPager so that the tab bar reflects the chosen page.
        viewPager.setCurrentItem(current);

        TextView tvSave = (TextView) findViewById(R.id.tv_rightImage);
        tvSave.setText("保存");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(v -> save());
        initAccessToken();
    }

    /**
     * 三页写入本地表并拼成一批同步记录提交服务端
     */
    private void save() {
        // The basic page gates the whole save: the flag is cleared here and read back after its
        // save call. Unless that call sets it to true, nothing else is written or uploaded.
        basicInfoFragment.continueOrNot = false;
        basicInfoFragment.saveDataToSQL();
        if (!basicInfoFragment.continueOrNot) {
            return;
        }
        socialSecurityFragment.saveDataToSQL();
        basicInfoFragment.saveDataToSQL();//再拼一次健康档案，带上社保页的残疾证号、健康卡号
        basicConditionFragment.saveDataToSQL();
        // The upload body is a JSON array built by joining strings, so each getter must return one
        // complete JSON object. Records go in this order: user, health record, optional member
        // link, health info, insurance. That gives four records when editing the logged-in user
        // and five for a family member.
        StringBuilder body = new StringBuilder("{\"jsonRecords\": [");
        body.append(basicInfoFragment.getHealthuser_syc()).append(",")
                .append(basicInfoFragment.getHealthrecord_syc()).append(",");
        // The member link record is only sent when the person being edited is someone other than
        // the logged-in user.
        if (!personInfoUserId.equals(mUser.getId())) {
            body.append(basicInfoFragment.getHealthmember_syc()).append(",");
        }
        body.append(basicConditionFragment.getHealthinfo_syc()).append(",")
                .append(socialSecurityFragment.getHealthInsuranceSyc()).append("]}");
        // The success toast and finish() run as soon as this call returns.
        basicConditionFragment.synchronizHealthinfo(body.toString());
        showToast("保存成功");
        finish();
    }

    /**
     * 本地库里有这一行就是修改（"1"），没有就是新增（"0"）
     */
    private String corU(String table, String column) {
        // Finds a row of the given table whose given column holds this person's id and which
        // belongs to the logged-in user. Both values are bound as arguments, while the table and
        // column names are joined into the SQL text.
        Cursor cursor = DBManager.getDB().rawQuery("select * from " + table + " where " + column + "=? and BeLong_userID=?",
                new String[]{personInfoUserId, String.valueOf(mUser.getId())});
        boolean exists = cursor.moveToFirst();
        // For the member table, the found row's id is cached; getUserMemberId relies on this to
        // reuse an existing link.
        if (exists && "t_user_member".equals(table)) {
            userMemberId = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        // Only whether a row exists matters; the cursor is closed before "1" or "0" is returned.
        return exists ? "1" : "0";
    }

    public String getPersonInfoUserId() {
        return personInfoUserId;
    }

    public String isUserCorU() {
        return corU("t_user", "id");
    }

    public String isHealthRecordCorU() {
        return corU("t_health_record", "user_id");
    }

    public String isUserMemberCorU() {
        return corU("t_user_member", "user_id");
    }

    public String isHealthInfoCorU() {
        return corU("t_health_info", "user_id");
    }

    public String isHealthInsuranceCorU() {
        return corU("t_health_insurance", "user_id");
    }

    public HealthRecord getHealthRecord() {
        return healthRecord;
    }

    public void setHealthRecord(HealthRecord healthRecord) {
        this.healthRecord = healthRecord;
    }

    /**
     * 家庭成员关系的id：已有的沿用，没有的新建
     */
    public String getUserMemberId() {
        // When a member row exists, the isUserMemberCorU call itself fills userMemberId through
        // corU and this check fails, so the stored id is returned. When no row exists, a UUID is
        // made once; later calls then skip the query and reuse it.
        if (userMemberId == null && "0".equals(isUserMemberCorU())) {
            userMemberId = CommonlyUsedTools.getUUid();
        }
        return userMemberId;
    }

    public boolean hasGotToken() {
        return hasGotToken;
    }

    /**
     * 身份证识别需要先取得 token
     */
    private void initAccessToken() {
        // Requests the OCR access token on each activity creation; the result arrives later
        // through the listener.
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                // On failure the error is only printed: there is no retry, and hasGotToken stays
                // false.
                error.printStackTrace();
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }
}
