/*
 * Drives the hospital screens under Robolectric against StandInServer, and many tests read the
 * server's store back to check what a screen sent. setUp starts the server, stores a logged-in
 * user as JSON, re-runs the application's onCreate, launches the home activity and saves the
 * current hospital's prefs. Most tests then store a patient card through card() and open a screen
 * with tapGrid or an explicit Intent. They poll with waitFor until background replies reach an
 * adapter, a dialog or a toast. describe flattens a view tree into newline-ended text so whole
 * rows can be compared as one string, and payModes and confirm reach the latest dialog.
 */
package cn.com.miverel.app.view;

import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ListView;

import cn.com.miverel.app.entity.Charged;
import cn.com.miverel.app.entity.Department;
import cn.com.miverel.app.entity.Doctor;
import cn.com.miverel.app.entity.GuidInfo;
import cn.com.miverel.app.entity.OPAdmInfo;
import cn.com.miverel.app.entity.OPRegisterInfo;
import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.PrescList;
import cn.com.miverel.app.entity.RisReportList;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.entity.Schedule;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.view.opadmInfo.HomePageDlg;
import cn.com.miverel.app.view.opadmInfo.PrescOrdertDetailActivity;
import cn.com.miverel.app.view.opadmInfo.RisReportActivity;

import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.api.http.AES;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.view.hospital.newhos.InfoItem;
import com.galvoro.app.view.hospital.newhos.MultipleItemQuickAdapter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.StandInServer;

