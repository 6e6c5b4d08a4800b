/*
 * Robolectric tests that start the app as a signed-in user and check the hospital tab and the
 * personal tab of the home screen, along with the order list and an order detail opened from the
 * personal tab. Each test first calls loggedIn, which stores a user in shared preferences, runs
 * the application's onCreate again and launches the home activity. A tab is chosen by clicking a
 * child of the bottom bar by index. Its fragment is then found by tag and polled with waitFor
 * until asynchronously loaded content is bound. texts flattens a view tree into newline-separated
 * strings, and most assertions compare against that text.
 */
package com.galvoro.app.view;

import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.SPUtils;
import com.google.gson.Gson;
import com.ixveren.widgets.bottomLayout.BottomBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import standin.StandInServer;

/** 主界面的"医院"与"我的"标签页 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Before
    public void setUp() {
        // The server starts before each test, and tearDown stops it again afterwards.
        StandInServer.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        // settle runs before stop, so anything it waits on still has the server available.
        ShowLauncher.settle();
        StandInServer.stop();
    }

    @Test
    public void hospitalTab() throws Exception {
        // Bottom-bar child index 2 must match the fragment tag looked up on the next line. If one
        // changes, the other has to change with it.
        Activity home = loggedIn();
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(2).performClick();
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("医院").getView();
        // The title and the grid fill in asynchronously, so the test polls until both have content
        // before asserting anything.
        waitFor(() -> ((TextView) tab.findViewById(R.id.tv_title)).getText().length() > 0
                && ((RecyclerView) tab.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        assertEquals("市第一人民医院", ((TextView) tab.findViewById(R.id.tv_title)).getText().toString());
        String shown = texts(tab);
        assertTrue(shown, shown.contains("预约挂号") && shown.contains("报告结果"));
        RecyclerView grid = tab.findViewById(R.id.rv_list);
        // RecyclerView creates views only for visible positions, so the last cell's label exists
        // only after scrolling to the end. The scroll sits inside the poll because layout may not
        // have caught up on the first attempt.
        waitFor(() -> { // 往下翻到最后一格
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return texts(grid).contains("医院介绍");
        });
        assertTrue(texts(grid), texts(grid).contains("医院介绍"));
        assertEquals(12, ((RecyclerView) tab.findViewById(R.id.rv_list)).getAdapter().getItemCount()); // 10 项补齐到 12 格

        ListView deps = tab.findViewById(R.id.lv_his_net_dep);
        StringBuilder rows = new StringBuilder();
        // Rows are inflated through the adapter with a null convertView rather than read from the
        // ListView's children. That way, rows outside the laid-out area are included too.
        for (int i = 1; i < deps.getAdapter().getCount(); i++) { // 0 是头部
            rows.append(texts(deps.getAdapter().getView(i, null, deps)));
        }
        assertEquals("心血管内科\n消化内科\n普通外科\n", rows.toString());
        // Position 1 is the first department row, so the started intent must carry that
        // department's code and name.
        deps.performItemClick(null, 1, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.galvoro.app.view.hospital.outpatient.OutpatientActivity", next.getComponent().getClassName());
        assertEquals("NK01", next.getStringExtra("departmentCode"));
        assertEquals("心血管内科", next.getStringExtra("departmentName"));
    }

    @Test
    public void mineTab() throws Exception {
        Activity home = loggedIn();
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(4).performClick();
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView();
        TextView points = tab.findViewById(R.id.tv_jifen);
        waitFor(() -> points.getText().length() > 0);
        assertEquals("张三", ((TextView) tab.findViewById(R.id.tv_personName)).getText().toString());
        assertEquals("120", points.getText().toString());
        assertEquals("4", ((TextView) tab.findViewById(R.id.tv_youhuiquan)).getText().toString()); // 过期的券不算 (另有 3 张商城券)
        // The balance is matched by prefix, so formatting after the leading digits does not affect
        // the result.
        assertTrue(((TextView) tab.findViewById(R.id.tv_yue)).getText().toString().startsWith("25.5"));
        assertTrue(!tab.findViewById(R.id.iv_qr_code).isShown()); // 没有电子健康卡: 只显示无卡的一栏, 不显示卡的二维码

        // Robolectric records started activities instead of running them. getNextStartedActivity
        // removes the intent it returns, so each assertion sees only the intent from the click
        // just before it.
        tab.findViewById(R.id.ll_all_order).performClick();
        assertEquals("com.ixveren.view.mall.FragmengContainerActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.ll_yue).performClick();
        assertEquals("com.ixveren.view.mine.account.AccountActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOrdersAndDetail() throws Exception {
        Activity home = loggedIn();
        ((BottomBarLayout) home.findViewById(R.id.bbl)).getChildAt(4).performClick();
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView();
        tab.findViewById(R.id.ll_all_order).performClick();
        Activity orders = ShowLauncher.open(shadowOf(home).getNextStartedActivity());
        // rows stays null unless some child fragment has status "4". If none does, the cast below
        // fails with a NullPointerException.
        RecyclerView rows = null; // 全部页的订单列表
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                // Putting the literal on the left keeps a missing status key from throwing, but
                // every child must still have non-null arguments.
                if ("4".equals(child.getArguments().getString("status"))) {
                    rows = child.getView().findViewById(R.id.rv_list_order_pic);
                }
            }
        }
        // The unchecked cast gives access to the view-holder type that createViewHolder and
        // bindViewHolder need.
        com.chad.library.adapter.base.local.BaseQuickAdapter<?, com.chad.library.adapter.base.local.BaseViewHolder> adapter =
                (com.chad.library.adapter.base.local.BaseQuickAdapter<?, com.chad.library.adapter.base.local.BaseViewHolder>) rows.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        StringBuilder list = new StringBuilder();
        // Each row is created and bound by hand with its own view type, so its text is read
        // whether or not it is on screen.
        for (int i = 0; i < 2; i++) { // 新单在前: 待付款 O01, 已完成 O02
            com.chad.library.adapter.base.local.BaseViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            list.append(texts(row.itemView));
        }
        assertTrue(list.toString(), list.toString().contains("待付款\n2025-03-01 09:30:00\n合计:¥33.00(含运费¥8.0)\n取消订单\n付款")
                && list.toString().contains("已完成\n2025-02-10 15:00:00\n合计:¥68.00(含运费¥6.0)"));
        // Firing the item listener at position 1 opens the second row, which is the completed
        // order. That is why O02 is expected.
        adapter.getOnItemClickListener().onItemClick(adapter, rows, 1);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals("O02", next.getStringExtra("orderId"));
        Activity detail = ShowLauncher.open(next);
        // The detail fills in after the activity opens, so the test polls describe until the total
        // appears.
        waitFor(() -> ShowLauncher.describe(detail).contains("¥68"));
        String shown = ShowLauncher.describe(detail);
        assertTrue(shown, shown.contains("已完成") && shown.contains("¥62.00") && shown.contains("¥6.00")
                && shown.contains("¥68.00") && shown.contains("MO20250210002") && shown.contains("杭州市西湖区文三路1号"));
    }

    /**
     * Depth-first walk that returns each TextView's text followed by a newline, in child order.
     * Buttons and EditTexts are TextViews, so they count too. Views that are neither a TextView
     * nor a ViewGroup add nothing.
     */
    public static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** 已登录的用户张三启动程序, 到主界面 */
    public static Activity loggedIn() throws Exception {
        // The user is saved as JSON under the "user" key before onCreate runs again, so the
        // application starts up with that user present. The launch follows only after that.
        UserInfo stored = new UserInfo();
        stored.setId("1001");
        stored.setName("张三");
        stored.setTelephone("13800000001");
        stored.unifiedUserId = "U1001";
        SPUtils.put(MyApplication.getContext(), "user", new Gson().toJson(stored));
        MyApplication.getInstance().onCreate();
        Activity a = ShowLauncher.launch();
        // Callers rely on this check to know that the home activity is the one on top.
        assertEquals("com.ixveren.view.HomeActivity", a.getClass().getName());
        return a;
    }
}
