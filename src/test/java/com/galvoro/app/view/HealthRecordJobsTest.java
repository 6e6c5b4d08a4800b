/*
 * Drives the health-record screens end to end under Robolectric and JUnit. Each test starts the
 * server, signs in a stored user, relaunches the app, then opens screens either from a click
 * (building the activity from the intent its parent just started) or from the screen's own intent.
 * It then checks the shown text, colours, the local SQLite archive and the server's store. Helpers
 * chain in a fixed order: every click that launches a screen is followed by started(parent) before
 * the next launch is read. Before any save, wifi() or mobile() sets the network type, which
 * decides whether changes upload now or wait in the local log. The database connection is shared
 * across tests, so tearDown empties the archive tables.
 */
package com.galvoro.app.view;

import static com.galvoro.app.ShowLauncher.reachAndClick;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.view.healthfile.AllBPActivity;
import com.galvoro.app.view.healthrecord.AllMedicalRecords2Activity;
import com.galvoro.app.view.healthrecord.SearchMedicalDossierActivity;
import com.google.gson.Gson;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.health.HealthFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;
import standin.Store;

/** 健康档案: 本机档案里添加病历并在全部病历里看到, 健康页手动录入血压心率 */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordJobsTest {

    /**
     * The home screen launched in setUp. It is the context for new intents and system services
     * (connectivity, sensors), and its queue of started activities receives launches from the
     * health tab. Tests cast it to HomeActivity to switch tabs and to FragmentActivity to find
     * fragments.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The server starts before the application is re-initialised and launched, so requests
        // made during launch have a server to reach.
        StandInServer.start();
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        // The signed-in user is written as Gson JSON under the "user" preference before onCreate
        // runs again, so the re-run start-up sees user id 1001. Every later local query, server
        // lookup and expected visitor name in this class depends on that id.
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate();
        // Launched last, after both the stored user and the re-initialised application exist.
        home = ShowLauncher.launch();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Outstanding work from the test is settled before the server stops and the tables are
        // emptied, so late writes cannot land in the next test's data.
        ShowLauncher.settle();
        StandInServer.stop();
        emptyArchive(); // 数据库连接是静态的, 各个测试之间会留下数据
        com.galvoro.app.sql.LogDao.getIns().deleteByFlag(""); // 用移动数据存下、没传上去的改动 (t_log 在另一个库里)
    }

    /** 本机档案清空 (像一部没用过的手机) */
    private static void emptyArchive() {
        // Only these archive tables are emptied, and only their rows are removed. Lookup tables
        // such as t_dictionary and t_hospita are not in the list, so the search categories and the
        // hospital lookup in backToStoredHospitalAsksForItsDepartmentAgain still find their rows
        // in every test.
        for (String t : new String[]{"health_dossier", "health_physical", "health_password", "health_record", "health_info", "health_insurance",
                "health_attachment", "user", "user_member", "max_version", "history_list"}) {
            // Each name gets the t_ prefix, so "user" clears t_user and "health_physical" clears
            // t_health_physical.
            DBManager.getDB().execSQL("delete from t_" + t);
        }
    }

    /** 添加病历, 保存时的首次同步给本机档案取来用户; 详情显示这次就诊, 加密后输密码查看 */
    @Test
    public void addVisitRecordThenLockAndUnlockIt() throws Exception {
        // Called with no photos, so the camera that the add screen opens returns RESULT_CANCELED.
        // The save goes over WLAN, so the first sync runs at once. The returned add screen has
        // already finished, and its next started intent is the new record's detail.
        Activity add = addVisit(null, true);
        Activity detail = started(add);
        // These values come from saveVisit's picks: typing "人民" selects the first hospital row
        // containing it, "心内" selects the department, and the typed 2024-03-05 comes back in the
        // year-month-day form shown.
        assertEquals("张三", text(detail, R.id.tv_visitor_name));
        assertEquals("男", text(detail, R.id.tv_visitor_gender));
        assertEquals("2024年03月05日", text(detail, R.id.tv_visit_date));
        assertEquals("第一人民医院", text(detail, R.id.tv_visit_hospital));
        assertEquals("心内科", text(detail, R.id.tv_visit_department));
        // 已同步到服务器
        assertEquals(1, StandInServer.store().where("recordLog", "userId", "1001").size());

        // 加密: 第一次设密码, 随即锁上; 输对密码才显示
        lock(detail, "123456");
        // After lock() returns, the section holding the visible record content is GONE.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_not_encryption).getVisibility());
        // isShown is used rather than visibility because the hospital text sits inside the hidden
        // section; its own visibility flag may still be VISIBLE.
        assertFalse(detail.findViewById(R.id.tv_visit_hospital).isShown()); // 锁着看不到医院和日期
        assertTrue(detail.findViewById(R.id.tv_see_medical_record).isShown()); // 输密码后点它查看
        ((EditText) detail.findViewById(R.id.et_password_m)).setText("123456");
        // The password goes into the field on the locked panel, not into the set-password dialog,
        // which lock() has already closed.
        click(detail.findViewById(R.id.tv_see_medical_record));
        // The unlocked section returns only after the password check finishes, so the test waits
        // for it before asserting that the locked panel is gone.
        waitFor(() -> detail.findViewById(R.id.ll_not_encryption).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_encryption_part).getVisibility());
    }

    /** 本机档案的第一个用户: 默认只在 WLAN 下上传, 用移动数据存下第一条病历, 详情照样打开 (取用户档案是下载); 病历留待上传 */
    @Test
    public void firstVisitSavedOnMobileDataOpensItsDetail() throws Exception {
        // false makes saveVisit call mobile(). The first save then raises the network-choice
        // dialog, and saveVisit confirms it as offered, leaving uploads restricted to WLAN.
        Activity detail = started(addVisit(null, false));
        assertEquals("张三", text(detail, R.id.tv_visitor_name));
        // The detail stays open even though no upload happened; fetching the user's record counts
        // as a download, which mobile data allows.
        assertTrue(!detail.isFinishing());
        ShowLauncher.settle(); // 要传的话此时已传完
        // The dossier id comes from the detail intent's "dossierId" extra. Exactly one entry for
        // it stays in the local log, and none reaches the server's recordLog.
        assertEquals(1, com.galvoro.app.sql.LogDao.getIns().selectByDossierId(detail.getIntent().getStringExtra("dossierId")).size()); // 病历留在本机待上传
        assertEquals(0, StandInServer.store().where("recordLog", "userId", "1001").size());
    }

    @Test
    public void addBloodPressureFromHealthTabAndSeeItInHistory() throws Exception {
        HealthFragment health = healthTab();
        // Manual entry lives under the diary tab, so that tab is selected first.
        click(health.getView().findViewById(R.id.tv_tab_riji)); // 手动录入在日记里
        // reachAndClick is used rather than click because the entry may sit outside the part of
        // the tab that is laid out on screen.
        reachAndClick(health.getView().findViewById(R.id.tv_manually_into_blood_presure));
        // The add screen is launched from the fragment, so its intent is queued on home. It is
        // built by the class name in its component, which keeps this test independent of that
        // screen's class.
        Intent addIntent = shadowOf(home).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(Class.forName(addIntent.getComponent().getClassName()).asSubclass(Activity.class), addIntent).setup().get();
        ((TextView) add.findViewById(R.id.tv_bp_high)).setText("135");
        ((TextView) add.findViewById(R.id.tv_bp_low)).setText("85");
        ((TextView) add.findViewById(R.id.tv_hr)).setText("72");
        // The date shown on the add screen is captured before saving, because the history screen
        // must list the reading under that same day.
        String day = text(add, R.id.tv_date);
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // The toast is checked after the screen finishes, so it comes from the save and not from
        // any earlier step.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The history screen is opened directly with the userId and name extras that identify
        // whose readings to list.
        Intent all = new Intent(home, AllBPActivity.class).putExtra("userId", "1001").putExtra("name", "张三");
        Activity list = Robolectric.buildActivity(AllBPActivity.class, all).setup().get();
        // The wait watches only the systolic value. The assertion that follows then checks all
        // three values and the day together, with the full description as the failure message.
        waitFor(() -> ShowLauncher.describe(list).contains("135"));
        String shown = ShowLauncher.describe(list);
        assertTrue(shown, shown.contains("135") && shown.contains("85") && shown.contains("72"));
        assertTrue(shown, shown.contains(day));
        ShowLauncher.assertTitleBar(list, "历史数据");
    }

    @Test
    public void openVisitRecordFromAllRecordsEditItAndSeeTheChange() throws Exception {
        // The visit is saved over WLAN, so it is synced before the list loads.
        addVisit(null, true);
        // TYPE 1 opens the visit-record list; TYPE 2 opens physical reports.
        Activity list = openAllRecords();
        waitFor(() -> ShowLauncher.describe(list).contains("第一人民医院"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        android.view.View row = null;
        // Only record rows carry the detail button. The loop stops at the first visible one. If
        // none is laid out, row stays null and the click that follows fails.
        for (int i = 0; i < rv.getChildCount() && row == null; i++) {
            if (rv.getChildAt(i).findViewById(R.id.tv_encryption_detail) != null) {
                row = rv.getChildAt(i);
            }
        }
        click(row.findViewById(R.id.tv_encryption_detail));
        // The detail button starts the detail screen from the list, so the list's queue holds its
        // intent.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(Class.forName(detailIntent.getComponent().getClassName()).asSubclass(Activity.class), detailIntent).setup().get();
        assertEquals("第一人民医院", text(detail, R.id.tv_visit_hospital));
        assertEquals("心内科", text(detail, R.id.tv_visit_department));

        // 改医院和科室
        click(detail.findViewById(R.id.ll_date_address));
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(Class.forName(editIntent.getComponent().getClassName()).asSubclass(Activity.class), editIntent).setup().get();
        click(edit.findViewById(R.id.ll_visit_hospital));
        // Each pick opens a search dialog, types the fragment, and taps the first result
        // containing it. Here "中心" selects a different hospital, and "心内" picks the department
        // again under the new hospital.
        pick(edit, R.id.et_diary_hosname, "中心", R.id.rv_diary_hospital);
        click(edit.findViewById(R.id.ll_visit_department));
        pick(edit, R.id.et_diary_department, "心内", R.id.rv_diary_depart);
        // The title-bar right action saves. Finishing is asserted with no wait, so the edit screen
        // must close within the same main-looper pass.
        click(edit.findViewById(R.id.tv_rightImage));
        assertTrue(edit.isFinishing());

        // A fresh list is built instead of resuming the old one, so it reads the saved change; the
        // old hospital name must be gone entirely.
        Activity again = openAllRecords();
        waitFor(() -> ShowLauncher.describe(again).contains("市中心医院"));
        String shown = ShowLauncher.describe(again);
        assertTrue(shown, shown.contains("市中心医院") && !shown.contains("第一人民医院"));
    }

    @Test
    public void searchRecordsByHospitalWord() throws Exception {
        // Both rows are inserted straight into the local archive with visit(). Their hospitals
        // differ, and only the first contains "人民".
        visit("d-b7a", "2024-03-05", "H001", "第一人民医院");
        visit("d-b7b", "2024-04-06", "H002", "市中心医院");
        Activity search = Robolectric.buildActivity(SearchMedicalDossierActivity.class,
                new Intent(home, SearchMedicalDossierActivity.class)).setup().get();
        // 分类取自字典 (t_dictionary 10/12)
        assertTrue(ShowLauncher.describe(search), ShowLauncher.describe(search).contains("门诊病历"));
        ((EditText) search.findViewById(R.id.et_search)).setText("人民");
        reachAndClick(search.findViewById(R.id.iv_search));
        waitFor(() -> ShowLauncher.describe(search).contains("第一人民医院"));
        String shown = ShowLauncher.describe(search);
        assertTrue(shown, shown.contains("第一人民医院") && !shown.contains("市中心医院"));
    }

    @Test
    public void addPhysicalReportThenLockIt() throws Exception {
        // Saved over WLAN, so the local archive already holds the report and the user when the
        // detail opens.
        Activity detail = addPhysicalReport();
        assertEquals("第一人民医院", text(detail, R.id.tv_visit_hospital));
        assertEquals("2024年05月06日", text(detail, R.id.tv_visit_date));

        // 加密: 第一次要设密码, 不足 6 位不收
        click(detail.findViewById(R.id.ll_encryption));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null);
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.et_password)).setText("123");
        // "123" has three digits. The toast rejects it, and the same dialog stays open for the
        // retry.
        click(set.findViewById(R.id.tv_confirm));
        assertEquals("请输入6位密码！！", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.et_password)).setText("123456");
        // Six digits are accepted, and the dialog closes once the lock is done.
        click(set.findViewById(R.id.tv_confirm));
        waitFor(() -> !set.isShowing());
        // The lock is written locally: the physical row for user 1001 must read is_encryption "1".
        try (Cursor c = DBManager.getDB().rawQuery("select is_encryption from t_health_physical where user_id=?", new String[]{"1001"})) {
            assertTrue(c.moveToFirst());
            assertEquals("1", c.getString(0));
        }
        // 密码已交给服务器
        waitFor(() -> StandInServer.store().where("recordLog", "userId", "1001").toString().contains("health_password"));
        // TYPE 2 opens the list of physical reports, where a locked report offers only the detail
        // link and hides the hospital.
        Activity locked = Robolectric.buildActivity(AllMedicalRecords2Activity.class, new Intent(home, AllMedicalRecords2Activity.class).putExtra("TYPE", 2)).setup().get();
        waitFor(() -> ((RecyclerView) locked.findViewById(R.id.recyclerView)).getChildCount() > 0); // 全部体检里锁着的报告不露出内容
        String row = ShowLauncher.describe(locked);
        assertTrue(row, row.contains("查看详情") && !row.contains("第一人民医院"));

        // 锁着的报告: 输错密码提示且仍锁着, 输对才显示内容
        waitFor(() -> detail.findViewById(R.id.ll_encryption_part).getVisibility() == android.view.View.VISIBLE);
        ((EditText) detail.findViewById(R.id.et_password_m)).setText("654321");
        click(detail.findViewById(R.id.tv_see_medical_record));
        // passwordError() returns non-null only while the error dialog is showing with its
        // message, so this waits for that dialog.
        waitFor(() -> passwordError() != null);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_encryption_part).getVisibility());
        // A wrong entry also clears the password field.
        assertEquals("", text(detail, R.id.et_password_m));
        ((EditText) detail.findViewById(R.id.et_password_m)).setText("123456");
        // The see button was clicked less than a second ago, and a click inside that second is
        // ignored, so the test waits 1.1 s before the correct attempt.
        Thread.sleep(1100);
        click(detail.findViewById(R.id.tv_see_medical_record));
        waitFor(() -> detail.findViewById(R.id.ll_encryption_part).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_not_encryption).getVisibility());
        // After a correct unlock, the dossierPassword entry in the "location" preferences must
        // read "0".
        assertEquals("0", detail.getSharedPreferences("location", 0).getString("dossierPassword", null));
    }

    /** 详情里加密, 第一次设密码; 等到锁上 */
    private static void lock(Activity detail, String password) throws InterruptedException {
        // lock() handles only the first lock, when the encryption row opens the set-password
        // dialog.
        click(detail.findViewById(R.id.ll_encryption));
        // The dialog may appear only after the looper runs. The wait also requires the password
        // field, so an older dialog without that field is not mistaken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_password) != null);
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.et_password)).setText(password);
        click(set.findViewById(R.id.tv_confirm));
        // lock() returns only once the locked panel is visible, so callers can assert on the
        // locked state at once.
        waitFor(() -> detail.findViewById(R.id.ll_encryption_part).getVisibility() == android.view.View.VISIBLE);
    }

    /** 本机档案的“添加体检报告” (本版本里没有入口, 用它自己的 intent 打开; 健康页的“添加体检”开的是服务器上的体检, 见 HomeTabsTest d14),
     *  选医院与日期后保存, 打开它的详情 (保存时的首次同步给本机档案取来用户) */
    private Activity addPhysicalReport() throws Exception {
        // flag1 "1" selects this screen's local-archive mode.
        Activity add = open("healthrecord.AddPhysicalExaminationActivity", new Intent().putExtra("flag1", "1"));
        // The add screen starts another activity as soon as it opens. The test answers it with
        // RESULT_CANCELED and no data, so nothing is added from it.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        click(add.findViewById(R.id.tv_visit_hospital));
        // "人民" picks the first hospital whose row text contains it.
        pick(add, R.id.et_diary_hosname, "人民", R.id.rv_diary_hospital);
        ((TextView) add.findViewById(R.id.tv_visit_date)).setText("2024-05-06");
        // Unlike saveVisit, this helper does not look for the first-save network dialog, so it
        // sets the isFirst flag in the "wlanordata" preferences to "false" before saving.
        add.getSharedPreferences("wlanordata", 0).edit().putString("isFirst", "false").commit();
        // WLAN is set right before the save, so the first sync runs and brings the user into the
        // local archive.
        wifi();
        click(add.findViewById(R.id.tv_rightImage));
        waitFor(add::isFinishing);
        // The saved report's detail is the last screen the add screen started.
        return started(add);
    }

    /** 手机用着移动数据 (4G) */
    private void mobile() {
        // Mobile and WLAN each replace the shadow's active network, so whichever helper runs last
        // before a save decides how it behaves.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE, true, android.net.NetworkInfo.State.CONNECTED));
        // Background data is switched on in both modes, so only the network type differs.
        shadowOf(cm).setBackgroundDataSetting(true);
    }

    /** 手机连着 WLAN (默认只在 WLAN 下同步) */
    private void wifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Subtype 0 is passed because a WLAN connection has no mobile network subtype.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        shadowOf(cm).setBackgroundDataSetting(true);
    }

    @Test
    public void openHospitalReportsFromHealthTab() throws Exception {
        HealthFragment health = healthTab();
        // The case-record tab lists hospital reports in rv_bingli, which is where the one-argument
        // openReport looks.
        click(health.getView().findViewById(R.id.tv_tab_bingli));
        // openReport lays out the tab, finds the row whose text equals the name, clicks it, and
        // builds what home started. The three reports are an imaging report, a lab report and a
        // discharge-medication list.
        Activity ris = openReport(health, "胸部CT平扫");
        // Report content arrives after the screen opens, so each assertion waits for its first
        // line.
        waitFor(() -> ShowLauncher.describe(ris).contains("胸部CT平扫未见明显异常。"));
        assertTrue(ShowLauncher.describe(ris), ShowLauncher.describe(ris).contains("检查时间:2026-11-20 10:12"));
        Activity lis = openReport(health, "血常规");
        waitFor(() -> ShowLauncher.describe(lis).contains("血红蛋白"));
        assertTrue(ShowLauncher.describe(lis), ShowLauncher.describe(lis).contains("168"));
        Activity med = openReport(health, "出院带药");
        waitFor(() -> ShowLauncher.describe(med).contains("苯磺酸氨氯地平片"));
        assertTrue(ShowLauncher.describe(med), ShowLauncher.describe(med).contains("每日一次"));
    }

    /** 健康页“就诊卡”里一次就诊的详情点检查 (LookBingLiDetailActivity 以 admId/hosId/ordLabNo 打开它) */
    @Test
    public void imagingReportOfAHospitalVisit() throws Exception {
        HealthFragment health = healthTab();
        // This row starts the visit-card screen from home.
        click(health.getView().findViewById(R.id.ll_search_bingli));
        Activity cards = started(home);
        RecyclerView cardList = cards.findViewById(R.id.recyclerView);
        // Two cards mean the adapter is fully loaded; the first card is already selected, so
        // tv_look shows its visits.
        waitFor(() -> cardList.getAdapter() != null && cardList.getAdapter().getItemCount() == 2); // 第一张卡已选中
        click(cards.findViewById(R.id.tv_look));
        Activity visits = started(cards);
        RecyclerView rows = visits.findViewById(R.id.rv_list);
        // Besides a count of two, the first view holder must exist, because its itemView is
        // clicked next.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(0) != null);
        click(rows.findViewHolderForAdapterPosition(0).itemView); // 最近一次就诊
        Activity detail = started(visits);
        android.widget.ListView exams = detail.findViewById(R.id.lv_jc);
        // The detail's exam list must hold one entry before it is clicked.
        waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getCount() == 1);
        assertEquals(1, exams.getAdapter().getCount());
        // performItemClick with a null view and position 0 calls the item-click listener for the
        // first exam.
        exams.performItemClick(null, 0, 0);
        Activity ris = started(detail);
        waitFor(() -> text(ris, R.id.tv_result_desc).length() > 0);
        // The two texts are joined with a space so one assertion covers both the finding and the
        // exam name.
        assertEquals("左室壁增厚，请结合临床 心脏彩超", text(ris, R.id.tv_result_desc) + " " + text(ris, R.id.tv_ris_name));
    }

    @Test
    public void hospitalPhysicalReportFromAllRecordsAndItsImages() throws Exception {
        // 医院的体检报告在服务器上 (别处同步上去的), “无线数据”确定后同步到本机
        Activity list = syncedHospitalRecords("{\"f\":\"0\",\"t\":\"health_physical\",\"c\":{},\"j\":{\"id\":\"p-b6\",\"physical_date\":\"2026-09-15\","
                + "\"hospital\":\"市第一人民医院\",\"user_id\":\"1001\",\"is_encryption\":\"0\",\"csm_healing_id\":\"C1001\",\"last_update_time\":\"2026-09-15 09:00:00\"}}", 2);
        // openFirst clicks the first visible row's detail button and builds what the list started.
        Activity detail = openFirst(list);
        waitFor(() -> ShowLauncher.describe(detail).contains("一般检查"));
        assertEquals("总检医生：刘敏", text(detail, R.id.tv_zj_doct));
        android.widget.ListView dcs = detail.findViewById(R.id.listView);
        // The first summary entry opens the page listing that section's items.
        dcs.performItemClick(null, 0, 0);
        Activity exa = started(detail);
        waitFor(() -> ShowLauncher.describe(exa).contains("收缩压"));
        assertTrue(ShowLauncher.describe(exa), ShowLauncher.describe(exa).contains("146"));

        // 健康页体检下的影像资料
        ((HomeActivity) home).showDefaultTab(1);
        HealthFragment health = fragment(HealthFragment.class);
        waitFor(() -> "张三".equals(member(health)));
        click(health.getView().findViewById(R.id.tv_tab_tijian));
        // This overload searches rv_tijian, the physical-examination list, instead of rv_bingli.
        Activity ftp = openReport(health, R.id.rv_tijian, "影像资料");
        RecyclerView images = ftp.findViewById(R.id.recyclerView);
        // Two images mean the server's image list for the report has loaded into the adapter.
        waitFor(() -> images.getAdapter().getItemCount() == 2);
    }

    /** 医院同步来的就诊 (csm_healing_id): 详情列出这次就诊的报告, 血常规再次打开仍有检验项 */
    @Test
    public void hospitalVisitFromAllRecordsListsItsReportsAndReopensTheBloodTest() throws Exception {
        // Same sync path as the physical report, but into health_dossier with list TYPE 1.
        Activity list = syncedHospitalRecords("{\"f\":\"0\",\"t\":\"health_dossier\",\"c\":{},\"j\":{\"id\":\"d-b6\",\"healing_date\":\"2026-11-20\","
                + "\"hospital\":\"市第一人民医院\",\"department\":\"心血管内科\",\"user_id\":\"1001\",\"is_encryption\":\"0\",\"csm_healing_id\":\"D1001\",\"last_update_time\":\"2026-11-20 09:00:00\"}}", 1);
        // Two passes reopen the same record from the same list, so the second pass checks that
        // going back does not lose the reports or the blood-test items.
        for (int i = 0; i < 2; i++) {
            Activity detail = openFirst(list);
            android.widget.ListView dcs = detail.findViewById(R.id.listView);
            // The detail lists three reports for this visit; position 1 is the blood test.
            waitFor(() -> dcs.getAdapter().getCount() == 3);
            assertEquals("门诊 王芳", text(detail, R.id.tv_healing_type) + " " + text(detail, R.id.tv_healing_doc));
            dcs.performItemClick(null, 1, 1); // 血常规
            Activity lis = started(detail);
            waitFor(() -> ShowLauncher.describe(lis).contains("血红蛋白"));
            assertTrue(ShowLauncher.describe(lis), ShowLauncher.describe(lis).contains("168"));
        }
    }

    @Test
    public void heartRateFromHealthFileAddOneAndSeeItInAll() throws Exception {
        // The health-file home page is opened by its own intent.
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        // The latest weight text is used as the sign that the home page has loaded.
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        click(file.findViewById(R.id.ll_rate));
        Activity hr = started(file);
        // 最近一次是 2026-12-01 血压心率里的 70
        waitFor(() -> "70".equals(text(hr, R.id.tv_rate)));
        click(hr.findViewById(R.id.tv_rightImage));
        Activity add = started(hr);
        ((TextView) add.findViewById(R.id.tv_hr)).setText("95");
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // The first heartRates row on the server for user 1001 must hold the new value.
        assertEquals("95", Store.str(StandInServer.store().where("heartRates", "userId", "1001").get(0), "heartRate"));
        click(hr.findViewById(R.id.tv_all));
        Activity all = started(hr);
        waitFor(() -> ShowLauncher.describe(all).contains("95"));
        // Title bars are checked last, after the pages under them have been used.
        ShowLauncher.assertTitleBar(hr, "心率");
        ShowLauncher.assertTitleBar(file, "健康档案");
    }

    /** 健康档案首页的病历夹与体检报告, 健康评估列表 (本版本无入口) */
    @Test
    public void serverDossiersPhysicalsAndAssessments() throws Exception {
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        // This row starts the grouped dossier list from the file page.
        click(file.findViewById(R.id.ll_record_book));
        Activity dossiers = started(file);
        waitFor(() -> ShowLauncher.describe(dossiers).contains("心血管内科"));
        String shown = ShowLauncher.describe(dossiers);
        // 本人一组, 最近的一次在前
        assertTrue(shown, shown.contains("张三") && shown.indexOf("2026-11-20") > shown.indexOf("心血管内科"));
        // The file page is still open, so its physical-report row starts the next screen from the
        // same page.
        click(file.findViewById(R.id.ll_record_report));
        Activity physicals = started(file);
        waitFor(() -> ShowLauncher.describe(physicals).contains("市第一人民医院"));
        assertTrue(ShowLauncher.describe(physicals), ShowLauncher.describe(physicals).contains("2026-09-15"));

        // The assessment list is opened by its own intent, and its entries come from the server.
        Activity assessments = open("healthassessment.HealthAssessmentListActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(assessments).contains("抑郁自评量表"));
        assertTrue(ShowLauncher.describe(assessments), ShowLauncher.describe(assessments).contains("1268人参加"));
    }

    /** 病历夹、体检报告的“全部”: 一个人的 (新的在前); 改一份病历的就诊方式, 长按删掉另一份; 删掉一份体检 */
    @Test
    public void oneMembersDossiersAndPhysicalsEditAndDelete() throws Exception {
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        click(file.findViewById(R.id.ll_record_book));
        Activity dossiers = started(file);
        waitFor(() -> dossiers.findViewById(R.id.tv_all) != null);
        // The group's "all" link starts the list of every dossier for one member.
        click(dossiers.findViewById(R.id.tv_all)); // 张三一组的“全部”
        Activity all = started(dossiers);
        android.widget.ListView rows = all.findViewById(R.id.lv_list);
        // The member has two dossiers; position 0 is the newer one.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The title starts with the member name and gender.
        assertTrue(text(all, R.id.tv_centerTitle), text(all, R.id.tv_centerTitle).startsWith("张三 (男 "));
        rows.performItemClick(null, 0, 0); // 2026-11-20 心血管内科
        Activity detail = started(all);
        waitFor(() -> "市第一人民医院".equals(text(detail, R.id.tv_hos_name)));
        // The report text view has no click listener of its own, so the loop climbs to the nearest
        // ancestor that has one.
        android.view.View ct = find(detail.findViewById(R.id.ll_bottom), "胸部CT平扫"); // 医院的检查单
        while (!ct.hasOnClickListeners()) {
            ct = (android.view.View) ct.getParent();
        }
        click(ct);
        Activity ris = started(detail);
        waitFor(() -> ShowLauncher.describe(ris).contains("胸部CT平扫未见明显异常。"));
        click(detail.findViewById(R.id.ll_jz_modify));
        Activity edit = started(detail);
        // Choosing inpatient must store healingType "H"; choosing outpatient in
        // addADossierWithItsDepartment stores "O".
        click(edit.findViewById(R.id.iv_zhuyuan)); // 住院
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals("H", Store.str(StandInServer.store().find("healthDossiers", "healthDossierId", "D1001"), "healingType"));
        // The long-click listener is called directly with a null view at position 1, the older
        // dossier. The positive button of the confirm dialog then deletes it.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1); // 2025-06-03 市中医医院
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The list shrinks to one row, and the server's D1002 record is gone.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals(null, StandInServer.store().find("healthDossiers", "healthDossierId", "D1002"));

        click(file.findViewById(R.id.ll_record_report));
        Activity physicals = started(file);
        waitFor(() -> physicals.findViewById(R.id.tv_all) != null);
        click(physicals.findViewById(R.id.tv_all));
        Activity allPhysicals = started(physicals);
        android.widget.ListView reports = allPhysicals.findViewById(R.id.lv_list);
        waitFor(() -> reports.getAdapter().getCount() == 1);
        // The single physical report is deleted the same way.
        reports.getOnItemLongClickListener().onItemLongClick(reports, null, 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The server table must be empty before the adapter is checked, so the list shrinks only
        // after the server delete.
        waitFor(() -> StandInServer.store().table("healthPhysicals").isEmpty());
        waitFor(() -> reports.getAdapter().getCount() == 0);
    }

    /** 病历夹里打开一份病历, 改病情诊断, 再就这份病历问医生 (按病历的科室找) */
    @Test
    public void dossierDiagnosisThenAskADoctorAboutIt() throws Exception {
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        click(file.findViewById(R.id.ll_record_book));
        Activity dossiers = started(file);
        android.widget.ExpandableListView groups = dossiers.findViewById(R.id.elv_list);
        // A one-element array lets the lambda store the row it finds. Each pass checks group
        // children for a detail row containing the department text.
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> {
            for (int i = 0; i < groups.getChildCount() && row[0] == null; i++) {
                android.view.View v = groups.getChildAt(i).findViewById(R.id.ll_detail);
                row[0] = v != null && find(v, "心血管内科") != null ? v : null;
            }
            return row[0] != null;
        });
        // The matched detail row itself is clicked, not its group header.
        click(row[0]);
        Activity detail = started(dossiers);
        waitFor(() -> "市第一人民医院".equals(text(detail, R.id.tv_hos_name)));
        assertEquals("门诊", text(detail, R.id.tv_heal_type));
        assertEquals("张三", text(detail, R.id.tv_name));
        assertTrue(ShowLauncher.describe(detail), ShowLauncher.describe(detail).contains("胸部CT平扫"));

        click(detail.findViewById(R.id.rl_bqzd));
        Activity diag = started(detail);
        EditText et = diag.findViewById(R.id.et_bqzd);
        // The diagnosis editor opens with the stored value filled in.
        assertEquals("高血压2级", et.getText().toString());
        et.setText("");
        // An empty diagnosis is refused with a toast, and the screen stays open.
        click(diag.findViewById(R.id.btn_save));
        assertEquals("请输入病情诊断", ShadowToast.getTextOfLatestToast());
        et.setText("高血压3级");
        click(diag.findViewById(R.id.btn_save));
        waitFor(diag::isFinishing);
        // The server's D1001 dossier now holds the edited diagnosis.
        assertEquals("高血压3级", Store.str(StandInServer.store().find("healthDossiers", "healthDossierId", "D1001"), "diagnosis"));

        // Asking a doctor opens a doctor list matched to the record's department.
        click(detail.findViewById(R.id.tv_rightImage)); // 问医生
        Activity doctors = started(detail);
        waitFor(() -> ShowLauncher.describe(doctors).contains("王建国"));
        android.widget.ListView lv = doctors.findViewById(R.id.lv_data);
        // Clicking the first doctor starts the expert screen with that doctor's id and the dossier
        // id, so the question is tied to this record.
        lv.performItemClick(null, 0, 0);
        Intent expert = shadowOf(doctors).getNextStartedActivity();
        assertEquals("D001", expert.getStringExtra("doctorId"));
        assertEquals("D1001", expert.getStringExtra("transFromMRdossierId"));
    }

    /** 健康档案首页的体检报告, 打开一份并改医院与备注, 服务器上随之改变 */
    @Test
    public void editPhysicalReportOnServer() throws Exception {
        Activity desc = openPhysicalReport();
        // The remark shown is the server's general-examination suggestion.
        assertEquals("血脂偏高，建议低脂饮食", text(desc, R.id.tv_remark));

        click(desc.findViewById(R.id.rl_update));
        Activity edit = started(desc);
        ((EditText) edit.findViewById(R.id.et_hospital)).setText("");
        click(edit.findViewById(R.id.btn_save));
        assertEquals("请输入体检医院", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_hospital)).setText("市中医医院");
        ((EditText) edit.findViewById(R.id.et_remark)).setText("复查血脂正常");
        Thread.sleep(1100); // 保存键一秒内只认一次
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        // The save changes only the edited fields: hospital and suggestion take the new values,
        // and physicalDate keeps the server's date.
        com.google.gson.JsonObject saved = StandInServer.store().find("healthPhysicals", "healthPhysicalId", "P1001");
        assertEquals("市中医医院", Store.str(saved, "hospital"));
        assertEquals("复查血脂正常", Store.str(saved, "generalExaminationSuggestion"));
        assertEquals("2026-09-15", Store.str(saved, "physicalDate"));
    }

    /** 给服务器上的体检报告添加照片 (相册选一张), 服务器把照片记在这份报告下, 详情里随之多出一张, 从服务器取回来显示 (不是占位图) */
    @Test
    public void addPhotoToPhysicalReportOnServer() throws Exception {
        Activity desc = openPhysicalReport();
        android.widget.GridView grid = desc.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount()); // 只有“添加”
        // Clicking the only cell, the "add" cell, starts the photo picker.
        grid.performItemClick(null, 0, 0);
        // An 8x8 bitmap is compressed to a real JPEG file, so the upload and any decoding have
        // valid image bytes.
        java.io.File jpg = java.io.File.createTempFile("report", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>(java.util.List.of(jpg.getPath()));
        // The picker's result is delivered as the select_result list of file paths.
        shadowOf(desc).receiveResult(shadowOf(desc).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The upload is filed under the report's fileUuid with businessType "PR". Exactly one
        // upload for that id must exist.
        String fileId = Store.str(StandInServer.store().find("healthPhysicals", "healthPhysicalId", "P1001"), "fileUuid");
        assertEquals(1, StandInServer.store().where("uploads", "businessId", fileId).size());
        assertEquals("PR", Store.str(StandInServer.store().where("uploads", "businessId", fileId).get(0), "businessType"));
        assertEquals(2, grid.getAdapter().getCount());
        // 程序压缩照片时的 BitmapFactory.decodeFile 在 NATIVE 图形下要 --add-opens java.base/java.io, 所以这里是 LEGACY: 只看取回的不是占位图 img_normal
        waitFor(() -> grid.getChildCount() == 2 && ((android.widget.ImageView) ((android.view.ViewGroup) grid.getChildAt(1)).getChildAt(0)).getDrawable() != null
                && shadowOf(((android.widget.ImageView) ((android.view.ViewGroup) grid.getChildAt(1)).getChildAt(0)).getDrawable()).getCreatedFromResId() != R.drawable.img_normal);
        // sideBySide checks that the photo cell shares the add cell's top and sits to its right.
        sideBySide(grid); // 照片排在“添加”右边, 不是下一行
    }

    /** 分组拍照存不下照片 (没有 SD 卡, 或写文件失败): 拍下后说明原因, 拍照按钮回来, 还能再拍 */
    @Test
    public void groupCameraThatCannotSaveSaysSoAndCanShootAgain() throws Exception {
        // With external storage removed, the capture must fail with the missing-card toast.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_REMOVED);
        // The add screen starts the camera as soon as it opens, so the first queued intent is the
        // camera.
        Intent cameraIntent = shadowOf(openAddVisit()).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(Class.forName(cameraIntent.getComponent().getClassName()).asSubclass(Activity.class), cameraIntent).setup().get();
        android.view.View capture = camera.findViewById(R.id.camera_capture);
        click(capture);
        // The capture button must be shown again after the failure, so the user can retry.
        waitFor(() -> "SD卡不存在".equals(ShadowToast.getTextOfLatestToast()) && capture.isShown());

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // 有卡, 照片文件夹的位置上却是一个文件: 写不进去
        // The photo folder is moved aside to a .kept path when it exists, and a plain file is
        // created in its place, so the folder cannot be written.
        java.io.File folder = new java.io.File(com.galvoro.app.view.healthfile.capture.AppConfig.DB_PATH);
        java.io.File kept = new java.io.File(folder.getPath() + ".kept");
        assertTrue(!folder.exists() || folder.renameTo(kept));
        try {
            assertTrue(folder.createNewFile());
            click(capture);
            // The second failure reports the save error and again brings the capture button back.
            waitFor(() -> "照片保存失败".equals(ShadowToast.getTextOfLatestToast()) && capture.isShown());
        } finally {
            // The blocking file is removed and the saved folder restored even if an assertion
            // failed, so later tests find the original folder.
            folder.delete();
            kept.renameTo(folder);
        }
    }

    /** 分组拍照: 添加病历打开的相机里拍一张、确定, 病历界面收到这一组并多出这张照片 */
    @Test
    public void takeAPictureInTheGroupCameraForANewVisit() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // 有 SD 卡
        Activity add = openAddVisit();
        Intent cameraIntent = shadowOf(add).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends Activity> shown =
                Robolectric.buildActivity(Class.forName(cameraIntent.getComponent().getClassName()).asSubclass(Activity.class), cameraIntent).setup();
        Activity camera = shown.get();
        // OK before any capture is refused with a prompt to shoot first.
        click(camera.findViewById(R.id.camera_ok));
        assertEquals("请先拍照哦", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup preview = camera.findViewById(R.id.camera_preview);
        shown.pause().resume(); // 熄屏又亮: 换上新的预览, 不再叠一层
        // After pause and resume the preview must hold one child, the fresh preview, not a second
        // one stacked on the first.
        assertEquals(1, preview.getChildCount());
        click(camera.findViewById(R.id.camera_capture));
        android.view.ViewGroup thumbs = camera.findViewById(R.id.ll_photo);
        // One thumbnail appears once the capture has been written.
        waitFor(() -> thumbs.getChildCount() == 1);
        click(camera.findViewById(R.id.camera_ok));
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        // The result's kvList extra is a serialized list of KeyValueList groups. One shot yields
        // one group whose first path is a saved .jpg file.
        java.util.List<?> groups = (java.util.List<?>) result.getSerializableExtra("kvList");
        assertEquals(1, groups.size());
        String path = ((com.galvoro.app.view.healthfile.KeyValueList) groups.get(0)).dataList.get(0);
        assertTrue(path, new java.io.File(path).isFile() && path.endsWith(".jpg"));

        // The camera result is handed back to the add screen by hand, because Robolectric does not
        // route results between built activities.
        shadowOf(add).receiveResult(cameraIntent, Activity.RESULT_OK, result);
        android.widget.GridView grid = add.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount()); // “添加” + 这张
        // The looper runs so the grid lays out its cells before their positions are compared.
        ShadowLooper.idleMainLooper();
        sideBySide(grid);
        // Saved over mobile data; the attachment is still written into the local archive.
        saveVisit(add, false); // 照片随这次就诊存进本机档案
        Activity detail = started(add);
        ShadowLooper.idleMainLooper();
        sideBySide(detail.findViewById(R.id.gridView)); // 详情里这张也排在“添加”右边
        String dossierId = detail.getIntent().getStringExtra("dossierId");
        // The attachment row for the new dossier must keep the exact path the camera returned.
        try (Cursor c = DBManager.getDB().rawQuery("select local_URL from t_health_attachment where dossier_id=?", new String[]{dossierId})) {
            assertTrue(c.moveToFirst());
            assertEquals(path, c.getString(0));
        }
    }

    /** 计步 (本版本无入口, 用自己的 intent 打开): 今天的步数 = 计步传感器读数 - 保存的起始步数, 每 1600 步一公里 */
    @Test
    public void stepCounterShowsTodaysSteps() throws Exception {
        // The step-counter sensor is registered on the shadow SensorManager so the screen can find
        // it and listen to it.
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) home.getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor counter = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        // The saved starting step count is 1000.
        com.galvoro.app.service.PrefManagerICare.getSharedPreferences_PARAM(home).edit().putInt("FirsPhoneStep", 1000).commit();
        // The tizhong extra gives a body weight of 60.0 kg for the calorie figure.
        Activity step = open("step.StepActivity", new Intent().putExtra("tizhong", 60.0));
        // A reading of 4200 goes to every listener: 4200 − 1000 = 3200 steps today.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(counter).setValues(new float[]{4200}).build());
        // 3200 steps / 1600 per km = 2.00 km.
        waitFor(() -> "2.00".equals(text(step, R.id.tv_jl_gl)));
        // The ring draws its number itself, so drawn() captures the drawn texts and the count must
        // be among them.
        assertTrue(drawn(step.findViewById(R.id.circleView)).containsValue("3200")); // 圆环正中的今日步数
        assertEquals("124.32", text(step, R.id.tv_xh_k)); // 60kg × 2km × 1.036
        click(step.findViewById(R.id.tv_chech_yn_jl)); // 运动记录: 近一个月每天的步数
        Activity history = started(step);
        ShowLauncher.assertTitleBar(step, "运动");
        android.widget.ListView days = history.findViewById(R.id.lv_data);
        // The history lists two days of steps.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
        // Row 1 is built straight from the adapter, so it can be checked without scrolling.
        android.view.View yesterday = days.getAdapter().getView(1, null, days);
        assertNotNull(find(yesterday, "8020"));
        // 8020 steps × 0.625 m = 5012.5 m, shown as 5.01 km.
        assertNotNull(find(yesterday, "5.01公里")); // 每步 0.625 米
        ShowLauncher.assertTitleBar(history, "查看全部记录");
    }

    /** 规则 (血压详情): 高压 90/120/140/160/180、低压 60/80/90/100/110 分档着色, 心率 60-100 为正常 (含两端) */
    @Test
    public void rules_bloodPressureColourBands() throws Exception {
        // Colours for systolic and diastolic bands 0 to 5, from below 90/60 up to 180/110 and
        // above.
        int[] band = {0xFF4292F1, 0xFF78E04C, 0xFF34CF00, 0xFFFF9A00, 0xFFFF4F46, 0xFFF3190A};
        // Heart-rate colours: below 60, 60 to 100, above 100.
        int slow = 0xFFFFC800, normal = 0xFF22B14A, fast = 0xFFF3190A;
        // 高压, 低压, 心率, 高压档, 低压档, 心率颜色
        int[][] cases = {{89, 59, 59, 0, 0, slow}, {90, 60, 60, 1, 1, normal}, {119, 79, 100, 1, 1, normal}, {120, 80, 101, 2, 2, fast},
                {139, 89, 72, 2, 2, normal}, {140, 90, 72, 3, 3, normal}, {159, 99, 72, 3, 3, normal}, {160, 100, 72, 4, 4, normal},
                {179, 109, 72, 4, 4, normal}, {180, 110, 72, 5, 5, normal}};
        // For example, {120, 80, 101} expects band 2 for both pressures and the fast colour,
        // because 101 is above 100. {90, 60, 60} expects band 1 and the normal colour, because
        // both limits count as normal.
        for (int i = 0; i < cases.length; i++) {
            int[] c = cases[i];
            // Each case gets its own day, from 2025-01-01 on, so the detail opened for that day
            // shows that reading alone.
            String day = String.format("2025-01-%02d", i + 1);
            com.google.gson.JsonObject bp = new com.google.gson.JsonObject();
            for (String[] f : new String[][]{{"userId", "1001"}, {"measurDate", day}, {"measurHour", "08"}, {"measurMinute", "00"}, {"createTime", day + " 08:00:00"},
                    {"highPressure", "" + c[0]}, {"lowPressure", "" + c[1]}, {"heartRate", "" + c[2]}}) {
                bp.addProperty(f[0], f[1]);
            }
            StandInServer.store().insert("bloodPressures", bp);
            Activity detail = open("healthfile.BPHomeActivity", new Intent().putExtra("userId", "1001").putExtra("name", "张三").putExtra("measurDate", day));
            // " mmHg" appears only once the reading has loaded into the field.
            waitFor(() -> text(detail, R.id.tv_high_data).contains(" mmHg"));
            String at = java.util.Arrays.toString(c);
            // The case array is the failure message, so a wrong colour names its row.
            assertEquals(at, band[c[3]], colour(detail, R.id.tv_high_data));
            assertEquals(at, band[c[4]], colour(detail, R.id.tv_low_data));
            assertEquals(at, c[5], colour(detail, R.id.tv_heartrate));
            ShowLauncher.assertTitleBar(detail, "血压");
        }
        // 数值说明: 同样的分档, 每档以它的颜色写出
        Activity bp = open("healthfile.BPHomeActivity", new Intent().putExtra("userId", "1001").putExtra("name", "张三").putExtra("measurDate", "2025-01-01"));
        waitFor(() -> text(bp, R.id.tv_high_data).contains(" mmHg"));
        click(bp.findViewById(R.id.tv_rightImage));
        Activity des = started(bp);
        String[] lines = {"高压低于90，低压低于60", "高压90-119，低压60-79", "高压120-139，低压80-89", "高压140-159，低压90-99",
                "高压160-179，低压100-109", "高压180及以上，低压110及以上", "低于60", "60-100", "高于100"};
        int[] colours = {band[0], band[1], band[2], band[3], band[4], band[5], slow, normal, fast};
        for (int k = 0; k < lines.length; k++) {
            // Each legend line is found by its exact text, scrolled into reach, and checked for
            // the colour of its band.
            TextView line = (TextView) com.ixveren.view.mall.MallTest.find(des, lines[k]);
            assertNotNull(lines[k], line);
            ShowLauncher.reach(line);
            assertEquals(lines[k], colours[k], line.getCurrentTextColor());
        }
        ShowLauncher.assertTitleBar(des, "数值说明");
    }

    /** 文字的 (html) 颜色 */
    private static int colour(Activity a, int id) {
        // The field holds HTML-styled text. The cast fails if the text is not Spanned, and
        // indexing fails if it has no ForegroundColorSpan; only the first span's colour is
        // returned.
        CharSequence t = ((TextView) a.findViewById(id)).getText();
        return ((android.text.Spanned) t).getSpans(0, t.length(), android.text.style.ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** 规则 (体重详情): BMI 表盘分 <18.5 / ≤23.9 / ≤27.9 / ≤40 四段, 段界处连续, 40 以上停在 337°; 点图上一点即按它的 BMI 转 */
    @Test
    public void rules_bmiDialBands() throws Exception {
        // 先在体重页录入今天的一次 172cm 74.2kg (全部记录默认只列上月今日到今天), 再回到体重页
        Activity first = open("healthfile.WeightHomeActivity", new Intent().putExtra("userId", "1001").putExtra("name", "张三"));
        // The title-bar button starts the weight entry screen.
        click(first.findViewById(R.id.tv_rightImage));
        Activity add = started(first);
        ((TextView) add.findViewById(R.id.tv_body_height)).setText("172");
        ((TextView) add.findViewById(R.id.tv_body_weight)).setText("74.2");
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // A new weight screen is opened so it reads the entry just saved.
        Activity weight = open("healthfile.WeightHomeActivity", new Intent().putExtra("userId", "1001").putExtra("name", "张三"));
        // 74.2 / 1.72² = 74.2 / 2.9584 ≈ 25.08, shown as 25.1.
        waitFor(() -> "BMI25.1".equals(text(weight, R.id.tv_bmi)));
        assertFalse(weight.findViewById(R.id.tv_person_info).isShown()); // 身高已填, 不再提示完善个人信息
        android.webkit.WebView chart = weight.findViewById(R.id.webView);
        android.view.View needle = weight.findViewById(R.id.weight_in);
        // BMI, 指针角度
        double[][] cases = {{10, 70.54}, {18.4, 104.59}, {18.5, 105}, {23.9, 180}, {24, 182.13}, {27.9, 265}, {28, 265.60}, {40, 337}, {40.1, 337}, {55, 337}};
        for (double[] c : cases) {
            // The chart's taps reach the app as URL loads. The value after the comma is the BMI,
            // as the text check that follows shows, so the WebViewClient is called directly with
            // each case.
            shadowOf(chart).getWebViewClient().shouldOverrideUrlLoading(chart, "file:///android_asset/value/70.0," + c[0]);
            assertEquals("BMI" + c[0], text(weight, R.id.tv_bmi));
            // The needle's rotation must match within 0.01°.
            assertEquals("BMI " + c[0], c[1], needle.getRotation(), 0.01);
        }
        // 全部记录里按服务器给的评价显示 (BMI 25.1: 偏胖, 黄色)
        click(weight.findViewById(R.id.tv_see_all));
        Activity all = started(weight);
        android.widget.ListView rows = all.findViewById(R.id.lv_weight);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // Row 0 is built straight from the adapter; the 25.1 reading is rated overweight and shown
        // in rgb(255, 201, 15).
        TextView rating = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_shuoming);
        assertEquals("偏胖", rating.getText().toString());
        assertEquals(android.graphics.Color.rgb(255, 201, 15), rating.getCurrentTextColor());
        // Switching to the list title hides the chart.
        click(all.findViewById(R.id.tv_title_list)); // 列表页不带图表
        assertFalse(all.findViewById(R.id.webView).isShown());
        ShowLauncher.assertTitleBar(weight, "体重");
    }

    /** 健康档案首页 → 体检报告 → 市第一人民医院那份的详情 (已载入) */
    private Activity openPhysicalReport() throws Exception {
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        click(file.findViewById(R.id.ll_record_report));
        Activity physicals = started(file);
        android.widget.ExpandableListView groups = physicals.findViewById(R.id.elv_list);
        android.view.View[] row = new android.view.View[1];
        // Scans the expandable list's children for the first one that contains the hospital name,
        // keeping it in a one-element array for the lambda.
        waitFor(() -> {
            for (int i = 0; i < groups.getChildCount() && row[0] == null; i++) {
                row[0] = find(groups.getChildAt(i), "市第一人民医院") != null ? groups.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        // getPositionForView turns the found child into the flat position that performItemClick
        // needs.
        groups.performItemClick(row[0], groups.getPositionForView(row[0]), 0);
        Activity desc = started(physicals);
        // The update row becomes enabled only after the report has loaded, so callers get a
        // filled-in screen.
        waitFor(() -> desc.findViewById(R.id.rl_update).isEnabled());
        return desc;
    }

    /** 随访监测数据: 随访页打开的血压图 (userId 为空即本人), 最近一次在上方, 读数按先后交给图表 */
    @Test
    public void followUpBloodPressureChart() throws Exception {
        // An empty userId means the signed-in user. typeFlag "7" selects the blood-pressure chart
        // for plan PL1.
        Activity chart = open("healthfile.HealthDateActivity", new Intent().putExtra("planId", "PL1").putExtra("userId", "")
                .putExtra("title", "血压监测").putExtra("typeFlag", "7").putExtra("planExecDate", "2026-12-01"));
        // 数据到了才载入图表页; 页面载入完成时把读数交给它
        android.webkit.WebView web = chart.findViewById(R.id.web_view);
        // Robolectric's WebView only records URLs, so once the chart page is loaded the test calls
        // onPageFinished itself. The activity then loads a javascript: URL that carries the
        // readings.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // The readings go to the chart oldest first, as [135, 142, 128] systolic and [88, 92, 82]
        // diastolic. The last pair, 128/82, is also shown as the latest record.
        assertEquals("128/82", text(chart, R.id.tv_last_record));
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:setChartData('高压/低压'") && js.contains("[[\"135\",\"142\",\"128\"],[\"88\",\"92\",\"82\"]]"));
        assertTrue(js, js.contains("\"2026-11-18 08:00\""));

        // 李梅没有步数记录: 只提示, 不画
        Activity steps = open("healthfile.HealthDateActivity", new Intent().putExtra("userId", "1002").putExtra("typeFlag", "8"));
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf((android.webkit.WebView) steps.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void forgottenRecordPasswordFromPhysicalDetail() throws Exception {
        Activity detail = addPhysicalReport();
        lock(detail, "123456");
        // The forgot-password link on the locked report opens the recovery screen.
        click(detail.findViewById(R.id.tv_find_pass));
        Activity forgot = started(detail);
        assertEquals("获取验证码", text(forgot, R.id.tv_send_yzm));
        ((EditText) forgot.findViewById(R.id.et_phone_number)).setText("1380000");
        click(forgot.findViewById(R.id.tv_send_yzm));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) forgot.findViewById(R.id.et_phone_number)).setText("13800000001");
        click(forgot.findViewById(R.id.tv_send_yzm));
        // The wait for the sent toast keeps its late arrival from hiding the error toast checked
        // next.
        waitFor(() -> "验证码已通过短信形式，发送到您的手机上！".equals(ShadowToast.getTextOfLatestToast())); // 发送的回答先到, 免得它的提示盖住下面的
        ((EditText) forgot.findViewById(R.id.et_phone_yzm)).setText("000000".equals(StandInServer.smsCode("13800000001")) ? "111111" : "000000");
        click(forgot.findViewById(R.id.tv_rightImage));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forgot.findViewById(R.id.et_phone_yzm)).setText(StandInServer.smsCode("13800000001"));
        click(forgot.findViewById(R.id.tv_rightImage));
        waitFor(forgot::isFinishing);
        // The right code closes the screen and starts the reset screen.
        assertEquals("com.ixveren.view.mine.reset.ResetPwdActivity", shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        ShowLauncher.assertTitleBar(forgot, "找回密码");
    }

    /**
     * A 360 × 640 dp window, so the form is longer than the screen and each field must be reached
     * by scrolling.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void editPersonProfileFromPhysicalDetail() throws Exception {
        // openProfile clicks the visitor row of a fresh physical-report detail and builds the
        // profile screen.
        Activity info = openProfile(addPhysicalReport());
        for (int id : new int[]{R.id.tv_xingbie, R.id.tv_chushengriqi, R.id.et_shenfenzheng, R.id.tv_minzu, R.id.tv_huji, R.id.et_huji_address}) {
            ShowLauncher.reach(info.findViewById(id)); // 360 x 640 dp 的窗口里每一栏都能滚到
        }
        EditText name = (EditText) ShowLauncher.reach(info.findViewById(R.id.et_health_name));
        assertEquals("张三", name.getText().toString());
        name.setText(""); // 姓名空着, 社会保障信息页改了残疾证号: 保存被拒, 哪页都不写
        ((EditText) info.findViewById(R.id.et_canjizheng)).setText("C2201");
        reachAndClick(info.findViewById(R.id.tv_rightImage));
        assertEquals("请填写姓名信息", ShadowToast.getTextOfLatestToast());
        // No t_health_record row holds the new number, so the refused save wrote nothing to that
        // table either.
        assertEquals(0, android.database.DatabaseUtils.longForQuery(DBManager.getDB(), "select count(*) from t_health_record where disability_no='C2201'", null));
        name.setText("张三丰");
        ((EditText) ShowLauncher.reach(info.findViewById(R.id.et_health_tel))).setText("12345");
        reachAndClick(info.findViewById(R.id.tv_rightImage));
        assertEquals("电话格式有误", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_health_tel)).setText("13900000002");
        // With both fields valid, the save closes the screen with no wait.
        click(info.findViewById(R.id.tv_rightImage));
        assertTrue(info.isFinishing());
        try (Cursor c = DBManager.getDB().rawQuery("select name, telephone from t_user where id=?", new String[]{"1001"})) {
            assertTrue(c.moveToFirst());
            assertEquals("张三丰", c.getString(0));
            assertEquals("13900000002", c.getString(1));
        }
        // (?s) lets the dot match line breaks. The new name must appear before the disability
        // number in the server's log text for user 1001.
        waitFor(() -> StandInServer.store().where("recordLog", "userId", "1001").toString().matches("(?s).*张三丰.*C2201.*")); // 残疾证号随健康档案同步
        // 保存资料只取回本机版本之后的变更: 本机档案里这份体检报告仍只有一份
        ShowLauncher.settle();
        try (Cursor c = DBManager.getDB().rawQuery("select count(*) from t_health_physical where user_id=?", new String[]{"1001"})) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }

    /** 个人资料里的“现住址”: 省市区来自 assets 的地区表, 选好后显示在界面上 */
    @Test
    public void pickPresentAddressInProfile() throws Exception {
        Activity detail = addPhysicalReport(), info = openProfile(detail);
        click(info.findViewById(R.id.tv_xianzhuzhi));
        Dialog address = ShadowDialog.getLatestDialog();
        wheel.WheelView provinces = address.findViewById(R.id.id_province);
        // An index past the end leaves the wheel on its last province. drawn() reads the text
        // nearest the wheel's centre line, which is the selected entry.
        provinces.setCurrentItem(99); // 滚到底: 第 34 个
        assertEquals("澳门特别行政区", drawn(provinces).firstEntry().getValue());
        // Index 10 is a province, index 1 its second city, index 2 that city's third county.
        provinces.setCurrentItem(10); // 浙江省
        ((wheel.WheelView) address.findViewById(R.id.id_city)).setCurrentItem(1); // 宁波市
        ((wheel.WheelView) address.findViewById(R.id.id_county)).setCurrentItem(2);
        assertEquals("江北区", drawn(address.findViewById(R.id.id_county)).firstEntry().getValue());
        click(address.findViewById(R.id.btn_confirm));
        TextView present = info.findViewById(R.id.tv_xianzhuzhi);
        assertEquals("浙江省宁波市", present.getText().toString());
        // The city id is stored as a view tag under the city-id key, alongside the shown text.
        assertEquals(330200, present.getTag(R.id.health_info_cityId_xianzhuzhi));
        click(info.findViewById(R.id.tv_rightImage));
        // A newly opened profile shows the saved address, so the value was stored and not only
        // displayed.
        assertEquals("浙江省宁波市", text(openProfile(detail), R.id.tv_xianzhuzhi)); // 存下, 再开读回
    }

    /** 个人资料的选择栏列出本机字典: 选文化程度、职业、民族; 药物过敏选“其他”打开输入栏, 写的字随资料保存; 再开读回, 再存不丢, 各表仍一行 */
    @Test
    public void profilePickersListChoicesAndOther() throws Exception {
        Activity detail = addPhysicalReport(), info = openProfile(detail);
        // Each field opens an AlertDialog list, and item 1 is picked in every case.
        for (int id : new int[]{R.id.tv_wenhua, R.id.tv_zhiye, R.id.tv_minzu}) {
            reachAndClick(info.findViewById(id));
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        }
        assertEquals("大学本科", text(info, R.id.tv_wenhua));
        // Tab 1 holds the basic health fields.
        reachAndClick(((com.google.android.material.tabs.TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(1).view); // 基本健康信息
        android.view.View root = info.getWindow().getDecorView();
        // A second of looper time and two drawn frames let the page switch finish, so the next
        // fields are laid out before they are reached.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < 2; i++) { // 画两帧, 翻页走完
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        reachAndClick(info.findViewById(R.id.tv_xuexing));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // B型
        reachAndClick(info.findViewById(R.id.tv_yaowuguomin));
        android.widget.ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The fifth allergy choice is "other"; picking it opens the free-text field.
        assertEquals("其他", choices.getAdapter().getItem(4));
        choices.performItemClick(null, 4, 4);
        ShadowLooper.idleMainLooper();
        ((EditText) ShowLauncher.reach(info.findViewById(R.id.et_guominshi))).setText("花粉");
        click(info.findViewById(R.id.tv_rightImage));
        // The typed allergy must reach the server's log for user 1001.
        waitFor(() -> StandInServer.store().where("recordLog", "userId", "1001").toString().contains("花粉"));
        Activity again = openProfile(detail);
        // The reopened profile shows the typed allergy and the default insurance category in one
        // string.
        assertEquals("花粉社会保险", text(again, R.id.tv_yaowuguomin) + text(again, R.id.tv_baoxianleibie));
        // Saving a second time without changes must not add or lose rows.
        reachAndClick(again.findViewById(R.id.tv_rightImage));
        // The four-table join on user 1001 joins the codes and the row count into one string.
        // Expected 20 + 3 + 02 + 2 + 99 + the allergy text + 1, and the count of 1 means each
        // table holds exactly one row for the user.
        try (Cursor c = DBManager.getDB().rawQuery("select xueli||zhiye||nation||blood_type_code||allergy_history_code||allergy_history_name||count(*) from t_user u, t_health_record r, t_health_info i, t_health_insurance s"
                + " where u.id='1001' and r.user_id=u.id and i.user_id=u.id and s.user_id=u.id", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("20" + "3" + "02" + "2" + "99花粉" + 1, c.getString(0));
        }
    }

    /** 体检报告详情里点体检人, 打开他的个人资料 */
    private Activity openProfile(Activity detail) throws Exception {
        // The visitor row starts the profile from the detail, and the profile is built from that
        // intent.
        reachAndClick(detail.findViewById(R.id.ll_visitor));
        return started(detail);
    }

    @Test
    public void healthDiaryFromHealthFile() throws Exception {
        HealthFragment health = healthTab();
        // This row starts the health-file page from home.
        click(health.getView().findViewById(R.id.ll_bingli_all));
        Activity file = started(home);
        // The diary row may appear before the member is loaded, so the wait also requires the
        // member's name.
        waitFor(() -> file.findViewById(R.id.ll_diary) != null && file.findViewById(R.id.ll_diary).isShown() && "张三".equals(text(file, R.id.tv_name)));
        click(file.findViewById(R.id.ll_diary));
        Activity diary = started(file);
        waitFor(() -> ShowLauncher.describe(diary).contains("128/82"));
        String shown = ShowLauncher.describe(diary);
        // 最近一天 (2026-12-01) 在最前: 当天的血压、体重、最后一次血糖
        assertTrue(shown, shown.indexOf("2026-12-01") < shown.indexOf("2026-11-26"));
        assertTrue(shown, shown.contains("74.2kg") && shown.contains("8.2mmol/L"));

        // 较早一天 (2026-11-20) 的体重详情显示那天的体重
        RecyclerView days = diary.findViewById(R.id.rv_health_diary);
        // Scrolling to the last item brings the oldest day into the laid-out rows.
        days.scrollToPosition(days.getAdapter().getItemCount() - 1);
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> (row[0] = find(days, "2026-11-20")) != null);
        // The date text is nested deep in the row, so the loop climbs until the parent is the
        // RecyclerView.
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (android.view.View) row[0].getParent();
        }
        // The weight-detail cell of that row opens that day's weight.
        click(row[0].findViewById(R.id.ll_detail_we));
        Activity weight = started(diary);
        waitFor(() -> ShowLauncher.describe(weight).contains("75.0kg"));
    }

    @Test
    public void addWeightFromHealthTabAndSeeBmi() throws Exception {
        HealthFragment health = healthTab();
        click(health.getView().findViewById(R.id.tv_tab_riji));
        reachAndClick(health.getView().findViewById(R.id.tv_manually_into_weight));
        Activity add = started(home);
        ((TextView) add.findViewById(R.id.tv_body_height)).setText("170");
        ((TextView) add.findViewById(R.id.tv_body_weight)).setText("72.5");
        String day = text(add, R.id.tv_date);
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // The new entry makes three weights for the user on the server.
        assertEquals(3, StandInServer.store().where("weights", "userId", "1001").size());

        // 健康页日记: 体重最近测量日是这天; 打开体重详情
        click(health.getView().findViewById(R.id.tv_tab_riji));
        TextView last = health.getView().findViewById(R.id.tv_weight_last_date);
        // The tab shows the date in the format DateUtil.fTime2 produces from the add screen's
        // date.
        waitFor(() -> com.solsanix.app.util.DateUtil.fTime2(day).equals(last.getText().toString()));
        click(health.getView().findViewById(R.id.tv_weight_detail));
        Activity weight = started(home);
        waitFor(() -> ShowLauncher.describe(weight).contains("72.5kg"));
        // 72.5 / 1.70² = 72.5 / 2.89 ≈ 25.09, shown as 25.1.
        assertEquals("BMI25.1", text(weight, R.id.tv_bmi));
        // The third server row is the one just added.
        assertEquals(day, Store.str(StandInServer.store().where("weights", "userId", "1001").get(2), "measurDate"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void addBloodSugarFromHealthTabAndSeeTheDay() throws Exception {
        HealthFragment health = healthTab();
        click(health.getView().findViewById(R.id.tv_tab_riji));
        reachAndClick(health.getView().findViewById(R.id.tv_manually_into_blood_sugar));
        Activity add = started(home);
        TextView value = add.findViewById(R.id.tv_blood_sugar);
        // 34 is refused as out of range before anything is saved.
        value.setText("34");
        click(add.findViewById(R.id.btn_save));
        assertEquals("请输入正常的血糖值", ShadowToast.getTextOfLatestToast());
        value.setText("6.8"); // 凌晨, 高于 6.1
        String day = text(add, R.id.tv_date);
        Thread.sleep(1100); // 保存键一秒内只认一次
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // The add screen finishes with result code 55.
        assertEquals(55, shadowOf(add).getResultCode());

        // 健康页日记: 血糖最近测量日是这天; 点血糖详情
        click(health.getView().findViewById(R.id.tv_tab_riji));
        waitFor(() -> com.solsanix.app.util.DateUtil.fTime2(day).equals(((TextView) health.getView().findViewById(R.id.tv_blood_sugar_last_date)).getText().toString()));
        click(health.getView().findViewById(R.id.tv_blood_sugar_detail));
        Activity sugar = started(home);
        waitFor(() -> "6.8".equals(text(sugar, R.id.tv_blood_sugar)));
        assertEquals("6.8mmol/L", text(sugar, R.id.tv_blood_sugar1));
        assertEquals("血糖高", text(sugar, R.id.tv_status1));
        // The fourth glycemias row is the new one, marked high by the server.
        assertEquals("血糖偏高", Store.str(StandInServer.store().where("glycemias", "userId", "1001").get(3), "abnormalDesc"));
        // 各时段一行: 点睡前, 上面显示睡前; 点回凌晨, 显示这天的 6.8
        reachAndClick(sugar.findViewById(R.id.rl_bs));
        // Each time slot is its own row, and clicking one changes the slot shown above.
        assertEquals("睡前", text(sugar, R.id.tv_time));
        reachAndClick(sugar.findViewById(R.id.rl_bn));
        assertEquals("凌晨 6.8", text(sugar, R.id.tv_time) + " " + text(sugar, R.id.tv_blood_sugar));

        // 全部: 每天一行, 这天凌晨 6.8; 结束日期早于开始日期时服务器不查
        reachAndClick(sugar.findViewById(R.id.tv_all));
        Activity all = started(sugar);
        android.widget.ListView days = all.findViewById(R.id.lv_list);
        waitFor(() -> days.getAdapter().getCount() > 0);
        waitFor(() -> days.getChildCount() > 0);
        // The first day's row must fit whole in the visible area of the list.
        android.graphics.Rect dayShown = new android.graphics.Rect(); // 列表有地方摆下一天的整行
        assertTrue(days.getChildAt(0).getGlobalVisibleRect(dayShown) && dayShown.height() == days.getChildAt(0).getHeight());
        com.galvoro.app.view.healthfile.bloodsugar.BSAll4Json.DataEntity first =
                (com.galvoro.app.view.healthfile.bloodsugar.BSAll4Json.DataEntity) days.getAdapter().getItem(0);
        // The list item shows the date with dots in place of dashes, and the 6.8 sits in the BN
        // field for that slot.
        assertEquals(day.replace("-", "."), first.getMeasurDate());
        assertEquals("6.8", first.BN);
        // The end date is set one day before the start date, read from the screen through
        // DateUtil.fTime1. The month is passed to updateDate zero-based.
        java.time.LocalDate before = java.time.LocalDate.parse(com.solsanix.app.util.DateUtil.fTime1(text(all, R.id.tv_pre_date))).minusDays(1);
        click(all.findViewById(R.id.tv_last_date));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(before.getYear(), before.getMonthValue() - 1, before.getDayOfMonth());
        click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "开始日期不能晚于结束日期".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 改、删一次血压心率 (全部记录里点开): 改为 185/115 后首页日记提示血压异常; 删掉后另一个打开着的编辑界面保存失败 */
    @Test
    public void editThenDeleteABloodPressureRecord() throws Exception {
        // 先在健康页录入今天的一次 128/82 (全部记录默认只列上月今日到今天)
        HealthFragment health = healthTab();
        click(health.getView().findViewById(R.id.tv_tab_riji));
        reachAndClick(health.getView().findViewById(R.id.tv_manually_into_blood_presure));
        Activity add = started(home);
        ((TextView) add.findViewById(R.id.tv_bp_high)).setText("128");
        ((TextView) add.findViewById(R.id.tv_bp_low)).setText("82");
        ((TextView) add.findViewById(R.id.tv_hr)).setText("70");
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        // The fourth server row is the new reading; its id is used to check the edit and the
        // delete.
        String id = Store.str(StandInServer.store().where("bloodPressures", "userId", "1001").get(3), "healthPressureId");
        ShadowToast.reset(); // 下面的“保存成功”须是修改的

        Intent allIntent = new Intent(home, AllBPActivity.class).putExtra("userId", "1001").putExtra("name", "张三");
        Activity list = Robolectric.buildActivity(AllBPActivity.class, allIntent).setup().get();
        waitFor(() -> ShowLauncher.describe(list).contains("128"));
        android.widget.ExpandableListView records = list.findViewById(R.id.lv_data);
        // Two clicks on the same child queue two screens for it. The first becomes the edit
        // screen; the second stays open as a stale copy.
        records.performItemClick(null, 1, 0); // 最近一天 (今天) 的第一条: 128/82
        Activity edit = started(list);
        records.performItemClick(null, 1, 0);
        Activity stale = started(list);
        assertEquals("128", text(edit, R.id.tv_bp_high));
        ((TextView) edit.findViewById(R.id.tv_bp_high)).setText("185");
        ((TextView) edit.findViewById(R.id.tv_bp_low)).setText("115");
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject bp = StandInServer.store().find("bloodPressures", "healthPressureId", id);
        assertEquals("185", Store.str(bp, "highPressure"));
        // The server rates 185/115 as high blood pressure.
        assertEquals("血压偏高", Store.str(bp, "abnormalDesc"));
        ((HomeActivity) home).showDefaultTab(1);
        ((HomeActivity) home).showDefaultTab(0);
        waitFor(() -> "185/115".equals(text(home, R.id.tv_pressure)));
        assertEquals("您的血压数据异常~", text(home, R.id.tv_riji_tip));

        records.performItemClick(null, 1, 0);
        // A third click on the same child opens the screen used for deleting.
        Activity delete = started(list);
        click(delete.findViewById(R.id.btn_delete_history));
        waitFor(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StandInServer.store().find("bloodPressures", "healthPressureId", id));
        // The stale screen saves a record that no longer exists, so it shows a failure and stays
        // open.
        click(stale.findViewById(R.id.btn_save));
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!stale.isFinishing());
    }

    /** 旧的血压表单 (健康档案首页“血压”添加, 无心率): 存下后首页的血压即这一次 */
    @Test
    public void olderBloodPressureFormFromHealthFile() throws Exception {
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        click(file.findViewById(R.id.tv_bloodPressure));
        Activity add = started(file);
        ((TextView) add.findViewById(R.id.tv_hr_high)).setText("150");
        ((TextView) add.findViewById(R.id.tv_hr_low)).setText("95");
        ((TextView) add.findViewById(R.id.tv_date)).setText("2026-12-02");
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The fourth row is the new reading. 150 is rated high even with no heart rate.
        com.google.gson.JsonObject saved = StandInServer.store().where("bloodPressures", "userId", "1001").get(3);
        assertEquals("150", Store.str(saved, "highPressure"));
        assertEquals("血压偏高", Store.str(saved, "abnormalDesc"));
        Activity again = open("healthfile.HealthFileHomePageActivity", new Intent());
        // This page shows diastolic before systolic.
        waitFor(() -> ShowLauncher.describe(again).contains("95/150"));
        click(again.findViewById(R.id.ll_rate)); // 这次血压没有心率: 心率页仍是 12 月 1 日的 70
        Activity hr = started(again);
        waitFor(() -> "70".equals(text(hr, R.id.tv_rate)));
    }

    /** 添加病历夹: 科室从科室表里选, 不选就诊方式不收; 存下后打开这份病历 */
    @Test
    public void addADossierWithItsDepartment() throws Exception {
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        click(file.findViewById(R.id.ll_record_book));
        Activity dossiers = started(file);
        click(dossiers.findViewById(R.id.tv_rightImage));
        Activity add = started(dossiers);
        ((TextView) add.findViewById(R.id.tv_hospital)).setText("市中心医院");
        click(add.findViewById(R.id.tv_department));
        Intent chooseIntent = shadowOf(add).getNextStartedActivity();
        Activity choose = Robolectric.buildActivity(Class.forName(chooseIntent.getComponent().getClassName()).asSubclass(Activity.class), chooseIntent).setup().get();
        android.widget.ListView tops = choose.findViewById(R.id.lv_list1);
        android.widget.ListView subs = choose.findViewById(R.id.lv_list2);
        // The left list starts with three entries, and the right list holds only "all" until a top
        // entry is picked.
        waitFor(() -> tops.getAdapter().getCount() == 3 && subs.getAdapter().getCount() == 1); // 全部, 内科, 外科; 右栏先是"全部"
        // Position 1 is the first real department group, which fills the right list with three
        // entries.
        tops.performItemClick(null, 1, 0);
        waitFor(() -> subs.getAdapter().getCount() == 3); // 全部, 心血管内科, 消化内科
        subs.performItemClick(null, 2, 0);
        // The chooser's result code and intent are handed back to the add screen by hand.
        shadowOf(add).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("消化内科", text(add, R.id.tv_department));
        click(add.findViewById(R.id.btn_save));
        // A save with no visit type chosen is refused with a toast.
        assertEquals("请选择就诊方式", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.iv_menzhen));
        Thread.sleep(1100); // 保存键一秒内只认一次
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        com.google.gson.JsonObject saved = StandInServer.store().where("healthDossiers", "hospital", "市中心医院").get(0);
        // The chosen department is stored by its id, NK02. Outpatient is stored as "O".
        assertEquals("NK02", Store.str(saved, "departmentId"));
        assertEquals("O", Store.str(saved, "healingType"));
        Activity detail = started(add);
        waitFor(() -> "市中心医院".equals(text(detail, R.id.tv_hos_name)));
        assertEquals("门诊", text(detail, R.id.tv_heal_type));
    }

    /** 电子健康卡: 身份证号不对不收; 短信验证后建卡, 再查卡时打开“我的健康卡” */
    @Test
    public void registerAHealthCard() throws Exception {
        // Card registration runs with a WLAN connection set.
        wifi();
        Activity fill = open("healthcard.FillInPersonalInfoActivity", new Intent());
        ((EditText) fill.findViewById(R.id.et_name)).setText("张三");
        ((EditText) fill.findViewById(R.id.et_telephone)).setText("13800000001");
        ((EditText) fill.findViewById(R.id.et_id_num)).setText("110101198005010019");
        click(fill.findViewById(R.id.tv_submit));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("身份证"));
        ((EditText) fill.findViewById(R.id.et_id_num)).setText("110101198005010018");
        click(fill.findViewById(R.id.tv_send_yzm));
        // The code appears in the server's SMS record only after the send request arrives.
        waitFor(() -> StandInServer.smsCode("13800000001") != null);
        ((EditText) fill.findViewById(R.id.et_phone_yzm)).setText(StandInServer.smsCode("13800000001"));
        click(fill.findViewById(R.id.tv_submit));
        waitFor(() -> !StandInServer.store().where("healthCards", "userId", "1001").isEmpty());
        assertEquals("张三", Store.str(StandInServer.store().find("healthCards", "userId", "1001"), "name"));

        // 带 flag 打开时先查已建的卡
        Activity again = open("healthcard.FillInPersonalInfoActivity", new Intent().putExtra("flag", "true"));
        waitFor(again::isFinishing);
        Intent card = shadowOf(again).getNextStartedActivity();
        assertEquals("com.galvoro.app.view.healthcard.MyHealthCardActivity", card.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(Class.forName(card.getComponent().getClassName()).asSubclass(Activity.class), card).setup().get();
        assertTrue(ShowLauncher.describe(mine), ShowLauncher.describe(mine).contains("张三"));
    }

    /** 照片随病历上传; 另一部手机用无线数据把病历同步回来, 全部病历里照片格从服务器取来这张照片 (解码出的, 不是 icon_default_photo) */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void photoOfANewVisitIsUploadedThenTheRecordSynced() throws Exception {
        // A 40 × 30 all-blue JPEG, so the photo cell can later be checked by its pixel colour.
        java.io.File jpg = java.io.File.createTempFile("visit", ".jpg");
        java.awt.image.BufferedImage blue = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = blue.getGraphics();
        paint.setColor(java.awt.Color.BLUE);
        paint.fillRect(0, 0, 40, 30);
        javax.imageio.ImageIO.write(blue, "jpg", jpg);
        // The photo travels as the camera's kvList result: one group holding one path.
        com.galvoro.app.view.healthfile.KeyValueList group = new com.galvoro.app.view.healthfile.KeyValueList();
        group.dataList.add(jpg.getPath());
        java.util.ArrayList<com.galvoro.app.view.healthfile.KeyValueList> kv = new java.util.ArrayList<>();
        kv.add(group);
        addVisit(new Intent().putExtra("kvList", kv), true);
        // The wait lasts until the server's log for the user holds at least three entries.
        waitFor(() -> StandInServer.store().where("recordLog", "userId", "1001").size() >= 3);
        assertEquals(1, StandInServer.store().table("uploads").size());
        String url = Store.str(StandInServer.store().table("uploads").get(0), "uploadAttachmentUrl");
        // 服务器收到病历、附件和附件地址; 本地附件记下地址, 待同步日志清空
        assertTrue(StandInServer.store().where("recordLog", "userId", "1001").toString().contains(url));
        // The local attachment row records that URL against its local path.
        try (Cursor c = DBManager.getDB().rawQuery("select attachment_url from t_health_attachment where local_URL=?", new String[]{jpg.getPath()})) {
            assertTrue(c.moveToFirst());
            assertEquals(url, c.getString(0));
        }
        waitFor(() -> com.galvoro.app.sql.LogDao.getIns().selectByDossierIdNotNull().isEmpty());

        emptyArchive(); // 另一部手机: 没有这份病历, 也没有这张照片
        // The local file is deleted, so the list can show the photo only by fetching it from the
        // server.
        assertTrue(jpg.delete());
        click(open("healthrecord.WirelessDataActivity", new Intent()).findViewById(R.id.tv_rightImage));
        // The wait ends once the attachment row is synced back under the same URL.
        waitFor(() -> { // 同步写回照片行 (版本号先于病历写下)
            try (Cursor c = DBManager.getDB().rawQuery("select id from t_health_attachment where attachment_url=?", new String[]{url})) {
                return c.moveToFirst();
            }
        });
        RecyclerView rv = openAllRecords().findViewById(R.id.recyclerView);
        waitFor(() -> bluePhoto(rv));
    }

    /** 有一行的第一个照片格显示的是那张蓝色照片 (不是占位图) */
    private static boolean bluePhoto(RecyclerView rv) {
        // Checks each laid-out row's first photo cell. A cell counts only when it holds a
        // BitmapDrawable whose top-left pixel is strongly blue, with red and green below 50. Any
        // other drawable gives pixel 0, which fails the test.
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.widget.ImageView cell = rv.getChildAt(i).findViewById(R.id.iv_photo1);
            android.graphics.drawable.Drawable shown = cell == null ? null : cell.getDrawable();
            int pixel = shown instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(0, 0) : 0;
            if (android.graphics.Color.blue(pixel) > 200 && android.graphics.Color.red(pixel) < 50 && android.graphics.Color.green(pixel) < 50) {
                return true;
            }
        }
        return false;
    }

    /** 拍了两张照片的就诊和几次只拍一张的: 全部病历里滑到底再滑回来, 只有那一行露出两格照片, 第三格都不显示 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void visitWithTwoPhotosShowsTwoCellsInAllRecords() throws Exception {
        // Six visits: the first has two photos and the rest one each, so more rows exist than fit
        // on the small screen and rows are reused while scrolling.
        for (int n : new int[]{2, 1, 1, 1, 1, 1}) {
            com.galvoro.app.view.healthfile.KeyValueList group = new com.galvoro.app.view.healthfile.KeyValueList();
            for (int i = 0; i < n; i++) {
                java.io.File jpg = java.io.File.createTempFile("visit", ".jpg");
                // Each file starts with the JPEG start marker but holds no image; only the number
                // of photo cells matters here.
                java.nio.file.Files.write(jpg.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
                group.dataList.add(jpg.getPath());
            }
            java.util.ArrayList<com.galvoro.app.view.healthfile.KeyValueList> kv = new java.util.ArrayList<>();
            kv.add(group);
            addVisit(new Intent().putExtra("kvList", kv), true);
        }
        Activity list = openAllRecords();
        waitFor(() -> ShowLauncher.describe(list).contains("第一人民医院"));
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        java.util.Set<Integer> two = new java.util.HashSet<>(); // 露出第二格的行
        int rows = rv.getAdapter().getItemCount();
        // Two passes over every position: the second reuses rows bound during the first, so a
        // second cell left visible would show on a one-photo row.
        for (int k = 0; k < 2 * rows; k++) { // 一行一行滑到底, 回到顶上再滑一遍: 行被复用
            rv.scrollToPosition(k % rows);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < rv.getChildCount(); i++) {
                android.view.View row = rv.getChildAt(i);
                if (row.findViewById(R.id.rl_photo2) != null && row.findViewById(R.id.rl_photo2).isShown()) {
                    two.add(rv.getChildAdapterPosition(row));
                }
                // No row ever shows a third cell.
                assertFalse(row.findViewById(R.id.rl_photo3) != null && row.findViewById(R.id.rl_photo3).isShown());
            }
        }
        // Exactly one adapter position ever showed a second cell.
        assertEquals(1, two.size());
        rv.scrollToPosition(two.iterator().next());
        ShadowLooper.idleMainLooper();
        android.view.View row = rv.findViewHolderForAdapterPosition(two.iterator().next()).itemView;
        // Both cells of that row must be reachable on screen.
        ShowLauncher.reach(row.findViewById(R.id.rl_photo1));
        ShowLauncher.reach(row.findViewById(R.id.rl_photo2));
    }

    /** 无线数据: 改为“WLAN 和移动数据”并确认后, 用移动数据也把待同步的改动交给服务器 */
    @Test
    public void syncOverMobileDataOnceAllowed() throws Exception {
        // Mobile data is active, so by default the entry inserted next would stay pending.
        mobile();
        // A pending change for the history_list table, which must reach the server once mobile
        // sync is allowed.
        com.galvoro.app.sql.LogDao.getIns().insertAlone("", "0", "{\"f\":\"0\",\"t\":\"history_list\",\"c\":{},\"j\":{\"content\":\"人民\",\"create_user\":\"1001\"}}");
        try {
            Activity wireless = open("healthrecord.WirelessDataActivity", new Intent());
            click(wireless.findViewById(R.id.iv_wifi_and_data));
            click(wireless.findViewById(R.id.tv_rightImage));
            assertTrue(wireless.isFinishing());
            // Confirming stores the choice as "wifi_data" under flag in the "wlanordata"
            // preferences.
            assertEquals("wifi_data", wireless.getSharedPreferences("wlanordata", 0).getString("flag", null));
            waitFor(() -> StandInServer.store().where("recordLog", "userId", "1001").size() == 1);
            assertTrue(StandInServer.store().where("recordLog", "userId", "1001").toString().contains("history_list"));
        } finally {
            // The pending entry is removed even if the test fails.
            com.galvoro.app.sql.LogDao.getIns().deleteByDossierId("");
        }
    }

    /** 正在显示的“密码错误”提示 */
    private static Dialog passwordError() {
        // Returns the latest dialog only while it is showing and contains the exact wrong-password
        // message, otherwise null, so it can serve as a wait condition.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "密码错误，请重新输入") != null ? d : null;
    }

    /** 规则与出错的路: 没有记录的成员日记显示无数据; 血糖只收一位小数 */
    @Test
    public void rules_emptyDiaryAndMalformedBloodSugar() throws Exception {
        // Member 1002 has no records, so the empty image must show.
        Activity diary = Robolectric.buildActivity(com.galvoro.app.view.healthrecord.DiaryPageActivity.class,
                new Intent(home, com.galvoro.app.view.healthrecord.DiaryPageActivity.class).putExtra("userId", "1002")).setup().get();
        waitFor(() -> diary.findViewById(R.id.iv_diary_nodata).getVisibility() == android.view.View.VISIBLE);
        assertNotNull(((android.widget.ImageView) ShowLauncher.reach(diary.findViewById(R.id.iv_diary_nodata))).getDrawable());
        ShowLauncher.assertTitleBar(diary, "日记");

        Activity add = Robolectric.buildActivity(com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity.class,
                new Intent(home, com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity.class).putExtra("userId", "1001")).setup().get();
        // Each value is refused by one of two toasts: "5.55" has two decimals, and "0.5" and "0"
        // are out of range.
        for (String bad : new String[]{"5.55", "0.5", "0"}) {
            ((TextView) add.findViewById(R.id.tv_blood_sugar)).setText(bad);
            Thread.sleep(1100); // 保存键一秒内只认一次
            click(add.findViewById(R.id.btn_save));
            assertTrue(bad, ShadowToast.getTextOfLatestToast().matches("血糖格式不正确|请输入正常的血糖值"));
        }
        assertTrue(!add.isFinishing());
        // Still three rows on the server, so no refused value was saved.
        assertEquals(3, StandInServer.store().where("glycemias", "userId", "1001").size());
        ShowLauncher.assertTitleBar(add, "添加血糖");
    }

    /** 本版本里没有入口的界面用各自的 intent 打开 */
    @Test
    public void screensWithoutAnEntryOpenByTheirIntents() throws Exception {
        String v = "com.galvoro.app.view.";
        // HealthCard is an inner class, so it is created through a HealthCardInfo4Json instance.
        com.galvoro.app.view.healthcard.HealthCardInfo4Json.HealthCard card = new com.galvoro.app.view.healthcard.HealthCardInfo4Json(true, "").new HealthCard();
        card.name = "张三";
        card.card_no = "3502000100123";
        Intent[] intents = {
                new Intent().setClassName(home, v + "healthfile.HealthFileHomePageActivity"),
                new Intent().setClassName(home, v + "healthcard.MyHealthCardActivity").putExtra("healthCard", card),
                new Intent().setClassName(home, v + "healthcard.FillInPersonalInfoActivity"),
        };
        for (Intent i : intents) {
            Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
            // Twenty rounds of 25 ms sleep and looper idling, about half a second, give a screen
            // time to close itself before the check.
            for (int k = 0; k < 20; k++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(i.getComponent().getClassName(), !a.isFinishing());
            if (i.getComponent().getClassName().endsWith("HealthFileHomePageActivity")) {
                // 健康档案首页: 最新一次体重、血压 (舒张/收缩)
                waitFor(() -> ShowLauncher.describe(a).contains("74.2kg"));
                String shown = ShowLauncher.describe(a);
                // The home page shows the latest blood pressure as diastolic/systolic.
                assertTrue(shown, shown.contains("74.2kg") && shown.contains("82/128"));
            }
        }
    }

    /** 57.3 健康档案 → 体检报告 → 添加: 保存的报告留在服务器上, 回到体检报告列表里看得到 */
    @Test
    public void addPhysicalReportShowsInThePhysicalList() throws Exception {
        Activity file = open("healthfile.HealthFileHomePageActivity", new Intent());
        waitFor(() -> ShowLauncher.describe(file).contains("74.2kg"));
        click(file.findViewById(R.id.ll_record_report));
        // The controller is kept so the list can later be paused and resumed, which reloads it.
        org.robolectric.android.controller.ActivityController<?> physicals = Robolectric.buildActivity(com.galvoro.app.view.healthfile.PhysicalHomeActivity.class, shadowOf(file).getNextStartedActivity()).setup();
        reachAndClick(physicals.get().findViewById(R.id.tv_rightImage)); // 添加
        Activity add = started(physicals.get());
        ((EditText) add.findViewById(R.id.et_hospital)).setText("市中心医院");
        ((EditText) add.findViewById(R.id.et_remark)).setText("血糖偏高");
        String day = text(add, R.id.tv_date);
        // The date shown at entry is saved with the report and must appear in the list.
        reachAndClick(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the list screen makes it reload from the server.
        physicals.pause().resume(); // 回到体检报告
        waitFor(() -> ShowLauncher.describe(physicals.get()).contains("市中心医院"));
        assertTrue(ShowLauncher.describe(physicals.get()), ShowLauncher.describe(physicals.get()).contains(day));
    }

    /** 57.3 病历详情 (还没有资料) → 添加病历资料: 加的一条 (诊断, 一张照片) 显示出来; 长按它、确定删除: 重新载入后这一条和照片都没了, 又可以添加 */
    @Test
    public void deleteRecordPicturesFromTheRecordDetail() throws Exception {
        Activity detail = addRecordPictures("D1002");
        // The parent of the "诊断" text view is the row holding its photos.
        android.view.View row = (android.view.View) find(detail.findViewById(R.id.ll_bottom), "诊断").getParent();
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.ll_photo)).getChildCount());
        // A long click and a confirm delete the entry.
        row.performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The add button must return once the entry is gone.
        waitFor(() -> find(detail.findViewById(R.id.ll_bottom), "诊断") == null && detail.findViewById(R.id.ll_add_blzl).isShown());
        // Deleting the entry also removes its upload from the server.
        assertTrue(StandInServer.store().table("uploads").isEmpty());
    }

    /** 57.3 病历详情 → 基本病情: 改了保存, 回到病历详情显示新的 */
    @Test
    public void saveBasicConditionShowsInTheRecordDetail() throws Exception {
        org.robolectric.android.controller.ActivityController<?> detail = recordDetail("D1001");
        reachAndClick(detail.get().findViewById(R.id.rl_jbbq)); // 基本病情
        Activity edit = started(detail.get());
        // The editor opens with the detail's current condition filled in.
        assertEquals(text(detail.get(), R.id.tv_diagnose), ((EditText) edit.findViewById(R.id.et_jbbq)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_jbbq)).setText("头晕三天");
        reachAndClick(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Pause and resume reload the detail with the saved text.
        detail.pause().resume();
        waitFor(() -> "头晕三天".equals(text(detail.get(), R.id.tv_diagnose)));
    }

    /** 病历资料页 (DossierAddNewActivity) 给病历 dossierId 选“诊断”、从相册加一张照片并保存; 打开病历详情, 等“诊断”一条显示出来 */
    private Activity addRecordPictures(String dossierId) throws Exception {
        org.robolectric.android.controller.ActivityController<?> detail = recordDetail(dossierId);
        reachAndClick(detail.get().findViewById(R.id.ll_add_blzl)); // 添加病历资料
        Activity add = started(detail.get());
        reachAndClick(add.findViewById(R.id.tv_catalog));
        // The category choices appear in a PopupWindow, so it is found through the application
        // shadow and not through a dialog.
        android.widget.PopupWindow pw = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.ListView) pw.getContentView().findViewById(R.id.lv_mrb)).performItemClick(null, 1, 0); // 诊断
        assertEquals("诊断", text(add, R.id.tv_catalog));
        pickPhoto(add);
        android.view.ViewGroup photos = add.findViewById(R.id.ll_photo);
        // The photo is uploaded when picked, so the wait requires both the thumbnail and the
        // server's upload row.
        waitFor(() -> photos.getChildCount() == 1 && !StandInServer.store().table("uploads").isEmpty());
        reachAndClick(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The detail reloads on resume and shows the new entry.
        detail.pause().resume(); // 回到病历详情, 重新载入
        waitFor(() -> find(detail.get().findViewById(R.id.ll_bottom), "诊断") != null);
        return detail.get();
    }

    /** 打开病历 dossierId 的详情, 等它载入 (基本病情显示出来) */
    private org.robolectric.android.controller.ActivityController<?> recordDetail(String dossierId) throws Exception {
        // The controller is returned instead of the activity so callers can pause and resume the
        // detail.
        Intent i = new Intent(home, com.galvoro.app.view.healthfile.MedicalRecordDetailsActivity.class).putExtra("dossierId", dossierId);
        org.robolectric.android.controller.ActivityController<?> detail = Robolectric.buildActivity(com.galvoro.app.view.healthfile.MedicalRecordDetailsActivity.class, i).setup();
        // A non-empty condition text marks the detail as loaded.
        waitFor(() -> text(detail.get(), R.id.tv_diagnose).length() > 0);
        return detail;
    }

    /** 医院同步上去的一条记录 (服务器 recordLog 的版本 2), “无线数据”确定后同步到本机; 打开全部病历 (TYPE 1) 或体检 (2) */
    private Activity syncedHospitalRecords(String record, int type) throws Exception {
        com.google.gson.JsonObject log = new com.google.gson.JsonObject();
        log.addProperty("userId", "1001");
        // Version 2 is newer than anything the local archive has, so the sync fetches this record.
        log.addProperty("version", 2);
        log.add("record", com.google.gson.JsonParser.parseString(record));
        StandInServer.store().insert("recordLog", log);
        wifi();
        Activity wireless = open("healthrecord.WirelessDataActivity", new Intent());
        click(wireless.findViewById(R.id.tv_rightImage));
        // The local version for user 1001 reaching 2 marks the sync as finished.
        waitFor(() -> com.galvoro.app.sql.VersionDao.getIns().selectByUserId("1001") == 2);
        Activity list = Robolectric.buildActivity(AllMedicalRecords2Activity.class,
                new Intent(home, AllMedicalRecords2Activity.class).putExtra("TYPE", type)).setup().get();
        // The list is returned only after it shows the synced hospital.
        waitFor(() -> ShowLauncher.describe(list).contains("市第一人民医院"));
        return list;
    }

    /** 列表里第一条记录的“详情” */
    private static Activity openFirst(Activity list) throws ClassNotFoundException {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Clicks the detail button of the first laid-out row that has one. If none has it, nothing
        // is started and started(list) fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.tv_encryption_detail) != null) {
                click(rv.getChildAt(i).findViewById(R.id.tv_encryption_detail));
                break;
            }
        }
        return started(list);
    }

    /** 健康页病历下的一份报告 */
    private Activity openReport(HealthFragment health, String name) throws Exception {
        // Defaults to the case-record list.
        return openReport(health, R.id.rv_bingli, name);
    }

    private Activity openReport(HealthFragment health, int listId, String name) throws Exception {
        android.view.View[] row = new android.view.View[1];
        // The lookup runs on every poll, because rows appear only after the data loads and layout
        // runs.
        waitFor(() -> (row[0] = reportRow(health, listId, name)) != null);
        assertNotNull(name, row[0]);
        click(row[0]);
        // Reports open from the fragment, so their intents are queued on home.
        return started(home);
    }

    private android.view.View reportRow(HealthFragment health, int listId, String name) {
        android.view.View root = home.getWindow().getDecorView();
        // The whole window is measured and laid out at 1080 × 4000 px, so the RecyclerView binds
        // every row and not only those that fit the real screen.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        RecyclerView records = health.getView().findViewById(listId);
        for (int i = 0; i < records.getChildCount(); i++) {
            // Each row holds a nested list that is laid out at 1080 × 600 px, so its report rows
            // exist to be searched.
            android.view.View nested = records.getChildAt(i).findViewById(R.id.rv_health_bingli_child);
            nested.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
            nested.layout(0, 0, 1080, 600);
        }
        // Climbs from the matching text view to the outer list's direct child, which holds the
        // click listener. Returns null when no text matches.
        android.view.View row = find(records, name);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        return row;
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the given string.
     * Returns the first match or null.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View hit = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** “添加病历”, 相机带回 photos (null 为不拍), 选医院科室日期后用 WLAN (wlan) 或移动数据保存 */
    private Activity addVisit(Intent photos, boolean wlan) throws Exception {
        // The add screen opens the camera at once, so its first queued intent is the camera.
        Activity add = openAddVisit();
        // 相机先打开; 用户不拍照返回
        Intent camera = shadowOf(add).getNextStartedActivity();
        assertNotNull(camera);
        // With no photos, the camera returns RESULT_CANCELED and no data. Otherwise RESULT_OK with
        // the given kvList intent.
        shadowOf(add).receiveResult(camera, photos == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, photos);
        return saveVisit(add, wlan);
    }

    /** 在“添加病历”里选医院科室日期, 用 WLAN (wlan) 或移动数据保存 */
    private Activity saveVisit(Activity add, boolean wlan) throws Exception {
        // The add screen fills in the signed-in user as the visitor.
        assertEquals("张三", text(add, R.id.tv_visit_name));

        click(add.findViewById(R.id.tv_visit_hospital));
        // "人民" and "心内" each pick the first matching row, giving the hospital and department
        // expected at the next checks.
        pick(add, R.id.et_diary_hosname, "人民", R.id.rv_diary_hospital);
        click(add.findViewById(R.id.ll_visit_department));
        pick(add, R.id.et_diary_department, "心内", R.id.rv_diary_depart);
        ((TextView) add.findViewById(R.id.tv_visit_date)).setText("2024-03-05");
        assertEquals("第一人民医院", text(add, R.id.tv_visit_hospital));
        assertEquals("心内科", text(add, R.id.tv_visit_department));

        // The network is set right before the save, because the save reads it to decide whether to
        // sync now.
        if (wlan) {
            wifi();
        } else {
            mobile();
        }
        click(add.findViewById(R.id.tv_rightImage));
        // 第一次保存时选择同步网络
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_only_wifi) != null) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        }
        // The add screen finishes once saving is done, so its next started intent is the new
        // detail.
        waitFor(add::isFinishing);
        return add;
    }

    /** 本机档案的“添加病历” (本版本里没有入口, 用它自己的 intent 打开; 健康页的“添加病历”见 HomeTabsTest d13); 它随即打开相机 */
    private Activity openAddVisit() throws Exception {
        return open("healthrecord.AddMedicalRecordsActivity", new Intent().putExtra("flag1", "1"));
    }

    /** 本地已有的一条就诊记录 (同步下来的) */
    private static void visit(String id, String date, String hospitalId, String hospital) {
        // The row uses fixed values for department, department id, owner 1001 and the unencrypted
        // flag. Its last update time is the given date at 09:00:00.
        DBManager.getDB().execSQL("insert into t_health_dossier (id, healing_date, hospital_id, hospital, department, department_id, user_id, is_encryption, last_update_time, BeLong_userID) values (?,?,?,?,?,?,?,?,?,?)",
                new Object[]{id, date, hospitalId, hospital, "心内科", "D001", "1001", "0", date + " 09:00:00", "1001"});
    }

    /** 用界面自己的 intent 打开 (v 为 com.galvoro.app.view 下的类名) */
    private Activity open(String name, Intent extras) throws ClassNotFoundException {
        // The extras intent is copied, and its component is set to the class under the view
        // package.
        Intent i = new Intent(extras).setClassName(home, "com.galvoro.app.view." + name);
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    /** 打开上一个界面刚启动的界面 */
    private static Activity started(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the queue, so two calls in a row build
        // two separate launches.
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private Activity openAllRecords() {
        // TYPE 1 lists visit records.
        Intent all = new Intent(home, AllMedicalRecords2Activity.class).putExtra("TYPE", 1);
        return Robolectric.buildActivity(AllMedicalRecords2Activity.class, all).setup().get();
    }

    /** 底部“健康”, 等它载入所选成员张三 */
    private HealthFragment healthTab() throws InterruptedException {
        ((HomeActivity) home).showDefaultTab(1);
        // The looper runs so the tab switch adds the fragment before it is looked up.
        ShadowLooper.idleMainLooper();
        HealthFragment health = fragment(HealthFragment.class);
        // The fragment is returned only after it shows the selected member's name.
        waitFor(() -> "张三".equals(member(health)));
        return health;
    }

    /** 健康页显示的成员名 (所选成员载入后才有) */
    private static String member(HealthFragment health) {
        // Empty until the selected member has loaded.
        return ((TextView) health.getView().findViewById(R.id.tv_user_name)).getText().toString();
    }

    /** 自绘控件 (计步圆环、滚轮) 画出的文字, 按离控件中线的远近排 (滚轮选中的一项画在正中) */
    private static java.util.TreeMap<Float, String> drawn(android.view.View v) {
        // Texts are keyed by their distance from the view's vertical centre, so firstEntry is the
        // text drawn nearest the middle. Two texts at the same distance keep only the later one.
        java.util.TreeMap<Float, String> texts = new java.util.TreeMap<>();
        // Math.max keeps the bitmap at least 1 × 1, because Bitmap.createBitmap refuses a zero
        // width or height.
        v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.put(Math.abs(y - v.getHeight() / 2f), text);
            }
        });
        return texts;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first fragment of the type and throws AssertionError when there is none.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** 在弹窗的搜索框输入, 点第一条含输入文字的结果 */
    private static void pick(Activity a, int searchId, String typed, int listId) throws InterruptedException {
        // The search dialog is the latest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(searchId)).setText(typed);
        RecyclerView rv = d.findViewById(listId);
        android.view.View[] hit = new android.view.View[1];
        waitFor(() -> {
            // Only rows that are TextViews are matched. The first row whose text contains the
            // typed fragment is clicked.
            for (int i = 0; i < rv.getChildCount() && hit[0] == null; i++) {
                android.view.View v = rv.getChildAt(i);
                if (v instanceof TextView && ((TextView) v).getText().toString().contains(typed)) {
                    hit[0] = v;
                }
            }
            return hit[0] != null;
        });
        click(hit[0]);
    }

    /** 点击后让主线程跑完 (ButterKnife 的防连点要在主线程上复位) */
    private static void click(android.view.View v) {
        // The looper runs after each click so posted work and the click-debounce reset happen
        // before the next step.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity a, int id) {
        // Fails with a ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 病历资料页点“图片”, 从相册选回一张小 jpg */
    private static void pickPhoto(Activity add) throws Exception {
        reachAndClick(add.findViewById(R.id.btn_image));
        // An 8 × 8 JPEG file stands in the picker's result as a real image.
        java.io.File jpg = java.io.File.createTempFile("record", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result answers whatever the image button started, with the file path in
        // select_result.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.List.of(jpg.getPath()))));
    }

    /** 照片格的头两格并排: 同一行 (顶边一样), 第二格在右边 */
    private static void sideBySide(android.view.ViewGroup grid) {
        // Both cells share one top edge, and the second lies further right.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getLeft());
    }

    /** 病历资料页从相册加一张照片, 传上去后不保存、按返回: 这张照片从服务器删掉, 不留下 */
    @Test
    public void photoAddedThenBackIsDeletedFromTheServer() throws Exception {
        org.robolectric.android.controller.ActivityController<?> detail = recordDetail("D1002");
        reachAndClick(detail.get().findViewById(R.id.ll_add_blzl)); // 添加病历资料
        // The cast exposes f4js, the list of upload answers.
        com.galvoro.app.view.healthfile.DossierAddNewActivity add = (com.galvoro.app.view.healthfile.DossierAddNewActivity) started(detail.get());
        pickPhoto(add);
        // A non-empty f4js shows that the upload answer has arrived.
        waitFor(() -> !add.f4js.isEmpty()); // 上传的回答到了
        // Going back without saving must delete the uploaded photo from the server.
        add.onBackPressed();
        waitFor(() -> StandInServer.store().table("uploads").isEmpty());
    }

    /** 血糖页点凌晨一行: 凌晨按空腹的正常带 (3.9-6.1) 摆指针, 6.1 在正常带顶端 270° */
    @Test
    public void tappedFastingRowUsesTheFastingBand() throws Exception {
        Activity sugar = open("healthfile.bloodsugar.BloodSugarHomeActivity",
                new Intent().putExtra("userId", "1001").putExtra("name", "张三").putExtra("measurDate", "2026-12-01"));
        // 6.1 mmol/L marks the day's reading as loaded.
        waitFor(() -> "6.1mmol/L".equals(text(sugar, R.id.tv_blood_sugar1)));
        reachAndClick(sugar.findViewById(R.id.rl_bn));
        // 6.1 is the top of the fasting band 3.9 to 6.1, so the needle sits at 270° within 0.5°.
        assertEquals(270f, sugar.findViewById(R.id.tv_in).getRotation(), 0.5f);
    }

    /** 改就诊信息: 换了医院、选了它的科室, 再换回原来的医院, 科室要重选 */
    @Test
    public void backToTheStoredHospitalAsksForItsDepartmentAgain() throws Exception {
        // The stored visit uses a real hospital id from t_hospita whose name contains "人民", so
        // switching back reselects that same hospital.
        Cursor c = DBManager.getDB().rawQuery("select id from t_hospita where hos_name like ?", new String[]{"%人民%"});
        c.moveToFirst();
        visit("d-b4b", "2024-03-05", c.getString(0), "第一人民医院");
        c.close();
        Activity edit = open("healthrecord.EditHealthVisitInfoActivity", new Intent().putExtra("dossierId", "d-b4b"));
        click(edit.findViewById(R.id.ll_visit_hospital));
        pick(edit, R.id.et_diary_hosname, "中心", R.id.rv_diary_hospital);
        click(edit.findViewById(R.id.ll_visit_department));
        pick(edit, R.id.et_diary_department, "心内", R.id.rv_diary_depart);
        // Returning to the stored hospital must clear the department chosen under the other
        // hospital.
        click(edit.findViewById(R.id.ll_visit_hospital));
        pick(edit, R.id.et_diary_hosname, "人民", R.id.rv_diary_hospital);
        assertEquals("", text(edit, R.id.tv_visit_department));
    }

    /** 日记是空的 (无数据图); 添加一次血糖后回到日记, 图不再盖在日记上 */
    @Test
    public void noDataImageGoesOnceADiaryIsAdded() throws Exception {
        org.robolectric.android.controller.ActivityController<com.galvoro.app.view.healthrecord.DiaryPageActivity> page =
                Robolectric.buildActivity(com.galvoro.app.view.healthrecord.DiaryPageActivity.class,
                        new Intent(home, com.galvoro.app.view.healthrecord.DiaryPageActivity.class).putExtra("userId", "1002")).setup();
        Activity diary = page.get();
        waitFor(() -> diary.findViewById(R.id.iv_diary_nodata).getVisibility() == android.view.View.VISIBLE);
        // The diary is paused while the entry is added, and its resume reloads the data.
        page.pause();
        Activity add = open("healthfile.bloodsugar.AddBloodSugarActivity", new Intent().putExtra("userId", "1002"));
        ((TextView) add.findViewById(R.id.tv_blood_sugar)).setText("5.0");
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        page.resume();
        RecyclerView rv = diary.findViewById(R.id.rv_health_diary);
        // The adapter's data must be non-empty before the empty image is checked.
        waitFor(() -> !((com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
        assertEquals(android.view.View.GONE, diary.findViewById(R.id.iv_diary_nodata).getVisibility());
    }

    /** 体检报告第一次加密 (设密码): 锁上也同步给服务器, 服务器上的那份同样锁着 */
    @Test
    public void firstLockOfAPhysicalReportReachesTheServer() throws Exception {
        lock(addPhysicalReport(), "123456");
        // The sync log sent for user 1001 must carry the locked flag "1".
        waitFor(() -> StandInServer.store().where("recordLog", "userId", "1001").toString().contains("\"is_encryption\":\"1\""));
    }

    /** 服务器连不上时在病历详情点“同步”: 提示一次请求失败, 不再自己一遍遍重试 */
    @Test
    public void syncFromTheVisitDetailWhileTheServerIsDownFailsOnce() throws Exception {
        Activity detail = started(addVisit(null, false)); // 用移动数据存下, 病历留待上传
        String server = System.getProperty("app.server");
        // Port 1 on the local host cannot be reached, so every request fails. The old address is
        // restored in finally.
        System.setProperty("app.server", "http://127.0.0.1:1"); // 连不上
        try {
            ShadowToast.reset();
            reachAndClick(detail.findViewById(R.id.ll_synchronization));
            waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            ShowLauncher.settle();
            // Once settled, the sync dialog is not showing again, which means no retry started.
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 没有又开一次“同步中”
            // Exactly one toast in total: the single failure message.
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            System.setProperty("app.server", server);
        }
    }

    /** 全部体检里几份总检建议很长的报告: 展开一份后上下滑动 (行被复用), 只有它显示全文和“收起”, 别的仍折叠在 10 行 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void expandingOneLongAdviceLeavesTheOtherReportsFolded() throws Exception {
        StringBuilder advice = new StringBuilder();
        // Twenty numbered lines joined by <br>, well past the ten-line fold.
        for (int i = 1; i <= 20; i++) {
            advice.append("第").append(i).append("条建议<br>");
        }
        String[] records = new String[5];
        // Five reports with ids p-e0 to p-e4 and dates 2026-09-10 to 2026-09-14, all carrying the
        // same long advice.
        for (int n = 0; n < records.length; n++) {
            records[n] = "{\"f\":\"0\",\"t\":\"health_physical\",\"c\":{},\"j\":{\"id\":\"p-e" + n + "\",\"physical_date\":\"2026-09-1" + n + "\","
                    + "\"hospital\":\"市第一人民医院\",\"user_id\":\"1001\",\"is_encryption\":\"0\",\"csm_healing_id\":\"C100" + n + "\","
                    + "\"last_update_time\":\"2026-09-1" + n + " 09:00:00\",\"general_examination_suggestion\":\"" + advice + "\"}}";
        }
        // Reports 1 to 4 are inserted directly. Report 0 goes through syncedHospitalRecords, which
        // inserts it and runs the one sync that brings in all five.
        for (int n = 1; n < records.length; n++) {
            com.google.gson.JsonObject log = new com.google.gson.JsonObject();
            log.addProperty("userId", "1001");
            log.addProperty("version", 2);
            log.add("record", com.google.gson.JsonParser.parseString(records[n]));
            StandInServer.store().insert("recordLog", log);
        }
        Activity list = syncedHospitalRecords(records[0], 2);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        android.view.View[] top = new android.view.View[1];
        // The opened report is the first laid-out row whose expand button is shown.
        waitFor(() -> {
            for (int i = 0; i < rv.getChildCount() && top[0] == null; i++) {
                android.view.View button = rv.getChildAt(i).findViewById(R.id.tv_expand_all);
                if (button != null && button.isShown()) {
                    top[0] = rv.getChildAt(i);
                }
            }
            return top[0] != null;
        });
        // The report's date identifies it after rows are reused.
        String opened = ((TextView) top[0].findViewById(R.id.tv_date)).getText().toString();
        reachAndClick(top[0].findViewById(R.id.tv_expand_all));
        int rows = rv.getAdapter().getItemCount();
        // Two passes over every position, so reused rows are bound again.
        for (int k = 0; k < 2 * rows; k++) {
            rv.scrollToPosition(k % rows);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView button = rv.getChildAt(i).findViewById(R.id.tv_expand_all);
                if (button != null && button.isShown()) { // 展开的那份显示全文, 别的只显示 10 行
                    TextView text = rv.getChildAt(i).findViewById(R.id.tv_advice);
                    String date = ((TextView) rv.getChildAt(i).findViewById(R.id.tv_date)).getText().toString();
                    // Only the opened date shows the collapse label and more than ten lines; every
                    // other shown row stays folded.
                    assertEquals(date, opened.equals(date), "收起".equals(button.getText().toString()));
                    assertEquals(date, opened.equals(date), text.getMaxLines() > 10);
                }
            }
        }
    }

    /** 病历图片大图页 (病历详情点一张图打开): 标题栏写第几张/共几张 */
    @Test
    public void recordPhotoPagerTitleCountsThePictures() throws Exception {
        com.galvoro.app.sqlentity.HealthAttachment photo = new com.galvoro.app.sqlentity.HealthAttachment();
        // The image comes from the running server's address in the app.server property.
        photo.attachmentUrl = System.getProperty("app.server") + "/img/banner1.png";
        Activity pager = open("healthrecord.HealthInfoImageActivity", new Intent().putExtra("IMAGE_POSITION", 0)
                .putExtra("currentEditPhoto", new java.util.ArrayList<>(java.util.List.of(photo)))
                .putExtra("dossierId", "D1002").putExtra("dossierType", "1").putExtra("imageType", "r"));
        // One picture opened at position 0 gives the title 1/1.
        assertEquals("1/1", text(pager, R.id.tv_title));
    }
}