/** 医院服务格子: 预约挂号选科室, 我的费用, 经替身服务器的HIS交易 */
@RunWith(RobolectricTestRunner.class)
public class HisScreensTest {
    /**
     * Launched once per test in setUp; every pref write and explicit Intent uses it as the
     * Context, and tapGrid reads the activity it starts next.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // Started first, before the app is initialised or any screen can send a request.
        StandInServer.start();
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        stored.setTelephone("13800000001");
        // The user JSON is written before onCreate runs again and before the launch, so both
        // already see this account; its phone number is the one the favourite and card checks
        // expect.
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate();
        home = ShowLauncher.launch();
        // 医院页 (NewHisHospitalFragment.saveHospitalInfo) 保存的当前医院
        PrefManager.saveToPref(home, "HOSPITAL_ID", "H001");
        PrefManager.saveToPref(home, "HOSPITAL_CODE", "SY01");
        PrefManager.saveToPref(home, "HOS_NAME", "市第一人民医院");
        // The HIS base address is stored through its own PrefManager call rather than saveToPref.
        PrefManager.saveUrl4Inter(home, "http://his.example/csp/");
        PrefManager.saveToPref(home, "HOS_IF_SIGN", "0");
        PrefManager.saveToPref(home, "HOS_SIGN_INTERFACE", "http://pay.example/");
    }

    @After
    public void tearDown() throws InterruptedException {
        // Settles pending main-looper work first, then stops the server.
        ShowLauncher.settle();
        StandInServer.stop();
    }

    @Test
    public void pickDepartmentTwoLevels() throws Exception {
        // tapGrid gives the Intent the grid cell started, and ShowLauncher.open turns it into a
        // running activity.
        Activity dept = ShowLauncher.open(tapGrid("预约挂号"));
        assertEquals("cn.com.miverel.app.view.baseInfo.DeptListActivity2", dept.getClass().getName());
        ListView parents = dept.findViewById(R.id.lv_parent);
        ListView children = dept.findViewById(R.id.lv_child);
        // The child list fills only after the first parent's reply arrives, so the wait comes
        // before any count is read; the parent count is checked after that.
        waitFor(() -> children.getAdapter().getCount() == 2);
        assertEquals(2, parents.getAdapter().getCount()); // 内科, 外科
        assertEquals("心血管内科", text(children, 0));

        // Clicking parent row 1 reloads the child list for that parent, so the count drops from 2
        // to 1.
        shadowOf(parents).performItemClick(1); // 外科
        waitFor(() -> children.getAdapter().getCount() == 1);
        assertEquals("普通外科", text(children, 0));
        shadowOf(children).performItemClick(0);
        // getNextStartedActivity removes the recorded Intent, so each started screen can be read
        // only once.
        Intent next = shadowOf(dept).getNextStartedActivity();
        assertEquals("com.galvoro.app.view.hospital.outpatient.OutpatientActivity", next.getComponent().getClassName());
        assertEquals("WK01", next.getStringExtra("departmentCode"));
        // The chosen department is also kept in prefs: DPT_ID gets the parent code "WK" and
        // DPT_CODE gets the child code "WK01".
        assertEquals("WK", PrefManager.getFromPref(dept, "DPT_ID"));
        assertEquals("WK01", PrefManager.getFromPref(dept, "DPT_CODE"));
        ShowLauncher.assertTitleBar(dept, "选择科室");
    }

    @Test
    public void unpaidAndPaidVisitsAndFeeDetail() throws Exception {
        // The card must be saved before the screen opens, because the cost list is loaded for that
        // card.
        card("0000123456", "P123456");
        Activity costs = ShowLauncher.open(tapGrid("我的费用"));
        assertEquals("cn.com.miverel.app.view.charge.CostQueryActivity", costs.getClass().getName());
        ListView visits = costs.findViewById(R.id.lv_data);
        // Two visits are expected: the unpaid one at row 0 and the paid one at row 1.
        waitFor(() -> visits.getAdapter().getCount() == 2);
        String unpaid = ShowLauncher.describe(costs);
        assertTrue(unpaid, unpaid.contains("心血管内科") && unpaid.contains("消化内科") && unpaid.contains("230.00"));

        shadowOf(visits).performItemClick(1); // 已缴: 20706 的费用类别
        Activity paid = ShowLauncher.open(shadowOf(costs).getNextStartedActivity());
        waitFor(() -> ShowLauncher.describe(paid).contains("化验费"));
        String paidText = ShowLauncher.describe(paid);
        assertTrue(paidText, paidText.contains("¥51.00") && paidText.contains("化验费") && paidText.contains("31.00"));
        // A paid visit hides the pay button, so the screen offers no second payment.
        assertEquals(View.GONE, paid.findViewById(R.id.tv_pay).getVisibility());

        shadowOf(visits).performItemClick(0); // 未缴: 20711 的账单, 可支付
        Activity bill = ShowLauncher.open(shadowOf(costs).getNextStartedActivity());
        waitFor(() -> ShowLauncher.describe(bill).contains("检查费"));
        String billText = ShowLauncher.describe(bill);
        assertTrue(billText, billText.contains("¥230.00") && billText.contains("检查费") && billText.contains("205.00"));
        bill.findViewById(R.id.tv_pay).performClick(); // 20712 交易号, 再 20224 支付方式
        // payModes() is null until the pay dialog shows, and its adapter may not be set yet, so
        // each step is guarded before the count is read.
        waitFor(() -> payModes() != null && payModes().getAdapter() != null && payModes().getAdapter().getCount() == 1);
        ListView modes = payModes();
        assertEquals("支付宝\n", describe(modes.getAdapter().getView(0, null, modes)));

        shadowOf(modes).performItemClick(0); // 支付中心下单, 支付宝替身答"未支付"
        // The dialog closing is the signal that the order step has finished.
        waitFor(() -> payModes() == null);
        // The trade number the HIS issued for visit A1001 is the key the pay-center order is filed
        // under (orgOrderNo), so the two records are linked through it.
        String tradeNo = StandInServer.store().where("hisTrades", "admId", "A1001").get(0).get("HisTradeNo").getAsString();
        assertEquals("unpaid", StandInServer.store().find("payOrders", "orgOrderNo", tradeNo).get("status").getAsString());
        assertEquals("230.00", StandInServer.store().find("payOrders", "orgOrderNo", tradeNo).get("total").getAsString());
        // payFlag is still "B" after an unpaid order, so the visit's own record is left as it was.
        assertEquals("B", StandInServer.store().find("hisAdms", "admId", "A1001").get("payFlag").getAsString()); // 仍未缴
        assertTrue(!bill.isFinishing());
        ShowLauncher.assertTitleBar(bill, "费用明细");
        ShowLauncher.assertTitleBar(costs, "费用查询");
    }

    @Test
    public void pastDiagnoses() throws Exception {
        card("0000123456", "P123456");
        Activity dia = ShowLauncher.open(tapGrid("历次诊断"));
        assertEquals("cn.com.miverel.app.view.opadmInfo.DiagnosisActivity", dia.getClass().getName());
        // The cast is needed because findViewById is called inside the lambda without a typed
        // target.
        waitFor(() -> ((ListView) dia.findViewById(R.id.lv_data)).getAdapter().getCount() == 2);
        String text = ShowLauncher.describe(dia);
        assertTrue(text, text.contains("原发性高血压") && text.contains("2026-11-28 10:15") && text.contains("赵医生"));
        ShowLauncher.assertTitleBar(dia, "诊断信息");
    }

    @Test
    public void prescriptionsAndTheirLines() throws Exception {
        card("0000123456", "P123456");
        Activity list = ShowLauncher.open(tapGrid("我的处方"));
        ListView prescs = list.findViewById(R.id.lv_data);
        waitFor(() -> prescs.getAdapter().getCount() == 2);
        assertTrue(ShowLauncher.describe(list).contains("RX1000"));

        // Row 1 holds RX1000; its detail must list only that prescription's drugs, so the other
        // prescription's drug must not appear.
        shadowOf(prescs).performItemClick(1); // RX1000
        Activity lines = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        waitFor(() -> ShowLauncher.describe(lines).contains("奥美拉唑肠溶胶囊"));
        String text = ShowLauncher.describe(lines);
        assertTrue(text, text.contains("奥美拉唑肠溶胶囊") && !text.contains("阿司匹林"));
    }

    @Test
    public void labItemsAndImagingReport() throws Exception {
        card("0000123456", "P123456");
        Activity reports = ShowLauncher.open(tapGrid("报告结果"));
        // The report screen holds two lists: lab reports are shown first, and imaging reports
        // appear after tv_jiancha is clicked.
        ListView lab = reports.findViewById(R.id.lv_data_jianyan);
        waitFor(() -> lab.getAdapter().getCount() == 1);
        shadowOf(lab).performItemClick(0); // 血常规
        Activity items = ShowLauncher.open(shadowOf(reports).getNextStartedActivity());
        ListView rows = items.findViewById(R.id.lv_data);
        // The rows adapter can still be null when the screen opens, so it is checked before the
        // count.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // describe gives the row's TextViews in layout order: flag, item, range, value, unit. 11.2
        // is above 3.5-9.5, so the flag is the high one; the other two rows start with the normal
        // and low flags.
        assertEquals("偏高\n白细胞计数\n3.5-9.5\n11.2\n10^9/L\n", describe(rows.getAdapter().getView(0, null, rows)));
        assertTrue(describe(rows.getAdapter().getView(1, null, rows)).startsWith("正常\n"));
        assertTrue(describe(rows.getAdapter().getView(2, null, rows)).startsWith("偏低\n"));

        reports.findViewById(R.id.tv_jiancha).performClick();
        ListView ris = reports.findViewById(R.id.lv_data_jiancha);
        waitFor(() -> ris.getAdapter().getCount() == 1);
        shadowOf(ris).performItemClick(0); // 心脏彩超
        Activity report = ShowLauncher.open(shadowOf(reports).getNextStartedActivity());
        TextView name = report.findViewById(R.id.tv_name);
        // contentEquals is used because getText returns a CharSequence, which equals would not
        // match against a String.
        waitFor(() -> "李梅".contentEquals(name.getText()));
        assertEquals("心血管内科", ((TextView) report.findViewById(R.id.tv_dept_type)).getText().toString());
        assertEquals("左室壁增厚，请结合临床", ((TextView) report.findViewById(R.id.tv_jc_result)).getText().toString());
        assertEquals("吴医生", ((TextView) report.findViewById(R.id.tv_shxq_name)).getText().toString());
        ShowLauncher.assertTitleBar(report, "检查报告详情");
        ShowLauncher.assertTitleBar(items, "检验报告详情");
    }

    /** 没有就诊记录的卡: 诊断列表为空; 别人的处方明细和不存在的检查报告被拒绝 */
    @Test
    public void emptyListAndRefusedRecords() throws Exception {
        // This card has no visits, so the diagnosis screen shows its no-data panel and hides the
        // list.
        card("0000999999", "P999999");
        Activity dia = ShowLauncher.open(tapGrid("历次诊断"));
        View noData = dia.findViewById(R.id.ll_nodata);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dia.findViewById(R.id.lv_data).getVisibility());

