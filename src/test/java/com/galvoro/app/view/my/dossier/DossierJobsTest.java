/*
 * Robolectric tests for the medical-record screens: the record list with its group spinner, the
 * record form, group editing, the course timeline with its photos, family members and hospital
 * search. Each test signs in through TabsTest.loggedIn and then drives the screens with reach and
 * reachAndClick. Results are read from toasts, adapters or StandInServer.store(). Activities
 * started by a click are only recorded. The test pops each intent, opens it with ShowLauncher.open
 * and, for for-result screens, passes the child's result back with receiveResult. Lists that do
 * not get a result back see changes only after pause().resume() on the controller makes them load
 * again.
 */
package com.galvoro.app.view.my.dossier;

import static com.galvoro.app.ShowLauncher.reach;
import static com.galvoro.app.ShowLauncher.reachAndClick;
import static com.galvoro.app.ShowLauncher.waitFor;
import static com.galvoro.app.view.TabsTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.entity.Hospital;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Executors;

import standin.StandInServer;

/** 病历 (IllRecordActivity) 与它打开的页面: 病历维护、删除、变更分组, 编辑分组, 病程维护, 新增成员; 编辑用户 标题栏的 添加用户, 医院列表标题栏的搜索 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp")
public class DossierJobsTest {

    @Before
    public void setUp() {
        // The server and the replacement executor are both in place before any activity is built
        // in a test body.
        StandInServer.start();
        // 同一 JVM 里前面的测试可能留下未完的 AsyncTask, 占住串行执行器; 本类的页面用自己的线程池
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
    }

    @After
    public void tearDown() throws InterruptedException {
        // settle runs while the server is still up, and stop comes after it.
        ShowLauncher.settle();
        StandInServer.stop();
    }

    /** 新增 → 病历维护: 选科室、医院, 写诊断, 提交; 回到病历列表, 新的一份在最前 */
    @Test
    public void newCaseShowsFirstInTheList() throws Exception {
        // The form's result is never delivered back here, so the list learns about the new record
        // only through the pause and resume below.
        ActivityController<IllRecordActivity> page = records();
        ListView rows = page.get().findViewById(R.id.lv_data);
        reachAndClick(page.get().findViewById(R.id.tv_rightImage)); // 新增
        ShadowActivity.IntentForResult asked = shadowOf(page.get()).getNextStartedActivityForResult();
        Activity form = ShowLauncher.open(asked.intent);
        pickDepartment(form);
        pickHospital(form);
        ((EditText) reach(form.findViewById(R.id.et_diagDesc))).setText("冠心病");
        reachAndClick(form.findViewById(R.id.btn_modify_submit));
        // A toast is the only completion signal of a submit. The poll waits for any toast, and the
        // text then tells success apart from an error.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());
        page.pause().resume(); // 回到列表
        // The expected 3 is the two records loaded in records() plus the new one. Row 0 is checked
        // because the new record is expected first.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("张三 诊断：冠心病 心血管内科", text(first, R.id.tv_ill_name) + " " + text(first, R.id.tv_ill_zd) + " " + text(first, R.id.tv_ill_ks));
    }

    /** 病历行的删除键, 确认后那份病历删掉; 回到列表时也不在了 */
    @Test
    public void deletedCaseIsGone() throws Exception {
        ActivityController<IllRecordActivity> page = records();
        ListView rows = page.get().findViewById(R.id.lv_data);
        // getChildAt reads laid-out rows, unlike getView, so it depends on the screen size set by
        // the class's qualifiers.
        reachAndClick(rows.getChildAt(0).findViewById(R.id.btn_rows_delete)); // 李梅 慢性胃炎
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After resume, a count of 1 shows the deleted record's row is gone and only the other one
        // remains.
        page.pause().resume();
        ShowLauncher.settle();
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("张三", text(rows.getAdapter().getView(0, null, rows), R.id.tv_ill_name));
    }

    /** 病历行的变更分组: 李梅的病历换进 高血压, 回到列表那一组有两份 */
    @Test
    public void caseMovedToAnotherGroup() throws Exception {
        ActivityController<IllRecordActivity> page = records();
        ListView rows = page.get().findViewById(R.id.lv_data);
        reachAndClick(rows.getChildAt(0).findViewById(R.id.btn_change_group));
        Activity change = ShowLauncher.open(shadowOf(page.get()).getNextStartedActivity());
        Spinner groups = change.findViewById(R.id.sp_list_group);
        // Submit is pressed without picking anything, so the record goes into the spinner's single
        // entry.
        waitFor(() -> groups.getCount() == 1);
        reachAndClick(change.findViewById(R.id.btn_submit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());
        // The change screen must close itself after a successful submit.
        assertTrue(change.isFinishing());
        page.pause().resume();
        ShowLauncher.settle();
        Spinner spinner = page.get().findViewById(R.id.sp_group);
        // A spinner count of 3 is the all entry, one group and the edit-groups entry, as records()
        // also expects. A list count of 2 means both records show again under all.
        waitFor(() -> spinner.getAdapter().getCount() == 3 && rows.getAdapter().getCount() == 2);
        assertEquals("高血压(2)", group(spinner, 1));
    }

    /** 分组选单里选 高血压, 列表只剩这一组的病历; 再选 全部, 两份都回来 */
    @Test
    public void pickedGroupShowsOnlyItsCases() throws Exception {
        ActivityController<IllRecordActivity> page = records();
        ListView rows = page.get().findViewById(R.id.lv_data);
        Spinner spinner = page.get().findViewById(R.id.sp_group);
        View noData = page.get().findViewById(R.id.ll_nodata);
        spinner.setSelection(1, false); // 高血压(1); 单参数的 setSelection 在 Robolectric 里会多报一次选中
        ShadowLooper.idleMainLooper();
        // The poll also ends when the no-data view shows, so a filter that matches nothing fails
        // at the assertion instead of timing out.
        waitFor(() -> rows.getAdapter().getCount() > 0 || noData.isShown());
        ShowLauncher.settle(); // 列表底部的加载更多也答完
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("张三", text(rows.getAdapter().getView(0, null, rows), R.id.tv_ill_name));
        spinner.setSelection(0, false); // 全部
        ShadowLooper.idleMainLooper();
        waitFor(() -> rows.getAdapter().getCount() > 0 || noData.isShown());
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** 分组选单的 编辑分组 → 新增: 起名 糖尿病 提交, 分组列表里有它 */
    @Test
    public void newGroupListed() throws Exception {
        // editGroups() with no argument builds its own record page first.
        Activity groups = editGroups();
        reachAndClick(groups.findViewById(R.id.tv_rightImage)); // 新增
        ShadowActivity.IntentForResult asked = shadowOf(groups).getNextStartedActivityForResult();
        Activity form = ShowLauncher.open(asked.intent);
        ((EditText) reach(form.findViewById(R.id.et_group_name))).setText("糖尿病");
        reachAndClick(form.findViewById(R.id.btn_modify_submit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());
        // This time the form's result is handed back by hand, and that is what refreshes the group
        // list. The record tests rely on resume instead.
        shadowOf(groups).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ListView rows = groups.findViewById(R.id.example_lv_list);
        // The expected 2 is the one existing group plus the new one, appended at index 1.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("糖尿病", text(rows.getAdapter().getView(1, null, rows), R.id.tv_group_name));
    }

    /** 编辑分组里删掉 高血压: 确认后回到病历, 分组选单里没有它 */
    @Test
    public void deletedGroupIsGone() throws Exception {
        ActivityController<IllRecordActivity> page = records();
        Spinner spinner = page.get().findViewById(R.id.sp_group);
        Activity groups = editGroups(page);
        // Row 0 is the only group in the list, so confirming removes the group the record page's
        // spinner showed.
        reachAndClick(((ListView) groups.findViewById(R.id.example_lv_list)).getChildAt(0).findViewById(R.id.btn_rows_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        page.pause().resume();
        ShowLauncher.settle();
        // Once the group is gone, the spinner keeps only its first and last fixed entries.
        waitFor(() -> spinner.getAdapter().getCount() == 2);
        assertEquals("全部 编辑分组", group(spinner, 0) + " " + group(spinner, 1));
    }

    /** 浏览病历 → 新增病程: 填日期、类型、描述保存, 历程末尾多一条; 点开它, 存下的内容读回表单 */
    @Test
    public void newScheduleSavedAndReadBack() throws Exception {
        // The activity is built with a controller rather than ShowLauncher.open, so the test can
        // pause and resume it to reload the timeline.
        loggedIn();
        ActivityController<BrowseCasesActivity> browse = Robolectric.buildActivity(BrowseCasesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowseCasesActivity.class).putExtra("phrID", "PHR1")).setup();
        ViewGroup steps = browse.get().findViewById(R.id.ll_proess);
        // The expected 2 is the number of timeline entries the record already has.
        waitFor(() -> steps.getChildCount() == 2);
        reachAndClick(browse.get().findViewById(R.id.ll_new_schedule));
        Activity form = ShowLauncher.open(shadowOf(browse.get()).getNextStartedActivity());
        reachAndClick(form.findViewById(R.id.et_process_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so argument 3 shows as month 04 in the saved text.
        date.updateDate(2025, 3, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reachAndClick(form.findViewById(R.id.et_process_type));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2); // 化验
        ShadowLooper.idleMainLooper();
        ((EditText) reach(form.findViewById(R.id.et_process_mark))).setText("血脂偏高");
        reachAndClick(form.findViewById(R.id.tv_rightImage)); // 保存
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());
        browse.pause().resume();
        // The expected 3 is the two earlier entries plus this one, appended at index 2.
        waitFor(() -> steps.getChildCount() == 3);
        View added = steps.getChildAt(2);
        assertEquals("2025-04-10 化验 血脂偏高", text(added, R.id.tv_schedule_date) + " " + text(added, R.id.tv_schedule_type) + " " + text(added, R.id.tv_schedule_remark));
        // Tapping the entry's dot opens the form again. The wait also ends on a second toast, so
        // an error while loading fails at the assertion instead of hanging.
        reachAndClick(added.findViewById(R.id.smalldot));
        Activity again = ShowLauncher.open(shadowOf(browse.get()).getNextStartedActivity());
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.et_process_mark).length() > 0 || ShadowToast.shownToastCount() > 1);
        View shown = again.getWindow().getDecorView();
        assertEquals("2025-04-10 化验 血脂偏高", text(shown, R.id.et_process_date) + " " + text(shown, R.id.et_process_type) + " " + text(shown, R.id.et_process_mark));
        ((EditText) reach(again.findViewById(R.id.et_process_mark))).setText("复查血脂正常"); // 改这一条: 历程仍是三条
        reachAndClick(again.findViewById(R.id.tv_rightImage));
        // Saving an existing entry closes the form. The final wait checks that entry 2 was
        // replaced rather than a fourth entry being added.
        waitFor(again::isFinishing);
        browse.pause().resume();
        waitFor(() -> steps.getChildCount() == 3 && "复查血脂正常".equals(text(steps.getChildAt(2), R.id.tv_schedule_remark)));
    }

    /** 浏览病历 → 基本信息: 分组带出来 (高血压), 不改直接提交, 病历仍在这一组 */
    @Test
    public void editedCaseKeepsItsGroup() throws Exception {
        loggedIn();
        // No resume is needed in this test, because the final check reads the server's store
        // directly.
        Activity browse = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), BrowseCasesActivity.class).putExtra("phrID", "PHR1"));
        waitFor(() -> ((ViewGroup) browse.findViewById(R.id.ll_proess)).getChildCount() == 2);
        reachAndClick(browse.findViewById(R.id.ll_basic_info));
        Activity form = ShowLauncher.open(shadowOf(browse).getNextStartedActivity());
        assertEquals("高血压", text(form.getWindow().getDecorView(), R.id.tv_group));
        reachAndClick(form.findViewById(R.id.btn_modify_submit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());
        // phr_group in the store must still be "1" after the form is submitted unchanged.
        assertEquals("1", StandInServer.store().find("phrs", "id", "PHR1").get("phr_group").getAsString());
    }

    /** 就诊历程加图片: 从相册选一张, 上传后照片出现在历程页上 */
    @Test
    public void schedulePictureShowsAfterUpload() throws Exception {
        loggedIn();
        Activity browse = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), BrowseCasesActivity.class).putExtra("phrID", "PHR1"));
        waitFor(() -> ((ViewGroup) browse.findViewById(R.id.ll_proess)).getChildCount() == 2);
        reachAndClick(browse.findViewById(R.id.ll_new_schedule));
        Activity form = ShowLauncher.open(shadowOf(browse).getNextStartedActivity());
        reachAndClick(form.findViewById(R.id.ll_take_pic));
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        // An 8x8 bitmap compressed to JPEG gives real image bytes. They are registered under the
        // content URI so the form can open a stream for it, and the pick result then carries that
        // URI.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpg);
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(form.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(jpg.toByteArray()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        ViewGroup photos = form.findViewById(R.id.ll_photo);
        // One child in the photo row means the upload finished and its view was added.
        waitFor(() -> photos.getChildCount() == 1);
        assertTrue(photos.getChildAt(0).findViewById(R.id.iv_photo) != null);
    }

    /** 新增成员: 姓名、性别、出生日期提交; 病历的用户列表里有他 */
    @Test
    public void newMemberInTheUserList() throws Exception {
        loggedIn();
        // The member form is opened directly with no caller waiting for its result, so the user
        // list opened next loads fresh.
        addMember(ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), NewCaseUserPageActivity.class)));
        Activity users = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), NewCaseUserActivity.class));
        ListView rows = users.findViewById(R.id.example_lv_list);
        // The expected 3 is the two existing users plus the new one at index 2.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        View added = rows.getAdapter().getView(2, null, rows);
        assertEquals("王小明 男 2015-06-01", text(added, R.id.tv_user_name) + " " + text(added, R.id.tv_user_xb) + " " + text(added, R.id.tv_user_birthday));
    }

    /** 编辑用户 标题栏上的 添加用户 打开新增成员, 提交后回到列表, 新成员在列表末尾 */
    @Test
    public void addUserFromTheBar() throws Exception {
        loggedIn();
        Activity users = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), NewCaseUserActivity.class));
        ListView rows = users.findViewById(R.id.example_lv_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // tapBar finds the title-bar action by its label. The form it opens is for-result, so its
        // result is handed back to refresh the list.
        ShowLauncher.tapBar(users, "添加用户");
        ShadowActivity.IntentForResult asked = shadowOf(users).getNextStartedActivityForResult();
        Activity form = ShowLauncher.open(asked.intent);
        addMember(form);
        shadowOf(users).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("王小明", text(rows.getAdapter().getView(2, null, rows), R.id.tv_user_name));
    }

    /** 新增病例 → 医院 → 全国 → 医院列表: 标题栏的搜索框里输入 中医 提交, 列表只剩名字里有它的医院 */
    @Test
    public void hospitalSearchedByName() throws Exception {
        ActivityController<IllRecordActivity> page = records();
        reachAndClick(page.get().findViewById(R.id.tv_rightImage)); // 新增
        Activity form = ShowLauncher.open(shadowOf(page.get()).getNextStartedActivityForResult().intent);
        reachAndClick(form.findViewById(R.id.tv_hospitalName));
        Activity picker = ShowLauncher.open(shadowOf(form).getNextStartedActivityForResult().intent);
        ListView cities = picker.findViewById(R.id.lv_symptom);
        waitFor(() -> cities.getAdapter() != null);
        // Position 0 of the city list leads to the full hospital list of three.
        cities.performItemClick(null, 0, 0); // 全国
        Activity hospitals = ShowLauncher.open(shadowOf(picker).getNextStartedActivityForResult().intent);
        ListView rows = hospitals.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        // shown returns a view under the given root that matches the predicate. The SearchView's
        // inner EditText is found the same way.
        android.widget.SearchView search = (android.widget.SearchView) ShowLauncher.shown(hospitals.getWindow().getDecorView(), v -> v instanceof android.widget.SearchView);
        assertEquals("输入医院名称", search.getQueryHint().toString());
        EditText query = (EditText) ShowLauncher.shown(search, v -> v instanceof EditText);
        query.setText("中医");
        // onEditorAction with IME_ACTION_SEARCH submits the typed query the same way the
        // keyboard's search key does.
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); // 键盘上的 搜索
        waitFor(() -> rows.getAdapter().getCount() == 1);
        // settle is followed by a second assertion, so a late response that restored the full list
        // would be caught.
        ShowLauncher.settle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("市中医医院", ((Hospital) rows.getAdapter().getItem(0)).hosName);
    }

    /** 新增成员表单: 王小明, 男, 2015-06-01, 提交 */
    private static void addMember(Activity form) throws Exception {
        ((EditText) reach(form.findViewById(R.id.et_user_name))).setText("王小明");
        // Gender is chosen by clicking item 0 of the dialog's list.
        reachAndClick(form.findViewById(R.id.et_user_xb));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // 男
        reachAndClick(form.findViewById(R.id.et_user_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 5 is the sixth month.
        date.updateDate(2015, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reachAndClick(form.findViewById(R.id.btn_modify_submit));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());
    }

    /** 已登录的张三打开病历, 两份病历和分组选单都到了 */
    private static ActivityController<IllRecordActivity> records() throws Exception {
        // Waits for both of the two records and a three-entry spinner. It then idles the looper so
        // callbacks queued while binding have run before the test acts.
        loggedIn();
        ActivityController<IllRecordActivity> page = Robolectric.buildActivity(IllRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IllRecordActivity.class)).setup();
        ListView rows = page.get().findViewById(R.id.lv_data);
        Spinner spinner = page.get().findViewById(R.id.sp_group);
        waitFor(() -> rows.getAdapter().getCount() == 2 && spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static Activity editGroups() throws Exception {
        return editGroups(records());
    }

    /** 分组选单里点最后一项 编辑分组, 打开分组列表, 等分组到了 */
    private static Activity editGroups(ActivityController<IllRecordActivity> page) throws Exception {
        Spinner spinner = page.get().findViewById(R.id.sp_group);
        // The last spinner entry starts the group editor instead of filtering. The looper is idled
        // so the selection listener runs before the started intent is read.
        spinner.setSelection(spinner.getCount() - 1);
        ShadowLooper.idleMainLooper();
        Activity groups = ShowLauncher.open(shadowOf(page.get()).getNextStartedActivity());
        ListView rows = groups.findViewById(R.id.example_lv_list);
        // The expected 1 is the single group that already exists.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        ShadowLooper.idleMainLooper();
        return groups;
    }

    /** 科室一栏: 展开 内科, 选 心血管内科 */
    private static void pickDepartment(Activity form) throws Exception {
        // The department picker is an expandable list. At first it shows 2 collapsed group rows.
        // Clicking flat position 0 expands the first group, making 4 rows, so flat position 1 is
        // that group's first child.
        reachAndClick(form.findViewById(R.id.et_departName));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = ShowLauncher.open(asked.intent);
        ExpandableListView depts = picker.findViewById(android.R.id.list);
        waitFor(() -> depts.getCount() == 2);
        depts.performItemClick(null, 0, 0);
        waitFor(() -> depts.getCount() == 4);
        depts.performItemClick(null, 1, 0);
        // The picker's result is handed back to the form, which then shows the chosen department.
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("心血管内科", text(form.getWindow().getDecorView(), R.id.et_departName));
    }

    /** 医院一栏: 全国 → 医院列表的第一家 */
    private static void pickHospital(Activity form) throws Exception {
        // Two nested for-result screens are involved. The hospital list's result reaches the city
        // picker first, and only then is the picker's result read and handed to the form.
        reachAndClick(form.findViewById(R.id.tv_hospitalName));
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        Activity picker = ShowLauncher.open(asked.intent);
        ListView cities = picker.findViewById(R.id.lv_symptom);
        waitFor(() -> cities.getAdapter() != null);
        cities.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toList = shadowOf(picker).getNextStartedActivityForResult();
        Activity hospitals = ShowLauncher.open(toList.intent);
        ListView rows = hospitals.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 0, 0);
        shadowOf(picker).receiveResult(toList.intent, shadowOf(hospitals).getResultCode(), shadowOf(hospitals).getResultIntent());
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(text(form.getWindow().getDecorView(), R.id.tv_hospitalName).length() > 0);
    }

    /**
     * Spinner items are maps, and the label is groupName followed directly by groupCount. For
     * example, name X with count "(2)" gives X(2).
     */
    private static String group(Spinner spinner, int i) {
        Map<?, ?> row = (Map<?, ?>) spinner.getItemAtPosition(i);
        return row.get("groupName") + "" + row.get("groupCount");
    }

    /**
     * Finds id anywhere in v's subtree and expects it to be a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
