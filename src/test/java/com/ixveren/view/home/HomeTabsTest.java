package com.ixveren.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.Store;

/** 主界面标签页: 首页看板 (D1), 切换家庭成员 (D2), 健康页的病历、日记图表、体检 (D12), 消息 (D22) */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        HealthFragment.currentIndex = 0; // 静态字段在同一进程的各测试间保留; 程序启动时为 0
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setUnifiedUserId("U1001");
        stored.setName("张三");
        stored.setTelephone("13800000001");
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate(); // 已登录用户启动程序直接进主界面
        home = (FragmentActivity) ShowLauncher.launch();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void d1_homeShowsTheMembersDashboard() throws Exception {
        waitFor(() -> "128/82".equals(text("首页", R.id.tv_pressure)));
        assertEquals("张三", text("首页", R.id.tv_user_name));
        assertEquals("6.1", text("首页", R.id.tv_sugar));
        assertEquals("74.2", text("首页", R.id.tv_weight_num));
        assertEquals("市第一人民医院", text("首页", R.id.tv_health_hos_name));
    }

    @Test
    public void d2_switchFamilyMember() throws Exception {
        waitFor(() -> "市第一人民医院".equals(text("首页", R.id.tv_health_hos_name)));
        view("首页", R.id.tv_user_name).performClick();
        waitFor(() -> SeclectedMemberPop.mPopWindow != null);
        ListView members = SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView);
        assertEquals(2, members.getAdapter().getCount());
        members.performItemClick(null, 1, 1);
        waitFor(() -> "区妇幼保健院".equals(text("首页", R.id.tv_health_hos_name)));
        assertEquals("李梅", text("首页", R.id.tv_user_name));

        tab(1); // 健康页跟着显示所选成员
        waitFor(() -> "1".equals(text("健康", R.id.tv_total_visit_time_bingli)));
        assertEquals("李梅", text("健康", R.id.tv_user_name));
    }

    @Test
    public void d12_healthTabRecordsDiaryPhysicals() throws Exception {
        tab(1);
        waitFor(() -> "2".equals(text("健康", R.id.tv_total_visit_time_bingli)));
        assertEquals("张三", text("健康", R.id.tv_user_name));
        RecyclerView records = (RecyclerView) view("健康", R.id.rv_bingli);
        assertEquals(2, records.getAdapter().getItemCount());

        view("健康", R.id.tv_tab_riji).performClick();
        waitFor(() -> "2026年12月01日".equals(text("健康", R.id.tv_blood_presure_last_date)));
        assertEquals("2026年11月01日", text("健康", R.id.tv_blood_presure_pre_date));
        waitFor(() -> view("健康", R.id.wv_blood_presure).isShown() && view("健康", R.id.wv_blood_sugar).isShown()
                && view("健康", R.id.wv_weight).isShown());

        view("健康", R.id.tv_tab_tijian).performClick();
        waitFor(() -> "1".equals(text("健康", R.id.tv_total_visit_time_tijian)));
        assertTrue(view("健康", R.id.rv_tijian).isShown());
    }

    @Test
    public void d22_messagesOpenMarksReadAndSearch() throws Exception {
        tab(3);
        RecyclerView list = (RecyclerView) view("消息", R.id.recycle_view1);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && "1".equals(badge())); // 搜索记录头 + 2 条
        RecyclerView.ViewHolder unread = list.findViewHolderForAdapterPosition(1);
        assertEquals("您的健康档案已更新", ((TextView) unread.itemView.findViewById(R.id.sys_message_content)).getText().toString());

        unread.itemView.performClick(); // 打开未读消息: 标为已读, 回到主界面后角标消失
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SysMessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("M1", opened.getStringExtra("msgId"));
        waitFor(() -> "1".equals(Store.str(StandInServer.store().find("messages", "id", "M1"), "status")));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home); // 看完详情回到主界面
        waitFor(() -> badge() == null);

        EditText search = (EditText) view("消息", R.id.et_search); // 按关键字搜索, 关键字记入搜索记录
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        search.setText("欢迎");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TagFlowLayout history = (TagFlowLayout) view("消息", R.id.tf_his);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && history.getChildCount() == 1);
        assertEquals("欢迎使用", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sys_message_content)).getText().toString());
        assertTrue(view("消息", R.id.rl_header).isShown());
    }

    /** 消息标签上的未读数, 没有时为 null */
    private String badge() {
        TextView unread = (TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(3)).getChildAt(1);
        return unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : null;
    }

    private void tab(int index) {
        ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View view(String tab, int id) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(tab);
        assertNotNull(tab, f);
        return f.requireView().findViewById(id);
    }

    private String text(String tab, int id) {
        return ((TextView) view(tab, id)).getText().toString();
    }

    /** 等后台线程把结果交回主线程 */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