        // The prescription belongs to the other card's patient and is opened directly by Intent;
        // the server's refusal shows up only as a toast.
        PrescList other = new PrescList();
        other.prescNo = "RX1000"; // 李梅(P123456)的处方
        other.invoiceId = "INV1000";
        ShowLauncher.open(new Intent(home, PrescOrdertDetailActivity.class).putExtra("bean", other));
        waitFor(() -> "未找到该记录".equals(ShadowToast.getTextOfLatestToast()));

        // A study and order pair that the store does not hold, so the report screen shows the
        // not-found toast.
        RisReportList ris = new RisReportList();
        ris.studyId = "S1001";
        ris.ordItemId = "O2";
        ris.admId = "A1001";
        ShowLauncher.open(new Intent(home, RisReportActivity.class).putExtra("bean", ris));
        waitFor(() -> "未找到检查报告".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 本版本里没有入口的页面, 各用自己的 intent 和 extras 打开 */
    @Test
    public void screensWithoutEntryOpen() throws Exception {
        card("0000123456", "P123456");
        GuidInfo guide = new GuidInfo();
        // The guide item list is set to an empty list so the details screen gets a list it can
        // read.
        guide.GuidItemList = new java.util.ArrayList<>();
        OPRegisterInfo visit = new OPRegisterInfo();
        visit.setAdmId("A1000");
        visit.setSessionName("上午");
        visit.setAdmitTimeRange("08:00-12:00");
        // Each row is a class name relative to the view package, followed by key and value pairs
        // for the extras.
        Object[][] screens = {
                {"opadmInfo.OPRegisterQueryListActivity"},
                {"opadmInfo.RegisterInfoDetailActivity", "OPRegisterInfo", visit, "flag", "GH"},
                {"opadmInfo.ScheduleDetailActivity", "schedule", new Schedule(), "flag", "预约", "payFlag", "N"},
                {"opadmInfo.ScheduleOrderActivity", "mSchedule", new Schedule(), "title", "预约成功"},
                {"baseInfo.DoctorActivity", "doctor", new Doctor(), "flag_from", ""},
                {"baseInfo.FavoriteDoctorListActivity"},
                {"baseInfo.DoctorListActivity", "bean", new Department()},
                {"charge.ChargeActivity"},
                {"opadmInfo.TarCateItemActivity", "bean", new OPAdmInfo(), "money", "0.00"},
                {"charge.HisBillOrdItemListActivity"},
                {"opadmInfo.GuidInfoActivity"},
                {"opadmInfo.ListGuideDetails", "GuidInfo", guide},
                {"opadmInfo.SurveyActivity"},
                {"baseInfo.UserInfoDetailActivity", "Patinfo", new Patinfo()},
                {"baseInfo.HospitalListActivity", "target", "cn.com.miverel.app.view.baseInfo.DeptListActivity2"},
                {"opadmInfo.LisReportQueryActivity", "bean", visit},
                {"opadmInfo.RisReportListActivity", "bean", visit},
                {"opadmInfo.OPRegisterDetailActivity", "bean", visit},
                {"opadmInfo.AppointmentQueryListActivity"},
                {"charge.ChargedListActivity", "bean", new Charged()},
        };
        for (Object[] screen : screens) {
            Intent intent = new Intent().setClassName(home, "cn.com.miverel.app.view." + screen[0]);
            // Steps two at a time over the key and value pairs, so each row has to have odd
            // length.
            for (int i = 1; i < screen.length; i += 2) {
                // String values go in as String extras, and every other value is cast to
                // Serializable; a value that is neither would throw ClassCastException here.
                if (screen[i + 1] instanceof String) {
                    intent.putExtra((String) screen[i], (String) screen[i + 1]);
                } else {
                    intent.putExtra((String) screen[i], (java.io.Serializable) screen[i + 1]);
                }
            }
            // Built directly with Robolectric instead of ShowLauncher.open, and setup() drives the
            // activity through to resumed.
            Activity a = org.robolectric.Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // 12 rounds of 25 ms give the background replies about 300 ms to post to the main
            // looper.
            for (int i = 0; i < 12; i++) { // 让后台的HIS请求答回
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // This only proves that each screen was created and resumed without throwing; its
            // content is not checked.
            assertEquals(intent.getComponent().getClassName(), a.getClass().getName());
        }
        // 首页活动弹窗 "每天10点开抢", 点去购药打开活动网页
        HomePageDlg promo = new HomePageDlg(home, "每天10点开抢") {
            @Override
            protected void onOk() {
            }
        };
        promo.show();
        assertEquals("每天10点开抢", ((TextView) promo.findViewById(R.id.tv_line_time)).getText().toString());
        // The click starts the web activity from home and also closes the dialog.
        promo.findViewById(R.id.home_page_buymed).performClick();
        assertEquals("com.fenrivan.followup.view.OneBuyWebViewActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!promo.isShowing());
    }

    /** 医生一周排班 (20204 不给日期: 今天起七天), 收藏 (20212, 重复收藏被拒), 我的收藏列出今天的号源 (20213) */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN") // 排班格子按中文星期对上
    public void doctorWeekStarThenFavourites() throws Exception {
        // doctorWang returns only after the morning row has all 8 cells.
        Activity doctor = doctorWang();
        ViewGroup morning = doctor.findViewById(R.id.tr_moringrow);
        // Cell 0 comes before the days, so cell 1 is today and cell 7 is the seventh day.
        assertEquals("2\n", describe(morning.getChildAt(1))); // 今天上午余 2 个号 (挂号)
        assertEquals("2\n", describe(morning.getChildAt(7))); // 第七天 (预约)
        // An empty cell gives "\n", because describe adds a newline even when a TextView's text is
        // empty.
        assertEquals("\n", describe(((ViewGroup) doctor.findViewById(R.id.tr_afternoonrow)).getChildAt(1))); // 下午满号
        // The count is taken before the click, so the wait sees a new toast and not one left from
        // earlier.
        int toasts = ShadowToast.shownToastCount();
        doctor.findViewById(R.id.tv_rightImage).performClick(); // 收藏: 回答到了 (提示出来, 进度框关了) 才能再点
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The stored favourite carries the phone number of the user saved in setUp.
        assertEquals("13800000001", StandInServer.store().find("favDoctors", "doctorCode", "D001").get("phoneNo").getAsString());
        doctor.findViewById(R.id.tv_rightImage).performClick();
        waitFor(() -> "已收藏该医生".equals(ShadowToast.getTextOfLatestToast()));
        // After the second click, which was refused, the table still holds only one favourite.
        assertEquals(1, StandInServer.store().table("favDoctors").size());

        Activity favs = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.baseInfo.FavoriteDoctorListActivity.class));
        ListView rows = favs.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        String row = describe(rows.getAdapter().getView(0, null, rows));
        // The row shows both the morning's remaining 2 and a slot with 0 left.
        assertTrue(row, row.contains("王明") && row.contains("上午") && row.contains("剩余2个号") && row.contains("剩余0个号"));
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(favs).getNextStartedActivity();
        // The list marks the doctor screen it opens with flag_from "fav" and passes the Doctor as
        // a Serializable extra.
        assertEquals("fav", open.getStringExtra("flag_from"));
        assertEquals("D001", ((Doctor) open.getSerializableExtra("doctor")).doctorCode);
    }

    /** 费用 → 自助支付 → 一次就诊的费用类别 (20602), 点开一类列出它的明细行 (20603); 费用明细 (20605); 别人的就诊被拒 */
    @Test
    public void feeCategoriesTheirLinesAndBillItems() throws Exception {
        card("0000123456", "P123456");
        Activity fees = ShowLauncher.open(new Intent(home, com.galvoro.app.view.fragment.HospitalFeeActivity.class)); // 费用 (本版本没有入口)
        // ll_charge opens the self-pay list of unpaid visits.
        fees.findViewById(R.id.ll_charge).performClick(); // 自助支付: 未缴的就诊
        Activity charge = ShowLauncher.open(shadowOf(fees).getNextStartedActivity());
        ListView visits = charge.findViewById(R.id.lv_data);
        // Only one unpaid visit is shown for this card.
        waitFor(() -> visits.getAdapter().getCount() == 1);
        shadowOf(visits).performItemClick(0);
        Activity items = ShowLauncher.open(shadowOf(charge).getNextStartedActivity());
        ListView cates = items.findViewById(R.id.lv_data);
        waitFor(() -> cates.getAdapter().getCount() == 2);
        // A category row shows its name and its total; the 205.00 and 25.00 rows add up to the
        // 230.00 bill of the earlier cost test.
        assertEquals("检查费\n205.00\n", describe(cates.getAdapter().getView(0, null, cates)));
        assertEquals("西药费\n25.00\n", describe(cates.getAdapter().getView(1, null, cates)));
        // Expanding adds that category's lines directly under it: 2 categories plus 2 lines gives
        // 4 rows, with the lines at positions 1 and 2.
        shadowOf(cates).performItemClick(0);
        waitFor(() -> cates.getAdapter().getCount() == 4); // 检查费下的心电图、心脏彩超
        String line = describe(cates.getAdapter().getView(1, null, cates));
        assertTrue(line, line.contains("心电图") && line.contains("25.00"));
        assertTrue(describe(cates.getAdapter().getView(2, null, cates)).contains("心脏彩超"));
        ShowLauncher.assertTitleBar(items, "自助交费");
        ShowLauncher.assertTitleBar(charge, "自助支付");

        // The same fees screen is used again, this time for the bill-item list.
        fees.findViewById(R.id.ll_money_query).performClick(); // 费用明细
        Activity bill = ShowLauncher.open(shadowOf(fees).getNextStartedActivity());
        ListView lines = bill.findViewById(R.id.lv_data);
        waitFor(() -> lines.getAdapter().getCount() == 5); // 两次就诊的五行
        String first = describe(lines.getAdapter().getView(0, null, lines));
        // The first line's date is seven days before today, so the server's data is dated relative
        // to the current day.
        assertTrue(first, first.contains("检查费") && first.contains("心电图") && first.contains(java.time.LocalDate.now().minusDays(7).toString()));

        // A visit of the first card is asked for under a card with no visits, and the server
        // refuses it.
        OPAdmInfo visit = new OPAdmInfo();
        visit.admId = "A1001";
        card("0000999999", "P999999");
        ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.opadmInfo.TarCateItemActivity.class)
                .putExtra("bean", visit).putExtra("money", "230.00"));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未找到就诊记录"));
        // The toast text has the server-error prefix in front of the message the server returned.
        assertEquals("服务器异常!未找到就诊记录", ShadowToast.getTextOfLatestToast());
    }

    /** 三类费用, 检查费展开时点开它下面的西药费: 西药费的明细行紧跟西药费, 不落到治疗费下面; 再点西药费收起 */
    @Test
    public void categoryBelowAnOpenOneOpensUnderItself() throws Exception {
        // A third category, C4, is added to visit A1001 in the store before the screen loads.
        StandInServer.store().insert("hisFees", new Gson().fromJson("{\"admId\": \"A1001\", \"cateItemId\": \"C4\", \"cateItemDesc\": \"治疗费\","
                + " \"ordItemId\": \"O6\", \"arcDesc\": \"静脉输液\", \"ordPrice\": \"15.00\", \"ordQty\": \"1\"}", com.google.gson.JsonObject.class));
        card("0000123456", "P123456");
        OPAdmInfo visit = new OPAdmInfo();
        visit.admId = "A1001";
        Activity items = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.opadmInfo.TarCateItemActivity.class)
                .putExtra("bean", visit).putExtra("money", "245.00")); // 自助支付里点这次就诊 (见上一个测试)
        ListView cates = items.findViewById(R.id.lv_data);
        waitFor(() -> cates.getAdapter().getCount() == 3);
        // Each pause and resume starts a reload. If replies added rows instead of replacing them,
        // the count would reach 6 or 9 instead of 3.
        for (int i = 0; i < 2; i++) { // 两次离开又回来, 两次重新加载先后到达: 每个分类仍只一行
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(items);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(items);
        }
        // Lets both reloads finish before the count is checked.
        ShowLauncher.settle();
        assertEquals(3, cates.getAdapter().getCount());
        shadowOf(cates).performItemClick(0); // 检查费: 心电图、心脏彩超
        // The check-fee category at 0 expands into two lines, giving 5 rows, and the western-drug
        // category moves to row 3.
        waitFor(() -> cates.getAdapter().getCount() == 5);
        shadowOf(cates).performItemClick(3); // 西药费
        // Opening row 3 collapses check fee and expands western drug, giving 3 categories plus 1
        // line = 4 rows.
        waitFor(() -> cates.getAdapter().getCount() == 4);
        assertEquals("西药费\n25.00\n", describe(cates.getAdapter().getView(1, null, cates)));
        assertTrue(describe(cates.getAdapter().getView(2, null, cates)).contains("阿司匹林肠溶片"));
        assertEquals("治疗费\n15.00\n", describe(cates.getAdapter().getView(3, null, cates)));
        // Clicking the open category at row 1 collapses it, leaving only the 3 category rows.
        shadowOf(cates).performItemClick(1); // 西药费
        ShowLauncher.settle();
        assertEquals(3, cates.getAdapter().getCount());
    }

    /** 导诊单 (20801) 按就诊列出去处, 点一条看其事项 */
    @Test
    public void guideDeskNotes() throws Exception {
        card("0000123456", "P123456");
        Activity guide = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.opadmInfo.GuidInfoActivity.class));
        ListView rows = guide.findViewById(R.id.lv_data);
        // The adapter is only set once the reply arrives, so it is checked for null first.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        String text = describe(rows.getAdapter().getView(0, null, rows));
        assertTrue(text, text.contains("超声科") && text.contains("门诊楼三层"));
        shadowOf(rows).performItemClick(0);
        Activity items = ShowLauncher.open(shadowOf(guide).getNextStartedActivity());
        ListView lines = items.findViewById(R.id.lv_data);
        // No wait is used here, so the detail lines are already in place when open returns.
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("心脏彩超\n", describe(lines.getAdapter().getView(0, null, lines)));
    }

    /** 满意度调查 (20901) 列出就诊的评价对象, 点一条评星并存下 (20902); 低于三星而不写备注被拒 */
    @Test
    public void satisfactionSurvey() throws Exception {
        card("0000123456", "P123456");
        Activity survey = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.opadmInfo.SurveyActivity.class));
        ListView rows = survey.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        String first = describe(rows.getAdapter().getView(0, null, rows));
        assertTrue(first, first.contains("王医生") && first.contains(java.time.LocalDate.now().minusDays(7) + " 09:30"));
        shadowOf(rows).performItemClick(0);
        // The item click shows the rating form as the latest dialog.
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) form.findViewById(R.id.ratingBar)).setRating(2);
        form.findViewById(R.id.btn_ok).performClick();
        // The refusal happens on the device: the stored surClass is still empty, so nothing
        // reached the server.
        assertEquals("评价小于三个星，必须填写备注！", ShadowToast.getTextOfLatestToast());
        assertEquals("", StandInServer.store().find("hisSurveys", "surUser", "U2001").get("surClass").getAsString());

        ((TextView) form.findViewById(R.id.et_surNote)).setText("候诊太久");
        form.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A rating of 2 is stored as "2.0", the float's string form.
        assertEquals("2.0", StandInServer.store().find("hisSurveys", "surUser", "U2001").get("surClass").getAsString());
        // The list reloads after saving, and the note appears in the first row.
        waitFor(() -> describe(rows.getAdapter().getView(0, null, rows)).contains("候诊太久"));
        ShowLauncher.assertTitleBar(survey, "满意度调查");
    }

    /** 就诊卡的病人信息 (20101) 带本账号的手机号: 没绑到这个手机号的卡、不存在的卡被拒 (绑上的卡列出病人资料见 HospitalJobsTest.addCardOnlineOrBindAnother) */
    @Test
    public void patientBasicInfoOfACard() throws Exception {
        Patinfo card = new Patinfo();
        // The patient card is set on the same object again below and sent in a second Intent.
        card.patientCard = "0000123456"; // 李梅的卡, 没绑到张三的手机号
        Activity info = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.baseInfo.UserInfoDetailActivity.class).putExtra("Patinfo", card));
        waitFor(() -> "该就诊卡未绑定此手机号".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the list stays empty.
        assertEquals(0, ((ListView) info.findViewById(R.id.lv_data)).getAdapter().getCount());

        card.patientCard = "0000999999";
        ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.baseInfo.UserInfoDetailActivity.class).putExtra("Patinfo", card));
        waitFor(() -> "就诊卡不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 医生列表里今天的号 → 确认订单 → 立即付款选支付宝: 锁号 (20226), 订单签名后交支付宝, 答未支付; 转到挂号记录, 这条待付款带出诊类别 (20709); 明天的号立即预约到预约成功页 */
    @Test
    public void bookedNumberAlipayStaysUnpaid() throws Exception {
        card("0000123456", "P123456");
        Department heart = new Department();
        heart.departmentCode = "NK01";
        heart.departmentName = "心血管内科";
        // The doctor list is loaded for the department passed in as "bean".
        Activity list = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.baseInfo.DoctorListActivity.class).putExtra("bean", heart));
        ListView doctors = list.findViewById(R.id.lv_data);
        waitFor(() -> doctors.getAdapter().getCount() > 0);
        View wang = doctors.getAdapter().getView(0, null, doctors);
        assertTrue(describe(wang), describe(wang).startsWith("王明"));
        ((ViewGroup) wang.findViewById(R.id.ll_continer)).getChildAt(0).performClick(); // 上午, 剩余2个号
        Activity order = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        assertTrue(!order.findViewById(R.id.btn_right).isShown()); // 确认订单页用不着标题栏的"确定"
        order.findViewById(R.id.tv_pay).performClick(); // 立即付款: 20224 支付方式
        waitFor(() -> payModes() != null && payModes().getAdapter().getCount() == 1);
        shadowOf(payModes()).performItemClick(0); // 支付宝
        // waitForNext polls because the next screen is started only after the payment reply.
        Intent next = waitForNext(order);
        assertEquals("cn.com.miverel.app.view.opadmInfo.OPRegisterQueryListActivity", next.getComponent().getClassName());
        // The newest registration row has kind "L", the locked number; the last index picks the
        // row this booking appended.
        assertEquals("L", StandInServer.store().table("hisRegisters").get(StandInServer.store().table("hisRegisters").size() - 1).get("kind").getAsString());
        Activity records = ShowLauncher.open(next);
        ListView rows = records.findViewById(R.id.lv_data);
        // The whole decor view is checked because the list rows arrive after the screen opens.
        waitFor(() -> describe(records.getWindow().getDecorView()).contains("待付款"));
        String text = describe(rows.getAdapter().getView(0, null, rows));
        assertTrue(text, text.contains("待付款") && text.contains("心血管内科   专家") && text.contains("王明"));
        ShowLauncher.assertTitleBar(records, "挂号记录");
        ((ViewGroup) list.findViewById(R.id.ll_dateview)).getChildAt(1).performClick(); // 明天的号: 预约
        ShowLauncher.settle();
        // The row view is built again because the earlier one was made from the old data.
        wang = doctors.getAdapter().getView(0, null, doctors);
        ((ViewGroup) wang.findViewById(R.id.ll_continer)).getChildAt(0).performClick();
        Activity book = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        book.findViewById(R.id.tv_pay).performClick(); // 立即预约 (20208), 到预约成功页
        ShowLauncher.assertTitleBar(ShowLauncher.open(waitForNext(book)), "预约");

        // The address is kept and set again after stop, so the app still targets the same address
        // while nothing answers there.
        String server = System.getProperty("app.server");
        StandInServer.stop();
        System.setProperty("app.server", server); // 服务器连不上时换到后天: 明天的医生不留在后天下, 并说明原因
        try {
            // Reset so the wait sees only the toast for this failed request.
            ShadowToast.reset();
            ((ViewGroup) list.findViewById(R.id.ll_dateview)).getChildAt(2).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // Tomorrow's doctors are removed and not left on the list for the day after.
            assertEquals(0, doctors.getAdapter().getCount());
        } finally {
            // Cleared in finally so a failed assertion does not leave the property set.
            System.clearProperty("app.server");
        }
    }

    /** 医生排班格子 → 预约弹窗 (ScheduleDetailDlg): 第七天的号点"预约" (20208) 得排队序号; 今天的号弹出支付方式 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN") // 排班格子按中文星期对上
    public void doctorDayOpensBookingDialog() throws Exception {
        ViewGroup morning = doctorWang().findViewById(R.id.tr_moringrow);
        // The click opens the booking dialog for the seventh day's morning slot.
        morning.getChildAt(7).findViewById(R.id.tv_trmorning).performClick(); // 第七天上午: 预约
        android.app.Dialog book = ShadowDialog.getLatestDialog();
        assertEquals("排班信息", ((TextView) book.findViewById(R.id.tv_title)).getText().toString());
        TextView go = book.findViewById(R.id.tv_gotoreg);
        assertEquals("预约", go.getText().toString());
        go.performClick();
        // Waits both for the stored "Y" registration and for the dialog to close.
        waitFor(() -> !StandInServer.store().where("hisRegisters", "kind", "Y").isEmpty() && !book.isShowing());
        assertEquals("P123456", StandInServer.store().where("hisRegisters", "kind", "Y").get(0).get("patientId").getAsString());

        // Today's slot shows the payment dialog instead of booking straight away.
        morning.getChildAt(1).findViewById(R.id.tv_trmorning).performClick(); // 今天上午: 挂号, 先选支付方式
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, pay.findViewById(R.id.ll_consult_type).getVisibility());
        waitFor(() -> ((ListView) pay.findViewById(R.id.lv_data)).getAdapter().getCount() == 1);
        assertEquals("支付宝\n", describe(((ListView) pay.findViewById(R.id.lv_data)).getAdapter().getView(0, null, pay.findViewById(R.id.lv_data))));
        // The title is reached through ShowLauncher.reach before its text is read.
        assertEquals("排班信息", ((TextView) ShowLauncher.reach(pay.findViewById(R.id.tv_title))).getText().toString());
        View back = ShowLauncher.reach(pay.findViewById(R.id.tv_leftImage)); // 顶上的返回箭头: 手指点在它上面, 关掉对话框
        // The arrow's window position plus 24 pixels on each axis puts the touch inside it, so a
        // DOWN then UP pair works like a finger tap on the arrow.
        int[] at = new int[2];
        back.getLocationInWindow(at);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // obtain takes downTime 0, eventTime 0, the action, x, y and metaState 0.
            pay.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + 24, at[1] + 24, 0));
        }
        // Runs the click handling and the dismissal posted to the main looper before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(!pay.isShowing());
    }

    /** 确认订单 → 更换就诊卡: 本手机号绑了张三、李梅两张卡, 当前是李梅; 选张三, 页上和交上的预约都是张三 */
    @Test
    public void changeCardOnConfirmOrder() throws Exception {
        twoCardsBound();
        card("0000123456", "P123456"); // 当前卡: 李梅
        // The schedule code is doctor, date and half-day; with tomorrow's ISO date it has the form
        // D001_<date>_AM.
        String code = "D001_" + java.time.LocalDate.now().plusDays(1) + "_AM"; // 王明明天上午
        Schedule tomorrow = new Gson().fromJson("{\"scheduleCode\":\"" + code + "\"}", Schedule.class);
        Activity order = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.opadmInfo.ScheduleDetailActivity.class)
                .putExtra("schedule", tomorrow).putExtra("flag", "预约").putExtra("payFlag", "N"));
        ShowLauncher.reachAndClick(order.findViewById(R.id.tv_changereg));
        // The card list was started for a result, and its result code and Intent are passed back
        // to order by hand through receiveResult.
        Intent asked = shadowOf(order).getNextStartedActivityForResult().intent;
        Activity cards = ShowLauncher.open(asked);
        ListView rows = cards.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        shadowOf(rows).performItemClick(0); // 张三
        shadowOf(order).receiveResult(asked, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // The confirm page shows the chosen card's name and phone number.
        assertEquals("张三   13800000001", ((TextView) order.findViewById(R.id.tv_reginfo)).getText().toString());
        ShowLauncher.reachAndClick(order.findViewById(R.id.tv_pay)); // 立即预约
        waitForNext(order);
        // The booked registration carries the second bound card's patient id, not the current
        // card's P123456.
        assertEquals("P123457", StandInServer.store().find("hisRegisters", "scheduleCode", code).get("patientId").getAsString());
    }

    /** 预约后排班重新载入, 各行仍是一周: 全天一行不再每次多出 8 格 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN") // 排班格子按中文星期对上
    public void weekReloadedAfterBooking() throws Exception {
        Activity doctor = doctorWang();
        ViewGroup morning = doctor.findViewById(R.id.tr_moringrow);
        morning.getChildAt(7).findViewById(R.id.tv_trmorning).performClick(); // 第七天上午: 预约
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gotoreg).performClick();
        // After the booking the screen reloads, and the seventh day's remaining count drops from 2
        // to 1.
        waitFor(() -> "1\n".equals(describe(morning.getChildAt(7)))); // 重新载入: 余 1 个号
        // The all-day row still has 8 cells; if the reload added cells to the old ones it would
        // have 16.
        assertEquals(8, ((ViewGroup) doctor.findViewById(R.id.tr_alldayrow)).getChildCount());
    }

    /** 选择医院 (旧) 列出各院, 选一家存下它的 HIS 地址并打开目标页 */
    @Test
    public void chooseHospitalOld() throws Exception {
        Activity list = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.baseInfo.HospitalListActivity.class)
                .putExtra("target", "cn.com.miverel.app.view.baseInfo.DeptListActivity2"));
        ListView rows = list.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertTrue(describe(rows.getAdapter().getView(2, null, rows)).contains("区妇幼保健院"));
        // Row 2 is the third hospital; choosing it saves its id, name and HIS address to prefs.
        shadowOf(rows).performItemClick(2);
        assertEquals("H003", PrefManager.getFromPref(list, "HOSPITAL_ID"));
        assertEquals("区妇幼保健院", PrefManager.getFromPref(list, "HOS_NAME"));
        assertEquals("cn.com.miverel.app.view.baseInfo.DeptListActivity2", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The list closes itself after starting the target screen.
        assertTrue(list.isFinishing());
    }

    /** 挂号记录 → 一条挂号的详情里退号 (20207), 一条预约的详情里取消预约 (20210), 记录随之变为已退号、已取消; 未刷新的列表上再退被拒 */
    @Test
    public void refundRegistrationAndCancelAppointment() throws Exception {
        card("0000123456", "P123456");
        Activity records = ShowLauncher.open(tapGrid("挂号记录"));
        ListView rows = records.findViewById(R.id.lv_gh_data);
        // The rows are clicked as child views below, so the wait is for two laid-out children and
        // not only for the adapter count.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick(); // 孙强的挂号
        Activity detail = ShowLauncher.open(shadowOf(records).getNextStartedActivity());
        assertEquals("挂号成功", ((TextView) detail.findViewById(R.id.tv_gh_status)).getText().toString());
        detail.findViewById(R.id.btn_cancle_order).performClick();
        // The cancel button asks for confirmation, and the request is sent only after confirm()
        // clicks the positive button.
        confirm();
        waitFor(() -> "退号成功".equals(ShadowToast.getTextOfLatestToast()));
        // The register status becomes "C" both for a refund and for a cancelled appointment.
        assertEquals("C", StandInServer.store().find("hisRegisters", "tradeNo", "R9001").get("status").getAsString());
        assertEquals("退号成功", ((TextView) detail.findViewById(R.id.tv_gh_status)).getText().toString());

        rows.getChildAt(1).performClick(); // 赵丽的预约
        Activity appointment = ShowLauncher.open(shadowOf(records).getNextStartedActivity());
        assertEquals("预约成功", ((TextView) appointment.findViewById(R.id.tv_gh_status)).getText().toString());
        appointment.findViewById(R.id.btn_cancle_order).performClick();
        confirm();
        waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("C", StandInServer.store().find("hisRegisters", "tradeNo", "Y9002").get("status").getAsString());

        // The list was not refreshed, so this row still offers a refund; the server refuses
        // because the number was already returned.
        rows.getChildAt(0).performClick(); // 没刷新的列表上那条挂号仍是"未就诊"
        Activity stale = ShowLauncher.open(shadowOf(records).getNextStartedActivity());
        stale.findViewById(R.id.btn_cancle_order).performClick();
        confirm();
        waitFor(() -> "该号已退，不能重复退号".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 确认对话框点"确定" */
    private static void confirm() throws InterruptedException {
        // Waits for a dialog that is showing; the cast then expects an appcompat AlertDialog and
        // fails on any other dialog type.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** 存一张就诊卡 (添加就诊卡后医院页保存的 registerpatient) */
    private void card(String patientCard, String patientId) throws Exception {
        // Only the card number and patient id change between calls; the name is fixed and the
        // phone is the account's number from setUp.
        RegisterPatient p = new RegisterPatient();
        p.patientName = "李梅";
        p.patientCard = patientCard;
        p.patientId = patientId;
        p.phoneNo = "13800000001";
        // The JSON is encrypted with AES before it is saved under "registerpatient", and it
        // replaces any card saved before.
        PrefManager.saveToPref(home, "registerpatient", AES.encrypt(new Gson().toJson(p)));
    }

    /** 本账号的手机号绑上两张卡: 绑卡页绑本人张三的, 再关联李梅的 (20111) */
    private void twoCardsBound() throws Exception {
        // Binds the account holder's own card first; the bind page then opens a list of cards that
        // can be checked and bound.
        Activity form = ShowLauncher.open(new Intent(home, com.galvoro.app.view.my.CardBindActivity.class));
        ((TextView) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) form.findViewById(R.id.et_idNo)).setText("110101198005010018");
        ((TextView) form.findViewById(R.id.et_patientName)).setText("张三");
        form.findViewById(R.id.btn_bind).performClick();
        Activity cards = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        ListView rows = cards.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter() != null);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_check).performClick();
        cards.findViewById(R.id.btn_bind).performClick();
        // The card list closes itself once binding succeeds.
        waitFor(cards::isFinishing);
        // The account holder as a family entity, built from JSON, is passed as "patient" to the
        // add-card page.
        com.galvoro.app.entity.MyFamily4JsonNew.DataEntity me = new Gson().fromJson("{\"name\":\"张三\",\"telephone\":\"13800000001\","
                + "\"identity_card_value\":\"110101198005010018\"}", com.galvoro.app.entity.MyFamily4JsonNew.DataEntity.class);
        Activity add = ShowLauncher.open(new Intent(home, com.galvoro.app.view.hospital.appointment.AddPatientCardActivity.class)
                .putExtra("patient", me).putExtra("patInfo", new Patinfo()));
        ((TextView) add.findViewById(R.id.et_patient_name)).setText("李梅");
        ((TextView) add.findViewById(R.id.et_patient_card)).setText("0000123456");
        ((TextView) add.findViewById(R.id.et_id_card)).setText("110101198203120028");
        ((TextView) add.findViewById(R.id.et_phone_number)).setText("13800000002");
        ShadowLooper.idleMainLooper(); // ButterKnife 防连点
        add.findViewById(R.id.tv_bind).performClick();
        // The add page closes itself once the second card is linked.
        waitFor(add::isFinishing);
    }

    /** 李梅的卡, 打开王明医生的排班页 (本版本没有入口), 等一周的上午格子排好 */
    private Activity doctorWang() throws Exception {
        // Saves the first card first, so the schedule screen loads for that patient.
        card("0000123456", "P123456");
        Doctor wang = new Doctor();
        wang.doctorCode = "D001";
        wang.doctorName = "王明";
        wang.departmentCode = "NK01";
        wang.departmentName = "心血管内科";
        Activity doctor = ShowLauncher.open(new Intent(home, cn.com.miverel.app.view.baseInfo.DoctorActivity.class)
                .putExtra("doctor", wang).putExtra("flag_from", ""));
        ViewGroup morning = doctor.findViewById(R.id.tr_moringrow);
        // 8 cells means the leading cell plus seven days, so the whole week is laid out.
        waitFor(() -> morning.getChildCount() == 8);
        return doctor;
    }

    private static Intent waitForNext(Activity a) throws InterruptedException {
        // A one-element array lets the lambda keep the Intent it read, because
        // getNextStartedActivity removes it and a second call would not find it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** 支付对话框 (ConstQueryPayDlg) 的支付方式列表 */
    private static ListView payModes() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is closed, so callers can poll
        // on it.
        return d == null || !d.isShowing() ? null : d.findViewById(R.id.lv_data);
    }

    /**
     * Walks the tree depth-first: each TextView gives its text plus "\n", other leaves give
     * nothing. A row with TextViews "A" and "12.00" yields "A\n12.00\n".
     */
    private static String describe(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(describe(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** 医院页服务格子里点一个服务, 返回它要打开的页面 */
    private Intent tapGrid(String service) {
        // Builds a one-item grid adapter for the named service and binds a view holder made in a
        // throwaway FrameLayout, so no real hospital page is needed.
        MultipleItemQuickAdapter grid = new MultipleItemQuickAdapter(home,
                Collections.singletonList(new InfoItem(1, service, "", "", "", "", 2)));
        BaseViewHolder cell = grid.createViewHolder(new FrameLayout(home), grid.getItemViewType(0));
        grid.bindViewHolder(cell, 0);
        // Clicking the bound cell starts the service's screen from home; the method returns null
        // if the click started nothing.
        cell.getView(R.id.ll_top_item).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(ListView list, int row) {
        // Builds the row view on its own and reads its department name field, tv_dpname.
        android.view.View v = list.getAdapter().getView(row, null, list);
        return ((android.widget.TextView) v.findViewById(R.id.tv_dpname)).getText().toString();
    }
}
