/*
 * Runs the app under Robolectric against StandInServer and holds the UI helpers the other tests
 * share. launch resolves the package's launcher intent, and open builds each activity through
 * setup and follows every activity it starts, returning the last one. describe walks the window's
 * decor view and lists visible text and clickable views. reach, shown, tapBar, reachAndClick and
 * assertTitleBar assert that a view is really on screen before acting on it. waitFor and settle
 * pump the main looper while background answers arrive, and settle is meant to run before
 * StandInServer.stop.
 */
package com.galvoro.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * 在 Robolectric 下连同替身服务器启动程序: 打开 manifest 的启动页, 跟着它转到的页面走,
 * 打印最后那一页看得见的文字和控件. 运行: mvn -B -o test -Dtest=ShowLauncher
 * (名字不以 Test 结尾, 平常的 mvn test 不跑它).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLauncher {

    @Test
    public void show() throws Exception {
        // The server is started before launch so that the app's first requests during startup get
        // answers.
        StandInServer.start();
        try {
            System.out.println(describe(launch()));
        } finally {
            // Stopping in finally keeps the server from outliving the test when launch throws, for
            // example a ClassNotFoundException from open.
            StandInServer.stop();
        }
    }

    /** 测试收尾: 让还在路上的回答送到主线程并处理掉, 免得落进下一个测试 (替身服务器连着 4 次空闲为止, 至多 5 秒) */
    public static void settle() throws InterruptedException {
        // The quiet counter drops back to 0 whenever StandInServer is busy, so the loop ends after
        // four idle checks in a row (at least 200 ms) or after 100 rounds (about 5 s). It ends
        // quietly on that cap and does not fail.
        for (int quiet = 0, i = 0; quiet < 4 && i < 100; i++) {
            Thread.sleep(50);
            // Runs the tasks already posted to the main looper, which delivers answers that
            // arrived during the sleep.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            quiet = StandInServer.busy() ? 0 : quiet + 1;
        }
    }

    /** 把界面滚到这个控件: 它显示着, 在窗口里露出来有宽有高 */
    public static View reach(View v) {
        // With immediate set to true, scrolling parents are asked to bring the view's whole bounds
        // into view; the idle that follows lets the scroll and layout run before the check.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.graphics.Rect shown = new android.graphics.Rect();
        // The message uses the resource entry name only when the view has an id, since
        // getResourceEntryName needs a real id. The check needs isShown and a visible rectangle
        // with a positive width and height.
        org.junit.Assert.assertTrue((v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId())) + " out of reach",
                v.isShown() && v.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        return v;
    }

    /** 窗口里第一个合条件的控件, 它显示着、有大小 (标题栏上的菜单项也在窗口的 decor view 里); 没有就是 null */
    public static View shown(View v, java.util.function.Predicate<View> wanted) {
        // Search is depth-first and pre-order, so a matching parent wins over its children and the
        // earlier child wins over later ones; a match that cannot be reached fails the assertion
        // instead of letting the search go on.
        if (wanted.test(v)) {
            return reach(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 点窗口顶上动作栏里的按钮: 菜单项按它的字, 溢出按钮按"更多选项" */
    public static void tapBar(Activity a, String label) {
        // Only direct children of an ActionMenuView count. A TextView item is matched by its text
        // and any other view by its content description; a null description becomes the string
        // "null".
        View item = shown(a.getWindow().getDecorView(), v -> v.getParent() instanceof android.widget.ActionMenuView
                && label.contentEquals(String.valueOf(v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription())));
        org.junit.Assert.assertNotNull(label + " not in the action bar of " + describe(a), item);
        reachAndClick(item);
    }

    /** 把这个控件滚进窗口, 它显示着、在窗口里露出来有大小, 再点它, 让主线程跑完 */
    public static void reachAndClick(View v) {
        reach(v).performClick();
        // Idling lets the handlers that the click posted run before the caller looks at the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** 标题栏: setTitle 的字显示在窗口顶上的 tv_centerTitle, 点露出来的 tv_leftImage 关掉这一页 */
    public static void assertTitleBar(Activity a, String title) {
        // Positions are measured in window coordinates, relative to the top of the content root.
        int[] top = new int[2], at = new int[2];
        a.findViewById(android.R.id.content).getLocationInWindow(top);
        for (int id : new int[]{R.id.tv_leftImage, R.id.tv_centerTitle}) { // 在页面最上面 48dp 的标题栏里, 不在内容下面
            a.findViewById(id).getLocationInWindow(at);
            // The limit in pixels is 48 times the density. At density 2.0 it is 96 px, so a view
            // at y = 100 px below the content top fails.
            org.junit.Assert.assertTrue(a.getResources().getResourceEntryName(id) + " at y=" + (at[1] - top[1]) + " px, below the title bar",
                    at[1] - top[1] < 48 * a.getResources().getDisplayMetrics().density);
        }
        org.junit.Assert.assertEquals(title, ((TextView) reach(a.findViewById(R.id.tv_centerTitle))).getText().toString());
        reachAndClick(a.findViewById(R.id.tv_leftImage));
        // Clicking the left image must finish the activity, or the assertion fails.
        org.junit.Assert.assertTrue(a.isFinishing());
    }

    /** 等后台线程把结果交回主线程, 30 秒内等不到就让测试失败 */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) { // done 只问一次 (它可能取走下一个页面)
            // 1200 rounds of 25 ms give the 30-second limit.
            org.junit.Assert.assertTrue("timed out", i < 1200);
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    /** 医院把张三收进随访管理 (随访卡片只给随访用户显示), 首页换个标签再回来重新载入, 等随访卡片显示出来; 返回这张卡片 */
    public static View followUpUser(Activity home) throws InterruptedException {
        settle(); // 首页先前的回答先到, 免得它晚到又把随访卡片藏起来
        // Flags user record 1001 in the store, so the next home reload sees the account as a
        // follow-up user.
        StandInServer.store().find("users", "id", "1001").addProperty("isCsmUser", true);
        // Clicking bottom-bar child 1 and then child 0 leaves the home tab and comes back, which
        // makes the home page load again.
        for (int tab : new int[]{1, 0}) {
            ((ViewGroup) home.findViewById(R.id.bbl)).getChildAt(tab).performClick();
            ShadowLooper.idleMainLooper();
        }
        // requireView throws if the tagged fragment has no view yet.
        View page = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("首页").requireView();
        waitFor(() -> page.findViewById(R.id.cardView_sf).isShown()
                && "市第一人民医院".equals(((TextView) page.findViewById(R.id.tv_health_hos_name)).getText().toString()));
        return page.findViewById(R.id.cardView_sf);
    }

    /** 打开启动页 (MAIN/LAUNCHER), 返回它最后转到的页面 */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** 打开 intent 指的页面; 它又打开别的页面时跟过去 */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        StandInServer.keepJvm(); // 程序重新初始化时又装上了它的崩溃处理 (退出 JVM)
        // The intent must name an explicit component; asSubclass throws ClassCastException if the
        // class is not an Activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out.
        Activity a = Robolectric.buildActivity(page, intent).setup().get();
        // getNextStartedActivity consumes the intent it returns. The recursion follows each
        // redirect, for example from a launcher page to the login page, until a page starts
        // nothing.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? a : open(next);
    }

    /** 页面名, 然后每个看得见的文字或控件一行 */
    public static String describe(Activity a) {
        StringBuilder sb = new StringBuilder(a.getClass().getName()).append('\n');
        walk(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void walk(View v, StringBuilder sb) {
        // A view that is invisible or gone hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text falls back to the hint. A clickable TextView is still listed even when
            // both are empty.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0 || t.isClickable()) {
                sb.append("  [").append(v.getClass().getSimpleName()).append("] ").append(text == null ? "" : text).append('\n');
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(g.getChildAt(i), sb);
            }
        } else if (v.isClickable()) {
            sb.append("  [").append(v.getClass().getSimpleName()).append("]\n");
        }
    }
}
