package com.ixveren.view.doctor;

import static com.ixveren.view.mall.MallTest.find;
import static com.ixveren.view.mall.MallTest.text;
import static com.ixveren.view.mall.MallTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;
import com.ixveren.dialog.ChoosePop;
import com.ixveren.view.doctor.home.DoctorHomeActivity;
import com.ixveren.view.doctor.search.SearchDoctorsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** 找医生、医生主页、咨询下单与支付 (E20-E24) */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class DoctorJobsTest {

    @Before
    public void setUp() {
        StandInServer.start();
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    static Activity open(Class<?> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return ShowLauncher.open(intent);
    }

    /** 在弹出的表格里点一项 */
    static void tapIn(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (text.contentEquals(((TextView) cell.findViewById(R.id.text)).getText())) {
                cell.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** 搜医生 (E20): 全部医生带出图文/电话价格; 筛选只看电话咨询的主任医师 */
    @Test
    public void e20_searchAndFilterDoctors() throws Exception {
        Activity search = open(SearchDoctorsActivity.class);
        waitFor(() -> find(search, "陈明") != null);
        assertNotNull(find(search, "王建国"));
        assertNotNull(find(search, "¥50.00"));
        search.findViewById(R.id.ll_choosetype).performClick();
        View pop = ChoosePop.mPopWindow.getContentView();
        tapIn(pop.findViewById(R.id.rv1), "电话咨询");
        tapIn(pop.findViewById(R.id.rv2), "主任医师");
        pop.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> find(search, "刘芳") == null);
        assertNotNull(find(search, "王建国"));
        assertNull(find(search, "陈明"));
    }

    /** 医生主页 (E22): 医生信息、服务价格、公开的问答; 关注后服务器记下, 再进来显示已关注 */
    @Test
    public void e22_doctorHomeFollow() throws Exception {
        Activity home = open(DoctorHomeActivity.class, "doctorId", "D001");
        waitFor(() -> find(home, "血压150/95，需要吃药吗？") != null);
        assertEquals("王建国", text(home, R.id.tv_doctor_name));
        assertEquals("图文咨询 ¥30.00", text(home, R.id.tv_pic));
        assertEquals("电话咨询 ¥50.00", text(home, R.id.tv_phone));
        assertEquals("  +关注   ", text(home, R.id.tv_is_care));
        home.findViewById(R.id.ll_is_care).performClick();
        waitFor(() -> text(home, R.id.tv_is_care).contains("已关注"));
        assertNotNull(StandInServer.store().find("docAttentions", "userId", "1001"));
        Activity again = open(DoctorHomeActivity.class, "doctorId", "D001");
        waitFor(() -> text(again, R.id.tv_is_care).contains("已关注"));
        assertEquals("  已关注  ", text(again, R.id.tv_is_care));
    }
}
