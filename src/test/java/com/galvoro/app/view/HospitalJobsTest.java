/*
 * Drives the app's screens under Robolectric through the flows reached from the hospital tab and
 * from the related order, shop, consultation, patient-card and points screens. Each test checks
 * what the screens show and which rows end up in the StandInServer store. setUp starts the server
 * and obtains a logged-in home activity. A test then clicks views by id, opens each next screen
 * from the intent the previous one recorded, and waits with waitFor for background loads before it
 * asserts. Helpers such as hospitalTab, tap, appInfo, choosePatient and waitForNext build the
 * shared steps. tearDown settles pending work, clears two static flags and stops the server, so
 * one test's state does not reach the next.
 */
package com.galvoro.app.view;

import static com.galvoro.app.view.TabsTest.loggedIn;
import static com.galvoro.app.view.TabsTest.texts;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.api.http.AES;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** 医院标签页之后的业务: 挂号到支付、就诊人、挂号记录 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN") // 星期按中文显示
public class HospitalJobsTest {
    /**
     * Logged-in home activity created anew in setUp for every test; it is the starting screen, the
     * Context for hand-built intents and the owner of the preferences the helpers write.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // The server is started before loggedIn is called, so any request made while the home
        // activity is being built can be answered.
        StandInServer.start();
        home = loggedIn();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Pending background work is settled first, while the server it talks to is still running;
        // stopping the server earlier could leave in-flight requests failing inside the next test.
        ShowLauncher.settle();
        // These are static fields, so a value set by one test would survive into the next test run
        // in the same JVM; both are reset here.
        MyDoctorActivity.flag = null; // 关注页留下的按钮状态
        MyAttentionActivity.flag = null;
        // Stopped last, after the activities' pending work and static state are cleared.
        StandInServer.stop();
    }

    @Test
    public void registerDoctorSessionThenPay() throws Exception {
        // The saved patient card must be in preferences before the registration screens open,
        // because the info page reads the chosen card when it is shown.
        choosePatient();
        // appInfo walks hospital tab → department → doctor → morning session and returns the
        // appointment-info screen.
        Activity info = appInfo();
        String shown = ShowLauncher.describe(info);
        // The info page must show the doctor, two fee parts (¥20 and ¥30) and the chosen patient;
        // the two parts add up to the 50.00 lock fee asserted below.
        assertTrue(shown, shown.contains("王明") && shown.contains("¥20") && shown.contains("¥30") && shown.contains("李梅"));
        // The commit click runs several requests off the main thread, so the next screen is only
        // recorded once they finish.
        info.findViewById(R.id.tv_commit).performClick(); // 20224 → 20226 锁号 → 支付中心下单 → 支付宝
        // waitForNext polls until the info screen records a started activity, instead of reading
        // it right away.
        android.content.Intent next = waitForNext(info);
        // When payment does not complete, the flow lands on the registration-records screen rather
        // than a success page.
        assertEquals("com.galvoro.app.view.hospital.GhOrderListActivity", next.getComponent().getClassName());
        // 支付替身答"未支付": 记下未付的挂号, 转到挂号记录, 锁号仍在
        assertEquals("付款失败！", ShadowToast.getTextOfLatestToast());
        // Exactly one row of kind "L" must exist, so the commit locked one number and did not lock
        // twice.
        List<JsonObject> locks = StandInServer.store().where("hisRegisters", "kind", "L");
        assertEquals(1, locks.size());
        // The locked fee is 20 + 30 = 50.00, matching the two amounts shown on the info page.
        assertEquals("50.00", locks.get(0).get("fee").getAsString());
        // The payment order is linked to the lock by the lock's tradeNo, stored as orgOrderNo;
        // exactly one such order must exist.
        assertEquals(1, StandInServer.store().where("payOrders", "orgOrderNo", locks.get(0).get("tradeNo").getAsString()).size());
        // The appointment record is written after the screen change, so the test waits for the
        // table to fill before reading its first row.
        waitFor(() -> !StandInServer.store().table("appRecords").isEmpty());
        JsonObject record = StandInServer.store().table("appRecords").get(0);
        // Status "0" marks the record as unpaid, matching the failed-payment toast above.
        assertEquals("0", record.get("status").getAsString());
        assertEquals("心血管内科", record.get("departmentName").getAsString());
    }

    @Test
    public void gridOpensEachService() throws Exception {
        // Waits until the hospital tab's departments have loaded, so the service grid is ready to
        // tap.
        View tab = hospitalTab();
        // No card has been chosen yet, so this cell must show a prompt dialog instead of starting
        // a screen.
        tap(tab, "报告结果"); // 没有就诊卡: 先提示添加
        // getNextStartedActivity returns null here because nothing was started by the tap.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // After a card is saved, the same grid cells must open their screens directly.
        choosePatient();
        // Each pair is a grid label and the fully qualified class of the activity that tapping it
        // must start.
        String[][] opens = {{"预约挂号", "cn.com.miverel.app.view.baseInfo.DeptListActivity2"},
                {"报告结果", "com.galvoro.app.view.fragment.HospitalReportActivity"},
                {"挂号记录", "com.galvoro.app.view.hospital.GhOrderListActivity"},
                {"门诊费用清单", "com.galvoro.app.view.fragment.ChargePeriodActivity"},
                {"我的费用", "cn.com.miverel.app.view.charge.CostQueryActivity"},
                {"历次诊断", "cn.com.miverel.app.view.opadmInfo.DiagnosisActivity"},
                {"我的处方", "cn.com.miverel.app.view.opadmInfo.PrescListQueryActivity"},
                {"添加就诊卡", "com.galvoro.app.view.my.CardBindActivity"},
                {"医院介绍", "com.galvoro.app.view.hospital.newhos.HospitalIntroduceActivity"}};
        // Robolectric's getNextStartedActivity removes the intent it returns, so each pass sees
        // only the screen started by its own tap.
        for (String[] o : opens) {
            tap(tab, o[0]);
            android.content.Intent next = shadowOf(home).getNextStartedActivity();
            // The label is the assertion message, so a failure names the cell that opened the
            // wrong screen.
            assertEquals(o[0], o[1], next.getComponent().getClassName());
            // Two cells also pass extras: the outpatient fee list is opened with type "1" and the
            // introduction with the bound hospital id H001.
            if ("门诊费用清单".equals(o[0])) {
                assertEquals("1", next.getStringExtra("type"));
            } else if ("医院介绍".equals(o[0])) {
                assertEquals("H001", next.getStringExtra("hosId"));
            }
        }
    }

    @Test
    public void registrationRecords() throws Exception {
        // The records screen lists registrations for the saved card, so the card is stored first.
        choosePatient();
        tap(hospitalTab(), "挂号记录");
        Activity records = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        ListView rows = records.findViewById(R.id.lv_gh_data);
        // Exactly two rows are expected once the list has loaded.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, whose texts are read without the
        // row being on screen.
        String first = texts(rows.getAdapter().getView(0, null, rows));
        String second = texts(rows.getAdapter().getView(1, null, rows));
        // The first row must carry department, doctor, an afternoon session date, the fee "15.00元"
        // and the not-yet-visited status; the second must show the booked-successfully status.
        assertTrue(first, first.contains("消化内科") && first.contains("孙强") && first.contains("2025-03-03 下午")
                && first.contains("15.00元") && first.contains("未就诊"));
        assertTrue(second, second.contains("赵丽") && second.contains("2025-03-05 上午") && second.contains("预约成功"));
    }

    @Test
    public void switchHospital() throws Exception {
        View tab = hospitalTab();
        // The switch button on the hospital tab starts the hospital list screen.
        tab.findViewById(R.id.switch_hos).performClick();
        Activity list = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rv);
        // Waits for the unfiltered list, which includes both the first people's hospital and the
        // maternity hospital.
        waitFor(() -> texts(rows).contains("市第一人民医院"));
        assertTrue(texts(rows), texts(rows).contains("区妇幼保健院"));
        ((android.widget.EditText) rows.findViewById(R.id.et_login_hos)).setText("中医"); // 按名称搜
        rows.findViewById(R.id.iv_hos_search).performClick();
        // After the name search the list must drop the first people's hospital and show the TCM
        // hospital.
        waitFor(() -> !texts(rows).contains("市第一人民医院") && texts(rows).contains("市中医医院"));
        // Two children: the search-box row plus the single matching hospital.
        assertEquals(2, rows.getChildCount()); // 搜索框 + 一家
        // Child 1 is the one hospital row; clicking it binds that hospital.
        rows.getChildAt(1).performClick();
        waitFor(list::isFinishing); // 绑定后通知医院页 ("ff") 重新加载
        // The binding row for user 1001 must now point to H002.
        assertEquals("H002", StandInServer.store().find("hosBindings", "userId", "1001").get("hospitalId").getAsString());
        // The bound hospital's code must be written to preferences as well.
        assertEquals("ZY01", PrefManager.getFromPref(home, "HOSPITAL_CODE"));
        TextView title = tab.findViewById(R.id.tv_title);
        // The tab's title changes only after the tab reloads, so the test waits for it.
        waitFor(() -> "市中医医院".equals(title.getText().toString()));
    }

    @Test
    public void chooseCityOfHospitals() throws Exception {
        hospitalTab().findViewById(R.id.switch_hos).performClick();
        Activity list = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rv);
        waitFor(() -> texts(rows).contains("区妇幼保健院"));
        // The right-hand title button opens the city picker; only cities that have hospitals are
        // offered.
        list.findViewById(R.id.tv_rightImage).performClick(); // 选城市: 有医院的城市
        android.content.Intent pick = shadowOf(list).getNextStartedActivity();
        // Built directly with Robolectric.buildActivity from the recorded intent rather than
        // through ShowLauncher.open.
        Activity cities = org.robolectric.Robolectric.buildActivity(com.galvoro.app.view.hospital.HisHospitalSelectCityActivity.class, pick).setup().get(); // 它另开定位页
        // Waits until a view showing the target city exists in the picker.
        waitFor(() -> com.ixveren.view.mall.MallTest.find(cities, "杭州市") != null);
        View city = com.ixveren.view.mall.MallTest.find(cities, "杭州市");
        // Climbs from the text view to the direct child of the RecyclerView, which is the row view
        // that receives the item click.
        while (!(city.getParent() instanceof RecyclerView)) {
            city = (View) city.getParent();
        }
        city.performClick();
        // The picker records its chosen city in the result intent.
        android.content.Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("杭州市", chosen.getStringExtra("cityName"));
        // The result is handed back to the hospital list by hand under request code 3, since
        // Robolectric does not deliver activity results between screens on its own.
        shadowOf(list).receiveResult(pick, 3, chosen);
        // Waits until the list has reloaded for the chosen city, which drops the maternity
        // hospital.
        waitFor(() -> !texts(rows).contains("区妇幼保健院"));
        // Hangzhou keeps the first people's hospital and not the TCM hospital.
        assertTrue(texts(rows), texts(rows).contains("市第一人民医院") && !texts(rows).contains("市中医医院"));
    }

    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void feeListsByVisitDayAndKind() throws Exception {
        // Opens the outpatient fee list from the hospital tab's grid.
        tap(hospitalTab(), "门诊费用清单");
        Activity visits = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        RecyclerView rows = visits.findViewById(R.id.recyclerView);
        // Waits for the one visit with outpatient fees.
        waitFor(() -> rows.getChildCount() == 1); // 张三在本院有门诊费用的一次就诊
        assertTrue(texts(rows), texts(rows).contains("2026-11-20") && texts(rows).contains("心血管内科"));
        // Clicking the visit opens its fee kinds grouped by day.
        rows.getChildAt(0).performClick();
        Activity days = ShowLauncher.open(shadowOf(visits).getNextStartedActivity());
        RecyclerView kinds = days.findViewById(R.id.recyclerView);
        // Three fee kinds must be listed for that visit.
        waitFor(() -> kinds.getChildCount() == 3);
        String shown = ShowLauncher.describe(days);
        // Age is computed at run time from the birth date so the assertion does not depend on
        // today's date; for example, on 2030-04-30 it is 49 and on 2030-05-01 it is 50.
        int age = java.time.Period.between(java.time.LocalDate.parse("1980-05-01"), java.time.LocalDate.now()).getYears(); // 张三的生日
        // The header shows patient, age and doctor, and the rows are labelled by date plus fee
        // kind.
        assertTrue(shown, shown.contains("张三") && shown.contains(age + "岁") && shown.contains("王明") && shown.contains("2026-11-20 检查费")
                && shown.contains("2026-11-21 西药费"));
        // The first kind opens its line items.
        kinds.getChildAt(0).performClick();
        Activity lines = ShowLauncher.open(shadowOf(days).getNextStartedActivity());
        // Waits until the bill lines have loaded.
        waitFor(() -> ShowLauncher.describe(lines).contains("心电图"));
        String bill = ShowLauncher.describe(lines);
        // The exam-fee bill lists the CT scan and the 260.00 and 30.00 amounts, but not the blood
        // test, which belongs to another kind or day.
        assertTrue(bill, bill.contains("胸部CT平扫") && bill.contains("260.00") && bill.contains("30.00") && !bill.contains("血常规"));
        // The bill page's title repeats the date and kind of the row that opened it.
        ShowLauncher.assertTitleBar(lines, "2026-11-20 检查费");
    }

    @Test
    public void addDeliveryAddress() throws Exception {
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(4).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.ll_my_address).performClick();
        // Opens the address list from the mine tab, which is child 4 of the bottom bar.
        Activity list = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.lv_data);
        // One seeded address exists for the user before anything is added.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)), texts(rows.getAdapter().getView(0, null, rows)).contains("和平街2号"));
        // The add button starts the new-address form.
        list.findViewById(R.id.add_new_address).performClick();
        Activity add = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.buyer_name)).setText("李梅");
        ((TextView) add.findViewById(R.id.buyer_phone)).setText("1380000");
        ((TextView) add.findViewById(R.id.buyer_detail_address)).setText("文三路1号");
        // A seven-digit phone number must be rejected before any other check.
        add.findViewById(R.id.add_buyer_address).performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.buyer_phone)).setText("13800000002");
        // With a valid phone number, the next rejection is the missing region.
        add.findViewById(R.id.add_buyer_address).performClick();
        assertEquals("请完善所在地区信息", ShadowToast.getTextOfLatestToast());
        // The region table loads in the background, so each poll reopens the picker and confirms
        // it until the province field has text; before the dialog is ready the confirm button may
        // be absent.
        waitFor(() -> { // 省市区表加载完后选得上: 取第一项
            add.findViewById(R.id.ll_chooseprovince).performClick();
            View confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
            if (confirm != null) {
                confirm.performClick();
            }
            return ((TextView) add.findViewById(R.id.buyer_province)).length() > 0;
        });
        // Confirming without scrolling picks the first province, city and district, shown joined
        // together.
        assertEquals("北京市北京市东城区", ((TextView) add.findViewById(R.id.buyer_province)).getText().toString());
        add.findViewById(R.id.add_buyer_address).performClick();
        // A successful save closes the form.
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> saved = StandInServer.store().where("addresses", "userId", "1001");
        // Two addresses now exist for user 1001, and the new one comes second.
        assertEquals(2, saved.size());
        assertEquals("文三路1号", saved.get(1).get("address").getAsString());
        // The new address is added with isDefault "0".
        assertEquals("0", saved.get(1).get("isDefault").getAsString());
    }

    @Test
    public void wishListAndScreensNothingStarts() throws Exception {
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(4).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.ll_wish_list).performClick();
        // The wish-list screen is opened from the mine tab.
        Activity wish = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        // Only the centre title is checked.
        assertEquals("心愿单", ((TextView) wish.findViewById(R.id.tv_centerTitle)).getText().toString());
        // 本版本里没有入口的页面: 用自己的 intent 打开
        Activity pharmacy = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.pharmacy.LookForPharmacyActivity.class));
        // The pharmacy screen must open from a hand-built intent without failing.
        assertEquals("com.galvoro.app.view.pharmacy.LookForPharmacyActivity", pharmacy.getClass().getName());
    }

    @Test
    public void emptyDepartmentAndNoRecords() throws Exception {
        // Waits for the department list before an item is clicked.
        View tab = hospitalTab();
        ((ListView) tab.findViewById(R.id.lv_his_net_dep)).performItemClick(null, 3, 0); // 普通外科: 没有出诊医生
        // Item 3 has no doctors on duty; the doctor screen opens anyway.
        Activity doctors = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        View list = doctors.findViewById(R.id.easyRecyclerView);
        // An empty doctor list is hidden with GONE once the load returns.
        waitFor(() -> list.getVisibility() == View.GONE);

        // Overwrites the same "registerpatient" key that choosePatient uses, saving a card that
        // has no registrations, locks or bookings.
        RegisterPatient p = new RegisterPatient(); // 张三的卡: 没有挂号、锁号和预约
        p.patientName = "张三";
        p.patientCard = "0000123457";
        p.patientId = "P123457";
        // The card is serialized with Gson and encrypted with AES.encrypt, the format the records
        // screen reads back.
        PrefManager.saveToPref(home, "registerpatient", AES.encrypt(new Gson().toJson(p)));
        tap(tab, "挂号记录");
        Activity records = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        // With no records the list is hidden.
        waitFor(() -> records.findViewById(R.id.lv_gh_data).getVisibility() == View.GONE);
        // The no-data panel is shown in the list's place.
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void introductionDepartmentDoctor() throws Exception {
        tap(hospitalTab(), "医院介绍");
        // Opens the hospital introduction screen from the grid.
        Activity intro = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        android.widget.GridView deps = intro.findViewById(R.id.gv_dept);
        // The department grid fills asynchronously, so the test waits for its three entries.
        waitFor(() -> deps.getAdapter().getCount() == 3); // 本院三个科室
        assertEquals("市第一人民医院", ((TextView) intro.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertTrue(texts(deps.getAdapter().getView(0, null, deps)), texts(deps.getAdapter().getView(0, null, deps)).contains("心血管内科"));
        // The first department opens its own page.
        deps.performItemClick(null, 0, 0);
        Activity dep = ShowLauncher.open(shadowOf(intro).getNextStartedActivity());
        RecyclerView doctors = dep.findViewById(R.id.rv_doctor);
        // Waits for that department's single doctor.
        waitFor(() -> doctors.getChildCount() == 1);
        // The department page shows its description text.
        assertEquals("心血管内科诊治高血压、冠心病、心律失常。", ((TextView) dep.findViewById(R.id.tv_department_introduce)).getText().toString());
        // The click target is the layout inside the doctor row, not the row itself.
        doctors.getChildAt(0).findViewById(R.id.ll_hospital_department).performClick();
        Activity doctor = ShowLauncher.open(shadowOf(dep).getNextStartedActivity());
        String shown = ShowLauncher.describe(doctor);
        // The doctor page shows name, title, specialty and the weekly session.
        assertTrue(shown, shown.contains("王建国") && shown.contains("主任医师") && shown.contains("高血压、冠心病") && shown.contains("周一上午"));
    }

    /** 医院介绍 → 本院的介绍网页 (不是"暂无介绍哦！") */
    @Test
    public void hospitalIntroductionPage() throws Exception {
        tap(hospitalTab(), "医院介绍");
        Activity intro = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        // Waits until the hospital name has loaded before the introduction is tapped.
        waitFor(() -> "市第一人民医院".equals(((TextView) intro.findViewById(R.id.tv_hospital_name)).getText().toString()));
        intro.findViewById(R.id.ll_hospital_introduce).performClick();
        Activity page = ShowLauncher.open(shadowOf(intro).getNextStartedActivity());
        android.webkit.WebView web = page.findViewById(R.id.wv_introduce);
        // When the hospital has an introduction page, the plain text view is hidden and the
        // WebView is shown.
        assertEquals(View.GONE, page.findViewById(R.id.tv_hospital_introduce).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // The loaded URL must carry the bound hospital's id H001.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("H001")); // 加载该医院的介绍页
    }

    @Test
    public void columnPagesToArticle() throws Exception {
        // Opens the medical-guide column from the grid.
        tap(hospitalTab(), "就医指南");
        Activity tiles = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        ListView rows = tiles.findViewById(R.id.lv_comm_service);
        // Two column rows are expected.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Each call to texts ends every text with a newline, as the expected strings show, so the
        // two rows join into the two column names.
        assertEquals("门诊指南\n交通指引\n", texts(rows.getAdapter().getView(0, null, rows)) + texts(rows.getAdapter().getView(1, null, rows)));
        // The first column opens the next level, whose rows also carry a date.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_fir_main).performClick(); // 下一级: 带时间的列表
        Activity list = ShowLauncher.open(shadowOf(tiles).getNextStartedActivity());
        ListView items = list.findViewById(R.id.lv_comm_service);
        waitFor(() -> items.getAdapter().getCount() == 1);
        View row = items.getAdapter().getView(0, null, items);
        // The article row shows its title and its date.
        assertEquals("门诊时间\n2025-03-01\n", texts(row));
        // Clicking the row's inner view opens the article page.
        row.findViewById(R.id.thid_main).performClick();
        Activity article = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        android.webkit.WebView web = article.findViewById(R.id.webview);
        // The article HTML is loaded with loadDataWithBaseURL once its content arrives, so the
        // test waits for that call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The HTML passed to the WebView is compared exactly.
        assertEquals("<p>周一至周日 8:00-17:00</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // The article page is titled with the article's name.
        assertEquals("门诊时间", ((TextView) article.findViewById(R.id.tv_centerTitle)).getText().toString());
    }

    @Test
    public void changeDoctorInSameDepartment() throws Exception {
        // Opened directly with a departSubId extra, so the list holds doctors of that
        // sub-department.
        Activity list = ShowLauncher.open(new android.content.Intent(home, ChangeDoctorListActivity.class).putExtra("departSubId", "NK01"));
        ListView rows = list.findViewById(R.id.lv_data);
        // The adapter may be null before the first load, so both conditions are checked.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Only one doctor belongs to this department.
        assertEquals(1, rows.getAdapter().getCount()); // 心血管内科只有王建国
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the doctor and two prices, ¥30.00 and ¥50.00.
        assertTrue(texts(row), texts(row).contains("王建国") && texts(row).contains("¥30.00") && texts(row).contains("¥50.00"));
        // Closing the tip hides the doctor-count banner.
        ShowLauncher.reachAndClick(list.findViewById(R.id.iv_close)); // 关掉医生总数的提示
        assertTrue(!list.findViewById(R.id.tv_doctor_total_num).isShown());
        // performItemClick passes the built row at position 0 to the list's item-click listener.
        rows.performItemClick(row, 0, 0);
        android.content.Intent next = shadowOf(list).getNextStartedActivity();
        // The next screen is given doctorId D001.
        assertEquals("D001", next.getStringExtra("doctorId"));
    }

    @Test
    public void followedAndConsultedDoctors() throws Exception {
        // The followed-doctors screen lists one doctor, shown with an unfollow button.
        Activity followed = ShowLauncher.open(new android.content.Intent(home, MyAttentionActivity.class));
        ListView rows = followed.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row), texts(row).contains("王建国") && texts(row).contains("心血管内科") && texts(row).contains("取消关注"));
        // The row's button unfollows the doctor.
        row.findViewById(R.id.btn_add).performClick();
        // Success is checked in the store: no follow rows remain for user 1001.
        waitFor(() -> StandInServer.store().where("docAttentions", "userId", "1001").isEmpty());
        ShowLauncher.assertTitleBar(followed, "我的关注");

        // My-doctors screen; its recent-consultation list holds the doctors consulted before.
        Activity mine = ShowLauncher.open(new android.content.Intent(home, MyDoctorActivity.class)); // 最近咨询: 咨询过的医生
        ListView asked = mine.findViewById(R.id.lv_ask_data);
        // Two consulted doctors are expected.
        waitFor(() -> asked.getAdapter().getCount() == 2);
        assertTrue(texts(asked.getAdapter().getView(0, null, asked)), texts(asked.getAdapter().getView(0, null, asked)).contains("王建国"));
        // Switching to the follow tab reloads the follow list, now empty after the unfollow above.
        mine.findViewById(R.id.rb_att).performClick(); // 我的关注: 已取消, 没有了
        ListView att = mine.findViewById(R.id.lv_att_data);
        // The loading dialog closes once the follow list returns, and only then is its count read.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Zero entries, because the follow was removed above.
        assertEquals(0, att.getAdapter().getCount());
        ShowLauncher.assertTitleBar(mine, "我的医生");
    }

