package com.galvoro.app.view;

import static com.galvoro.app.view.TabsTest.loggedIn;
import static com.galvoro.app.view.TabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.entity.SFListDocAndTeam4Json;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.view.ask.AppMenZhenTimeActivity;
import com.galvoro.app.view.ask.ExpertEvaluteActivity;
import com.galvoro.app.view.ask.FormAskDoctActivity;
import com.galvoro.app.view.ask.NewListAppointmentActivity;
import com.galvoro.app.view.ask.NewPayConfirmActivity;
import com.galvoro.app.view.ask.SearchDoctorActivity;
import com.galvoro.app.view.doctarticle.NewArticleListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import standin.StandInServer;

/** 图文咨询下单到支付确认 (C2-5), 医生出诊时间 (C2-6), 预约加号 (C2-7), 找医生 (C2-8), 评价咨询单 (C2-10); "我的"页打开的各项: 个人信息 (C2-14), 设置 (C2-15), 我的收入 (C2-13), 家庭成员 (C2-16), 系统消息 (C2-19), 收藏与医生文章 (C2-20) */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void c2_15_settingsVersionPasswordLogout() throws Exception {
        Activity home = loggedIn();
        Activity settings = fromMine(home, R.id.tv_setting);
        settings.findViewById(R.id.ll_check_version).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        JsonObject newer = new JsonObject(); // 服务器上出了新版本
        newer.addProperty("type", "0");
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionName", "1.1");
        newer.addProperty("url", "https://download.example/app.apk");
        StandInServer.store().insert("version", newer);
        settings.findViewById(R.id.ll_check_version).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本，版本号1.1，建议更新！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        settings.findViewById(R.id.ll_modify_tel).performClick(); // 账户与安全 → 修改密码 (找回密码页)
        Activity security = ShowLauncher.open(shadowOf(settings).getNextStartedActivity());
        security.findViewById(R.id.tv_modify_pass).performClick();
        assertEquals(FindPassActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.btn_logout).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.tv_exitlogin).performClick(); // 切换账号: 回到登录页
        assertTrue(settings.isFinishing());
        Activity login = ShowLauncher.open(shadowOf(settings).getNextStartedActivity());
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(null, MyApplication.getInstance().getCurrUserICare());
        assertEquals("", SPUtils.get(login, "user", ""));
    }

    @Test
    public void c2_05_textConsultOrderToPayment() throws Exception {
        loggedIn();
        Gson gson = new Gson(); // 医生主页带来的医生与其图文咨询服务
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormAskDoctActivity.class)
                .putExtra("Expert", gson.fromJson("{\"doctor_id\":\"D001\",\"name\":\"王建国\"}", Expert.class))
                .putExtra("TuWenData", (java.io.Serializable) gson.fromJson("{\"id\":\"101\",\"service_cost\":\"30.00\"}", ExpertNewDetail4Json.TuWenData.class));
        Activity form = ShowLauncher.open(intent);
        waitFor(() -> text(form, R.id.tv_birt).length() > 0); // 默认患者: 本人
        assertEquals("张三", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("问题描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_question)).setText("最近血压偏高，头晕，需要调整用药吗？");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonObject order = StandInServer.store().find("advOrders", "question", "最近血压偏高，头晕，需要调整用药吗？");
        assertEquals("D001 1001 30.00", order.get("doctorId").getAsString() + " " + order.get("userId").getAsString() + " " + order.get("service_cost").getAsString());
        Activity pay = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        assertEquals(NewPayConfirmActivity.class, pay.getClass());
        waitFor(() -> text(pay, R.id.tv_all_price).length() > 0);
        assertEquals("订单编号：" + order.get("order_no").getAsString(), text(pay, R.id.tv_ddbh));
        assertEquals("医生：王建国 应付：¥30.0", text(pay, R.id.tv_doct_name) + " " + text(pay, R.id.tv_all_price));
    }

    @Test
    public void c2_06_doctorClinicTimesAndFollow() throws Exception {
        loggedIn();
        SFListDocAndTeam4Json.DataBean doctor = new SFListDocAndTeam4Json.DataBean(); // 医生主页的"出诊时间"
        doctor.setDoctorId("D001");
        doctor.setDoctorName("王建国");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppMenZhenTimeActivity.class).putExtra("mExpertNewDetail4Json", doctor);
        Activity times = ShowLauncher.open(intent);
        GridView days = times.findViewById(R.id.gridview);
        int monday = (8 - LocalDate.now().getDayOfWeek().getValue()) % 7; // 两周内的第一个星期一
        waitFor(() -> text(days.getAdapter().getView(monday, null, days), R.id.tv_zao).length() > 0);
        View cell = days.getAdapter().getView(monday, null, days);
        assertEquals("星期一 专家门诊", text(cell, R.id.tv_week) + " " + text(cell, R.id.tv_zao));
        assertEquals("", text(cell, R.id.tv_xia));

        times.findViewById(R.id.ll_is_care).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StandInServer.store().where("docAttentions", "userId", "1001").size());
    }

    @Test
    public void c2_07_bookAppointment() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewListAppointmentActivity.class).putExtra("doctorId", "D001"); // 医生主页的"预约"
        Activity form = ShowLauncher.open(intent);
        waitFor(() -> text(form, R.id.tv_apptime).length() > 0 && text(form, R.id.tv_appname).length() > 0);
        String date = text(form, R.id.tv_apptime); // 两周内第一个有号的出诊
        assertTrue(date, "MONDAY WEDNESDAY FRIDAY".contains(LocalDate.parse(date).getDayOfWeek().name())); // 王医生周一、三、五出诊
        assertEquals("张三", text(form, R.id.tv_appname));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写疾病名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_diseaseName)).setText("高血压");
        ((EditText) form.findViewById(R.id.et_diseaseDesc)).setText("血压控制不好，想复诊调药");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("com.galvoro.app.view.AppointmentSuccessActivity", shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject booked = StandInServer.store().table("appointments").get(0);
        assertEquals(date + " 高血压 1001", booked.get("visitDate").getAsString() + " " + booked.get("disease").getAsString() + " " + booked.get("patientId").getAsString());
    }

    @Test
    public void c2_08_findDoctorWithFilters() throws Exception {
        loggedIn(); // 由病历、体检详情页的"问医生"打开
        Activity search = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class));
        ListView rows = search.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 4); // 3 位医生 + 底部一行
        search.findViewById(R.id.ll_choosetype).performClick();
        View pop = ((SearchDoctorActivity) search).popupWindow.getContentView();
        pop.findViewById(R.id.rb_doct_zrys).performClick(); // 主任医师
        pop.findViewById(R.id.rb_ask_photo).performClick(); // 图文咨询
        pop.findViewById(R.id.tv_ok).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("王建国 (主任医师) 心血管内科", text(row, R.id.tv_re_name) + " " + text(row, R.id.tv_re_title_name) + " " + text(row, R.id.tv_re_dept_sub_desc));
        rows.performItemClick(row, 0, 0);
        Intent doctor = shadowOf(search).getNextStartedActivity();
        assertEquals("com.ixveren.view.doctor.home.DoctorHomeActivity", doctor.getComponent().getClassName());
        assertEquals("D001", doctor.getStringExtra("doctorId"));
    }

    @Test
    public void c2_14_personalInfoEdit() throws Exception {
        Activity info = fromMine(loggedIn(), R.id.ll_personMessage);
        waitFor(() -> text(info, R.id.tv_marry).length() > 0);
        assertEquals("张三 男 1980-05-01 13800000001 未婚", text(info, R.id.tv_name) + " " + text(info, R.id.tv_gender) + " "
                + text(info, R.id.tv_bir_day) + " " + text(info, R.id.tv_telephone) + " " + text(info, R.id.tv_marry));
        info.findViewById(R.id.ll_name).performClick();
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) name.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText("张三丰");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        info.findViewById(R.id.ll_marry).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 已婚
        info.findViewById(R.id.tv_rightImage).performClick(); // 保存
        waitFor(info::isFinishing);
        assertEquals("个人信息保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StandInServer.store().find("users", "id", "1001");
        assertEquals("张三丰 02", saved.get("name").getAsString() + " " + saved.get("maritalCode").getAsString());
        assertTrue(SPUtils.get(info, "user", "").toString().contains("张三丰"));
    }

    @Test
    public void c2_10_evaluateConsultOrder() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertEvaluteActivity.class) // 订单详情的"评价"
                .putExtra("orderNo", "A20250301093000001").putExtra("doctor_name", "王建国");
        Activity form = ShowLauncher.open(intent);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // 评价项已载入
        ((RatingBar) form.findViewById(R.id.rb_score)).setRating(5);
        assertEquals("回复及时 非常满意", text(form, R.id.tv_evaluate_1) + " " + text(form, R.id.tv_help_value));
        ((EditText) form.findViewById(R.id.et_remark)).setText("医生回复很快，解答详细");
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals("请对医生的本次服务描述进行选择", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_evaluate_1).performClick();
        form.findViewById(R.id.tv_evaluate_2).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        waitFor(form::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = StandInServer.store().find("orderEvaluations", "orderNo", "A20250301093000001");
        assertEquals("5 11,12", saved.get("score").getAsString() + " " + saved.get("labelIds").getAsString());

        Activity again = ShowLauncher.open(intent); // 再打开: 只读
        waitFor(() -> text(again, R.id.et_remark).length() > 0);
        assertEquals("医生回复很快，解答详细 回复及时 解答详细",
                text(again, R.id.et_remark) + " " + text(again, R.id.tv_evaluate_1) + " " + text(again, R.id.tv_evaluate_2));
        assertEquals(5f, ((RatingBar) again.findViewById(R.id.rb_score)).getRating(), 0);
    }

    @Test
    public void c2_13_myIncome() throws Exception {
        JsonObject paidNow = new JsonObject(); // 今天到账的一笔
        paidNow.addProperty("user_id", "1001");
        paidNow.addProperty("doctor_share_amount", 10.5);
        paidNow.addProperty("pay_date", System.currentTimeMillis());
        paidNow.addProperty("type_desc", "推荐奖励");
        StandInServer.store().insert("incomes", paidNow);
        Activity income = fromMine(loggedIn(), R.id.ll_my_income);
        RecyclerView rows = income.findViewById(R.id.rv_myincome);
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) rows.getAdapter();
        waitFor(() -> adapter.getData().size() == 3 && text(income, R.id.tv_totalIncome).equals("¥46.0"));
        assertEquals("¥46.0", text(income, R.id.tv_totalIncome));
        assertEquals("¥10.5", text(income, R.id.tv_todayIncome));
        BaseViewHolder first = adapter.createViewHolder(rows, adapter.getItemViewType(1)); // 0 是头部
        adapter.bindViewHolder(first, 1);
        assertEquals("¥10.5 推荐奖励", text(first.itemView, R.id.tv_doctor_share_amount) + " " + text(first.itemView, R.id.tv_type_desc));
    }

    @Test
    public void c2_16_familyMembersDelete() throws Exception {
        Activity family = fromMine(loggedIn(), R.id.ll_person_family);
        ListView rows = family.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View self = rows.getAdapter().getView(0, null, rows);
        View wife = rows.getAdapter().getView(1, null, rows);
        assertEquals("张三 男 本人", text(self, R.id.tv_family_name) + " " + text(self, R.id.tv_family_gender) + " " + text(self, R.id.tv_family_type));
        assertEquals("李梅 女", text(wife, R.id.tv_family_name) + " " + text(wife, R.id.tv_family_gender));
        assertEquals(View.GONE, wife.findViewById(R.id.tv_family_type).getVisibility());

        self.findViewById(R.id.btn_family_delete).performClick(); // 本人不能删
        assertEquals("默认成员无法删除", ShadowToast.getTextOfLatestToast());
        wife.findViewById(R.id.btn_family_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.store().where("family", "user_id", "1001").isEmpty());
    }

    @Test
    public void c2_19_systemMessagesReadAndDelete() throws Exception {
        Activity msgs = fromMine(loggedIn(), R.id.ll_message);
        ListView rows = msgs.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("您的健康档案已更新", text(first, R.id.sys_message_content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_nored).getVisibility()); // 未读
        rows.performItemClick(first, 0, 0);
        Intent detail = shadowOf(msgs).getNextStartedActivity();
        assertEquals("您的健康档案已更新", detail.getStringExtra("msgDetail"));
        waitFor(() -> "1".equals(StandInServer.store().find("messages", "id", "M1").get("status").getAsString()));
        assertEquals("1", StandInServer.store().find("messages", "id", "M1").get("status").getAsString());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StandInServer.store().find("messages", "id", "M2"));
    }

    @Test
    public void c2_20_collectedAndDoctorArticles() throws Exception {
        Activity collected = fromMine(loggedIn(), R.id.ll_myCollection);
        ListView rows = collected.findViewById(R.id.lv_data);
        waitFor(() -> text(collected, R.id.tv_centerTitle).equals("我的收藏(1)"));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("高血压患者的日常饮食 王建国", text(row, R.id.tv_collection_title) + " " + text(row, R.id.tv_collection_name));
        rows.performItemClick(row, 0, 0);
        Activity article = ShowLauncher.open(shadowOf(collected).getNextStartedActivity());
        waitFor(() -> text(article, R.id.tv_title).length() > 0);
        assertEquals("高血压患者的日常饮食", text(article, R.id.tv_title));
        assertEquals(13, StandInServer.store().find("doctorArticles", "id", "A1").get("view_count").getAsInt()); // 阅读数加一

        Intent ofDoctor = new Intent(collected, NewArticleListActivity.class).putExtra("doctorId", "D001"); // 医生主页的"文章"
        Activity list = ShowLauncher.open(ofDoctor);
        ListView articles = list.findViewById(R.id.lv_data);
        waitFor(() -> articles.getAdapter().getCount() >= 2);
        assertEquals("冠心病的早期信号", text(articles.getAdapter().getView(0, null, articles), R.id.tv_title)); // 新的在前
    }

    @Test
    public void emptyListsAndRefusedSave() throws Exception {
        Activity home = loggedIn();
        StandInServer.store().table("articleCollections").clear(); // 没有收藏、没有消息
        StandInServer.store().table("messages").clear();
        Activity collected = fromMine(home, R.id.ll_myCollection);
        waitFor(() -> text(collected, R.id.tv_centerTitle).equals("我的收藏(0)"));
        assertEquals(View.VISIBLE, collected.findViewById(R.id.ll_nodata).getVisibility());
        Activity msgs = fromMine(home, R.id.ll_message);
        waitFor(() -> msgs.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, msgs.findViewById(R.id.lv_data).getVisibility());

        StandInServer.store().find("users", "id", "1001").remove("birthDate"); // 出生日期未填: 不能保存
        Activity info = fromMine(home, R.id.ll_personMessage);
        waitFor(() -> text(info, R.id.tv_bir_day).equals("待完善"));
        info.findViewById(R.id.tv_rightImage).performClick();
        assertEquals("请完善出生日期！", ShadowToast.getTextOfLatestToast());
        assertTrue(!info.isFinishing());
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 主界面点"我的", 再点其中一项, 打开它的页面 */
    static Activity fromMine(Activity home, int entry) throws Exception {
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(4).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView().findViewById(entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return ShowLauncher.open(next);
    }
}
