/*
 * Robolectric tests that drive the app's main tabbed screen and the screens it opens, seeding and
 * reading the StandInServer store to check both what the app displays and what it writes back.
 * setUp saves a logged-in user through SPUtils, reruns the application's onCreate and launches
 * through ShowLauncher, so each test starts on the home tab. tearDown settles pending work, stops
 * the server and resets static fields on HealthFragment and HomeFragment that would otherwise
 * carry over between tests in one process. The tests reach tab fragments by tag through view and
 * text, switch tabs by clicking children of the bottom bar, turn recorded intents into live
 * activities with started or open, and poll asynchronous results with waitFor.
 */
package com.ixveren.view.home;

import static com.galvoro.app.ShowLauncher.followUpUser;
import static com.galvoro.app.ShowLauncher.reachAndClick;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.view.sysmessgae.SysMessageDetailActivity;
import com.google.gson.Gson;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.view.health.HealthFragment;
import com.ixveren.widgets.tagflowlayout.TagFlowLayout;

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

/** 主界面标签页: 首页看板, 切换家庭成员, 切换医生团队, 搜索医生和疾病, 健康页的病历、日记图表、体检, 添加病历、体检,
 *  病历、体检详情, 随访首页和检验检查, 处方单和买药, 全部病历和搜索, 就诊卡和医院就诊记录, 医生评价, 钱包, 消息, 设置里的病历密码, 注销, 推送开关, 扫医生二维码授权病历, 展会优惠框,
 *  健康指标, VIP 权益, 绑定血糖仪, 健康路径子内容, 实名认证取手机盾, 知情同意书 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * The launched main activity that every tab helper (tab, view, text, badge, reach, team)
     * reads. electronicHealthCardThroughTheCardGateway and exhibitionOfferOpensTheScanner replace
     * it with a fresh launch, and after that the helpers act on the new instance.
     */
    private FragmentActivity home;

    /**
     * The order is required: the server starts first, the user JSON goes into SPUtils next, and
     * only then does the application's onCreate run and the launch follow. This is the order the
     * comment below relies on for a logged-in user to open straight onto the main screen.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        HealthFragment.currentIndex = 0; // 静态字段在同一进程的各测试间保留; 程序启动时为 0
        // The stored user has id 1001 and unified id U1001. Most store lookups below key on "1001"
        // (users, recordPasswords, personalInfos, deviceBindings), and the messages seeded in
        // messagesLoadEveryPage carry U1001.
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setUnifiedUserId("U1001");
        stored.setName("张三");
        stored.setTelephone("13800000001");
        // The user is written as Gson JSON under the key "user".
        // editPersonalInfoSavesWhenIdCardRecognitionFails and realNameGivesTheKeyBeforeSigning
        // read this key back to check what the app stored there.
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate(); // 已登录用户启动程序直接进主界面
        // The cast to FragmentActivity is needed because view() looks fragments up through
        // getSupportFragmentManager.
        home = (FragmentActivity) ShowLauncher.launch();
    }

    /**
     * settle runs while the server is still up, so work still queued from the test is processed
     * before stop. Both static resets run after every test, whether it passed or failed.
     */
    @After
    public void tearDown() throws InterruptedException {
        com.galvoro.app.ShowLauncher.settle();
        StandInServer.stop();
        HealthFragment.currentIndex = 0; // 别把体检页留给同一进程里后面的测试
        // The chained assignment sets teamId to null and then doctorId to that same null.
        HomeFragment.doctorId = HomeFragment.teamId = null; // 所选的团队也是静态的, 程序启动时没有
    }

    @Test
    public void homeShowsTheMembersDashboard() throws Exception {
        // The dashboard fills in asynchronously, so the test polls on the blood-pressure text. The
        // fields after it are checked with no waiting, on the assumption that they are filled by
        // the same load.
        waitFor(() -> "128/82".equals(text("首页", R.id.tv_pressure)));
        assertEquals("张三", text("首页", R.id.tv_user_name));
        assertEquals("6.1", text("首页", R.id.tv_sugar));
        assertEquals("74.2", text("首页", R.id.tv_weight_num));
        assertEquals("市第一人民医院", text("首页", R.id.tv_health_hos_name));
    }

    @Test
    public void followUpMemberScrollsToTheDoors() throws Exception {
        // The stored user record is edited in place. The home tab only sees the new flag after the
        // tab(1), tab(0) round trip below makes it reload.
        StandInServer.store().find("users", "id", "1001").addProperty("isCsmUser", true); // 医院把张三收进随访管理
        tab(1);
        tab(0); // 回到首页重新载入所选成员
        waitFor(() -> view("首页", R.id.cardView_sf).isShown() && "128/82".equals(text("首页", R.id.tv_pressure)));
        // getNextStartedActivity removes the intent it returns. Each assertion therefore sees only
        // the activity started by the click just before it.
        reach(R.id.tv_health_mall);
        assertEquals(com.ixveren.view.mall.HealthyMallMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        reach(R.id.tv_online_triage);
        assertEquals(com.ixveren.view.menzhen.PrescribingClinicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // This entry starts no activity that the test checks. The next step goes on to the health
        // card, which switches to the health tab instead of starting an activity.
        reach(R.id.tv_find_doctor); // 找医生在微信小程序里
        reach(R.id.cv_my_health);
        waitFor(() -> view("健康", R.id.rv_bingli).isShown());
    }

    /** 专病健康管理入口: 首页数据给的图载进来, 入口有大小, 点它 (没有服务包) 去购买页 */
    @Test
    public void zhuanBingEntryShowsItsPicture() throws Exception {
        waitFor(() -> "128/82".equals(text("首页", R.id.tv_pressure))); // 首页数据到了, 开始载图
        // Polls for two things: a decoded drawable, and a measured height above zero. An image
        // that was set but has not been laid out would fail the second check.
        waitFor(() -> ((android.widget.ImageView) view("首页", R.id.iv_zhuanbing)).getDrawable() != null && view("首页", R.id.iv_zhuanbing).getHeight() > 0);
        reach(R.id.iv_zhuanbing);
        assertEquals(com.ixveren.view.zhuanbing.web.FuWuWebviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** 首页广告条: 第一张 (健康商城) 去商城 */
    @Test
    public void mallBannerOpensTheMall() throws Exception {
        // The banner pager has no children until the home data arrives. The first child is the
        // mall banner, per the test's doc comment.
        ViewGroup pager = (ViewGroup) view("首页", R.id.banner_view_pager);
        waitFor(() -> pager.getChildCount() > 0);
        reachAndClick(pager.getChildAt(0));
        assertEquals(com.ixveren.view.mall.HealthyMallMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserCouponPopupClosesByItsCross() throws Exception {
        // CouponListDialog.pw is a static field, so it can still hold a popup from an earlier
        // test's activity. Comparing the content view's context with home ensures the test waits
        // for this launch's popup.
        waitFor(() -> com.ixveren.dialog.CouponListDialog.pw != null && com.ixveren.dialog.CouponListDialog.pw.isShowing()
                && com.ixveren.dialog.CouponListDialog.pw.getContentView().getContext() == home); // 推荐的优惠券 C01 (不是前一个测试留下的弹窗)
        android.widget.PopupWindow popup = com.ixveren.dialog.CouponListDialog.pw;
        View close = popup.getContentView().findViewById(R.id.iv_close);
        // A close button with zero width or height would be laid out but impossible for a user to
        // tap. The size check rules that out before clicking.
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        click(close);
        assertTrue(!popup.isShowing());
        assertTrue(com.ixveren.dialog.CouponListDialog.pw == null); // 关掉后不再留着这个弹窗
        // The flag is read from the stored coupon record. It shows the server was told the
        // recommended coupon has now been displayed.
        waitFor(() -> "0".equals(Store.str(StandInServer.store().find("coupons", "id", "C01"), "is_recomend"))); // 弹过的不再弹
    }

    @Test
    public void switchFamilyMember() throws Exception {
        waitFor(() -> "市第一人民医院".equals(text("首页", R.id.tv_health_hos_name)));
        view("首页", R.id.tv_user_name).performClick();
        // The member popup is a static field filled in once the click is handled, so the test
        // waits for it. The list is expected to hold exactly the two family members.
        waitFor(() -> SeclectedMemberPop.mPopWindow != null);
        ListView members = SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView);
        assertEquals(2, members.getAdapter().getCount());
        // Passes a null view with position 1 and id 1, which selects the second member. The
        // hospital name then changes asynchronously, so the test waits on it.
        members.performItemClick(null, 1, 1);
        waitFor(() -> "区妇幼保健院".equals(text("首页", R.id.tv_health_hos_name)));
        assertEquals("李梅", text("首页", R.id.tv_user_name));

        // Changing tabs shows that the member choice is shared with the health tab. That tab's
        // record count for the second member is 1, while setUp's user has 2.
        tab(1); // 健康页跟着显示所选成员
        waitFor(() -> "1".equals(text("健康", R.id.tv_total_visit_time_bingli)));
        assertEquals("李梅", text("健康", R.id.tv_user_name));
    }

    @Test
    public void switchDoctorTeam() throws Exception {
        waitFor(() -> "王建国 主任医师 心内科团队".equals(text("首页", R.id.tv_hos_name)));
        assertTrue(!view("首页", R.id.tv_leave_message_new_tip).isShown());
        view("首页", R.id.tv_hos_name).performClick();
        // The team popup is read straight after the click, with no wait. The click must therefore
        // show ChooseTeamPop.mPopWindow synchronously.
        ListView teams = com.ixveren.dialog.ChooseTeamPop.mPopWindow.getContentView().findViewById(R.id.listView);
        assertEquals(4, teams.getAdapter().getCount()); // 心内科、中医内科, VIP 团队, 瑞科团队
        teams.performItemClick(null, 1, 1);
        // Checked right after the item click with no wait, so the label is set at selection time.
        // The unread count and the new-message tip arrive later and are polled for below.
        assertEquals("市第一人民医院 消化内科", text("首页", R.id.tv_hos_name)); // flag 1: 医院加科室
        waitFor(() -> "2".equals(text("首页", R.id.tv_more_unreadd_count)) && view("首页", R.id.tv_leave_message_new_tip).isShown());
        // HomeFragment.doctorId is static. tearDown sets it back to null so the next test does not
        // start with this team selected.
        assertEquals("D002", HomeFragment.doctorId);
    }

    @Test
    public void searchDoctorsAndDiseases() throws Exception {
        waitFor(() -> "市第一人民医院".equals(text("首页", R.id.tv_health_hos_name)));
        view("首页", R.id.ll_search).performClick();
        Activity search = started(home);
        RecyclerView recommend = search.findViewById(R.id.rcy_recommend);
        // The hot words and the recommended doctors arrive separately. The poll scrolls back to
        // the top each time, then requires at least 4 items (a header plus 3 doctors), a bound
        // header holder, and exactly 3 tags in the header's flow layout.
        waitFor(() -> {
            recommend.scrollToPosition(0); // 热词和医生回来的先后不定, 列表可能停在头部之下
            return count(search, R.id.rcy_recommend) >= 4 && recommend.findViewHolderForAdapterPosition(0) != null
                    && ((TagFlowLayout) recommend.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tf_hot_search)).getChildCount() == 3; // 头部 (热词) 加 3 位推荐医生
        });
        EditText box = search.findViewById(R.id.et_search_real);
        // Triggers the keyboard search action with the box empty. The screen answers with a toast
        // and starts nothing, which the toast check confirms.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入要搜索的内容！", ShadowToast.getTextOfLatestToast()); // 空的不搜
        box.setText("高血压");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result screen is started from the search activity, not from home, so started is
        // given that activity. Its doctor list may hold a footer, which is why the count check
        // uses ">= 1".
        Activity result = started(search);
        waitFor(() -> count(result, R.id.rcy_doctor) >= 1 && "1".equals(text(result, R.id.tv_disease_num))); // 医生 1 位 (加页脚), 疾病 1 种
        RecyclerView doctors = result.findViewById(R.id.rcy_doctor);
        waitFor(() -> doctors.findViewHolderForAdapterPosition(0) != null);
        assertEquals("王建国", ((TextView) doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_re_name)).getText().toString());
        assertEquals("咨询量2", ((TextView) doctors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_consult_count)).getText().toString());
        // The stored hot-keyword record for the searched term has a times count of 13 after the
        // search, which ties the search to the server's keyword tally.
        assertEquals(13, Store.num(StandInServer.store().find("hotKeywords", "keyWord", "高血压"), "times"));
    }

    @Test
    public void healthTabRecordsDiaryPhysicals() throws Exception {
        tab(1);
        // The records sub-tab shows first. The visit count "2" equals the item count of rv_bingli,
        // which holds the member's two records.
        waitFor(() -> "2".equals(text("健康", R.id.tv_total_visit_time_bingli)));
        assertEquals("张三", text("健康", R.id.tv_user_name));
        RecyclerView records = (RecyclerView) view("健康", R.id.rv_bingli);
        assertEquals(2, records.getAdapter().getItemCount());
        assertFalse(view("健康", R.id.tv_blood_sugar_detail).isShown() || view("健康", R.id.rv_tijian).isShown()); // 只显示所选的病历

        // The diary sub-tab hides the records list. It shows the latest and previous
        // blood-pressure dates and three chart web views, which are polled until shown.
        view("健康", R.id.tv_tab_riji).performClick();
        waitFor(() -> "2026年12月01日".equals(text("健康", R.id.tv_blood_presure_last_date)));
        assertFalse(records.isShown());
        assertEquals("2026年11月01日", text("健康", R.id.tv_blood_presure_pre_date));
        waitFor(() -> view("健康", R.id.wv_blood_presure).isShown() && view("健康", R.id.wv_blood_sugar).isShown()
                && view("健康", R.id.wv_weight).isShown());

        // The physicals sub-tab shows one exam. Its list is visible while both the diary charts
        // and the records list are hidden, so exactly one sub-tab's content is on screen at a
        // time.
        view("健康", R.id.tv_tab_tijian).performClick();
        waitFor(() -> "1".equals(text("健康", R.id.tv_total_visit_time_tijian)));
        assertTrue(view("健康", R.id.rv_tijian).isShown());
        assertFalse(view("健康", R.id.wv_blood_presure).isShown() || records.isShown());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void addMedicalRecordFromHealthTab() throws Exception {
        tab(1);
        waitFor(() -> "2".equals(text("健康", R.id.tv_total_visit_time_bingli)));
        // Permissions are granted before the add screen opens, because that screen starts the
        // camera at once. The camera result comes back as RESULT_CANCELED, as if the user backed
        // out.
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        view("健康", R.id.ll_add_medcial_records_bingli).performClick();
        Activity add = started(home);
        Intent camera = shadowOf(add).getNextStartedActivity(); // 先开相机, 用户不拍返回
        shadowOf(add).receiveResult(camera, Activity.RESULT_CANCELED, null);
        waitFor(() -> "张三".equals(text(add, R.id.tv_visit_name)));

        // With the date still empty, the save is refused with the date toast, even though the
        // inline note speaks of the hospital. The date is then set directly on the TextView rather
        // than through a picker.
        add.findViewById(R.id.tv_right).performClick(); // 没选医院不能保存
        assertEquals("请选择就诊日期", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_visit_date)).setText("2026-12-02");
        assertEquals("请选择医院", ((TextView) add.findViewById(R.id.tv_visit_hospital)).getHint().toString());
        reachAndClick(add.findViewById(R.id.tv_visit_hospital)); // 就诊日期与就诊科室之间的就诊医院
        // pick types into the latest dialog's search box and taps the first matching row. The
        // hospital is searched first, then the department from a second dialog.
        pick(R.id.et_diary_hosname, "人民", R.id.rv_diary_hospital);
        add.findViewById(R.id.ll_visit_department).performClick();
        pick(R.id.et_diary_department, "心血管", R.id.rv_diary_depart);
        Thread.sleep(1000); // 保存键 1 秒内只认一次点击
        add.findViewById(R.id.tv_right).performClick();
        // After a successful save the add screen finishes and starts a detail screen whose
        // dossierId extra identifies the new record. The test uses that id to find the stored
        // hospital, department and owner.
        waitFor(add::isFinishing);
        Intent detail = shadowOf(add).getNextStartedActivity();
        String id = detail.getStringExtra("dossierId");
        com.google.gson.JsonObject saved = StandInServer.store().find("healthDossiers", "healthDossierId", id);
        assertEquals("市第一人民医院", Store.str(saved, "hospital"));
        assertEquals("心血管内科", Store.str(saved, "department"));
        assertEquals("1001", Store.str(saved, "userId"));
    }

    @Test
    public void addPhysicalExamAtAnInstitution() throws Exception {
        tab(1);
        view("健康", R.id.tv_tab_tijian).performClick();
        waitFor(() -> "1".equals(text("健康", R.id.tv_total_visit_time_tijian)));
        view("健康", R.id.ll_add_medcial_records_tijian).performClick();
        Activity add = started(home);
        waitFor(() -> "张三".equals(text(add, R.id.tv_visit_name)));
        ((TextView) add.findViewById(R.id.tv_visit_date)).setText("2026-12-03");
        // Ticking cb_jigou switches to a typed institution name, which goes in the
        // tv_visit_department field. The stored exam has that name as hospital and orgType "2".
        add.findViewById(R.id.cb_jigou).performClick(); // 体检机构: 手填名称
        ((TextView) add.findViewById(R.id.tv_visit_department)).setText("美年体检中心");
        add.findViewById(R.id.tv_right).performClick();
        waitFor(add::isFinishing);
        String id = shadowOf(add).getNextStartedActivity().getStringExtra("dossierId");
        com.google.gson.JsonObject saved = StandInServer.store().find("healthPhysicals", "healthPhysicalId", id);
        assertEquals("美年体检中心", Store.str(saved, "hospital"));
        assertEquals("2", Store.str(saved, "orgType"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void recordAndPhysicalDetailsThenDelete() throws Exception {
        // firstRecord opens the newest record's detail. The detail's list is expected to hold two
        // entries: a header and one group of reports that share a report date.
        Activity detail = firstRecord();
        waitFor(() -> "市第一人民医院".equals(text(detail, R.id.tv_visit_hospital)));
        assertEquals("心血管内科", text(detail, R.id.tv_visit_department));
        assertEquals("张三", text(detail, R.id.tv_visitor_name));
        android.widget.ListView dcs = detail.findViewById(R.id.listView); // 检验检查按报告日期一组: 这次就诊的三份报告同在 2026-11-20
        waitFor(() -> dcs.getAdapter().getCount() == 2); // 头部与一组
        String jyjc = ShowLauncher.describe(detail);
        assertTrue(jyjc, jyjc.contains("2026-11-20") && jyjc.contains("胸部CT平扫") && jyjc.contains("血常规") && jyjc.contains("出院带药"));
        reachAndClick(detail.findViewById(R.id.tv_share)); // 分享板: 微信、QQ、复制链接
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertTrue(((android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getText().toString().endsWith("healthRecordDetail.html?type=1&id=D1001"));
        // Deleting asks for confirmation through btn_positive. After the screen finishes, the
        // dossier must be gone from the store.
        reachAndClick(detail.findViewById(R.id.tv_title_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(detail::isFinishing);
        assertEquals(null, StandInServer.store().find("healthDossiers", "healthDossierId", "D1001"));

        view("健康", R.id.tv_tab_tijian).performClick();
        RecyclerView physicals = (RecyclerView) view("健康", R.id.rv_tijian);
        // Clicking the physicals sub-tab again shows the single exam. While it is not encrypted,
        // the row shows its hospital name and hides the encryption tip.
        waitFor(() -> physicals.getAdapter().getItemCount() == 1 && physicals.findViewHolderForAdapterPosition(0) != null);
        View open = physicals.findViewHolderForAdapterPosition(0).itemView; // 没加密: 显示报告内容, 没有加密提示
        assertTrue(open.findViewById(R.id.tv_health_bingi_hos_name).isShown() && !open.findViewById(R.id.tv_jiami_tip).isShown());
        open.findViewById(R.id.rl_container).performClick();
        Activity tj = started(home);
        waitFor(() -> "市第一人民医院".equals(text(tj, R.id.tv_visit_hospital)));
        assertEquals("血脂偏高，建议低脂饮食", ((TextView) tj.findViewById(R.id.tv_advice)).getText().toString());
        assertTrue(ShowLauncher.describe(tj), ShowLauncher.describe(tj).contains("2026-09-15") && ShowLauncher.describe(tj).contains("影像资料"));
        // The exam is locked from its own detail screen. The first encryption also sets the record
        // password in the dialog, and the stored isEncryption becomes "1".
        click(tj.findViewById(R.id.ll_encryption)); // 加密 (先设密码); 回到体检, 这份报告只显示“此报告已加密”
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText("246810");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> "1".equals(Store.str(StandInServer.store().find("healthPhysicals", "healthPhysicalId", "P1001"), "isEncryption")));
        // The sub-tab is clicked again so the list reloads. The polled row then shows only the
        // lock tip, with its content hidden.
        view("健康", R.id.tv_tab_tijian).performClick();
        waitFor(() -> physicals.findViewHolderForAdapterPosition(0) != null
                && "此报告已加密".equals(((TextView) physicals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_jiami_tip)).getText().toString()));
        View locked = physicals.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(locked.findViewById(R.id.tv_jiami_tip).isShown() && !locked.findViewById(R.id.tv_health_bingi_hos_name).isShown());
    }

    /** 健康页病历详情改就诊信息: 换个科室, 存下后详情显示新的 */
    @Test
    public void editARecordsVisit() throws Exception {
        Activity detail = firstRecord();
        waitFor(() -> "心血管内科".equals(text(detail, R.id.tv_visit_department)));
        click(detail.findViewById(R.id.ll_date_address));
        // The edit screen is started from the detail screen and is filled with the record's
        // current date. The test overwrites the date directly, then picks a department from the
        // search dialog.
        Activity edit = started(detail);
        assertEquals("2026-11-20", text(edit, R.id.tv_visit_date)); // 原来的就诊日期
        ((TextView) edit.findViewById(R.id.tv_visit_date)).setText("2026-11-21"); // 日期选择器选的
        edit.findViewById(R.id.ll_visit_department).performClick();
        pick(R.id.et_diary_department, "消化", R.id.rv_diary_depart);
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        com.google.gson.JsonObject saved = StandInServer.store().find("healthDossiers", "healthDossierId", "D1001");
        // Date, department name and department id are joined into one string, so a single
        // assertion covers all three stored fields.
        assertEquals("2026-11-21 消化内科 NK02", Store.str(saved, "healingDate") + " " + Store.str(saved, "department") + " " + Store.str(saved, "departmentId"));
        // The detail screen reloads only when it resumes. Robolectric does not resume it when the
        // edit screen finishes, so the test calls onResume itself before waiting for the new
        // department.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        waitFor(() -> "消化内科".equals(text(detail, R.id.tv_visit_department)));
    }

    /** 健康页病历详情加照片: 拍的照片上传后成为这份病历的附件, 照片格把它从服务器取回来显示 (真的解码图片) */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void addAPhotoToARecord() throws Exception {
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity detail = firstRecord();
        waitFor(() -> "市第一人民医院".equals(text(detail, R.id.tv_visit_hospital)));
        android.widget.GridView grid = detail.findViewById(R.id.gridView);
        // Grid position 0 is the add-photo cell. Dialog item 1 chooses the camera, which is
        // launched for a result and answered below.
        grid.performItemClick(null, 0, 0); // 加图片
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 手机拍照
        // A real 40 by 30 RGB JPEG is written with ImageIO, so the upload and the later decoding
        // work on valid image data.
        java.io.File jpg = java.io.File.createTempFile("record", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        com.galvoro.app.view.healthfile.KeyValueList shot = new com.galvoro.app.view.healthfile.KeyValueList();
        shot.dataList.add(jpg.getPath());
        java.util.ArrayList<com.galvoro.app.view.healthfile.KeyValueList> kv = new java.util.ArrayList<>();
        kv.add(shot);
        // The camera result is an ArrayList of KeyValueList under "kvList", and the single entry
        // lists the temp file's path. It answers the request the screen recorded with
        // getNextStartedActivityForResult.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("kvList", kv));
        com.google.gson.JsonObject record = StandInServer.store().find("healthDossiers", "healthDossierId", "D1001");
        // The record object was fetched before the upload finished. The poll works because it
        // re-reads the attachments array on that same object, so the store must update the object
        // in place.
        waitFor(() -> record.getAsJsonArray("attachments").size() == 1);
        // The attachment URL must equal the fileUrl of the upload stored with business type SJ,
        // which links the attachment to that upload.
        assertEquals(Store.str(StandInServer.store().find("uploads", "businessType", "SJ"), "fileUrl"),
                Store.str(record.getAsJsonArray("attachments").get(0).getAsJsonObject(), "attachmentUrl"));
        // 详情重新载入后, 照片格从服务器取回这张照片显示出来
        waitFor(() -> grid.getChildCount() == 2 && ((android.widget.ImageView) grid.getChildAt(1).findViewById(R.id.iv_photo)).getDrawable() != null);
    }

    /** 健康页病历列表的第一份 (最近的) 的详情 */
    private Activity firstRecord() throws Exception {
        // The poll waits for both items and a bound holder at position 0. Clicking rl_container
        // then starts the detail screen, which is returned already created and resumed.
        tab(1);
        RecyclerView records = (RecyclerView) view("健康", R.id.rv_bingli);
        waitFor(() -> records.getAdapter().getItemCount() == 2 && records.findViewHolderForAdapterPosition(0) != null);
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_container).performClick();
        Activity detail = started(home);
        return detail;
    }

    /** 健康页病历详情加密: 没有病历密码时先设 (6 位) 并加密; 移除密码要输对 */
    @Test
    public void lockARecordWithANewPasswordThenRemoveIt() throws Exception {
        Activity detail = firstRecord();
        waitFor(() -> "市第一人民医院".equals(text(detail, R.id.tv_visit_hospital)));
        // No record password exists yet, so the encryption click opens a dialog that sets a
        // 6-digit password and encrypts in one step. Afterwards the store holds both the flag and
        // a recordPasswords entry.
        click(detail.findViewById(R.id.ll_encryption));
        Dialog set = ShadowDialog.getLatestDialog();
        ((EditText) set.findViewById(R.id.et_password)).setText("246810");
        click(set.findViewById(R.id.tv_confirm));
        waitFor(() -> "1".equals(Store.str(StandInServer.store().find("healthDossiers", "healthDossierId", "D1001"), "isEncryption")));
        assertNotNull(StandInServer.store().find("recordPasswords", "userId", "1001"));
        view("健康", R.id.ll_bingli_all).performClick(); // 全部病历里加了密的这一份只显示锁
        Activity all = started(home);
        RecyclerView rows = all.findViewById(R.id.recyclerView);
        // A one-element array holds the lock view because the lambda can only capture effectively
        // final locals. Each poll scrolls, scans the visible rows and keeps the last visible
        // iv_encryption it finds.
        View[] lock = new View[1];
        waitFor(() -> {
            rows.scrollToPosition(1); // 头部之下第一份 (最近的)
            for (int i = 0; i < rows.getChildCount(); i++) {
                View v = rows.getChildAt(i).findViewById(R.id.iv_encryption);
                lock[0] = v != null && v.getVisibility() == View.VISIBLE ? v : lock[0];
            }
            return lock[0] != null;
        });
        assertNotNull(((android.widget.ImageView) ShowLauncher.reach(lock[0])).getDrawable());
        // The flag is asserted at the top of each pass. On the second pass this confirms that the
        // wrong password left the record encrypted.
        for (String pwd : new String[]{"135790", "246810"}) { // 先输错, 再输对
            assertEquals("1", Store.str(StandInServer.store().find("healthDossiers", "healthDossierId", "D1001"), "isEncryption"));
            waitFor(() -> detail.findViewById(R.id.tv_right).isShown());
            // The "remove password" button is tv_right. It stays visible only while the record is
            // encrypted, as the final wait shows.
            click(detail.findViewById(R.id.tv_right)); // 移除密码
            Dialog remove = ShadowDialog.getLatestDialog();
            ((EditText) remove.findViewById(R.id.et_password)).setText(pwd);
            click(remove.findViewById(R.id.tv_confirm));
            if ("135790".equals(pwd)) {
                waitFor(() -> ShadowToast.showedToast("密码错误")); // 输错: 提示, 病历仍加密
            }
        }
        waitFor(() -> !detail.findViewById(R.id.tv_right).isShown()); // 解密后不再有“移除密码”
        assertEquals("0", Store.str(StandInServer.store().find("healthDossiers", "healthDossierId", "D1001"), "isEncryption"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp")
    public void allRecordsAndSearch() throws Exception {
        tab(1);
        waitFor(() -> "2".equals(text("健康", R.id.tv_total_visit_time_bingli)));
        view("健康", R.id.ll_bingli_all).performClick();
        Activity all = started(home);
        waitFor(() -> count(all, R.id.recyclerView) >= 2);
        click(all.findViewById(R.id.iv_search));
        Activity search = started(all);
        // Eight cells are expected: seven categories plus a "more" cell while the categories are
        // collapsed.
        waitFor(() -> count(search, R.id.gv_top_search) == 8); // 分类先收起: 7 个加“更多分类”
        EditText box = search.findViewById(R.id.et_search);
        box.setText("2026");
        click(search.findViewById(R.id.iv_search)); // 纯数字当日期, 要 8 位
        assertEquals("输入的时间不合法", ShadowToast.getTextOfLatestToast());
        box.setText("胃");
        click(search.findViewById(R.id.iv_search));
        // One result for the text query. The keyword is also saved in healthSearches under the
        // user, which feeds the history list below.
        waitFor(() -> count(search, R.id.lv_result_record) == 1);
        assertEquals("胃", Store.str(StandInServer.store().find("healthSearches", "userId", "1001"), "keyWord"));

        // 取消回到搜索历史: 分类下面是这次的“胃”, 清空历史后没有了
        click(search.findViewById(R.id.tv_cancle));
        ListView history = search.findViewById(R.id.lv_search_record);
        waitFor(() -> history.getChildCount() == 1);
        // The row is scrolled into view and clicked before its text is read. Clearing then empties
        // both the history list and the stored search.
        reachAndClick(history.getChildAt(0));
        assertEquals("胃", ((TextView) history.getChildAt(0).findViewById(R.id.tv_search_record)).getText().toString());
        reachAndClick(search.findViewById(R.id.tv_clear_record));
        waitFor(() -> count(search, R.id.lv_search_record) == 0);
        assertEquals(null, StandInServer.store().find("healthSearches", "userId", "1001"));
    }

    @Test
    public void hospitalCardVisitSavedToRecords() throws Exception {
        tab(1);
        waitFor(() -> "2".equals(text("健康", R.id.tv_total_visit_time_bingli)));
        view("健康", R.id.ll_search_bingli).performClick();
        Activity cards = started(home);
        // Two cards appear, with the first preselected, so tv_look opens the visits for that card.
        // The visits screen is titled with the card's hospital.
        waitFor(() -> count(cards, R.id.recyclerView) == 2); // 本人和家庭成员的卡, 第一张已选中
        click(cards.findViewById(R.id.tv_look));
        Activity visits = started(cards);
        assertEquals("市第一人民医院", text(visits, R.id.tv_title));
        waitFor(() -> count(visits, R.id.rv_list) == 2);
        RecyclerView rows = visits.findViewById(R.id.rv_list);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick(); // 最近一次就诊
        Activity detail = started(visits);
        waitFor(() -> "李梅".equals(text(detail, R.id.tv_visitor_name)) && detail.findViewById(R.id.tv_save).isShown());
        assertEquals("心血管内科", text(detail, R.id.tv_visit_department));
        assertEquals(1, count(detail, R.id.lv_jc));
        // The save is refused until iv_check is ticked. After the save the button hides, and the
        // stored dossier with admId A1001 belongs to user 1002, the card holder, not the logged-in
        // 1001.
        click(detail.findViewById(R.id.tv_save)); // 先要勾选同意
        assertEquals("请先勾选同意保存到健康档案", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.iv_check));
        click(detail.findViewById(R.id.tv_save));
        waitFor(() -> !detail.findViewById(R.id.tv_save).isShown());
        assertEquals("1002", Store.str(StandInServer.store().find("healthDossiers", "admId", "A1001"), "userId"));
    }

    /** 就诊卡里较早的一次就诊 (消化内科) 的详情点检验单, 列出它的检验项 */
    @Test
    public void labItemsOfAHospitalVisit() throws Exception {
        tab(1);
        view("健康", R.id.ll_search_bingli).performClick();
        Activity cards = started(home);
        waitFor(() -> count(cards, R.id.recyclerView) == 2);
        click(cards.findViewById(R.id.tv_look));
        Activity visits = started(cards);
        waitFor(() -> count(visits, R.id.rv_list) == 2);
        // tap calls the adapter's item listener directly with position 1, the earlier of the two
        // visits. The chosen lab sheet then lists three items.
        tap(visits.findViewById(R.id.rv_list), 1);
        Activity detail = started(visits);
        waitFor(() -> count(detail, R.id.lv_jy) == 1);
        ((android.widget.ListView) detail.findViewById(R.id.lv_jy)).performItemClick(null, 0, 0); // 血常规
        Activity lis = started(detail);
        waitFor(() -> rows(lis.findViewById(R.id.recyclerView)) == 3);
        waitFor(() -> ShowLauncher.describe(lis).contains("白细胞计数"));
        // ShowLauncher.describe is used both as the assertion message and as the text searched, so
        // a failure prints what the screen held.
        assertTrue(ShowLauncher.describe(lis), ShowLauncher.describe(lis).contains("11.2"));
    }

    @Test
    public void walletPointsThenCoupons() throws Exception {
        tab(4);
        view("我的", R.id.ll_jifen).performClick();
        Activity wallet = started(home);
        android.widget.ListView points = wallet.findViewById(R.id.ll_data);
        // rowText builds each row through getView, so values can be read before the ListView lays
        // them out. Row 0 carries the balance, and later rows are transactions, newest first.
        waitFor(() -> points.getAdapter().getCount() >= 3 && "120个".equals(rowText(points, 0, R.id.tv_balance)));
        assertEquals("积分兑换", rowText(points, 1, R.id.tv_trans_note)); // 新的在前
        assertEquals("-5", rowText(points, 1, R.id.tv_trans_amount));
        click(wallet.findViewById(R.id.tv_yhq));
        android.widget.ListView coupons = wallet.findViewById(R.id.lv_data);
        // At least six rows are expected: a header plus five coupons. Row 1 is usable and row 2 is
        // expired.
        waitFor(() -> coupons.getAdapter().getCount() >= 6); // 头部加 5 张券
        assertEquals("满50元减10元", rowText(coupons, 1, R.id.tv_coupon_use_scope_desc));
        assertEquals("去使用", rowText(coupons, 1, R.id.tv_to_use));
        assertEquals("不可使用", rowText(coupons, 2, R.id.tv_to_use)); // 已过期
    }

    @Test
    public void followUpHomeThenInspectionsAndVisits() throws Exception {
        // Once followUpUser(home) has run, the follow-up card is scrolled to and clicked. The
        // screen it opens shows the doctor, the member and the latest visit.
        followUpUser(home);
        reach(R.id.cardView_sf);
        Activity sf = started(home);
        waitFor(() -> "王建国 主任医师".equals(text(sf, R.id.tv_doctor_name)));
        assertEquals("张三", text(sf, R.id.tv_name));
        assertEquals("心血管内科", text(sf, R.id.tv_check_department)); // 最近一次就诊是 11 月 20 日的病历
        assertEquals("门诊", text(sf, R.id.tv_health_type));
        assertEquals(3, count(sf, R.id.rv_check));
        click(sf.findViewById(R.id.rl_check_title)); // 查看全部
        Activity all = started(sf);
        // Three entries are listed: two records and one exam. The newest sets the last-visit date
        // and hospital shown at the top.
        waitFor(() -> count(all, R.id.rv_inspection) == 3); // 两份病历, 一份体检
        assertEquals("2026-11-20", text(all, R.id.tv_last_time_date));
        assertEquals("市第一人民医院", text(all, R.id.tv_hos_name));
    }

    /** 随访首页换成团队 (刘芳的消化内科团队): 团队医生一栏列出团队里的其他医生, 医生个人的文章与评价藏起来 */
    @Test
    public void followUpTeamHidesDoctorSections() throws Exception {
        followUpUser(home);
        reach(R.id.cardView_sf);
        Activity sf = started(home);
        waitFor(() -> "王建国 主任医师".equals(text(sf, R.id.tv_doctor_name)));
        click(sf.findViewById(R.id.iv_switch_doc));
        ListView teams = com.ixveren.dialog.ChooseTeamPop.mPopWindow.getContentView().findViewById(R.id.listView);
        // Unlike the other item clicks, this one passes a real row view built by the adapter, not
        // null. Position 1 picks the department team.
        teams.performItemClick(teams.getAdapter().getView(1, null, teams), 1, 1);
        waitFor(() -> "市第一人民医院".equals(text(sf, R.id.tv_doctor_name)));
        RecyclerView doctors = sf.findViewById(R.id.rv_team);
        waitFor(() -> doctors.getChildCount() > 0);
        // The team list has one doctor, the other member of the team. The doctor's article list
        // and rating bar are hidden for a team.
        assertEquals(1, rows(doctors));
        assertEquals("王建国", ((TextView) ShowLauncher.reach(doctors.getChildAt(0).findViewById(R.id.tv_docor_name))).getText().toString());
        assertEquals("团队医生", text(sf, R.id.tv_team_title));
        assertFalse(sf.findViewById(R.id.rv_article).isShown());
        assertFalse(sf.findViewById(R.id.re_ratingBar).isShown());
    }

    /** 随访首页的“诊疗安排”: 点执行中的一步, 医院发来待签的知情同意书先签 (签过的不再待签; 签署被拒时说明原因, 不进这一步), 再进这一步 */
    @Test
    public void signTheHospitalsConsentThenSeeTheHealingPathStep() throws Exception {
        // The consent is inserted before the follow-up screen loads, so the screen sees one
        // pending consent for this user and hospital.
        com.google.gson.JsonObject consent = new com.google.gson.JsonObject();
        consent.addProperty("userId", "1001");
        consent.addProperty("hosId", "H001");
        consent.addProperty("hosName", "市第一人民医院");
        consent.addProperty("userName", "张三");
        consent.addProperty("content", "本人同意按诊疗路径接受治疗");
        StandInServer.store().insert("informedConsents", consent);
        followUpUser(home);
        reach(R.id.cardView_sf);
        Activity sf = started(home);
        waitFor(() -> "王建国 主任医师".equals(text(sf, R.id.tv_doctor_name)));
        // settle lets both loads finish, so the step click sees the pending consent.
        ShowLauncher.settle(); // 待签的同意书和随访首页一同载入, 等它们都到了再点
        RecyclerView steps = sf.findViewById(R.id.rv_clinic_schedule);
        waitFor(() -> steps.getChildCount() == 2); // 高血压诊疗路径执行中的两项
        View step = ShowLauncher.reach(steps.getChildAt(0));
        assertEquals("高血压管理路径", ((TextView) step.findViewById(R.id.tv_medical_arrgent_title)).getText().toString());
        click(step);
        View dialog = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(com.galvoro.app.view.TabsTest.texts(dialog), com.galvoro.app.view.TabsTest.texts(dialog).contains("本人同意按诊疗路径接受治疗"));
        // Removing the consent before Accept is clicked makes the server report none pending. The
        // screen then shows a toast and starts nothing; peekNextStartedActivity checks this
        // without using up an intent.
        StandInServer.store().table("informedConsents").remove(consent); // 医院先收回了它
        click(dialog.findViewById(R.id.tv_accept));
        waitFor(() -> "没有待签的知情同意书".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(sf).peekNextStartedActivity());
        // The same object is inserted again. This time Accept moves it into signedConsents and
        // opens the path step with itemId P1, which leaves informedConsents empty.
        StandInServer.store().insert("informedConsents", consent); // 又发来
        click(step);
        click(shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_accept));
        waitFor(() -> shadowOf(sf).peekNextStartedActivity() != null);
        Intent next = shadowOf(sf).getNextStartedActivity();
        assertEquals(com.galvoro.app.view.HealingPathDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1", next.getStringExtra("itemId"));
        assertEquals(0, StandInServer.store().table("informedConsents").size());
        assertEquals("H001", Store.str(StandInServer.store().table("signedConsents").get(0), "hosId"));
    }

    @Test
    public void prescriptionPdfThenBuyItsMedicines() throws Exception {
        // The same screen opened with two replyIds: RP2 shows the invalid state, and RP1 renders
        // one PDF page with an address already filled in.
        Activity expired = open(com.ixveren.view.mine.pdf.PDFActivity.class, "replyId", "RP2"); // 开方门诊的处方详情带 replyId
        waitFor(() -> "已失效".equals(text(expired, R.id.tv_buy)));
        Activity pdf = open(com.ixveren.view.mine.pdf.PDFActivity.class, "replyId", "RP1");
        com.github.barteksc.pdfviewer.PDFView page = pdf.findViewById(R.id.pdfView);
        waitFor(() -> page.getPageCount() == 1 && "去购买".equals(text(pdf, R.id.tv_buy)) && !"选择收货地址".equals(text(pdf, R.id.tv_choice_add)));
        click(pdf.findViewById(R.id.tv_buy)); // 默认地址已带上
        waitFor(() -> ShadowToast.showedToast("下单成功"));
        // One prescription turns into two medicine orders, one for each supplier. The
        // prescription's stored status becomes "6".
        assertEquals(2, StandInServer.store().where("medOrders", "replyId", "RP1").size()); // 两家供应商各一单
        assertEquals("6", Store.str(StandInServer.store().find("prescriptions", "replyId", "RP1"), "prescribeStatus"));
    }

    @Test
    public void doctorEvaluationsNewestFirstOrEmpty() throws Exception {
        // For the doctor with reviews, row 0 shows a masked reviewer name. For D003, which has
        // none, only the empty view appears.
        Activity list = open(com.ixveren.view.mine.record.UserEvaluateActivity.class, "doctor_id", "D001"); // 医生主页打开时带医生 id
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("李**", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_username)).getText().toString());
        Activity none = open(com.ixveren.view.mine.record.UserEvaluateActivity.class, "doctor_id", "D003");
        waitFor(() -> none.findViewById(R.id.rl_empty).isShown()); // 没有评价: 空页
    }

    @Test
    public void recordsPasswordSetThenChange() throws Exception {
        Activity setting = settings();
        setting.findViewById(R.id.ll_add_or_modify_password).performClick();
        Activity encrypt = started(setting);
        waitFor(() -> "加密".equals(text(encrypt, R.id.tv_title)));
        ((TextView) encrypt.findViewById(R.id.et_former_password)).setText("123456");
        ((TextView) encrypt.findViewById(R.id.et_confirm_former_password)).setText("123457");
        click(encrypt.findViewById(R.id.tv_right));
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        ((TextView) encrypt.findViewById(R.id.et_confirm_former_password)).setText("123456");
        click(encrypt.findViewById(R.id.tv_right));
        waitFor(encrypt::isFinishing);
        assertNotNull(StandInServer.store().find("recordPasswords", "userId", "1001"));

        // With a password stored, the same entry opens the reset screen. A wrong old password is
        // rejected by the server, and the screen stays open.
        setting.findViewById(R.id.ll_add_or_modify_password).performClick(); // 再进来是改密码, 原密码不对被拒
        Activity change = started(setting);
        waitFor(() -> "重置密码".equals(text(change, R.id.tv_title)));
        ((TextView) change.findViewById(R.id.et_change_former_password)).setText("654321");
        ((TextView) change.findViewById(R.id.et_new_password)).setText("888888");
        ((TextView) change.findViewById(R.id.et_confirm_new_password)).setText("888888");
        click(change.findViewById(R.id.tv_right));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!change.isFinishing());
    }

    @Test
    public void cancelAccount() throws Exception {
        Activity setting = settings();
        setting.findViewById(R.id.ll_cancel_account).performClick();
        Activity cancel = started(setting);
        // Confirming through btn_positive deletes the stored user. It finishes with an intent
        // flagged gotoLogin and clears the application's current user.
        cancel.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(cancel::isFinishing);
        assertEquals(null, StandInServer.store().find("users", "id", "1001"));
        Intent back = shadowOf(cancel).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("gotoLogin", false));
        assertEquals(null, MyApplication.getInstance().getCurrUserICare());
    }

    @Test
    public void pushOffAndOn() throws Exception {
        Activity setting = settings();
        setting.findViewById(R.id.ll_noti).performClick();
        Activity push = started(setting);
        android.widget.ToggleButton toggle = push.findViewById(R.id.mTogBtn);
        assertTrue(toggle.isChecked());
        // The toggle starts checked. Clicking it stops JPush. Reopening the screen shows the
        // stored state unchecked, and a second click resumes push.
        toggle.performClick();
        assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(push));
        push.finish();
        setting.findViewById(R.id.ll_noti).performClick();
        Activity again = started(setting);
        android.widget.ToggleButton toggle2 = again.findViewById(R.id.mTogBtn);
        assertTrue(!toggle2.isChecked());
        toggle2.performClick();
        assertTrue(!cn.jpush.android.api.JPushInterface.isPushStopped(again));
    }

    @Test
    public void messagesOpenMarksReadAndSearch() throws Exception {
        tab(3);
        RecyclerView list = (RecyclerView) view("消息", R.id.recycle_view1);
        // Four adapter items are expected: a search-history header plus three messages. The badge
        // shows one unread message.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && "1".equals(badge())); // 搜索记录头 + 3 条
        RecyclerView.ViewHolder unread = list.findViewHolderForAdapterPosition(1);
        assertEquals("您的健康档案已更新", ((TextView) unread.itemView.findViewById(R.id.sys_message_content)).getText().toString());

        // Clicking the unread row starts the detail screen with msgId M1, and the stored status
        // becomes "1".
        unread.itemView.performClick(); // 打开未读消息: 标为已读, 回到主界面后角标消失
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SysMessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("M1", opened.getStringExtra("msgId"));
        waitFor(() -> "1".equals(Store.str(StandInServer.store().find("messages", "id", "M1"), "status")));
        // The badge refreshes only when the main screen resumes, so onResume is called by hand
        // before waiting for the badge to disappear.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home); // 看完详情回到主界面
        waitFor(() -> badge() == null);

        EditText search = (EditText) view("消息", R.id.et_search); // 按关键字搜索, 关键字记入搜索记录
        // A touch-down is dispatched on the search box before the keyword is typed and searched.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        search.setText("欢迎");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TagFlowLayout history = (TagFlowLayout) view("消息", R.id.tf_his);
        // The search leaves one result, so two items including the header. The keyword is added as
        // one tag in the history layout, and the header stays shown.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && history.getChildCount() == 1);
        assertEquals("欢迎使用", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sys_message_content)).getText().toString());
        assertTrue(view("消息", R.id.rl_header).isShown());
    }

    @Test
    public void consultRecordsPictureTextEvaluatedAndPhone() throws Exception {
        tab(4);
        view("我的", R.id.ll_consult).performClick();
        Activity records = started(home);
        RecyclerView pics = records.findViewById(R.id.rv_list_order_pic);
        // Three picture-text consultations are listed, newest first. The first is completed and
        // has not been reviewed.
        waitFor(() -> rows(pics) == 3 && pics.findViewHolderForAdapterPosition(0) != null); // 新的在前
        assertEquals("刘芳", ((TextView) pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_doct_name)).getText().toString());
        assertEquals("已完成", ((TextView) pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_askorderitemstatus)).getText().toString());
        pics.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = started(records);
        RecyclerView talk = detail.findViewById(R.id.rcy_session);
        waitFor(() -> talk.getAdapter() != null && rows(talk) == 2); // 提问和医生的回复
        // Data item 1 is the doctor's reply. It is read from the BaseQuickAdapter's data list
        // rather than from a bound view.
        assertEquals("建议少食多餐，可服用奥美拉唑两周后复诊。", ((com.ixveren.bean.PicDetailBean) ((com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) talk.getAdapter()).getData().get(1)).getContent());
        assertTrue(detail.findViewById(R.id.tv_evaluate_normal).isShown()); // 已完成, 未评价
        assertFalse(detail.findViewById(R.id.tv_pay).isShown() || detail.findViewById(R.id.tv_delete).isShown()); // 没有去支付、删除订单
        assertFalse(detail.findViewById(R.id.iv_contact_customer).isShown()); // 联系客服的电话只在已退费时显示
        click(detail.findViewById(R.id.tv_evaluate_normal));
        Dialog evaluate = ShadowDialog.getLatestDialog();
        // An empty review is refused with a toast. With text and five stars, the detail finishes
        // and the stored evaluation for the order has score "5".
        evaluate.findViewById(R.id.tv_evaluate).performClick();
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("回复及时，很有帮助");
        ((com.ixveren.widgets.StarRatingBar) evaluate.findViewById(R.id.rab_point)).setRating(5);
        evaluate.findViewById(R.id.tv_evaluate).performClick();
        waitFor(detail::isFinishing);
        assertEquals("5", Store.str(StandInServer.store().find("orderEvaluations", "orderNo", "A20260110083000002"), "score"));
        // The list's first row is clicked again to reopen the detail, which now shows the
        // evaluated label and hides the review button.
        pics.findViewHolderForAdapterPosition(0).itemView.performClick(); // 再打开: 已评价
        Activity again = started(records);
        waitFor(() -> again.findViewById(R.id.tv_evaluate_finish).isShown());
        assertEquals("已评价", ((TextView) again.findViewById(R.id.tv_evaluate_finish)).getText().toString());
        assertFalse(again.findViewById(R.id.tv_evaluate_normal).isShown());

        ((com.google.android.material.tabs.TabLayout) records.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 电话咨询
        // Selecting the phone tab posts work to the main looper. Idling runs it before the phone
        // list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView phones = records.findViewById(R.id.rv_list_order_phone);
        waitFor(() -> rows(phones) == 1 && phones.findViewHolderForAdapterPosition(0) != null);
        assertEquals("待通话", ((TextView) phones.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_askorderitemstatus)).getText().toString());
    }

    /** 电子健康卡 (我的 → 电子健康卡, 吉林的用户): 在 360 x 640 dp 的窗口里各行都点得到, 填完提交, 经卡网关建卡 */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w360dp-h640dp", shadows = JilinGeocoder.class)
    public void electronicHealthCardThroughTheCardGateway() throws Exception {
        // The "flag" extra "true" opens the registration form. The reach loop checks that every
        // row can be scrolled into view within the 360 by 640 dp window.
        Activity card = open(com.ixveren.view.mine.healthcard.RegisterHealthCardActivity.class, "flag", "true"); // 没有卡: 留在填写页
        for (int id : new int[]{R.id.ll_gender, R.id.ll_nation, R.id.ll_zhengjian, R.id.ll_birthday, R.id.tv_send_yzm, R.id.et_contact_phone, R.id.tv_submit}) {
            reach(card, id);
        }
        ((TextView) card.findViewById(R.id.et_name)).setText("张三");
        click(card.findViewById(R.id.tv_submit));
        // Submitting with only a name stops at the gender check. choose then picks item 0 in the
        // gender and ID-type dialogs.
        assertEquals("请输入性别", ShadowToast.getTextOfLatestToast());
        choose(card, R.id.ll_gender, 0);
        choose(card, R.id.ll_zhengjian, 0);
        ((TextView) card.findViewById(R.id.et_id_num)).setText("110101198005010017");
        ((TextView) card.findViewById(R.id.et_telephone)).setText("13800000001");
        click(card.findViewById(R.id.tv_send_yzm));
        // The verification code is read back from StandInServer once the send click has produced
        // one, then typed into the form.
        waitFor(() -> StandInServer.smsCode("13800000001") != null);
        ((TextView) card.findViewById(R.id.et_phone_yzm)).setText(StandInServer.smsCode("13800000001"));
        click(card.findViewById(R.id.tv_submit));
        waitFor(card::isFinishing);
        // The card gateway record, found by ID number, has an id starting "EHC". The user's
        // healthCards entry holds the same id.
        String ehcId = Store.str(StandInServer.store().find("jlCards", "idCardValue", "110101198005010017"), "rhcvId");
        assertTrue(ehcId.startsWith("EHC"));
        assertEquals(ehcId, Store.str(StandInServer.store().find("healthCards", "userId", "1001"), "ehcId"));

        // A GPS fix is simulated and location permission granted before relaunching, so the new
        // main screen's geocoding goes through the JilinGeocoder shadow.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER); // 在长春重新启动程序
        fix.setLatitude(43.88);
        fix.setLongitude(125.32);
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        home = (FragmentActivity) ShowLauncher.launch();
        tab(4); // 我的: 经卡网关查到这张卡
        waitFor(() -> view("我的", R.id.rl_has_card).isShown());
        // Comparing with Boolean.FALSE also fails if the field is still null, so this proves the
        // geocoder was called and ran off the main thread.
        assertEquals(Boolean.FALSE, JilinGeocoder.onMainThread); // 地址解析不占着主线程
        reachAndClick(view("我的", R.id.ll_is_has_card));
        Activity info = started(home);
        assertEquals("com.ixveren.view.mine.healthcard.ShowHealthCardInfoActivity", info.getClass().getName());
        assertEquals("张三 13800000001 110101198005010017", text(info, R.id.et_name) + " " + text(info, R.id.et_telephone) + " " + text(info, R.id.et_id_num));
    }

    @Test
    public void editPersonalInfoSavesWhenIdCardRecognitionFails() throws Exception {
        Activity edit = open(com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity.class, "personInfoUserId", "1001");
        waitFor(() -> edit.findViewById(R.id.et_health_name) != null && "张三".equals(text(edit, R.id.et_health_name)));
        shadowOf(edit.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(edit.findViewById(R.id.iv_health_scanner)); // 拍身份证, 识别服务报错
        Intent camera = shadowOf(edit).getNextStartedActivity();
        // The camera returns OK with contentType IDCardFront. The recognition error dialog that
        // follows is dismissed, and the form is then saved by hand.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) edit.findViewById(R.id.et_health_name)).setText("");
        click(edit.findViewById(R.id.tv_right));
        assertEquals("请填写姓名信息", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_health_name)).setText("张三丰");
        click(edit.findViewById(R.id.tv_right));
        waitFor(edit::isFinishing);
        // A successful save updates both the stored personal info and the user JSON kept in
        // SPUtils.
        assertEquals("张三丰", Store.str(StandInServer.store().find("personalInfos", "userId", "1001"), "name"));
        assertTrue(SPUtils.getString(MyApplication.getContext(), "user", "").contains("张三丰"));
    }

    @Test
    public void scanDoctorsCodeThenGrantOneRecord() throws Exception {
        waitFor(() -> "市第一人民医院".equals(text("首页", R.id.tv_health_hos_name)));
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA");
        click(view("首页", R.id.iv_scan));
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(com.ixveren.widgets.scan.CustomCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result goes back through ZXing's Intents.Scan.RESULT extra. The code's query
        // carries the card number, doctor and hospital.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT,
                "csm/dhccApi/hisCheck/listUserHealing?cardNo=C1001&doctorName=D001&hosName=H001")); // 扫到的医生二维码
        Activity result = started(home);
        RecyclerView list = result.findViewById(R.id.recyclerView);
        waitFor(() -> count(result, R.id.recyclerView) == 2 && list.findViewHolderForAdapterPosition(0) != null);
        click(result.findViewById(R.id.tv_auth));
        assertEquals("请选择病历", ShadowToast.getTextOfLatestToast()); // 没勾选不能授权
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(result.findViewById(R.id.tv_auth));
        waitFor(result::isFinishing);
        com.google.gson.JsonObject grant = StandInServer.store().find("healingGrants", "cardNo", "C1001");
        assertEquals("1", Store.str(grant, "isAgree"));
        // Only the ticked record is granted, so the stored grant holds one healing id, with
        // isAgree "1".
        assertEquals(1, grant.getAsJsonArray("healingIds").size());
    }

    @Test
    public void exhibitionOfferOpensTheScanner() throws Exception {
        com.google.gson.JsonObject order = new com.google.gson.JsonObject();
        order.addProperty("userId", "1001");
        order.addProperty("orderType", "0");
        // The tmpOrders row must exist before the relaunch, because the offer dialog appears
        // during the home load.
        StandInServer.store().insert("tmpOrders", order);
        home = (FragmentActivity) ShowLauncher.launch(); // 有展会订单时首页弹出优惠框
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.ixveren.dialog.ExhibitionDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(offer.findViewById(R.id.tv_buy));
        // The buy click closes the dialog and starts the scanner activity.
        assertTrue(!offer.isShowing());
        assertEquals(com.xys.libzxing.zxing.activity.CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void corporateTeamListsItsDoctors() throws Exception {
        // open puts both pairs as String extras: teamId, then teamName.
        Activity team = open(com.ixveren.view.home.ruike.ConsultSelfTeamActivity.class, "teamId", "T1", "teamName", "心内科团队");
        waitFor(() -> count(team, R.id.rcy_doctor) >= 1 && rows(team.findViewById(R.id.rcy_doctor)) == 1);
    }

    @Test
    public void healthIndicatorsFlagWhatIsOutOfRange() throws Exception {
        // team(3) selects the fourth entry in the team list, which changes the home entries.
        team(3); // 瑞科团队: 首页换成瑞科的入口
        assertEquals("瑞科健康", text("首页", R.id.tv_sf_label));
        reach(R.id.tv_health_target);
        Activity target = started(home);
        waitFor(() -> "37.6".equals(text(target, R.id.tv_number_temperature))); // 最近一次体检
        // RED and GREEN are compared with getCurrentTextColor. The latest exam gives a red
        // temperature and blood pressure and a green blood sugar, and the abnormal-items dialog
        // lists five entries.
        assertEquals(RED, colour(target, R.id.tv_number_temperature));
        assertEquals("146/92", text(target, R.id.tv_number_xueya));
        assertEquals(RED, colour(target, R.id.tv_number_xueya));
        assertEquals(GREEN, colour(target, R.id.tv_number_xuetang)); // 6.1 不算高
        assertEquals("差", text(target, R.id.tv_number_jiankangzhibiao_chouyan));
        RecyclerView alerts = ShadowDialog.getLatestDialog().findViewById(R.id.rcy_abnormal); // 异常提醒
        assertEquals(5, alerts.getAdapter().getItemCount());

        click(target.findViewById(R.id.cv_temperature)); // 体温: 时间轴新的在前
        Activity temperature = started(target);
        RecyclerView tree = temperature.findViewById(R.id.rcy_time_tree);
        waitFor(() -> rows(tree) == 2);
        // Row 0 of the temperature timeline is the newest. Its map entry has color "red".
        assertEquals("red", ((java.util.Map<?, ?>) ((com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) tree.getAdapter()).getData().get(0)).get("color"));
        for (int type = 0; type <= 7; type++) { // 其余各项: 图表 (网页) 或时间轴
            // Each type builds its own activity because the "type" extra is an int, and open only
            // adds String extras.
            Activity detail = Robolectric.buildActivity(com.ixveren.view.home.ruike.HealthTargetDetailActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            android.webkit.WebView web = detail.findViewById(R.id.chat_view);
            RecyclerView list = detail.findViewById(R.id.rcy_time_tree);
            if (type <= 4) {
                // The shadow WebView does not finish loading by itself, so the test waits for a
                // client and calls onPageFinished. The screen must then load a javascript URL that
                // calls setHomeECharts with an array.
                waitFor(() -> shadowOf(web).getWebViewClient() != null);
                shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/ruike.html");
                assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setHomeECharts('["));
            } else {
                // Types 5 to 7 use a timeline instead of a chart. Each must list two entries.
                waitFor(() -> rows(list) == 2);
            }
        }
    }

    @Test
    public void vipEquitiesOfTheTeam() throws Exception {
        team(2); // VIP 团队: 首页换成 VIP 的入口
        assertEquals("消化内科 VIP 团队", text("首页", R.id.tv_hos_name));
        reach(R.id.tv_equity_vip);
        Activity vip = started(home);
        RecyclerView list = vip.findViewById(R.id.recycle_view);
        waitFor(() -> rows(list) == 3); // 团队 T3 的权益, 按顺序
        // The three equities keep the server's order. Item 1 is checked through the adapter's
        // data, cast to VipEquityData.
        assertEquals("专属随访管理", ((com.ixveren.bean.VipEquityData) adapter(list).getData().get(1)).getType_name());
        tap(list, 2); // 健康商城
        assertEquals(com.ixveren.view.mall.HealthyMallMainActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        // The "back to home" equity finishes the screen with REQUEST_VIP_EQUITY as its result
        // code.
        tap(list, 1); // 回到首页
        assertTrue(vip.isFinishing());
        assertEquals(com.ixveren.view.home.vip.VipEquityActivity.REQUEST_VIP_EQUITY, shadowOf(vip).getResultCode());
        tab(1);
        // Leaving the tab and coming back reloads home. The VIP team label must still show, and
        // the entry becomes clickable again once the reload is done.
        tab(0); // 换个标签再回到首页: 重新载入后仍是所选的 VIP 团队
        waitFor(() -> view("首页", R.id.tv_equity_vip).isClickable());
        assertEquals("消化内科 VIP 团队", text("首页", R.id.tv_hos_name));
    }

    @Test
    public void bindAGlucoseMeterByItsNumber() throws Exception {
        tab(1);
        waitFor(() -> "2".equals(text("健康", R.id.tv_total_visit_time_bingli))); // 所选成员已载入, 页面才有 userId
        click(view("健康", R.id.tv_tab_riji));
        click(view("健康", R.id.tv_instrument_into_blood_sugar));
        Activity connect = started(home);
        RecyclerView list = connect.findViewById(R.id.recyclerView);
        // Two meter types appear. Row 1 opens the binding dialog, which refuses an empty device
        // number before anything is sent.
        waitFor(() -> rows(list) == 2); // 本机蓝牙的一种 + 服务器上可绑定的一种
        Dialog confirm = bindDialog(list, 1);
        assertEquals("绑定三诺血糖仪", ((TextView) confirm.findViewById(R.id.tv_concontent)).getText().toString());
        click(confirm.findViewById(R.id.tv_yes));
        assertEquals("设备号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.ed_device_no)).setText("SN2026001");
        click(confirm.findViewById(R.id.tv_yes));
        waitFor(() -> "绑定成功\n请测量完成后返回日记首页".equals(ShadowToast.getTextOfLatestToast()));
        // The stored binding pairs the typed number with user 1001 and device DEV1.
        com.google.gson.JsonObject bound = StandInServer.store().find("deviceBindings", "deviceNo", "SN2026001");
        assertEquals("1001", Store.str(bound, "userId"));
        assertEquals("DEV1", Store.str(bound, "deviceId"));
    }

    @Test
    public void healingPathSubContent() throws Exception {
        Activity path = open(com.galvoro.app.view.HealingPathDetailActivity.class, "itemId", "P1", "itemName", "高血压管理路径");
        RecyclerView list = path.findViewById(R.id.rv_path_detail);
        // The header is followed by two stages. tap works on the child RecyclerView inside the
        // second stage's row and picks its item 1.
        waitFor(() -> rows(list) == 2 && list.findViewHolderForAdapterPosition(1) != null); // 头部之后两个阶段
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_child), 1);
        Activity sub = started(path);
        waitFor(() -> "每周至少 5 天、每天 30 分钟中等强度运动。".equals(text(sub, R.id.tv_content_child_detail)));
    }

    @Test
    public void realNameGivesTheKeyBeforeSigning() throws Exception {
        tab(1);
        click(view("健康", R.id.ll_apply_bingli));
        Activity guide = started(home);
        click(guide.findViewById(R.id.tv_apply));
        Activity consent = started(guide);
        // With no key yet, Accept on the consent screen leads to real-name authentication.
        // Committing without a front ID photo is refused.
        click(consent.findViewById(R.id.tv_accept)); // 还没有手机盾: 先实名认证
        Activity auth = started(consent);
        click(auth.findViewById(R.id.tv_commit));
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        shadowOf(home.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        click(auth.findViewById(R.id.iv_card_front));
        ListView choices = com.ixveren.dialog.AddOnePicturePop.mPopWindow.getContentView().findViewById(R.id.listView);
        // Item 0 of the picture popup picks the album. The three-byte file is returned as the
        // selected path under "select_result".
        choices.performItemClick(null, 0, 0); // 相册
        Intent album = shadowOf(auth).getNextStartedActivity();
        java.io.File photo = java.io.File.createTempFile("idcard", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(auth).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        // The wait needs both the ID upload in the store and the latest dialog hidden, so the
        // commit below does not run while the upload is still going.
        waitFor(() -> StandInServer.store().find("uploads", "businessType", "ID") != null && !ShadowDialog.getLatestDialog().isShowing());
        click(auth.findViewById(R.id.tv_commit));
        waitFor(auth::isFinishing);
        // After authentication the user JSON in SPUtils holds key id K1001. The stored key record
        // points at the uploaded ID image.
        assertEquals("K1001", new Gson().fromJson(SPUtils.getString(MyApplication.getContext(), "user", ""), UserInfo.class).getKey_id());
        assertEquals(Store.str(StandInServer.store().find("uploads", "businessType", "ID"), "fileUrl"),
                Store.str(StandInServer.store().find("mokey_keys", "keyId", "K1001"), "idImgUrl"));
    }

    @Test
    public void informedConsentText() {
        Activity note = open(com.ixveren.view.mine.record.RecordadViceNoteActivity.class);
        // The text view must start with the indented opening of the notice text.
        assertTrue(text(note, R.id.tv_top).startsWith("    健康乐平台主要为健康乐用户"));
    }

    @Test
    public void rules_temperatureThresholdNoExamsAndAMeterBoundElsewhere() throws Exception {
        // The stored exam object is changed in place, and each open re-reads it.
        com.google.gson.JsonObject latest = StandInServer.store().find("ruikeExams", "check_time", "2026-12-05");
        latest.addProperty("temperature", "37.3"); // 37.4 以下为正常
        Activity normal = open(com.ixveren.view.home.ruike.HealthTargetActivity.class);
        waitFor(() -> "37.3".equals(text(normal, R.id.tv_number_temperature)));
        assertEquals(GREEN, colour(normal, R.id.tv_number_temperature));
        // Worked threshold: 37.3 is green with 4 abnormal items, while 37.4 is red with 5. The
        // temperature alone adds one item.
        assertEquals(4, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcy_abnormal)).getAdapter().getItemCount());
        latest.addProperty("temperature", "37.4");
        Activity fever = open(com.ixveren.view.home.ruike.HealthTargetActivity.class);
        waitFor(() -> "37.4".equals(text(fever, R.id.tv_number_temperature)));
        assertEquals(RED, colour(fever, R.id.tv_number_temperature));
        assertEquals(5, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rcy_abnormal)).getAdapter().getItemCount());

        StandInServer.store().table("ruikeExams").clear(); // 没有体检: 各项为“无”, 不提醒
        // The count of dialogs shown is taken before opening. An unchanged count afterwards shows
        // that no abnormal-items dialog appeared when there were no exams.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity none = open(com.ixveren.view.home.ruike.HealthTargetActivity.class);
        waitFor(() -> "无".equals(text(none, R.id.tv_number_temperature)));
        assertEquals("无", text(none, R.id.tv_number_xueya));
        // With no data, values show in 0xFF333333 rather than RED or GREEN.
        assertEquals(0xFF333333, colour(none, R.id.tv_number_xueya));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        com.google.gson.JsonObject other = new com.google.gson.JsonObject(); // 别人的血糖仪不能绑; 换一台同类的取代旧的
        other.addProperty("userId", "1002");
        other.addProperty("deviceId", "DEV1");
        other.addProperty("deviceType", "1");
        other.addProperty("deviceNo", "SN777");
        // Binding of SN777 to user 1002 with the same device and type comes before any attempt by
        // 1001, so the first number tried is already taken.
        StandInServer.store().insert("deviceBindings", other);
        Activity connect = open(com.ixveren.view.health.bloodsugar.ConnectBloodSugarInstrumentActivity.class, "type", "xuetangyi", "userId", "1001");
        RecyclerView list = connect.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 2);
        for (String no : new String[]{"SN777", "SN801", "SN802"}) {
            Dialog confirm = bindDialog(list, 1);
            ((EditText) confirm.findViewById(R.id.ed_device_no)).setText(no);
            click(confirm.findViewById(R.id.tv_yes));
            String expected = "SN777".equals(no) ? "该设备已被其他用户绑定" : "绑定成功\n请测量完成后返回日记首页";
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            // SN801 and SN802 produce the same success toast. Resetting ShadowToast stops the next
            // wait from matching the earlier toast.
            ShadowToast.reset();
        }
        // Worked result: SN777 is refused, SN801 binds, then SN802 replaces it, leaving one
        // binding for 1001, with SN802. The SN777 binding still belongs to 1002.
        java.util.List<com.google.gson.JsonObject> mine = StandInServer.store().where("deviceBindings", "userId", "1001");
        assertEquals(1, mine.size());
        assertEquals("SN802", Store.str(mine.get(0), "deviceNo"));
        assertEquals("1002", Store.str(StandInServer.store().find("deviceBindings", "deviceNo", "SN777"), "userId"));
    }

    /** 手机的地址解析: 定到的位置在吉林省长春市 */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class JilinGeocoder {
        /**
         * Null until getFromLocation is first called. It is static and never reset, so it keeps
         * its last value for later tests in the same process.
         */
        static Boolean onMainThread;

        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            onMainThread = android.os.Looper.getMainLooper().isCurrentThread();
            android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
            address.setAdminArea("吉林省");
            address.setLocality("长春市");
            return java.util.Collections.singletonList(address);
        }
    }

    /** 点开单选框, 选第 index 项 */
    private static void choose(Activity a, int id, int index) {
        click(a.findViewById(id));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    /** 把界面滚到这个控件: 它显示着, 在窗口里露出来有大小 */
    private static void reach(Activity a, int id) {
        ShowLauncher.reach(a.findViewById(id));
    }

    /** 打开 from 刚启动的界面 */
    private static Activity started(Activity from) throws Exception {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** 用界面自己的 intent 打开它 (extras 成对给出) */
    private static Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(MyApplication.getContext(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** 在弹窗的搜索框输入, 点第一条结果 */
    private static void pick(int searchId, String typed, int listId) throws InterruptedException {
        // Works on the latest dialog. The poll waits for a first row that is a TextView whose text
        // contains the typed query, so the row clicked is a match and not a stale result.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(searchId)).setText(typed);
        RecyclerView rv = d.findViewById(listId);
        waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0) instanceof TextView
                && ((TextView) rv.getChildAt(0)).getText().toString().contains(typed));
        rv.getChildAt(0).performClick();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no such view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 我的 → 设置 */
    private Activity settings() throws Exception {
        // Settings lives on the "my" tab, index 4. The activity it starts is returned already
        // resumed.
        tab(4);
        view("我的", R.id.tv_setting).performClick();
        return started(home);
    }

    /** 点击后让主线程跑完 (ButterKnife 的防连点要在主线程上复位) */
    private static void click(View v) {
        // Idling right after the click runs work the handler posts to the main thread before the
        // test goes on.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 列表 (RecyclerView 或 AdapterView) 的条数, 还没有适配器时为 -1 */
    private static int count(Activity a, int id) {
        // Returning -1 for a missing adapter lets polls such as ">= 2" stay false instead of
        // throwing. A view that is neither a RecyclerView nor an AdapterView throws
        // ClassCastException.
        View v = a.findViewById(id);
        if (v instanceof RecyclerView) {
            return ((RecyclerView) v).getAdapter() == null ? -1 : ((RecyclerView) v).getAdapter().getItemCount();
        }
        android.widget.Adapter adapter = ((android.widget.AdapterView<?>) v).getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    /** 列表 (BaseQuickAdapter) 的数据条数, 不算头、尾和加载更多 */
    private static int rows(RecyclerView list) {
        // Counts only the adapter's data list. For example, messages with a header plus 15 loaded
        // rows give getItemCount 16, but rows gives 15.
        return ((com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Casts with no check; any other adapter type throws ClassCastException.
     */
    private static com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** 点列表 (BaseQuickAdapter) 第 position 条 */
    private static void tap(View list, int position) {
        // Calls the adapter's click listener directly, without touching a row view, so position is
        // a data position, and rows need not be laid out. If no listener is set,
        // getOnItemClickListener returns null and the call throws.
        com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?> a = adapter((RecyclerView) list);
        a.getOnItemClickListener().onItemClick(a, list, position);
        ShadowLooper.idleMainLooper();
    }

    /** 点设备列表第 row 条, 弹出填设备号的框 */
    private static Dialog bindDialog(RecyclerView list, int row) {
        // Returns the latest dialog, which is the one the tap opened only if the tap shows it at
        // once.
        tap(list, row);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Text colours as ARGB ints for comparison with getCurrentTextColor: RED marks values out of
     * range, GREEN values in range.
     */
    private static final int RED = 0xFFFF3939;
    private static final int GREEN = 0xFF44D7B6;

    private static int colour(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /** 列表第 position 行里某个文字 */
    private static String rowText(android.widget.ListView list, int position, int id) {
        // Builds a new row view with getView and no convertView, so any position can be read
        // whether or not it is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** 消息标签上的未读数, 没有时为 null */
    private String badge() {
        // Child 3 of the bottom bar is the messages tab, and child 1 of that tab is its count. The
        // text counts only while the count is VISIBLE; otherwise null is returned.
        TextView unread = (TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(3)).getChildAt(1);
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : null;
    }

    /**
     * Indexes used by the tests: 0 home (首页), 1 health (健康), 3 messages (消息), 4 mine (我的). Idling
     * lets the fragment switch finish before views are looked up.
     */
    private void tab(int index) {
        ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View view(String tab, int id) {
        // Fragments are found by their Chinese tab tag. The assertion message names the missing
        // tag, and requireView throws if the fragment has no view yet.
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tab);
        assertNotNull(tab, f);
        return f.requireView().findViewById(id);
    }

    /** 首页的答复都到了再点团队名 (晚到的会换回第一个), 选第 position 个团队 */
    private void team(int position) throws InterruptedException {
        // Waiting for the default team label, then settling, makes sure no late home reply comes
        // after the selection. Position 2 is the VIP team and 3 the corporate team.
        waitFor(() -> "王建国 主任医师 心内科团队".equals(text("首页", R.id.tv_hos_name)));
        com.galvoro.app.ShowLauncher.settle();
        click(view("首页", R.id.tv_hos_name));
        ((ListView) com.ixveren.dialog.ChooseTeamPop.mPopWindow.getContentView().findViewById(R.id.listView)).performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** 把首页滚到这个入口, 它显示着、在窗口里露出来有大小, 再点它 */
    private void reach(int id) {
        // Works on the home fragment only. Other screens use the reach overload that takes an
        // activity.
        reachAndClick(view("首页", id));
    }

    /**
     * Takes the tab tag first and goes through view, so it asserts the fragment exists before
     * casting to TextView.
     */
    private String text(String tab, int id) {
        return ((TextView) view(tab, id)).getText().toString();
    }

    /** 消息多于两页 (每页 15 条): 往下滚, 第三页也载进来, 直到最后一条 */
    @Test
    public void messagesLoadEveryPage() throws Exception {
        // Worked paging: 32 added plus 3 existing make 35. Pages of 15 give 15, 15 and 5, so the
        // adapter grows from 16 to 31 to 36, counting the header.
        for (int i = 0; i < 32; i++) { // 后台发来的系统通知, 连同原有 3 条共 35 条
            com.google.gson.JsonObject m = new com.google.gson.JsonObject();
            m.addProperty("id", "MP" + i);
            m.addProperty("userId", "1001");
            m.addProperty("code_id", "S");
            m.addProperty("json", "{}");
            m.addProperty("title", "系统通知");
            m.addProperty("content", "通知" + i);
            // The day field cycles 1 to 28 through i % 28 + 1 and the minute is i; for i = 30 that
            // gives day 3, minute 30. Times therefore differ across the added messages.
            m.addProperty("createTime2", String.format("2023-12-%02d 08:%02d", i % 28 + 1, i));
            m.addProperty("status", "1");
            m.addProperty("unifiedUserId", "U1001");
            m.addProperty("adv_type_id", "");
            StandInServer.store().insert("messages", m);
        }
        tab(3);
        RecyclerView list = (RecyclerView) view("消息", R.id.recycle_view1);
        waitFor(() -> list.getAdapter().getItemCount() == 16); // 搜索记录头 + 第一页
        // At most ten large scrolls, each followed by settle so the next page can load. The loop
        // stops once all 36 items are in.
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() < 36; i++) {
            list.scrollBy(0, 100000);
            ShowLauncher.settle();
        }
        assertEquals(36, list.getAdapter().getItemCount());
    }

    /** 瑞科团队选中后回到首页重新载入, 团队咨询页的标题仍是团队名, 不是医生职称 */
    @Test
    public void corporateTeamConsultKeepsTheTeamNameAfterReload() throws Exception {
        // After selecting the corporate team, the tab round trip reloads home. The label must then
        // show that team's doctor, title and team name.
        team(3);
        tab(1);
        tab(0); // 首页按所选团队重新载入
        com.galvoro.app.ShowLauncher.settle();
        waitFor(() -> "陈明 主治医师 瑞科健康团队".equals(text("首页", R.id.tv_hos_name)));
        reach(R.id.tv_online_exclusive_doctor);
        Activity team = started(home);
        // The consult entry opens the corporate team screen. Its title keeps the team name after
        // the reload.
        assertEquals(com.ixveren.view.home.ruike.ConsultSelfTeamActivity.class, team.getClass());
        assertEquals("瑞科健康团队", ((TextView) team.findViewById(R.id.tv_title)).getText().toString());
    }

    /** 广告条的活动页链接里已带编码的字 (%E9...): 点它打开这一页, 链接原样, 后面接上用户参数 */
    @Test
    public void bannerLinkWithEncodedTextOpensItsPage() throws Exception {
        String link = "https://h5.example/act?from=%E9%A6%96%E9%A1%B5";
        // The first banner of the stored home record gets the encoded link. The tab round trip
        // makes home fetch it again.
        StandInServer.store().table("home").get(0).getAsJsonArray("banners").get(0).getAsJsonObject().addProperty("adverTargetUrl", link);
        tab(1);
        tab(0); // 首页重新载入广告条
        ViewGroup pager = (ViewGroup) view("首页", R.id.banner_view_pager);
        Intent[] opened = {null};
        // Until the new banners arrive, the first banner still opens the mall. Each poll clicks,
        // takes the next started intent and stops only when it is the web page activity.
        waitFor(() -> { // 新的广告条到之前点到的还是商城
            if (pager.getChildCount() > 0) {
                reachAndClick(pager.getChildAt(0));
            }
            opened[0] = shadowOf(home).getNextStartedActivity();
            return opened[0] != null && com.galvoro.app.view.HomePageWebviewActivity.class.getName().equals(opened[0].getComponent().getClassName());
        });
        // The url extra must be the link unchanged, followed by userId, phone and token
        // parameters. This shows the encoded text was not encoded a second time.
        assertTrue(opened[0].getStringExtra("url"), opened[0].getStringExtra("url").startsWith(link + "&userId=1001&phone=13800000001&token="));
    }
}