    @Test
    public void cancelUnpaidConsultation() throws Exception {
        // The all-orders screen is opened directly.
        Activity orders = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.my.AllOrderActivity.class));
        // Switches to consultation orders, which open on the unpaid tab.
        orders.findViewById(R.id.tv_zxdd).performClick(); // 咨询订单, 待付款
        ListView rows = orders.findViewById(R.id.lv_order_data);
        // Waits for the first load before the exact count is checked.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount()); // 已完成的 AO1 不在待付款里
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row), texts(row).contains("刘芳") && texts(row).contains("未缴费") && texts(row).contains("胃痛三天"));
        // Cancelling asks for confirmation first.
        row.findViewById(R.id.tv_cancle_order).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The seeded unpaid order AO2 must move to status "5" in the store.
        waitFor(() -> "5".equals(StandInServer.store().find("advOrders", "id", "AO2").get("status").getAsString()));
    }

    /** 咨询订单的状态说明: 义诊 (0 元) 下的单在已付款里为已缴费, 申请退费后为退费中; 电话咨询的单为待通话 */
    @Test
    public void refundConsultationShowsRefunding() throws Exception {
        // Making service 101 free before the consult screen opens means the price it loads is
        // ¥0.00.
        StandInServer.store().find("doctorServices", "id", "101").addProperty("service_cost", "0.00"); // 王建国的图文咨询为义诊
        Activity consult = ShowLauncher.open(new android.content.Intent(home, com.ixveren.view.doctor.consult.ConsultActivity.class)
                .putExtra("doctorId", "D001").putExtra("title", "图文咨询").putExtra("type", ""));
        // Waits for the price, which shows the service has loaded.
        waitFor(() -> "¥0.00".equals(((TextView) consult.findViewById(R.id.tv_price)).getText().toString()));
        // Opens the family-member popup.
        consult.findViewById(R.id.rl_family).performClick();
        // The popup window is a static field on SeclectedMemberPop; it is polled until it exists
        // and is showing.
        waitFor(() -> com.ixveren.dialog.SeclectedMemberPop.mPopWindow != null && com.ixveren.dialog.SeclectedMemberPop.mPopWindow.isShowing());
        // Item 0 is the account owner.
        shadowOf((ListView) com.ixveren.dialog.SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView)).performItemClick(0); // 本人
        // Settles the member selection before the description is typed.
        ShowLauncher.settle();
        ((EditText) consult.findViewById(R.id.et_description)).setText("咳嗽一周，夜里加重");
        // Saving a free order starts the next screen without any payment step.
        consult.findViewById(R.id.tv_save_order).performClick();
        // The next screen is recorded only after the order request returns, so the test waits for
        // it.
        waitFor(() -> shadowOf(consult).getNextStartedActivity() != null); // 义诊不付款, 下单即转到咨询记录
        Activity orders = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.my.AllOrderActivity.class));
        // Consultation orders, then the paid tab.
        orders.findViewById(R.id.tv_zxdd).performClick();
        orders.findViewById(R.id.rb_yfk).performClick(); // 已付款
        ListView rows = orders.findViewById(R.id.lv_order_data);
        // Three paid orders: the new one and two seeded ones.
        waitFor(() -> rows.getAdapter().getCount() == 3); // 新单、待通话的 AO4、已完成的 AO1
        ShowLauncher.settle(); // 点咨询订单时的那次载入也到了 (晚到会把退费后的列表再填满)
        // The first two rows must include the new free order as paid and a phone consultation
        // awaiting its call.
        String listed = texts(rows.getAdapter().getView(0, null, rows)) + texts(rows.getAdapter().getView(1, null, rows));
        assertTrue(listed, listed.contains("咳嗽一周") && listed.contains("已缴费") && listed.contains("待通话"));
        // The refund button on the first row, which is the new order.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_tui_fee).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After the refund request succeeds, that row is removed from the list before any reload.
        waitFor(() -> rows.getAdapter().getCount() == 2); // 申请成功, 这一行先从列表拿掉
        // Tapping the paid tab again reloads it from the server.
        orders.findViewById(R.id.rb_yfk).performClick(); // 再看已付款
        // The refunded order comes back in first place and now shows the refunding status.
        waitFor(() -> rows.getAdapter().getCount() == 3 && texts(rows.getAdapter().getView(0, null, rows)).contains("退费中"));
        String row = texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(row, row.contains("咳嗽一周") && row.contains("退费中"));
        // Row 1 is the phone consultation; its detail screen has phone and call-length fields.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1); // 待通话的电话咨询单: 订单详情有电话与通话时长
        Activity detail = ShowLauncher.open(shadowOf(orders).getNextStartedActivity());
        // Waits for the order number, which marks the detail as loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_ddbh)).length() > 0);
        // Phone and call length are joined with a space to check both in one assertion, with a
        // call length of 15.
        assertEquals("13800000001 15", ((TextView) detail.findViewById(R.id.tv_askorderdetailphone)).getText() + " "
                + ((TextView) detail.findViewById(R.id.tv_order_limitvalue)).getText());
    }

    @Test
    public void consultTypePickerListsDoctorsOfThatType() throws Exception {
        // The consult-type dialog is built and shown directly on the home activity.
        selectConsultTypeDlg picker = new selectConsultTypeDlg(home);
        picker.show();
        // The phone-consultation choice starts the doctor list.
        picker.findViewById(R.id.consulttype_tel).performClick(); // 电话咨询
        android.content.Intent next = shadowOf(home).getNextStartedActivity();
        // Phone consultation is passed as typeCode "2".
        assertEquals("2", next.getStringExtra("typeCode"));
        Activity list = ShowLauncher.open(next);
        ListView rows = list.findViewById(R.id.lv_data);
        // The adapter may be null before the first load, so both conditions are checked.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Only one doctor offers phone consultation.
        assertEquals(1, rows.getAdapter().getCount()); // 只有王建国开通了电话咨询
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)), texts(rows.getAdapter().getView(0, null, rows)).contains("王建国"));
    }

    /** 咨询方式选择框里点图文咨询, 打开它的医生列表 */
    private Activity openPicConsultList() throws Exception {
        // Same dialog as above, choosing picture-and-text consultation.
        selectConsultTypeDlg picker = new selectConsultTypeDlg(home);
        picker.show();
        picker.findViewById(R.id.consulttype_pic).performClick();
        // Returns the opened doctor list; callers wait for its rows themselves.
        return ShowLauncher.open(shadowOf(home).getNextStartedActivity());
    }

    /** 图文咨询的医生列表里选疾病: 搜"血压", 点高血压, 列表只剩擅长高血压的王建国 */
    @Test
    public void consultTypeListFilteredByPickedDisease() throws Exception {
        // The list starts unfiltered with two doctors.
        Activity list = openPicConsultList(); // 图文咨询: 王建国、刘芳
        ListView rows = list.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // With no disease, department or place chosen, none of the three clear icons may be
        // visible; the resource entry name makes the failure message name the icon.
        for (int clear : new int[]{R.id.iv_clear_disease, R.id.iv_clear_dept, R.id.iv_clear_place}) { // 还没选什么, 没有清除
            assertFalse(list.getResources().getResourceEntryName(clear) + " shown", list.findViewById(clear).isShown());
        }
        ShowLauncher.reachAndClick(list.findViewById(R.id.ll_choosedisease));
        // IntentForResult keeps the intent the list started for a result, which is needed to hand
        // the result back below.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        Activity diseases = ShowLauncher.open(asked.intent);
        ListView found = diseases.findViewById(R.id.lv_diseaselistshow);
        // The disease picker first lists all three diseases.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 3); // 先列出全部三种疾病
        ((EditText) diseases.findViewById(R.id.et_diseasesearcht)).setText("血压");
        ShowLauncher.reachAndClick(diseases.findViewById(R.id.iv_diseasesearcht));
        // Searching "血压" leaves one disease.
        waitFor(() -> found.getAdapter().getCount() == 1);
        assertEquals("高血压\n", texts(found.getAdapter().getView(0, null, found)));
        // Picking it sets a result and finishes the picker.
        found.performItemClick(null, 0, 0);
        assertTrue(diseases.isFinishing());
        // The picker's result code and intent are handed back to the list by hand, as Robolectric
        // does not route them.
        shadowOf(list).receiveResult(asked.intent, shadowOf(diseases).getResultCode(), shadowOf(diseases).getResultIntent());
        // The doctor list reloads filtered by the chosen disease, down to one row.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("高血压", ((TextView) list.findViewById(R.id.tv_choosedisease)).getText().toString());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)), texts(rows.getAdapter().getView(0, null, rows)).contains("王建国"));
        // Once a disease is chosen, its clear icon appears.
        assertTrue(list.findViewById(R.id.iv_clear_disease).isShown());
        // Lets the remaining requests finish before tearDown stops the server.
        ShowLauncher.settle();
    }

    @Test
    public void medicineShopHome() throws Exception {
        Activity shop = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.BuyMedicineHomePageActivity.class));
        ListView rows = shop.findViewById(R.id.lv_data);
        // The list has header views, and a ListView with headers counts them in its adapter, so
        // they are subtracted to count only the three products.
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 3);
        // The first product row sits just after the headers.
        String first = texts(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows));
        // The row shows name, price 15.80 and pack size.
        assertTrue(first, first.contains("板蓝根颗粒") && first.contains("15.80") && first.contains("10g*20袋"));
        // Categories come from a separate request; the image gets its click listener only when
        // that request returns.
        waitFor(() -> shop.findViewById(R.id.iv_2).hasOnClickListeners()); // 大类另有一次请求
        shop.findViewById(R.id.iv_2).performClick(); // 第二个大类
        android.content.Intent list = shadowOf(shop).getNextStartedActivity();
        assertEquals("com.galvoro.app.view.drug.DrugListActivity", list.getComponent().getClassName());
        // The second category passes typeId "2" and its name.
        assertEquals("2 慢病用药", list.getStringExtra("typeId") + " " + list.getStringExtra("typeName"));
        // The shop's title bar is checked.
        ShowLauncher.assertTitleBar(shop, "健康商城");
    }

    @Test
    public void medicineListOfFirstType() throws Exception {
        // Opened directly as the first category, typeId "1", at position 0.
        Activity list = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.drug.DrugListActivity.class)
                .putExtra("typeId", "1").putExtra("typeName", "常用药").putExtra("position", 0));
        android.widget.GridView drugs = list.findViewById(R.id.gv_data);
        // Waits for the first load before the exact count is checked.
        waitFor(() -> drugs.getAdapter().getCount() > 0);
        assertEquals(2, drugs.getAdapter().getCount()); // 常用药: 板蓝根颗粒、维生素C片
        String shown = texts(drugs.getAdapter().getView(0, null, drugs)) + texts(drugs.getAdapter().getView(1, null, drugs));
        // The third drug belongs to another category and must not appear.
        assertTrue(shown, shown.contains("板蓝根颗粒") && shown.contains("维生素C片") && !shown.contains("硝苯地平"));
    }

    @Test
    public void medicineDetailAddToCart() throws Exception {
        // Medicine 2001 is the product priced 15.80.
        Activity detail = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.MedicineDetailActivity.class)
                .putExtra("medicineId", "2001"));
        TextView name = detail.findViewById(R.id.medicine_name);
        // Waits until the name is filled, which marks the detail as loaded.
        waitFor(() -> name.length() > 0);
        assertEquals("板蓝根颗粒", name.getText().toString());
        assertTrue(ShowLauncher.describe(detail), ShowLauncher.describe(detail).contains("15.80"));
        // Opens the instructions page, reached by scrolling.
        ShowLauncher.reachAndClick(detail.findViewById(R.id.ll_instr_spec)); // 说明书: 不良反应等; 规格页: 生产厂家等
        Activity sheet = ShowLauncher.open(waitForNext(detail));
        // Waits for the instructions to load before reading them.
        waitFor(() -> ((TextView) sheet.findViewById(R.id.tv_adverse_drug_reactions)).length() > 0);
        assertEquals("偶见恶心、腹泻等胃肠道不适。", ((TextView) sheet.findViewById(R.id.tv_adverse_drug_reactions)).getText().toString());
        // The specification section loads its own fields, such as manufacturer and approval
        // number.
        ShowLauncher.reachAndClick(sheet.findViewById(R.id.ll_title_drug_specification));
        waitFor(() -> ((TextView) sheet.findViewById(R.id.tv_spe_manufacturer)).length() > 0);
        assertTrue(ShowLauncher.describe(sheet), ShowLauncher.describe(sheet).contains("康源中药有限公司") && ShowLauncher.describe(sheet).contains("国药准字Z20260001"));
        // A first add to cart creates one cart row.
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        waitFor(() -> !StandInServer.store().where("carts", "userId", "1001").isEmpty());
        JsonObject row = StandInServer.store().where("carts", "userId", "1001").get(0);
        // The new row holds medicine 2001 with buyAmount 1.
        assertEquals("2001 1", row.get("medicineId").getAsString() + " " + row.get("buyAmount").getAsString());
    }

    /** 库存为 0 的硝苯地平: 不见加入购物车和立即购买, 写着已售罄 */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void soldOutMedicineHasNoBuyBar() throws Exception {
        // Medicine 2003 has zero stock.
        Activity detail = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.MedicineDetailActivity.class)
                .putExtra("medicineId", "2003"));
        waitFor(() -> ((TextView) detail.findViewById(R.id.medicine_name)).length() > 0);
        // The sold-out label must be reachable and read "已售罄".
        assertEquals("已售罄", ((TextView) ShowLauncher.reach(detail.findViewById(R.id.tv_sell_out))).getText().toString());
        // Neither add-to-cart nor buy-now is shown for a sold-out item.
        assertTrue(!detail.findViewById(R.id.tv_add_to_cart).isShown() && !detail.findViewById(R.id.tv_current_buy).isShown());
        ShowLauncher.reachAndClick(detail.findViewById(R.id.ll_instr_spec)); // 规格参数也没有这两个键
        Activity spec = ShowLauncher.open(shadowOf(detail).getNextStartedActivity());
        // The instructions/spec page hides its own buy buttons too.
        assertTrue(!spec.findViewById(R.id.tv_add_to_cart).isShown() && !spec.findViewById(R.id.tv_curr_buy).isShown());
        // Waits for the specification text before scrolling through the sections.
        waitFor(() -> "20mg*30片".equals(((TextView) spec.findViewById(R.id.tv_specifications)).getText().toString()));
        // Each of the four sections must be reachable by scrolling.
        for (int id : new int[]{R.id.tv_specifications, R.id.tv_adverse_drug_reactions, R.id.tv_taboo, R.id.tv_notes}) {
            ShowLauncher.reach(spec.findViewById(id)); // 说明书往下滚, 每一栏都看得到
        }
        // A second detail screen for the same item must also mark it sold out.
        Activity goods = ShowLauncher.open(new android.content.Intent(home, com.ixveren.view.mall.detail.GoodsDetailActivity.class).putExtra("medicineId", "2003"));
        waitFor(() -> ((TextView) goods.findViewById(R.id.tv_goods_name)).length() > 0); // 商城的商品详情
        assertEquals("已售罄", ((TextView) ShowLauncher.reach(goods.findViewById(R.id.tv_sell_out))).getText().toString());
    }

    @Test
    public void shoppingCartTotals() throws Exception {
        // Inserts a cart row of two units straight into the store before the cart opens.
        JsonObject row = new JsonObject(); // 购物车里已有两盒板蓝根
        row.addProperty("userId", "1001");
        row.addProperty("medicineId", "2001");
        row.addProperty("buyAmount", 2);
        StandInServer.store().insert("carts", row);
        Activity cart = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.ShoppingCartActivity.class));
        TextView sum = cart.findViewById(R.id.tv_sum);
        // 2 × 15.80 = 31.60, which the sum shows as "31.6".
        waitFor(() -> sum.getText().toString().contains("31.6"));
        assertTrue(ShowLauncher.describe(cart), ShowLauncher.describe(cart).contains("板蓝根颗粒"));
        // The goods row's stock is set to 0, and a fresh cart screen is opened below.
        StandInServer.store().find("goods", "id", "2001").addProperty("stock", 0); // 板蓝根卖完了: 购物车里那一行写着已售罄
        // A new cart instance, so it loads the changed stock.
        Activity again = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.ShoppingCartActivity.class));
        ListView rows = again.findViewById(R.id.lv_inf);
        // The one row must show its sold-out label once the cart loads.
        waitFor(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_sell_out).isShown());
        assertEquals("已售罄", ((TextView) ShowLauncher.reach(rows.getChildAt(0).findViewById(R.id.tv_sell_out))).getText().toString());
    }

    @Test
    public void buyNowPlacesUnpaidOrderThenCartLoads() throws Exception {
        Activity detail = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.MedicineDetailActivity.class)
                .putExtra("medicineId", "2001"));
        waitFor(() -> ((TextView) detail.findViewById(R.id.medicine_name)).length() > 0);
        // One unit goes into the cart first, so the cart check at the end can show that buy-now
        // did not change it.
        detail.findViewById(R.id.tv_add_to_cart).performClick(); // 购物车里先放一盒板蓝根, 点掉"加入购物车成功"
        // The success message is an AlertDialog; the test waits until it is showing before
        // dismissing it.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ShowLauncher.reachAndClick(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Buy-now places a separate order for one unit.
        detail.findViewById(R.id.tv_current_buy).performClick(); // 再立即购买一盒
        Activity submit = ShowLauncher.open(waitForNext(detail));
        TextView freight = submit.findViewById(R.id.tv_med_freight);
        // The freight line fills only after loading and then starts with "满".
        waitFor(() -> freight.getText().toString().startsWith("满"));
        // 15.80 is below the 69 free-shipping threshold, so the freight notice is shown rather
        // than "包邮".
        assertEquals("满69元包邮，运费以订单为准", freight.getText().toString()); // 15.8 元未满药品表的包邮额
        // Waits for the default address, since the order cannot be submitted without it.
        waitFor(() -> ((TextView) submit.findViewById(R.id.tv_name)).length() > 0); // 默认地址
        // Submitting opens the new order's detail screen.
        submit.findViewById(R.id.tv_submit).performClick();
        android.content.Intent next = waitForNext(submit);
        assertEquals("com.galvoro.app.view.buymedicine.NewMedicineOrderDetailActivity", next.getComponent().getClassName());
        // At 15.80, the 10-off-5 and the no-threshold coupons qualify and the 100-off-20 does not.
        Activity orderPage = ShowLauncher.open(next); // 15.8 元: 商城满10减5、无门槛3元可用, 满100减20不可用
        waitFor(() -> ((TextView) orderPage.findViewById(R.id.tv_coupon_size)).length() > 0);
        // Two coupons are counted as usable.
        assertEquals("2张优惠券可用", ((TextView) orderPage.findViewById(R.id.tv_coupon_size)).getText().toString());
        ShowLauncher.reachAndClick(orderPage.findViewById(R.id.ll_med_yhq));
        // The coupon list opens on its usable tab.
        Activity coupons = ShowLauncher.open(waitForNext(orderPage));
        android.widget.ListView couponRows = coupons.findViewById(R.id.lv_data);
        waitFor(() -> couponRows.getAdapter() != null && couponRows.getAdapter().getCount() == 2);
        String usable = texts(couponRows.getAdapter().getView(0, null, couponRows)) + texts(couponRows.getAdapter().getView(1, null, couponRows));
        assertTrue(usable, usable.contains("商城满10元减5元") && usable.contains("商城无门槛3元"));
        // Switches to the unusable coupons.
        ShowLauncher.reachAndClick(coupons.findViewById(R.id.ll_yhq_no));
        waitFor(() -> couponRows.getAdapter().getCount() == 1);
        String unusable = texts(couponRows.getAdapter().getView(0, null, couponRows));
        // The unusable coupon states why: the order is under 100.
        assertTrue(unusable, unusable.contains("商城满100元减20元") && unusable.contains("未满100元"));
        // Seeded order ids begin with "O", so the first id that does not is the order just placed.
        JsonObject order = StandInServer.store().where("medOrders", "userId", "1001").stream()
                .filter(o -> !o.get("id").getAsString().startsWith("O")).findFirst().get(); // 种子订单之外新下的
        // Status "0" is unpaid, and freight of 8.00 is charged because 15.80 < 69.
        assertEquals("0 8.00", order.get("status").getAsString() + " " + order.get("expressPrice").getAsString()); // 待付款, 收运费
        // The order item is the added product.
        assertEquals("板蓝根颗粒", StandInServer.store().find("medOrderItems", "orderId", order.get("id").getAsString()).get("goodsName").getAsString());
        Activity cart = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.ShoppingCartActivity.class));
        TextView sum = cart.findViewById(R.id.tv_sum);
        // The cart still sums to 15.8, one unit, so buy-now did not touch it.
        waitFor(() -> sum.getText().toString().contains("15.8")); // 连接已放回: 购物车照常加载, 立即购买没动它
        assertTrue(ShowLauncher.describe(cart), ShowLauncher.describe(cart).contains("板蓝根颗粒"));
    }

    @Test
    public void myMedicineOrdersCancelAndDelete() throws Exception {
        Activity orders = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.my.AllOrderActivity.class));
        // Medicine orders, on the unpaid tab.
        orders.findViewById(R.id.tv_ypdd).performClick(); // 药品订单, 待付款
        ListView rows = orders.findViewById(R.id.lv_medic_data);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        // The first unpaid order shows its product and ¥33.00.
        assertTrue(texts(row), texts(row).contains("阿莫西林胶囊") && texts(row).contains("¥33.00"));
        row.findViewById(R.id.tv_cancle_order).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling sets disabled to "1" on O01 and does not remove the row.
        waitFor(() -> "1".equals(StandInServer.store().find("medOrders", "id", "O01").get("disabled").getAsString()));
        // The completed tab offers deletion.
        orders.findViewById(R.id.rb_ywc).performClick(); // 已完成: 可删除
        waitFor(() -> rows.getAdapter().getCount() > 0);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_delete_order).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting removes O02 from the store.
        waitFor(() -> StandInServer.store().find("medOrders", "id", "O02") == null);
        // Only O01 remains, cancelled but kept.
        assertEquals(1, StandInServer.store().where("medOrders", "userId", "1001").size());
    }

    @Test
    public void medicineOrderDetailThenPayStaysUnpaid() throws Exception {
        Activity orders = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.my.AllOrderActivity.class));
        orders.findViewById(R.id.tv_ypdd).performClick();
        ListView rows = orders.findViewById(R.id.lv_medic_data);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // The pay button opens the order detail first.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_go_pay).performClick();
        Activity detail = ShowLauncher.open(shadowOf(orders).getNextStartedActivity());
        TextView sum = detail.findViewById(R.id.tv_sum);
        // Waits for the sum, which marks the detail as loaded.
        waitFor(() -> sum.length() > 0);
        String shown = ShowLauncher.describe(detail);
        // The detail shows product, delivery address and that the total includes 8.0 freight.
        assertTrue(shown, shown.contains("阿莫西林胶囊") && shown.contains("文三路1号") && shown.contains("包含运费8.0元"));
        // The sum is 33.0, which includes the 8.0 freight.
        assertEquals("33.0", sum.getText().toString());
        detail.findViewById(R.id.tv_settlement).performClick(); // 去结算 → 好药师支付页
        // Settlement starts the payment web screen after a request.
        android.content.Intent pay = waitForNext(detail);
        assertEquals("com.fenrivan.followup.view.payEhaoyaowebViewActivity", pay.getComponent().getClassName());
        // The payment URL carries the amount 33.00 and the order number.
        assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").contains("amount=33.00") && pay.getStringExtra("url").contains("MO20250301001"));
        ShowLauncher.open(pay); // 支付替身答"未支付": 订单仍待付款
        // Opening the payment page does not mark the order paid; status stays "0".
        assertEquals("0", StandInServer.store().find("medOrders", "id", "O01").get("status").getAsString());
    }

    /** 支付页转到的订单总图 (PageFragementOrder) → 旧的订单详情 → 去结算: 结算前的金额来自服务器, 转到支付页 */
    @Test
    public void olderOrderDetailThenPay() throws Exception {
        // This order overview is opened directly as an activity.
        Activity orders = ShowLauncher.open(new android.content.Intent(home, com.fenrivan.slide.mainview.fragement.PageFragementOrder.class));
        ListView rows = orders.findViewById(R.id.lv_medic_data);
        // Footer views are counted in the adapter, so they are subtracted.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() > 0);
        // Item 0 opens the older order detail.
        rows.performItemClick(null, 0, 0);
        Activity detail = ShowLauncher.open(shadowOf(orders).getNextStartedActivity());
        TextView sum = detail.findViewById(R.id.tv_sum);
        // Waits for the sum before settling.
        waitFor(() -> sum.length() > 0);
        detail.findViewById(R.id.tv_settlement).performClick();
        // Leftover cash is 33.00 − 25.50 = 7.50.
        android.content.Intent pay = waitForNext(detail); // 默认用乐币: 33.00 里 25.5 由乐币付, 余下付现金
        // The URL carries the cash part, 7.50, not the full 33.00.
        assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").contains("amount=7.50") && pay.getStringExtra("url").contains("MO20250301001"));
        // The overview's title is checked last.
        ShowLauncher.assertTitleBar(orders, "订单");
    }

    @Test
    public void medicineSearchKeepsHistory() throws Exception {
        Activity shop = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.BuyMedicineHomePageActivity.class));
        shop.findViewById(R.id.rl_search).performClick();
        // A controller is kept so the search screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<com.galvoro.app.view.buymedicine.NewSearchActivity> search =
                org.robolectric.Robolectric.buildActivity(com.galvoro.app.view.buymedicine.NewSearchActivity.class,
                        shadowOf(shop).getNextStartedActivity()).setup();
        Activity s = search.get();
        // Robolectric tracks current focus apart from the views, so focus is set on the shadow.
        shadowOf(s).setCurrentFocus(s.findViewById(R.id.et_search)); // 用户点进输入框 (Robolectric 另记焦点)
        // Searching with an empty box must only show a prompt toast.
        s.findViewById(R.id.iv_search).performClick(); // 空关键字
        assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast());
        ((TextView) s.findViewById(R.id.et_search)).setText("板蓝根");
        s.findViewById(R.id.iv_search).performClick();
        // A typed keyword opens the results list.
        Activity list = ShowLauncher.open(shadowOf(s).getNextStartedActivity());
        android.widget.GridView drugs = list.findViewById(R.id.gv_data);
        // The adapter may be null before the first load, so both conditions are checked.
        waitFor(() -> drugs.getAdapter() != null && drugs.getAdapter().getCount() > 0);
        // Only one product matches.
        assertEquals(1, drugs.getAdapter().getCount());
        assertTrue(texts(drugs.getAdapter().getView(0, null, drugs)), texts(drugs.getAdapter().getView(0, null, drugs)).contains("板蓝根颗粒"));
        // Pausing and resuming makes the search screen reload its history.
        search.pause().resume(); // 回到搜索页: 历史里有这次的关键字
        ListView history = s.findViewById(R.id.auto_listview);
        // The history holds exactly the one keyword searched.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_clear).getVisibility());
        // Tapping a history entry starts the results list again with that keyword as its title.
        history.performItemClick(null, 0, 0);
        assertEquals("板蓝根", shadowOf(s).getNextStartedActivity().getStringExtra("title"));
        // Clearing empties the history list.
        s.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void searchHospitalThenViewIt() throws Exception {
        Activity search = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.SearchHospitalActivity.class));
        ListView rows = search.findViewById(R.id.lv_data);
        // The screen opens with Beijing as the default city.
        assertEquals("北京市", ((TextView) search.findViewById(R.id.tv_rightImage)).getText().toString());
        ((TextView) search.findViewById(R.id.tv_search_hos)).setText("中医"); // 有关键字时不限城市
        // With a keyword the search is not limited to the city, so a hospital outside Beijing can
        // appear.
        search.findViewById(R.id.iv_search_hos).performClick();
        // Footer views are subtracted before checking that at least one hospital came back.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() > 0);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows name, grade and a count "1个".
        assertTrue(texts(row), texts(row).contains("市中医医院") && texts(row).contains("三级乙等") && texts(row).contains("1个"));
        rows.performItemClick(row, 0, 0);
        Activity info = ShowLauncher.open(shadowOf(search).getNextStartedActivity());
        TextView address = info.findViewById(R.id.tv_hos_address);
        // Waits for the address, which marks the hospital page as loaded.
        waitFor(() -> address.length() > 0);
        assertEquals("市东区中医路8号", address.getText().toString());
        String shown = ShowLauncher.describe(info);
        // The page shows name, phone and type.
        assertTrue(shown, shown.contains("市中医医院") && shown.contains("010-87654321") && shown.contains("中医医院"));
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task ends
        // only after every task queued before it.
        java.util.concurrent.FutureTask<Void> idle = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(idle); // 等医生页签的请求在服务停下之前做完
        // Blocks until then, up to 20 seconds, failing with a TimeoutException if the queue does
        // not drain.
        idle.get(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void cartChangeAmountThenDelete() throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("userId", "1001");
        row.addProperty("medicineId", "2001");
        row.addProperty("buyAmount", 2);
        // insert returns the stored row with its generated id, which is used to follow this row
        // below.
        String id = StandInServer.store().insert("carts", row).get("id").getAsString();
        Activity cart = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.ShoppingCartActivity.class));
        TextView sum = cart.findViewById(R.id.tv_sum);
        // 2 × 15.80 = 31.60 is shown before any change.
        waitFor(() -> sum.getText().toString().contains("31.6"));
        // The plus button raises the amount by one.
        cart.findViewById(R.id.tv_med_add).performClick();
        // The store row goes from 2 to 3.
        waitFor(() -> "3".equals(StandInServer.store().find("carts", "id", id).get("buyAmount").getAsString()));
        // 3 × 15.80 = 47.40.
        waitFor(() -> sum.getText().toString().contains("47.4"));
        // The delete icon removes the row.
        cart.findViewById(R.id.iv_med_delete).performClick();
        waitFor(() -> StandInServer.store().find("carts", "id", id) == null);
        // No cart rows remain for user 1001.
        assertEquals(0, StandInServer.store().where("carts", "userId", "1001").size());
    }

    /** 购物车写着满69元包邮: 五盒板蓝根 (79 元) 结算为包邮, 下的单不收运费 */
    @Test
    public void cartOf69ShipsFree() throws Exception {
        Activity detail = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.MedicineDetailActivity.class)
                .putExtra("medicineId", "2001"));
        waitFor(() -> ((TextView) detail.findViewById(R.id.medicine_name)).length() > 0);
        // Five adds to cart, each confirmed before the next click.
        for (int n = 1; n <= 5; n++) { // 加入购物车五次, 每次点掉"加入购物车成功"
            // n changes each pass, so it cannot be captured by the lambda; this effectively final
            // copy is captured instead.
            String amount = String.valueOf(n);
            detail.findViewById(R.id.tv_add_to_cart).performClick();
            // Waits until there is still one cart row, its amount equals the pass number, and the
            // success dialog is showing.
            waitFor(() -> StandInServer.store().where("carts", "userId", "1001").size() == 1
                    && amount.equals(StandInServer.store().where("carts", "userId", "1001").get(0).get("buyAmount").getAsString())
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Activity cart = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.ShoppingCartActivity.class));
        TextView sum = cart.findViewById(R.id.tv_sum);
        // 5 × 15.80 = 79.00, which is at least 69.
        waitFor(() -> sum.getText().toString().contains("79"));
        // The cart shows the free-shipping threshold.
        assertEquals("满69元包邮", ((TextView) cart.findViewById(R.id.tv_show_postage)).getText().toString());
        cart.findViewById(R.id.tv_submit).performClick(); // 结算
        // Settlement opens the submit screen.
        Activity submit = ShowLauncher.open(waitForNext(cart));
        TextView freight = submit.findViewById(R.id.tv_med_freight);
        waitFor(() -> freight.getText().toString().contains("包邮"));
        // At 79 ≥ 69 the freight reads free.
        assertEquals("包邮", freight.getText().toString());
        waitFor(() -> ((TextView) submit.findViewById(R.id.tv_name)).length() > 0); // 默认地址
        submit.findViewById(R.id.tv_submit).performClick();
        // The order exists once the next screen is started.
        waitForNext(submit);
        JsonObject order = StandInServer.store().where("medOrders", "userId", "1001").stream()
                .filter(o -> !o.get("id").getAsString().startsWith("O")).findFirst().get(); // 种子订单之外新下的
        // The new order is stored with freight 0.00.
        assertEquals("0.00", order.get("expressPrice").getAsString());
    }

    @Test
    public void doctorTabListsDoctorsThenByDepartment() throws Exception {
        // The hospital page is opened directly for H001.
        Activity info = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.HospitalInfoActivity.class)
                .putExtra("hospitalId", "H001").putExtra("hospitalName", "市第一人民医院"));
        // The doctor button adds the doctor tab.
        info.findViewById(R.id.btn_doctor).performClick();
        // The doctor tab is the second fragment in the manager's list.
        androidx.fragment.app.Fragment tab = ((FragmentActivity) info).getSupportFragmentManager().getFragments().get(1);
        ListView rows = tab.getView().findViewById(R.id.lv_data);
        // Footer views are subtracted; three doctors fill the first page.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 3); // 第1页 (每页15): 三位医生
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)), texts(rows.getAdapter().getView(0, null, rows)).contains("王建国"));
        // Opens the department picker for a result.
        tab.getView().findViewById(R.id.ll_choose_dept).performClick(); // 选科室: 心血管内科
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        Activity picker = ShowLauncher.open(asked.intent);
        android.widget.ExpandableListView depts = picker.findViewById(android.R.id.list);
        // Two top-level groups are listed before anything is expanded.
        waitFor(() -> depts.getCount() == 2); // 内科, 外科 已显示
        // Flat position 0 expands the first group, which loads its sub-departments.
        depts.performItemClick(null, 0, 0); // 展开内科: 取二级科室
        // Four visible items: two groups plus the first group's two sub-departments.
        waitFor(() -> depts.getCount() == 4); // 内科下两个二级科室已显示
        // Flat position 1 is the first sub-department under the expanded group.
        depts.performItemClick(null, 1, 0); // 心血管内科
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the hospital page by hand.
        shadowOf(info).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The doctor tab reloads to the one doctor of that department.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        // The chosen department name is shown on the tab.
        assertEquals("心血管内科", ((TextView) tab.getView().findViewById(R.id.tv_hos_dept)).getText().toString());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)), texts(rows.getAdapter().getView(0, null, rows)).contains("王建国"));
        // Lets the remaining requests finish before tearDown stops the server.
        ShowLauncher.settle();
    }

    @Test
    public void pickCityThenHospitalsOfThatCity() throws Exception {
        Activity search = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.SearchHospitalActivity.class));
        // The right-hand city label opens the province/city picker.
        search.findViewById(R.id.tv_rightImage).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        Activity picker = ShowLauncher.open(asked.intent);
        ListView provinces = picker.findViewById(R.id.lv_bodypart);
        ListView cities = picker.findViewById(R.id.lv_symptom);
        // Once the cities adapter exists, both the provinces and the default first province's
        // cities have arrived.
        waitFor(() -> cities.getAdapter() != null); // 省份到了, 默认第一项 "全国" 的城市也到了
        // Three provinces, with the nationwide entry first.
        assertEquals("全国\n北京市\n浙江省\n", texts(provinces.getAdapter().getView(0, null, provinces))
                + texts(provinces.getAdapter().getView(1, null, provinces)) + texts(provinces.getAdapter().getView(2, null, provinces)));
        // Position 2 is the province with Hangzhou.
        provinces.performItemClick(null, 2, 0);
        // Its cities are an "all" entry plus Hangzhou.
        waitFor(() -> cities.getAdapter().getCount() == 2);
        assertEquals("全部\n杭州市\n", texts(cities.getAdapter().getView(0, null, cities)) + texts(cities.getAdapter().getView(1, null, cities)));
        // Position 1 is Hangzhou; choosing it finishes the picker.
        cities.performItemClick(null, 1, 0);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the search screen by hand.
        shadowOf(search).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ListView rows = search.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() > 0);
        // The city label shows the picked city.
        assertEquals("杭州市", ((TextView) search.findViewById(R.id.tv_rightImage)).getText().toString());
        // Footer views are subtracted; one hospital is in that city.
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount()); // 杭州只有市第一人民医院
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)), texts(rows.getAdapter().getView(0, null, rows)).contains("市第一人民医院"));
    }

    @Test
    public void appointmentDetailThenCancel() throws Exception {
        // Inserts an appointment row and keeps its generated id.
        String id = appointment("2026-12-21").get("id").getAsString(); // 预约医生页交上的预约 (星期一)
        // The detail screen takes the appointment id under questionId.
        Activity detail = ShowLauncher.open(new android.content.Intent(home, DetailAppointInfoActivity.class).putExtra("questionId", id));
        TextView status = detail.findViewById(R.id.tv_appstatus);
        // Waits for the status, which marks the detail as loaded.
        waitFor(() -> status.length() > 0);
        String shown = ShowLauncher.describe(detail);
        // The detail shows doctor, date and its weekday, patient, disease and description, the
        // submitted status and the cancel action.
        assertTrue(shown, shown.contains("王建国") && shown.contains("2026-12-21") && shown.contains("星期一") && shown.contains("张三")
                && shown.contains("高血压 血压控制不好") && shown.contains("已提交") && shown.contains("取消预约"));
        assertTrue(!detail.findViewById(R.id.tv_reason_no).isShown()); // 只有状态 5 才有原因一行
        // The right-hand title button is the cancel action.
        detail.findViewById(R.id.tv_rightImage).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling stores status "6", which the detail shows as cancelled.
        assertEquals("6", StandInServer.store().find("appointments", "id", id).get("status").getAsString());
        // After cancelling in place, the button is made INVISIBLE.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_rightImage).getVisibility());
    }

    /** 预约加号带两张病情照片: 我的订单 → 预约 → 订单详情里两张都在, 就诊日期按日期显示 (不是一串毫秒数) */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    public void bookingPhotosOnItsDetail() throws Exception {
        // Submits a booking with two photos and opens its detail.
        Activity detail = bookedThenDetail(2);
        // Each photo is one child of the photo row.
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.ll_photos)).getChildCount());
        // visitDate is read back from the stored row.
        String day = StandInServer.store().table("appointments").get(0).get("visitDate").getAsString();
        // The visit date is shown exactly as stored.
        assertEquals(day, ((TextView) detail.findViewById(R.id.tv_yy_time)).getText().toString());
    }

    /** 王建国的预约页 (预约加号) 交上一份带 photos 张照片的预约, 再从我的订单 → 预约点开它, 等详情到了 */
    private Activity bookedThenDetail(int photos) throws Exception {
        // The booking form is opened for doctor D001.
        Activity form = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.ask.NewListAppointmentActivity.class).putExtra("doctorId", "D001"));
        // Waits until both the available time and the doctor name have loaded.
        waitFor(() -> ((TextView) form.findViewById(R.id.tv_apptime)).length() > 0 && ((TextView) form.findViewById(R.id.tv_appname)).length() > 0);
        ((EditText) ShowLauncher.reach(form.findViewById(R.id.et_diseaseName))).setText("高血压");
        ((EditText) ShowLauncher.reach(form.findViewById(R.id.et_diseaseDesc))).setText("血压控制不好");
        // Adds the requested number of photos.
        for (int i = 0; i < photos; i++) {
            MineJobsTest.addAPhoto(form);
        }
        // Submitting starts the success page.
        ShowLauncher.reachAndClick(form.findViewById(R.id.btn_submit));
        // Waits until the submit request has finished.
        waitForNext(form); // 预约成功页
        Activity orders = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.my.AllOrderActivity.class));
        // Switches to the appointment orders.
        orders.findViewById(R.id.tv_yydd).performClick(); // 预约
        ListView rows = orders.findViewById(R.id.lv_data);
        // Exactly one appointment order is listed.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        // The shadow's performItemClick clicks the row at position 0.
        shadowOf(rows).performItemClick(0);
        Activity detail = ShowLauncher.open(shadowOf(orders).getNextStartedActivity());
        TextView status = detail.findViewById(R.id.tv_appstatus);
        // Waits for the status, which marks the detail as loaded.
        waitFor(() -> status.length() > 0);
        return detail;
    }

    /** 张三约王建国 visitDate 上午, 如预约页交上的一样 */
    private static JsonObject appointment(String visitDate) {
        // Builds the row from key–value pairs; patientId uses the same "1001" as userId.
        JsonObject row = new JsonObject();
        for (String[] f : new String[][]{{"doctorId", "D001"}, {"userId", "1001"}, {"patientId", "1001"}, {"visitDate", visitDate},
                {"visitTime", "上午"}, {"disease", "高血压"}, {"diseaseDesc", "血压控制不好"}, {"addDate", "2026-12-17 09:00:00"}}) {
            row.addProperty(f[0], f[1]);
        }
        // Returns the inserted row, whose id callers pass to the detail screen.
        return StandInServer.store().insert("appointments", row);
    }

    @Test
    public void activateRechargeCard() throws Exception {
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(4).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.ll_chongzhi).performClick();
        Activity card = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        // With an empty box the screen asks for a 16-digit card password.
        card.findViewById(R.id.tv_chongzhi).performClick();
        assertEquals("请输入16位卡密码", ShadowToast.getTextOfLatestToast());
        ((TextView) card.findViewById(R.id.et_card_mima)).setText("1234 5678 9012 3450"); // 输错一位
        card.findViewById(R.id.tv_chongzhi).performClick();
        // A wrong password is reported in a dialog.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(ShowLauncher.describe(card), texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("卡密码错误"));
        // Dismissed so that the later check on the success path is not confused by it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        ((TextView) card.findViewById(R.id.et_card_mima)).setText("1234 5678 9012 3456");
        card.findViewById(R.id.tv_chongzhi).performClick();
        // The right password opens the success screen.
        Activity done = ShowLauncher.open(waitForNext(card));
        // The activation screen closes on success.
        assertTrue(card.isFinishing());
        // The tip reports 100 points added.
        assertEquals("成功充值100积分  至您的账户", ((TextView) done.findViewById(R.id.tv_card_success_tips)).getText().toString());
        // The balance goes 120 + 100 = 220.
        assertEquals("220", StandInServer.store().find("accounts", "id", "A2").get("balance").getAsString());
        // The card is marked used with status "1".
        assertEquals("1", StandInServer.store().find("rechargeCards", "id", "RC1").get("status").getAsString());
    }

    @Test
    public void pointsAndTheirEntries() throws Exception {
        Activity points = ShowLauncher.open(new android.content.Intent(home, IntegralActivity.class));
        ListView rows = points.findViewById(R.id.lv_data);
        // Footer views are subtracted; two entries are expected.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 2);
        // Balance 120, 20 earned and 5 spent are joined with spaces to check all three at once.
        assertEquals("120 20 5", ((TextView) points.findViewById(R.id.integral_banlance_tv)).getText() + " "
                + ((TextView) points.findViewById(R.id.integral_ledin_tv)).getText() + " " + ((TextView) points.findViewById(R.id.integral_ledout_tv)).getText());
        assertFalse(rows.isShown()); // 明细收着, 点“查看明细”才列出
        // The see-details button reveals the entries and hides itself.
        points.findViewById(R.id.seedetail_btn).performClick();
        assertFalse(points.findViewById(R.id.seedetail_btn).isShown());
        // Scrolls the list into view before rows are read.
        ShowLauncher.reach(rows);
        String first = texts(rows.getAdapter().getView(0, null, rows));
        String second = texts(rows.getAdapter().getView(1, null, rows));
        // The newest entry is the spend of 5.
        assertTrue(first, first.contains("积分兑换") && first.contains("-5") && first.contains("2026-12-05"));
        // The earlier entry is a daily sign-in of 20.
        assertTrue(second, second.contains("每日签到") && second.contains("+20"));
    }

    @Test
    public void selfEnteredRecordsNewestFirst() throws Exception {
        Activity list = ShowLauncher.open(new android.content.Intent(home, ListMediaRecActivity.class));
        ListView rows = list.findViewById(R.id.lv_data);
        // Footer views are subtracted; two records are expected.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 2);
        String first = texts(rows.getAdapter().getView(0, null, rows));
        // The 2025-03-01 record comes before the 2025-02-10 one.
        assertTrue(first, first.contains("2025-03-01") && first.contains("饭后胃胀"));
        // The second record opens its detail.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
        Activity detail = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        String shown = ShowLauncher.describe(detail);
        // The detail shows complaint, doctor, department and date.
        assertTrue(shown, shown.contains("头晕一周，血压150/95") && shown.contains("王建国") && shown.contains("心血管内科") && shown.contains("2025-02-10"));
    }

    @Test
    public void appointmentSuccessBackToHome() throws Exception {
        Activity done = ShowLauncher.open(new android.content.Intent(home, AppointmentSuccessActivity.class)); // 预约医生交上之后
        // The button leads back to the home screen.
        done.findViewById(R.id.btn_submit).performClick();
        android.content.Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals("com.ixveren.view.HomeActivity", next.getComponent().getClassName());
        // The home intent has FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((next.getFlags() & android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The success screen finishes itself.
        assertTrue(done.isFinishing());
    }

    @Test
    public void feeMenuOpensChargeAndBillItems() throws Exception {
        Activity fees = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.fragment.HospitalFeeActivity.class));
        // The charge entry starts the charge screen.
        fees.findViewById(R.id.ll_charge).performClick();
        assertEquals("cn.com.miverel.app.view.charge.ChargeActivity", shadowOf(fees).getNextStartedActivity().getComponent().getClassName());
        fees.findViewById(R.id.ll_money_query).performClick();
        // Only the class's simple name is checked.
        assertTrue(shadowOf(fees).getNextStartedActivity().getComponent().getClassName().endsWith(".HisBillOrdItemListActivity"));
    }

    @Test
    public void internetHospitalOpensItsPage() throws Exception {
        // The binding is changed before the tab opens, so the tab loads the hospital with the
        // internet-hospital entry.
        StandInServer.store().find("hosBindings", "userId", "1001").addProperty("hospitalId", "H002"); // 绑的是开通了互联网医院的市中医医院
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(2).performClick(); // 医院页: 服务格子下面有入口图
        // The hospital tab's fragment view, found by tag.
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("医院").getView();
        RecyclerView grid = tab.findViewById(R.id.rv_list);
        // RecyclerView only lays out visible items, so each poll scrolls to the last item until
        // the footer image has been created.
        waitFor(() -> {
            if (grid.getAdapter() == null) {
                return false;
            }
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return tab.findViewById(R.id.iv_hishos_foot) != null;
        });
        tab.findViewById(R.id.iv_hishos_foot).performClick(); // 网关令牌 → 签名的 jkl.health.getMsUrl → 解开的地址
        // The web screen starts after the requests finish.
        android.content.Intent web = waitForNext(home);
        assertEquals("com.galvoro.app.view.HomePageWebviewActivity", web.getComponent().getClassName());
        // The web screen is titled "医院".
        assertEquals("医院", web.getStringExtra("title"));
        // The URL must end with the expected path and the account's phone.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/ih/IH002/homepage?phone=13800000001"));
    }

    @Test
    public void pharmacyNearbyLocatesThenShowsList() throws Exception {
        // A GPS location near Hangzhou.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER); // 手机定到的位置
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        // Location permission is granted before the location is simulated and the screen opens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The LocationManager shadow reports the simulated location.
        shadowOf((android.location.LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        Activity pharmacy = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.pharmacy.LookForPharmacyActivity.class));
        ListView shops = pharmacy.findViewById(R.id.lv_drug_shop);
        // Waits until the nearby list has loaded.
        waitFor(() -> shops.getAdapter().getCount() > 0); // 定位后搜100公里内的药店, 由近到远十家
        // The map panel shows the nearest shop, numbered 1.
        assertEquals("1.仁和大药房(文三路店)", ((TextView) pharmacy.findViewById(R.id.tv_name)).getText().toString());
        // Toggles from map to list.
        pharmacy.findViewById(R.id.tv_map).performClick(); // 切到列表
        assertEquals(View.GONE, pharmacy.findViewById(R.id.ll_map).getVisibility());
        assertEquals(View.VISIBLE, shops.getVisibility());
        // Ten shops are listed.
        assertEquals(10, shops.getAdapter().getCount());
        String first = texts(shops.getAdapter().getView(0, null, shops));
        assertTrue(first, first.contains("杭州市西湖区文三路100号") && first.contains("0571-88000001"));
        // The fourth shop has no phone and shows a placeholder.
        assertTrue(texts(shops.getAdapter().getView(3, null, shops)).contains("没有电话"));
        // No Shanghai shop is listed, as it is beyond the search radius.
        for (int i = 0; i < 10; i++) {
            assertTrue(!texts(shops.getAdapter().getView(i, null, shops)).contains("上海")); // 一百多公里外的不在内
        }
    }

    @Test
    public void oldTabFragmentsOpenInAHost() throws Exception {
        // Both fragments are created directly.
        com.galvoro.app.view.fragment.MessageFragment messages = new com.galvoro.app.view.fragment.MessageFragment();
        com.galvoro.app.view.fragment.MyOrderListFragment orders = new com.galvoro.app.view.fragment.MyOrderListFragment();
        android.os.Bundle args = new android.os.Bundle();
        // The order fragment gets status "1" and reply "0" as its arguments.
        args.putString("status", "1");
        args.putString("reply", "0");
        orders.setArguments(args);
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction() // 本版本没有宿主: 放进主界面里打开
                .add(android.R.id.content, messages).add(android.R.id.content, orders).commitNow();
        // When logged in, the not-logged-in panel is hidden.
        assertEquals(View.GONE, messages.getView().findViewById(R.id.ll_not_login).getVisibility()); // 已登录: 加载咨询消息
        // The order fragment's list is visible.
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.lv_data).getVisibility());
        ListView asked = messages.getView().findViewById(R.id.lv_data);
        // At least four consultation messages are expected.
        waitFor(() -> asked.getAdapter() != null && asked.getAdapter().getCount() >= 4);
        // The newest message comes first.
        assertEquals("想电话咨询降压药的用法", ((TextView) asked.getAdapter().getView(0, null, asked).findViewById(R.id.tv_askorderitemquestion)).getText().toString()); // 新的在前
        // Position 2 is the unpaid order; tapping it only shows a toast.
        asked.performItemClick(null, 2, 2); // 未缴费的单 (胃痛三天) 不能打开
        assertEquals("未付款！", ShadowToast.getTextOfLatestToast());
        // Position 3 opens and passes its OrderNo.
        asked.performItemClick(null, 3, 3);
        assertEquals("A20250301093000001", shadowOf(home).getNextStartedActivity().getStringExtra("OrderNo"));
        // Lets the remaining requests finish before tearDown stops the server.
        ShowLauncher.settle();
    }

    @Test
    public void usedCardAndCancelledAppointmentAreRefused() throws Exception {
        // Marks the card used before activation is tried.
        StandInServer.store().find("rechargeCards", "id", "RC1").addProperty("status", "1"); // 卡已被用过
        Activity card = ShowLauncher.open(new android.content.Intent(home, CardActivateActivity.class));
        ((TextView) card.findViewById(R.id.et_card_mima)).setText("1234567890123456");
        card.findViewById(R.id.tv_chongzhi).performClick();
        // The refusal is shown in a dialog.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该卡已被使用"));
        // The balance stays 120.
        assertEquals("120", StandInServer.store().find("accounts", "id", "A2").get("balance").getAsString());
        // The activation screen stays open.
        assertTrue(!card.isFinishing());

        // Inserts an appointment, then sets its status to "6".
        JsonObject cancelled = appointment("2026-12-23"); // 已取消的预约: 不再给取消按钮
        cancelled.addProperty("status", "6");
        Activity detail = ShowLauncher.open(new android.content.Intent(home, DetailAppointInfoActivity.class)
                .putExtra("questionId", cancelled.get("id").getAsString()));
        TextView status = detail.findViewById(R.id.tv_appstatus);
        // Waits for the status, which marks the detail as loaded.
        waitFor(() -> status.length() > 0);
        // Status "6" is shown as cancelled.
        assertEquals("已取消", status.getText().toString());
        // For an already-cancelled appointment the button is GONE, not INVISIBLE as after
        // cancelling in place.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_rightImage).getVisibility());
    }

    /** 点医院页服务格子里名为 name 的一格 */
    private static void tap(View tab, String name) throws InterruptedException {
        // The grid lives on the hospital tab's view.
        RecyclerView grid = tab.findViewById(R.id.rv_list);
        // A one-element array, because a lambda cannot reassign a local variable.
        int[] at = {0};
        // Each poll that does not yet see the label moves 4 positions modulo the item count; with
        // 9 items it visits 4, 8, 3, 7, 2, 6, 1, 5, 0, so every part of the grid comes into view.
        waitFor(() -> { // 服务格子到了 (互联网医院入口图可能先到); 不在眼前的格子往下翻
            // Requiring a newline right after name stops a label that only begins with name from
            // matching.
            if (texts(grid).contains(name + "\n")) {
                return true;
            }
            // No scrolling until the adapter has items.
            if (grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0) {
                at[0] = (at[0] + 4) % grid.getAdapter().getItemCount();
                grid.scrollToPosition(at[0]);
            }
            return false;
        });
        // Finds the visible child that carries the label.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name + "\n")) {
                // The click target is the cell's inner layout.
                grid.getChildAt(i).findViewById(R.id.ll_top_item).performClick();
                return;
            }
        }
        // Reached only if the label went out of view after the wait.
        throw new AssertionError("没有服务: " + name);
    }

    @Test
    public void choosePatientCard() throws Exception {
        Activity info = appInfo();
        // Committing before a patient is chosen only shows a toast.
        info.findViewById(R.id.tv_commit).performClick(); // 还没选就诊人
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        // Opens the patient list for a result.
        info.findViewById(R.id.tv_sel_per).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(info).getNextStartedActivityForResult();
        Activity patients = ShowLauncher.open(asked.intent);
        RecyclerView family = patients.findViewById(R.id.easyRecyclerView);
        // Waits for the family rows.
        waitFor(() -> family.getChildCount() > 0);
        // Next step with the default patient opens a card popup.
        patients.findViewById(R.id.tv_next_step).performClick(); // 本人张三 (默认选中) 在本院的卡: 20108 + 20113
        // A one-element array so the lambda can store the popup it finds.
        android.widget.PopupWindow[] popup = new android.widget.PopupWindow[1];
        // Waits for the latest popup and for its bind button.
        waitFor(() -> (popup[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].getContentView().findViewById(R.id.tv_bind) != null);
        // The popup lists the default patient's card.
        assertTrue(texts(popup[0].getContentView()), texts(popup[0].getContentView()).contains("0000123457"));
        popup[0].getContentView().findViewById(R.id.tv_bind).performClick();
        // Binding finishes the patient list.
        assertTrue(patients.isFinishing());
        // The patient list's result is handed back to the info page by hand.
        shadowOf(info).receiveResult(asked.intent, shadowOf(patients).getResultCode(), shadowOf(patients).getResultIntent());
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_sel_per)).getText().toString());
        // The info page shows the chosen name and card number.
        assertEquals("0000123457", ((TextView) info.findViewById(R.id.tv_card_num)).getText().toString());
        // Reads the "registerpatient" preference back through AES.decrypt and Gson, the reverse of
        // how choosePatient writes it.
        RegisterPatient kept = new Gson().fromJson(AES.decrypt(PrefManager.getFromPref(info, "registerpatient")), RegisterPatient.class);
        assertEquals("P123457", kept.patientId);
        // The saved card carries the logged-in user's id.
        assertEquals("1001", kept.getUserId());
    }

    /** 新增就诊卡 (从就诊人弹出框的"添加就诊卡"进入): 在线建卡 (20115) 本院已有卡被拒, 别院建成的卡查得到基本资料; 关联他人的卡 (20111) 身份证号不符被拒, 相符则绑上 */
    @Test
    public void addCardOnlineOrBindAnother() throws Exception {
        // Opens the info page.
        Activity info = appInfo(); // 预约信息页 → 选就诊人 → 下一步, 弹出框里点"添加就诊卡"
        info.findViewById(R.id.tv_sel_per).performClick();
        // Opens the patient list from the info page's for-result intent.
        Activity patients = ShowLauncher.open(shadowOf(info).getNextStartedActivityForResult().intent);
        RecyclerView family = patients.findViewById(R.id.easyRecyclerView);
        waitFor(() -> family.getChildCount() > 0);
        // Next step opens the card popup.
        patients.findViewById(R.id.tv_next_step).performClick();
        android.widget.PopupWindow[] popup = new android.widget.PopupWindow[1];
        // Waits for the popup and for its add-card row.
        waitFor(() -> (popup[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].getContentView().findViewById(R.id.ll_add_patient_card) != null);
        // The card list inside the popup.
        RecyclerView cards = popup[0].getContentView().findViewById(R.id.easyRecyclerView); // 20108: 卡带出生日期, 显示年龄
        waitFor(() -> cards.getChildCount() > 0);
        // Age from the card's birth date; for example, 50 on 2030-05-01 and 49 the day before.
        int age = java.time.Period.between(java.time.LocalDate.of(1980, 5, 1), java.time.LocalDate.now()).getYears();
        // The card row shows sex and age.
        assertEquals("男 " + age + "岁", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_sex_age)).getText().toString());
        popup[0].getContentView().findViewById(R.id.ll_add_patient_card).performClick();
        // This intent is kept so the same add-card screen can be opened again later with other
        // hospital preferences.
        android.content.Intent toAdd = shadowOf(patients).getNextStartedActivityForResult().intent; // 本人张三和他的卡 0000123457
        Activity add = ShowLauncher.open(toAdd);
        // Creating a card online at the current hospital is refused, since the patient already has
        // one there.
        add.findViewById(R.id.tv_add_card).performClick();
        // String.valueOf avoids a NullPointerException while no toast has been shown yet.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已有就诊卡"));
        assertEquals("该患者在本院已有就诊卡：0000123457", ShadowToast.getTextOfLatestToast());
        // The patients table still holds two rows.
        assertEquals(2, StandInServer.store().table("patients").size());

        ((TextView) add.findViewById(R.id.et_patient_name)).setText("李梅"); // 关联李梅的卡, 身份证号错一位
        ((TextView) add.findViewById(R.id.et_patient_card)).setText("0000123456");
        ((TextView) add.findViewById(R.id.et_id_card)).setText("110101198203120029");
        ((TextView) add.findViewById(R.id.et_phone_number)).setText("13800000002");
        // Idles the main looper so the bind click is not dropped by the click guard.
        ShadowLooper.idleMainLooper(); // ButterKnife 防连点
        add.findViewById(R.id.tv_bind).performClick();
        // An ID number off by one digit is refused.
        waitFor(() -> "身份证号或姓名与就诊卡不符".equals(ShadowToast.getTextOfLatestToast()));
        // No binding row is written.
        assertTrue(StandInServer.store().table("cardBindings").isEmpty());
        ((TextView) add.findViewById(R.id.et_id_card)).setText("110101198203120028");
        ShadowLooper.idleMainLooper();
        // Binding with matching details finishes the screen.
        add.findViewById(R.id.tv_bind).performClick();
        waitFor(add::isFinishing);
        // A successful bind returns RESULT_CREATE_CARD.
        assertEquals(com.galvoro.app.view.hospital.appointment.AddPatientCardActivity.RESULT_CREATE_CARD, shadowOf(add).getResultCode());
        JsonObject bound = StandInServer.store().find("cardBindings", "patientCard", "0000123456");
        // The binding is stored with the account's phone and the card's patient id.
        assertEquals("13800000001", bound.get("phoneNo").getAsString());
        assertEquals("P123456", bound.get("patientId").getAsString());
        // A Patinfo with only the card number set is passed to the basic-info screen.
        cn.com.miverel.app.entity.Patinfo card = new cn.com.miverel.app.entity.Patinfo(); // 已绑定的就诊卡的基本资料 (20101 带本账号手机号)
        card.patientCard = "0000123456";
        Activity basic = ShowLauncher.open(new android.content.Intent(home, cn.com.miverel.app.view.baseInfo.UserInfoDetailActivity.class).putExtra("Patinfo", card));
        ListView rows = basic.findViewById(R.id.lv_data);
        // Ten info rows are expected.
        waitFor(() -> rows.getAdapter().getCount() == 10);
        // Row 3 is the phone and row 4 the birth date.
        assertEquals("手机号码：\n13800000001\n", texts(rows.getAdapter().getView(3, null, rows)));
        assertEquals("出生日期：\n1982-03-12\n", texts(rows.getAdapter().getView(4, null, rows)));

        // Changing both preferences makes the screen target hospital H003, where the patient has
        // no card yet.
        PrefManager.saveToPref(home, "HOSPITAL_ID", "H003"); // 医院页换到区妇幼保健院, 张三在那里还没有卡
        PrefManager.saveToPref(home, "HOSPITAL_CODE", "H003");
        // Reopens the same add-card intent.
        Activity other = ShowLauncher.open(toAdd);
        // Online card creation succeeds at H003.
        other.findViewById(R.id.tv_add_card).performClick();
        waitFor(other::isFinishing);
        assertEquals("在线建卡成功", ShadowToast.getTextOfLatestToast());
        JsonObject made = StandInServer.store().find("patients", "hospitalId", "H003");
        // The new card's regNo, name and sex, joined with spaces.
        assertEquals("0000000001 张三 男", made.get("regNo").getAsString() + " " + made.get("name").getAsString() + " " + made.get("sex").getAsString());
        // The new patient id begins with "P".
        assertTrue(made.get("patientId").getAsString().startsWith("P"));
        // The add screen's result goes back to the patient list with null data.
        shadowOf(patients).receiveResult(toAdd, shadowOf(other).getResultCode(), null); // 回到弹出框: 在线建的卡已绑到本手机号, 只列一次
        // Counts cards with the new number in the popup adapter's data.
        java.util.function.LongSupplier listed = () -> ((com.galvoro.app.view.hospital.appointment.PatientCardListAdapter) cards.getAdapter()).getAllData().stream().filter(c -> "0000000001".equals(c.patientCard)).count();
        waitFor(() -> listed.getAsLong() > 0);
        // The count must be exactly one, so the new card is not listed twice.
        assertEquals(1, listed.getAsLong());
        // Looks up the newly created card by its regNo.
        card.patientCard = made.get("regNo").getAsString(); // 在线建的卡属于建卡的手机号: 其基本资料查得到
        Activity madeBasic = ShowLauncher.open(new android.content.Intent(home, cn.com.miverel.app.view.baseInfo.UserInfoDetailActivity.class).putExtra("Patinfo", card));
        ListView madeRows = madeBasic.findViewById(R.id.lv_data);
        waitFor(() -> madeRows.getAdapter().getCount() == 10);
        // Row 0 is the name.
        assertEquals("姓名：\n张三\n", texts(madeRows.getAdapter().getView(0, null, madeRows)));
    }

    @Test
    public void addPatientThenListedWithSexAndAge() throws Exception {
        Activity info = appInfo();
        info.findViewById(R.id.tv_sel_per).performClick();
        Activity patients = ShowLauncher.open(shadowOf(info).getNextStartedActivityForResult().intent);
        RecyclerView family = patients.findViewById(R.id.easyRecyclerView);
        // The owner and one family member.
        waitFor(() -> family.getAdapter().getItemCount() == 2);
        // nameSexAge joins name and sex/age text.
        assertEquals("张三 男 " + age(1980, 5, 1), nameSexAge(family.getChildAt(0)));
        android.graphics.Rect shown = new android.graphics.Rect(); // 不用滚动, 李梅那一行整行都在窗口里
        // getGlobalVisibleRect is true and the visible height equals the row height, so the whole
        // row is on screen.
        assertTrue(family.getChildAt(1).getGlobalVisibleRect(shown) && shown.height() == family.getChildAt(1).getHeight());
        assertEquals("李梅", ((TextView) family.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The right-hand title button adds a member for a result.
        patients.findViewById(R.id.tv_rightImage).performClick(); // 添加
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(patients).getNextStartedActivityForResult();
        Activity add = ShowLauncher.open(asked.intent);
        ((EditText) add.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000077");
        EditText card = add.findViewById(R.id.et_card_number);
        // Focus goes into the ID field before typing, and leaving it fills the birth date.
        card.requestFocus();
        card.setText("110101198005010018"); // 张三本人的身份证号
        add.findViewById(R.id.et_name).requestFocus(); // 离开身份证栏, 出生日期由身份证号填上
        // Digits 7–14 of the number are 19800501, which the field shows as 1980-05-01.
        assertEquals("1980-05-01", ((TextView) add.findViewById(R.id.et_birthDate)).getText().toString());
        add.findViewById(R.id.iv_check_male).performClick();
        // The save button is the right-hand title button.
        add.findViewById(R.id.tv_rightImage).performClick(); // 保存
        // An ID number already used by a member is refused.
        waitFor(() -> "该身份证号的成员已存在".equals(ShadowToast.getTextOfLatestToast()));
        card.requestFocus();
        // Its digits 7–14 are 19900307, matching the age check for 1990-03-07 below.
        card.setText("110101199003070011");
        add.findViewById(R.id.et_name).requestFocus();
        // Waits longer than the 1-second guard on the save button.
        Thread.sleep(1100); // 保存键防连点 (1 秒)
        add.findViewById(R.id.tv_rightImage).performClick();
        // A successful save closes the form.
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The add form's result is handed back to the patient list by hand.
        shadowOf(patients).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The list reloads with three members.
        waitFor(() -> family.getAdapter().getItemCount() == 3);
        // Position 2 may be off screen, so the list scrolls to it before the view holder is read.
        family.scrollToPosition(2);
        waitFor(() -> family.findViewHolderForAdapterPosition(2) != null);
        // The new member is shown as male with the age from 1990-03-07.
        assertEquals("王小明 男 " + age(1990, 3, 7), nameSexAge(family.findViewHolderForAdapterPosition(2).itemView));
    }

    /** 58-5: 栏目页 (就医指南, webTagId 20) 载入下一级: 栏目行显示栏目名, 文章行显示文章标题 */
    @Test
    public void columnPageListsNextLevel() throws Exception {
        // webTagId "20" selects the guide column.
        Activity guide = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.newhos.HospitalizeHomeActivity.class)
                .putExtra("webTagId", "20"));
        RecyclerView rows = guide.findViewById(R.id.rv_list);
        // Two rows are expected.
        waitFor(() -> rows.getChildCount() == 2);
        // Each row shows its column name.
        assertEquals("门诊指南\n交通指引\n", texts(rows));
    }

    /** 57-3: 保健中心 → 业务办理: 各栏目及其文章; 点一篇, 文章页显示它 */
    @Test
    public void businessProcessingFromHealthCareCenter() throws Exception {
        // webTagId "30" selects the health-care centre.
        Activity centre = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.newhos.HealthCareCenterHomeActivity.class)
                .putExtra("webTagId", "30"));
        RecyclerView rows = centre.findViewById(R.id.rv_list);
        // Two columns are expected.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("科室文化\n业务办理\n", texts(rows));
        // Row 1 opens the business column.
        ShowLauncher.reachAndClick(rows.getChildAt(1).findViewById(R.id.ll_item));
        Activity business = ShowLauncher.open(shadowOf(centre).getNextStartedActivity());
        android.widget.LinearLayout outer = business.findViewById(R.id.ll_outer);
        // The container fills after loading.
        waitFor(() -> outer.getChildCount() > 0);
        // Column names and article titles alternate.
        assertEquals("医保业务\n医保报销流程\n证明办理\n出生医学证明\n", texts(outer));
        // Child 1 is the first article.
        ShowLauncher.reachAndClick(outer.getChildAt(1)); // 医保报销流程: 文章页打开, 载入文章的内容
        Activity article = ShowLauncher.open(shadowOf(business).getNextStartedActivity());
        // The article page is titled with the article.
        assertEquals("医保报销流程", ((TextView) article.findViewById(R.id.tv_centerTitle)).getText().toString());
        // The article HTML is compared exactly.
        assertEquals("<p>持医保卡到一楼医保窗口办理。</p>",
                shadowOf((android.webkit.WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    /** 57-3: 预约挂号的医院列表 (全国): 有挂号期限的医院, 等级与挂号数 */
    @Test
    public void registrableHospitals() throws Exception {
        // isHomein "0" selects the nationwide list.
        Activity list = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.GuaHaoListActivity.class).putExtra("isHomein", "0"));
        ListView rows = list.findViewById(R.id.lv_data);
        // Footer views are subtracted; two hospitals are expected.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 2);
        // Each row shows name, grade and the number of registrations.
        assertEquals("市第一人民医院\n三级甲等\n2\n", texts(rows.getAdapter().getView(0, null, rows)));
        assertEquals("市中医医院\n三级乙等\n0\n", texts(rows.getAdapter().getView(1, null, rows)));
    }

    /** 57-3: 随访团队主页: 团队 T2 的医生和他们开的咨询 */
    @Test
    public void teamHomeListsMembers() throws Exception {
        // A team is passed as a DoctorInfo object.
        com.galvoro.app.entity.DepartmentInfo4Json.DoctorInfo team = new com.galvoro.app.entity.DepartmentInfo4Json.DoctorInfo();
        team.id = "T2";
        team.dep_name = "消化内科团队";
        team.nums = "2";
        // The team is passed as the teamInfo extra.
        Activity page = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.followup.TeamHomePageActivity.class).putExtra("teamInfo", team));
        ListView rows = page.findViewById(R.id.lv_list);
        // A header row plus two doctors.
        waitFor(() -> rows.getAdapter().getCount() == 3); // 表头和两位医生
        // Positions 1 and 2 skip the header.
        String first = texts(rows.getAdapter().getView(1, null, rows));
        String second = texts(rows.getAdapter().getView(2, null, rows));
        assertTrue(first, first.contains("刘芳") && first.contains("副主任医师") && first.contains("胃炎、胃溃疡") && first.contains("图文"));
        // The second doctor offers phone consultation.
        assertTrue(second, second.contains("王建国") && second.contains("心血管内科") && second.contains("电话"));
    }

    /** 57-3: 预约详情 (DetailAppointInfoActivityForMs) 载入预约后收起进度框 */
    @Test
    public void appointDetailForMsLoads() throws Exception {
        // Inserts an appointment to open.
        String id = appointment("2026-12-21").get("id").getAsString();
        Activity detail = ShowLauncher.open(new android.content.Intent(home, DetailAppointInfoActivityForMs.class).putExtra("questionId", id));
        // Right after opening, the latest dialog is the loading one.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // 载入时的进度框
        // Its simple class name contains "Progress".
        assertTrue(progress.getClass().getName(), progress.getClass().getSimpleName().contains("Progress"));
        // The dialog is hidden once the appointment has loaded.
        waitFor(() -> !progress.isShowing());
        // The screen is titled order detail.
        assertEquals("订单详情", ((TextView) detail.findViewById(R.id.tv_centerTitle)).getText().toString());
    }

    private static String nameSexAge(View row) {
        // Joins the name and the sex/age text with a space, for example a name followed by "男 45".
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_sex_age)).getText();
    }

    private static String age(int year, int month, int day) {
        // Whole years between the date and today; for 1990-03-07 it is 40 on 2031-03-06 and 41 on
        // 2031-03-07.
        return String.valueOf(java.time.Period.between(java.time.LocalDate.of(year, month, day), java.time.LocalDate.now()).getYears());
    }

    /** 医院页 → 心血管内科 → 王明 → 上午, 到预约信息页 */
    private Activity appInfo() throws Exception {
        // Waits until departments are loaded.
        View tab = hospitalTab();
        ((ListView) tab.findViewById(R.id.lv_his_net_dep)).performItemClick(null, 1, 0); // 心血管内科
        // Item 1 is the cardiology department, which opens its doctor list.
        Activity doctors = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        RecyclerView list = doctors.findViewById(R.id.easyRecyclerView);
        // Waits until doctor rows exist.
        waitFor(() -> list.getChildCount() > 0);
        // describe's output puts the title on the next line after the name, indented and tagged
        // with the view type.
        assertTrue(ShowLauncher.describe(doctors), ShowLauncher.describe(doctors).contains("王明\n  [TextView] 主任医师"));
        // The first doctor opens the schedule.
        list.getChildAt(0).performClick();

        Activity schedule = ShowLauncher.open(shadowOf(doctors).getNextStartedActivity());
        // Waits for the morning count.
        waitFor(() -> ((TextView) schedule.findViewById(R.id.tv_available_num_morning)).length() > 0);
        String sessions = ShowLauncher.describe(schedule);
        // The morning has 2 numbers left at 50.00, and a full session with 0 left is also shown.
        assertTrue(sessions, sessions.contains("上午") && sessions.contains("余量2") && sessions.contains("50.00")
                && sessions.contains("余量0") && sessions.contains("满"));
        // The afternoon row begins with its label, the full mark and 0 left.
        assertTrue(texts(schedule.findViewById(R.id.rl_afternoon)).startsWith("下午\n满\n余量0")); // 行里是它的时段与号源
        // Clicking a full session starts nothing.
        schedule.findViewById(R.id.rl_afternoon).performClick(); // 满号, 点了不动
        assertEquals(null, shadowOf(schedule).getNextStartedActivity());
        // Idles between the two clicks so the second is not dropped by the click guard.
        ShadowLooper.idleMainLooper(); // 两次点击之间 (ButterKnife 防连点)
        // The morning session opens the info page.
        schedule.findViewById(R.id.rl_morning).performClick();

        Activity info = ShowLauncher.open(shadowOf(schedule).getNextStartedActivity());
        // Returns the info page for the caller to continue from.
        return info;
    }

    /** 等页面打开下一页 (后台线程做完之后) */
    private static android.content.Intent waitForNext(Activity a) throws InterruptedException {
        // A one-element array so the lambda can keep the intent it finds.
        android.content.Intent[] next = new android.content.Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored on the poll that
        // first sees it; a second call would return the next intent or null.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Returns the intent that was captured.
        return next[0];
    }

    /** 主界面点"医院"标签, 等绑定的医院和科室出来 */
    private View hospitalTab() throws InterruptedException {
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(2).performClick();
        // The tab's fragment view, found by tag.
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("医院").getView();
        ListView deps = tab.findViewById(R.id.lv_his_net_dep);
        // More than one department means the list has loaded.
        waitFor(() -> deps.getAdapter() != null && deps.getAdapter().getCount() > 1);
        // Returns the tab view for grid and list lookups.
        return tab;
    }

    /** 之前选定的就诊卡 (李梅) */
    private void choosePatient() {
        // A saved card for a family member.
        RegisterPatient p = new RegisterPatient();
        p.patientName = "李梅";
        p.patientCard = "0000123456";
        p.patientId = "P123456";
        p.phoneNo = "13800000001";
        // userId "1002", not the logged-in 1001.
        p.setUserId("1002");
        // Written under the same "registerpatient" key and in the same Gson-then-AES.encrypt form
        // that choosePatientCard reads back.
        PrefManager.saveToPref(home, "registerpatient", AES.encrypt(new Gson().toJson(p)));
    }

    /** 图文咨询的医生列表里选科室: 儿科没有二级科室, 点开提示"无二级科室!" */
    @Test
    public void departmentWithoutSubDepartmentsSaysSo() throws Exception {
        // A department with no sub-departments.
        JsonObject ek = new JsonObject();
        ek.addProperty("id", "EK");
        ek.addProperty("departmentId", "EK");
        ek.addProperty("desc", "儿科");
        // Inserted before the consult list opens, so the picker loads it as a third group.
        StandInServer.store().insert("deptDicts", ek);
        Activity list = openPicConsultList(); // 图文咨询: 王建国、刘芳
        ShowLauncher.reachAndClick(list.findViewById(R.id.ll_choosedepartment));
        // Opens the department picker from the for-result intent.
        Activity depts = ShowLauncher.open(shadowOf(list).getNextStartedActivityForResult().intent);
        android.widget.ExpandableListView groups = depts.findViewById(android.R.id.list);
        // Two seeded groups plus the new one.
        waitFor(() -> groups.getCount() == 3);
        // Position 2 is the new group.
        groups.performItemClick(null, 2, 2); // 儿科
        // A toast says there are no sub-departments.
        waitFor(() -> "无二级科室!".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays 3 because nothing expanded.
        assertEquals(3, groups.getCount());
    }

    /** 图文咨询的医生列表, 断网后点排序: 出现重新加载, 没有一直转的等待框挡住它 */
    @Test
    public void sortWhileOfflineShowsReloadWithoutSpinner() throws Exception {
        Activity list = openPicConsultList(); // 图文咨询: 王建国、刘芳
        ListView rows = list.findViewById(R.id.lv_data);
        // Waits for the two doctors.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Lets the first load finish before going offline.
        ShowLauncher.settle();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the app is offline.
        shadowOf(cm).setActiveNetworkInfo(null); // 断网
        // Tapping a sort while offline.
        ShowLauncher.reachAndClick(list.findViewById(R.id.view_orderType_sb));
        // Settles the sort tap.
        ShowLauncher.settle();
        // The no-network panel is shown.
        assertTrue(list.findViewById(R.id.ll_nonet).isShown());
        // The loading dialog is not left showing.
        assertFalse("spinner left showing", org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** 搜专家: 断网时输入王建国点搜索, 联网后点重新加载, 列出的是王建国 */
    @Test
    public void expertSearchRetriedOnlineFindsTheTypedName() throws Exception {
        Activity search = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.ask.QueryExpertListActivity.class));
        ((EditText) search.findViewById(R.id.et_diseasesearcht)).setText("王建国");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) home.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // 断网
        // Searching while offline.
        ShowLauncher.reachAndClick(search.findViewById(R.id.iv_diseasesearcht));
        // Restores the network.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Reload uses the typed name.
        ShowLauncher.reachAndClick(search.findViewById(R.id.tv_reloadbutton));
        // Settles the reload.
        ShowLauncher.settle();
        ListView rows = search.findViewById(R.id.lv_data);
        // Footer views are subtracted; one doctor is found.
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("王建国"));
    }

    /** 订单总图 (PageFragementOrder): 待付款还在载入时点已付款又点回待付款, 唯一的待付款订单只列一行 */
    @Test
    public void orderTabsTappedWhileLoadingListEachOrderOnce() throws Exception {
        Activity orders = ShowLauncher.open(new android.content.Intent(home, com.fenrivan.slide.mainview.fragement.PageFragementOrder.class));
        // Two tab taps in a row, the second while the first load may still be pending.
        orders.findViewById(R.id.rb_yfk).performClick();
        orders.findViewById(R.id.rb_dfk).performClick();
        ListView rows = orders.findViewById(R.id.lv_medic_data);
        // Footer views are subtracted; waits for rows.
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() > 0);
        ShowLauncher.settle(); // 先前点开的载入也都回来了
        // One row, not duplicated by the two loads.
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount()); // MO20250301001
    }

    /** 换医生列表: 关掉医生总数提示后, 先点一个排序, 还没载入完又点另一个, 心血管内科的王建国只列一行 */
    @Test
    public void sortTabsTappedWhileLoadingListEachDoctorOnce() throws Exception {
        Activity list = ShowLauncher.open(new android.content.Intent(home, ChangeDoctorListActivity.class).putExtra("departSubId", "NK01"));
        ListView rows = list.findViewById(R.id.lv_data);
        // Waits for the first load.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Closes the tip before sorting.
        ShowLauncher.reachAndClick(list.findViewById(R.id.iv_close));
        // Two sort taps in a row.
        list.findViewById(R.id.view_orderType_sa).performClick();
        list.findViewById(R.id.view_orderType_sb).performClick();
        waitFor(() -> rows.getAdapter().getCount() > 0);
        ShowLauncher.settle(); // 先点的那个排序也回来了
        // One doctor row, not duplicated.
        assertEquals(1, rows.getAdapter().getCount());
    }

    /** 购物车空着时打开, 去加一盒板蓝根再回到购物车: 只见这一行, 不再见"购物车是空的" */
    @Test
    public void emptyCartThenAddedItemHidesEmptyView() throws Exception {
        // A controller so the cart can be paused and resumed.
        org.robolectric.android.controller.ActivityController<com.galvoro.app.view.buymedicine.ShoppingCartActivity> cart =
                org.robolectric.Robolectric.buildActivity(com.galvoro.app.view.buymedicine.ShoppingCartActivity.class).setup();
        // An empty cart shows its empty view.
        waitFor(() -> cart.get().findViewById(R.id.rl_empty).isShown());
        Activity detail = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.buymedicine.MedicineDetailActivity.class)
                .putExtra("medicineId", "2001"));
        waitFor(() -> ((TextView) detail.findViewById(R.id.medicine_name)).length() > 0);
        // Adds one unit.
        detail.findViewById(R.id.tv_add_to_cart).performClick();
        // Waits until the cart row is stored.
        waitFor(() -> !StandInServer.store().where("carts", "userId", "1001").isEmpty());
        // Pausing and resuming makes the cart reload.
        cart.pause().resume();
        waitFor(() -> cart.get().findViewById(R.id.ll_main).isShown());
        // The empty view is hidden once the item is shown.
        assertFalse(ShowLauncher.describe(cart.get()), cart.get().findViewById(R.id.rl_empty).isShown());
    }

    /** 切换医院: 搜一个没有的医院名, 再搜一次 (本城没有, 退到全国也没有): 只提示一次"已显示全部医院", 不再一遍遍重查 */
    @Test
    public void searchMissingHospitalAgainStopsAfterNationwide() throws Exception {
        hospitalTab().findViewById(R.id.switch_hos).performClick();
        Activity list = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rv);
        // Waits for the unfiltered list.
        waitFor(() -> texts(rows).contains("市第一人民医院"));
        ((EditText) rows.findViewById(R.id.et_login_hos)).setText("儿童医院");
        rows.findViewById(R.id.iv_hos_search).performClick();
        // The list empties for a name with no match.
        waitFor(() -> !texts(rows).contains("市第一人民医院")); // 列表空了
        // Records the toast count before the second search.
        int toasts = ShadowToast.shownToastCount();
        rows.findViewById(R.id.iv_hos_search).performClick();
        ShowLauncher.settle();
        // Exactly one more toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The toast reports the nationwide fallback.
        assertEquals("当前城市没有医院信息，已显示全部医院", ShadowToast.getTextOfLatestToast());
    }

    /** 定位在北京 (直辖市, 省名里没有"省"字): 搜医院页打开, 不填关键字也能按所在地搜 */
    @Test
    public void searchHospitalLocatedInAMunicipality() throws Exception {
        // commit writes the location preferences at once, before the screen opens.
        home.getSharedPreferences("location", 0).edit().putString("provinceName", "北京市").putString("cityName", "北京市").commit(); // 首页定位记下的省市
        Activity search = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.SearchHospitalActivity.class));
        // The city label shows the stored city.
        assertEquals("北京市", ((TextView) search.findViewById(R.id.tv_rightImage)).getText().toString());
        // Searching without a keyword.
        search.findViewById(R.id.iv_search_hos).performClick();
        ShowLauncher.settle();
        ListView rows = search.findViewById(R.id.lv_data);
        // Footer views are subtracted; no hospitals are listed.
        assertEquals(0, rows.getAdapter().getCount() - rows.getFooterViewsCount()); // 北京没有替身里的医院
    }

    /** 改本人的姓名, 光标还在姓名栏就返回: 等保存回来再关, 就诊人列表收到"已保存" */
    @Test
    public void editPatientNameThenBackTellsTheList() throws Exception {
        Activity patients = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.hospital.appointment.PatientListActivity.class));
        RecyclerView family = patients.findViewById(R.id.easyRecyclerView);
        // Waits for the family rows.
        waitFor(() -> family.getChildCount() > 0);
        // The first member's card area opens the edit screen for a result.
        family.getChildAt(0).findViewById(R.id.rl_card).performClick(); // 本人张三
        Activity edit = ShowLauncher.open(shadowOf(patients).getNextStartedActivityForResult().intent);
        EditText name = edit.findViewById(R.id.et_name);
        // Focus stays in the name field.
        name.requestFocus();
        name.setText("张三丰");
        // Back is pressed while the name is still focused.
        edit.findViewById(R.id.tv_leftImage).performClick();
        // The screen closes only after the save returns.
        waitFor(edit::isFinishing);
        // The result code is RESULT_SAVE_PATIENT.
        assertEquals(com.galvoro.app.view.hospital.appointment.AddPatientActivity.RESULT_SAVE_PATIENT, shadowOf(edit).getResultCode());
    }

    /** 订单页: 回到订单页时的载入还没回来就点药品订单, 唯一的待付款药品订单只列一行 */
    @Test
    public void medicineTabTappedWhileLoadingListsEachOrderOnce() throws Exception {
        org.robolectric.android.controller.ActivityController<com.galvoro.app.view.my.AllOrderActivity> page = org.robolectric.Robolectric.buildActivity(
                com.galvoro.app.view.my.AllOrderActivity.class, new android.content.Intent(home, com.galvoro.app.view.my.AllOrderActivity.class)).setup();
        // Lets the load started by opening finish.
        ShowLauncher.settle(); // 打开时的载入先回来
        // Pausing and resuming starts another load.
        page.pause().resume(); // 回到订单页: 又载入一次
        Activity orders = page.get();
        // Tapping medicine orders while that load may be pending.
        orders.findViewById(R.id.tv_ypdd).performClick();
        ListView rows = orders.findViewById(R.id.lv_medic_data);
        // Waits for rows.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // Settles until the resume load has returned too.
        ShowLauncher.settle(); // 回到订单页时的那次载入也回来了
        // One order row, not duplicated.
        assertEquals(1, rows.getAdapter().getCount()); // MO20250301001
    }

    /** 找药店: 在上海定位, 100公里内只有一家药店, 页面照样列出这一家 */
    @Test
    public void pharmacyNearbyWithOneShopListsIt() throws Exception {
        // A GPS location near Shanghai.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Grants location permission.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The LocationManager shadow reports the simulated location.
        shadowOf((android.location.LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        Activity pharmacy = ShowLauncher.open(new android.content.Intent(home, com.galvoro.app.view.pharmacy.LookForPharmacyActivity.class));
        ListView shops = pharmacy.findViewById(R.id.lv_drug_shop);
        // Waits for the list.
        waitFor(() -> shops.getAdapter().getCount() > 0);
        // Settles pending loads.
        ShowLauncher.settle();
        // The one shop is shown numbered 1.
        assertEquals("1.沪康大药房(南京东路店)", ((TextView) pharmacy.findViewById(R.id.tv_name)).getText().toString());
        // The list holds that single shop.
        assertEquals(1, shops.getAdapter().getCount());
    }
}
