/*
 * Drives the self-care screens end to end under Robolectric, each test opening a screen through an
 * Intent, acting on its views, then following the next started Intent into the following screen.
 * Data comes from the StandInServer store, which some tests seed or change first and later read
 * back to check what a screen wrote. Because background work runs on real threads, most checks
 * poll with waitFor until adapters fill or texts change, rather than asserting at once. The
 * private helpers at the bottom carry the shared steps: opening a screen with string extras,
 * starting the first assessment, picking a radio option and reading a TextView.
 */
package com.galvoro.app.view;

import static com.galvoro.app.view.TabsTest.texts;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.ixveren.view.doctor.DoctorJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executors;

import standin.StandInServer;

/** 自助健康: 部位自诊、风险评估问卷、疾病库、综合搜索、健康资讯、首页图标、治疗路径 */
@RunWith(RobolectricTestRunner.class)
public class SelfCareJobsTest {

    @Before
    public void setUp() {
        // Each test starts from a logged-in session prepared by DoctorJobsTest before any screen
        // is opened.
        DoctorJobsTest.startLoggedIn();
        // Gives paused-mode AsyncTasks a cached thread pool, so their background parts run on
        // other threads; this is why the tests wait with waitFor instead of reading results right
        // after a click.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
    }

    @After
    public void tearDown() throws Exception {
        // Settles outstanding work before StandInServer is stopped, so queued callbacks do not run
        // after the server is gone.
        ShowLauncher.settle();
        StandInServer.stop();
    }

    @Test
    public void searchCountsThenArticles() throws Exception {
        Activity search = open(NewSearchActivity.class);
        GridView words = search.findViewById(R.id.gv_key_words);
        // The hot-word grid fills asynchronously, so the test waits until item 1 is the first real
        // keyword; adapter items print as maps, hence the braces.
        waitFor(() -> "{text=高血压}".equals(String.valueOf(words.getAdapter().getItem(1))));
        // Item 0 is the fixed label cell ahead of the keywords.
        assertEquals("{text=热搜}", String.valueOf(words.getAdapter().getItem(0)));
        ((EditText) search.findViewById(R.id.et_search)).setText("高血压");
        search.findViewById(R.id.iv_search).performClick();
        // The search click only records an Intent; ShowLauncher.open launches that Intent as the
        // result screen.
        Activity result = ShowLauncher.open(shadowOf(search).getNextStartedActivity());
        TextView articles = result.findViewById(R.id.search_result_article_num);
        waitFor(() -> "2".equals(articles.getText().toString())); // 标题或关键词含"高血压"的两篇
        // Only one disease matches the word, while medicine has no match at all, so its whole
        // section is hidden.
        assertEquals("1", ((TextView) result.findViewById(R.id.search_result_disease_num)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.ll_search_result_medicine).getVisibility());
        // Matching doctors are added as child views of ll_doctor, so their names are found by
        // collecting texts from that container.
        assertTrue(texts(result.findViewById(R.id.ll_doctor)).contains("王建国"));
        result.findViewById(R.id.ll_search_result_article).performClick();
        Activity list = ShowLauncher.open(shadowOf(result).getNextStartedActivity());
        ListView rows = list.findViewById(R.id.lv_article);
        // The article list loads on its own after opening, so the count is polled before the
        // header number is checked.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_article_num)).getText().toString());
    }

    /** 搜索: 空词不搜, 只提示; 没有结果的词四类都不显示 */
    @Test
    public void emptyWordAndNoResult() throws Exception {
        Activity search = open(NewSearchActivity.class);
        // With the search box left empty, the click shows a toast and starts nothing, so the next
        // started Intent is null.
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入要搜索的内容！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        Activity result = open(NewSearchResultActivity.class, "title", "骨折");
        // Opening the result screen directly with an unmatched title; the article section going
        // GONE marks that loading has finished.
        waitFor(() -> result.findViewById(R.id.ll_search_result_article).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.ll_search_result_doctor, R.id.ll_search_result_medicine, R.id.ll_search_result_disease}) {
            assertEquals(View.GONE, result.findViewById(id).getVisibility());
        }
        assertEquals(0, ((ViewGroup) result.findViewById(R.id.ll_doctor)).getChildCount());
    }

    @Test
    public void articlesByTypeThenDetail() throws Exception {
        HealthInformationActivity info = (HealthInformationActivity) open(HealthInformationActivity.class);
        ViewGroup types = info.findViewById(R.id.ll_type);
        // Waits for both the three type tabs and the three loaded articles, since they arrive
        // separately.
        waitFor(() -> types.getChildCount() == 3 && info.mListData.size() == 3);
        assertEquals("高血压患者如何测血压", info.mListData.get(0).article_title); // 置顶的在前
        types.getChildAt(2).performClick(); // 饮食营养
        // Choosing the third tab reloads mListData with only that type's articles, one here.
        waitFor(() -> info.mListData.size() == 1);
        assertEquals("HI3", info.mListData.get(0).id);
        ((ListView) info.findViewById(R.id.lv_data)).performItemClick(null, 0, 0);
        Activity detail = ShowLauncher.open(shadowOf(info).getNextStartedActivity());
        waitFor(() -> ShowLauncher.describe(detail).contains("高血压饮食要点"));
        // Opening the detail updates the stored browse count, read back from the store as a
        // string.
        assertEquals("9", StandInServer.store().find("healthInfos", "id", "HI3").get("browsez_num").getAsString());
    }

    @Test
    public void bodyPartSymptomToDisease() throws Exception {
        BodyPartActivity body = (BodyPartActivity) open(BodyPartActivity.class);
        View image = body.findViewById(R.id.view_bodypart); // 点人体图 (原图 200x400) 上的胸部 (100, 140)
        // Works out where the 200x400 source image sits inside the view when scaled to fit and
        // centred; for a 400x400 view, scale = min(2, 1) = 1, x = (400-200)/2 + 100 = 200 and y =
        // (400-400)/2 + 140 = 140.
        float scale = Math.min(image.getWidth() / 200f, image.getHeight() / 400f);
        float x = (image.getWidth() - 200 * scale) / 2 + 100 * scale;
        float y = (image.getHeight() - 400 * scale) / 2 + 140 * scale;
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the queued main-looper work so the tap handler can start the list screen before the
        // Intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent toList = shadowOf(body).getNextStartedActivity();
        // The chest hit is passed on as part id "3".
        assertEquals("3", toList.getStringExtra("id"));
        BodyPartListActivity list = (BodyPartListActivity) ShowLauncher.open(toList);
        ListView parts = list.findViewById(R.id.lv_bodypart);
        ListView symptoms = list.findViewById(R.id.lv_symptom);
        waitFor(() -> symptoms.getAdapter() != null);
        assertEquals(2, parts.getAdapter().getCount()); // 胸部和相邻的颈部 (body.db 的 nearby)
        // Renders row 0 of the symptom adapter outside the list to read its text.
        assertEquals("胸闷", texts(symptoms.getAdapter().getView(0, null, symptoms)).trim());
        symptoms.performItemClick(null, 0, 0);
        Activity possible = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        ListView diseases = possible.findViewById(R.id.lv_data);
        waitFor(() -> diseases.getAdapter() != null);
        assertEquals(1, diseases.getAdapter().getCount());
        diseases.performItemClick(null, 0, 0);
        // The disease click starts its screen asynchronously, so the test peeks without consuming
        // until the Intent is there, then takes it.
        waitFor(() -> shadowOf(possible).peekNextStartedActivity() != null);
        Activity content = ShowLauncher.open(shadowOf(possible).getNextStartedActivity());
        // Recommended doctors load after the screen opens; the name check waits for them.
        waitFor(() -> texts(content.findViewById(R.id.ll_recommended_doctor)).contains("刘芳"));
        assertEquals("慢性胃炎", ((TextView) content.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void riskQuestionnaireScoredAndSent() throws Exception {
        Activity q = startAssessment();
        answer(q, "60岁及以上");
        waitFor(() -> "父母是否患有高血压".equals(text(q, R.id.tv_question_text)));
        // From the second question on, the previous-question link is shown.
        assertEquals(View.VISIBLE, q.findViewById(R.id.tv_question_upquestion).getVisibility());
        answer(q, "是");
        q.findViewById(R.id.bt_question_next).performClick(); // 30 + 40 = 70, 不低于 60: 发送评分
        // A passing score opens a dialog rather than a toast; the latest dialog holds the score
        // and the confirm button.
        android.app.Dialog send = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("70", ((TextView) send.findViewById(R.id.tv_score)).getText().toString());
        send.findViewById(R.id.tv_yes).performClick();
        // Confirming sends the score; the questionnaire finishes, then starts the risk record
        // list.
        waitFor(q::isFinishing);
        assertEquals("com.galvoro.app.view.my.ListRiskRecordActivity", shadowOf(q).getNextStartedActivity().getComponent().getClassName());
        // The record is looked up by user id 1001 and checked for the score and level the screen
        // sent.
        com.google.gson.JsonObject record = StandInServer.store().find("riskRecords", "userId", "1001");
        assertEquals("70", record.get("selfEvaluScore").getAsString());
        assertEquals("高风险", record.get("riskLevelDesc").getAsString());
    }

    /** 评分规则: 第一题没有"上一题"; 回上一题保留已选; 低于及格分只提示很健康, 不发送 */
    @Test
    public void lowScoreIsHealthyAndBackKeepsAnswer() throws Exception {
        Activity q = startAssessment();
        // The first question hides the previous-question link.
        assertEquals(View.GONE, q.findViewById(R.id.tv_question_upquestion).getVisibility());
        answer(q, "40-59岁");
        waitFor(() -> "父母是否患有高血压".equals(text(q, R.id.tv_question_text)));
        q.findViewById(R.id.tv_question_upquestion).performClick();
        android.widget.RadioGroup group = q.findViewById(R.id.rg_questiongroup);
        // Going back shows the first question again with the earlier option still checked in the
        // radio group.
        assertEquals("40-59岁", ((TextView) group.findViewById(group.getCheckedRadioButtonId())).getText().toString());
        // Re-answering with the lowest age band replaces the earlier choice before moving on.
        answer(q, "40岁以下");
        waitFor(() -> "父母是否患有高血压".equals(text(q, R.id.tv_question_text)));
        answer(q, "否");
        q.findViewById(R.id.bt_question_next).performClick();
        // Both lowest options give 0, below the pass mark, so only this toast appears.
        assertEquals("您的健康评分为：0 分，您很健康！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // No risk record is written for a score under the pass mark.
        assertTrue(StandInServer.store().table("riskRecords").isEmpty());
    }

    @Test
    public void diseaseLibraryByCategory() throws Exception {
        Activity library = open(SearchDisease.class);
        ListView categories = library.findViewById(R.id.lv_parent);
        ListView diseases = library.findViewById(R.id.lv_child);
        // The first category is selected on load, and its two diseases fill the right list.
        waitFor(() -> diseases.getAdapter().getCount() == 2);
        assertEquals("高血压", texts(diseases.getAdapter().getView(0, null, diseases)).trim()); // 心血管内科的两种
        categories.performItemClick(null, 1, 0); // 消化内科
        waitFor(() -> diseases.getAdapter().getCount() == 1);
        diseases.performItemClick(null, 0, 0);
        Intent next = shadowOf(library).getNextStartedActivity();
        // The chosen disease reaches the detail screen as the diseaseId extra.
        assertEquals("DS3", next.getStringExtra("diseaseId"));
        Activity detail = ShowLauncher.open(next);
        // Detail text and recommended doctors load separately, so both are awaited together.
        waitFor(() -> texts(detail.findViewById(R.id.ll_disease_detail)).contains("消化内科")
                && texts(detail.findViewById(R.id.ll_recommended_doctor)).contains("王建国"));
        assertTrue(texts(detail.findViewById(R.id.ll_disease_detail)).contains("上腹不适"));
    }

    @Test
    public void editHomeIcons() throws Exception {
        // LASTICON gives the current home icons as a comma-separated list, the state the edit
        // screen starts from.
        HomeIconEdit edit = (HomeIconEdit) open(HomeIconEdit.class, "LASTICON", "快咨询,挂号,添加");
        ListView rows = edit.findViewById(R.id.lv_data);
        // The list shows 11 rows, one per row-level item the screen offers.
        assertEquals(11, rows.getAdapter().getCount());
        // Each row's ll_function click toggles that function in or out of the chosen set.
        rows.getAdapter().getView(3, null, rows).findViewById(R.id.ll_function).performClick(); // 挂号: 取消
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.ll_function).performClick(); // 自诊: 选上
        edit.tv_rightImage.performClick(); // 完成
        assertTrue(edit.isFinishing());
        // Finishing saves the chosen names in HomeData under LastIconData, still comma-separated;
        // the unselected entry drops out and the new one takes its place ahead of the last entry.
        assertEquals("快咨询,自诊,添加", edit.getSharedPreferences("HomeData", 0).getString("LastIconData", null));
    }

    @Test
    public void healingPathToItemDetail() throws Exception {
        Activity all = open(AllHealingPathActivity.class);
        androidx.recyclerview.widget.RecyclerView paths = all.findViewById(R.id.rv_healing_path);
        com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>) paths.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // Builds and binds a holder for position 1 by hand, which gives the second path's row
        // views to read.
        com.chad.library.adapter.base.local.BaseViewHolder row = (com.chad.library.adapter.base.local.BaseViewHolder) adapter.createViewHolder(paths, adapter.getItemViewType(1));
        ((com.chad.library.adapter.base.local.BaseQuickAdapter) adapter).bindViewHolder(row, 1);
        String second = texts(row.itemView);
        // The row text is passed as the failure message so a mismatch shows what the row held.
        assertTrue(second, second.contains("已终止") && second.contains("出径日期:2024-11-15"));
        // The adapter's own click listener is called for position 0, the first path, to start its
        // item list.
        adapter.getOnItemClickListener().onItemClick(adapter, paths, 0);
        Activity list = ShowLauncher.open(shadowOf(all).getNextStartedActivity());
        ShowLauncher.assertTitleBar(all, "诊疗路径");
        com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?> items = (com.chad.library.adapter.base.local.BaseQuickAdapter<?, ?>)
                ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_list_healing_path)).getAdapter();
        waitFor(() -> items.getData().size() == 2);
        // Position 1 picks the second item, whose id reaches the detail screen as the itemId
        // extra.
        items.getOnItemClickListener().onItemClick(items, null, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("P2", next.getStringExtra("itemId"));
        Activity detail = ShowLauncher.open(next);
        waitFor(() -> "执行中".equals(text(detail, R.id.tv_detail_status)));
        assertEquals("降压治疗", text(detail, R.id.tv_detail_name));
        // The detail title bar shows the name of the path the item belongs to, not the item's
        // name.
        ShowLauncher.assertTitleBar(detail, "高血压诊疗路径"); // 标题是项目所在路径的名字
        ShowLauncher.assertTitleBar(list, "高血压诊疗路径");
    }

    @Test
    public void temperatureChartOfThisMonth() throws Exception {
        // The reading is dated today at 15:00:00 so it falls in the month the chart shows by
        // default.
        java.util.Calendar at = java.util.Calendar.getInstance(); // 本月今天下午 3 点量的
        at.set(java.util.Calendar.HOUR_OF_DAY, 15);
        at.set(java.util.Calendar.MINUTE, 0);
        at.set(java.util.Calendar.SECOND, 0);
        com.google.gson.JsonObject reading = new com.google.gson.JsonObject();
        reading.addProperty("mch_userid", "T1001");
        // create_time is stored in whole seconds, so milliseconds are divided by 1000.
        reading.addProperty("create_time", at.getTimeInMillis() / 1000);
        // Stored with two decimals; the chart is expected to show it rounded to one, "36.7".
        reading.addProperty("temperature", 36.74);
        StandInServer.store().insert("temperatures", reading);
        TemperatureShowActivity t = temperature("tk-1001");
        // Waits until the activity's pd field is set before reading hf, its loaded data.
        waitFor(() -> t.pd != null);
        assertEquals(1, t.hf.data.size());
        android.webkit.WebView chart = t.now_WebView;
        // Calls onPageFinished by hand, as the page never loads here; the activity then pushes
        // chart data as a javascript: URL.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, "file:///android_asset/index.html");
        String js = shadowOf(chart).getLastLoadedUrl();
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(at.getTime());
        // The pushed call holds the time labels and values as nested JSON arrays; the URL is the
        // failure message.
        assertTrue(js, js.startsWith("javascript:setTempChartData(") && js.contains("[\"" + day + " 15:00:00\"]") && js.contains("[[\"36.7\"]]"));
    }

    /** 授权失效时回授权页; 换月与每月天数 (闰年) */
    @Test
    public void expiredTokenAndMonths() throws Exception {
        TemperatureShowActivity t = temperature("old-token");
        // With a token the cloud rejects, the screen starts the authorisation page for a result
        // instead of drawing the chart.
        waitFor(() -> shadowOf(t).peekNextStartedActivityForResult() != null);
        assertEquals(TemperatureActivity.class.getName(), shadowOf(t).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("授权已失效，请重新登录授权", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Month stepping crosses year boundaries both ways.
        assertEquals("2024年12月", t.getPreMonth("2025年01月"));
        assertEquals("2026年01月", t.getNextMonth("2025年12月"));
        assertEquals("2024年02月29日", t.getLastDay("2024年02月"));
        // 1900 is divisible by 100 but not by 400, so February ends on the 28th, whereas 2000 and
        // 2024 are leap years with a 29th.
        assertEquals("1900年02月28日", t.getLastDay("1900年02月"));
        assertEquals("2000年02月29日", t.getLastDay("2000年02月"));
    }

    /** i61: 自诊页的动作栏: 点"更多选项", 再点弹出的 部位列表, 打开全部部位的列表 */
    @Test
    public void bodyPartListFromBar() throws Exception {
        Activity body = open(BodyPartActivity.class);
        ShowLauncher.tapBar(body, "更多选项");
        // The overflow menu is shown as a popup window whose content view is a ListView.
        ListView more = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("部位列表", texts(ShowLauncher.reach(more.getChildAt(0))).trim());
        more.performItemClick(more.getChildAt(0), 0, 0);
        Activity list = ShowLauncher.open(shadowOf(body).getNextStartedActivity());
        ListView parts = list.findViewById(R.id.lv_bodypart);
        waitFor(() -> parts.getAdapter() != null);
        // Opened from the menu without a part id, the list holds more than the two parts a single
        // chest tap gives.
        assertTrue(parts.getAdapter().getCount() > 2);
    }

    /** i61: 健康评估 (没有页面打开它) 动作栏的 我的记录 打开评估记录, 列出问卷刚记下的评估 */
    @Test
    public void myRecordsFromBar() throws Exception {
        Activity q = startAssessment();
        answer(q, "60岁及以上");
        waitFor(() -> "父母是否患有高血压".equals(text(q, R.id.tv_question_text)));
        answer(q, "是");
        q.findViewById(R.id.bt_question_next).performClick();
        // Sends the 70-point result through the dialog so a record exists before the record list
        // is opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        waitFor(q::isFinishing);
        shadowOf(q).getNextStartedActivity(); // 问卷发送后自己转去的评估记录, 这里不跟
        Activity charge = open(DiseaseChargeActivity.class);
        ShowLauncher.tapBar(charge, "我的记录");
        Activity records = ShowLauncher.open(shadowOf(charge).getNextStartedActivity());
        ListView rows = records.findViewById(R.id.lv_data);
        // Each record row shows the assessment title and its level on separate lines.
        waitFor(() -> texts(rows).contains("高血压风险评估\n高风险"));
        ShowLauncher.reach(rows);
    }

    /** i61: 带 jump 打开的个人信息 (没有页面这样打开它), 点动作栏的 跳过, 经旧主界面到首页 */
    @Test
    public void skipFromBarToHome() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // 没注册的页面打开时抛 ActivityNotFoundException
        Activity form = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.galvoro.app.view.my.FormUserInfoActivity.class).putExtra("jump", true));
        ShowLauncher.tapBar(form, "跳过");
        assertTrue(form.isFinishing());
        // The skip goes through the old main screen, which on opening passes on to HomeActivity.
        assertEquals(com.ixveren.view.HomeActivity.class, ShowLauncher.open(shadowOf(form).getNextStartedActivity()).getClass());
    }

    /** i65: 健康评估 (没有页面打开它) 载入自评疾病后, 胰腺癌、糖尿病 两项各打开那种病的问卷 */
    @Test
    public void chargeEntriesOpenTheirQuestionnaires() throws Exception {
        Activity charge = open(DiseaseChargeActivity.class);
        // Lets the self-assessed diseases load before their entries are searched for.
        ShowLauncher.settle();
        String[][] entries = {{"胰腺癌", "您是否吸烟"}, {"糖尿病", "您的体重指数(BMI)"}};
        for (String[] e : entries) {
            // Finds the shown TextView whose text is exactly the disease name and clicks it.
            ShowLauncher.reachAndClick(ShowLauncher.shown(charge.findViewById(android.R.id.content), v -> v instanceof TextView && e[0].equals(((TextView) v).getText().toString())));
            Intent next = shadowOf(charge).getNextStartedActivity();
            assertTrue(e[0] + " opened nothing", next != null);
            // The disease name is passed on as diseasetext, and the opened questionnaire starts
            // with that disease's first question.
            assertEquals(e[0], next.getStringExtra("diseasetext"));
            Activity q = ShowLauncher.open(next);
            // Questions load after the screen opens; radio options present means the first
            // question has arrived.
            waitFor(() -> ((ViewGroup) q.findViewById(R.id.rg_questiongroup)).getChildCount() > 0);
            assertEquals(e[1], text(q, R.id.tv_question_text));
        }
    }

    /** i65: 健康评估 (疾病格子, 没有页面打开它): 格子列出名字不长于三个字的病, 点一个开它的问卷; 搜"尿"只剩糖尿病, 点它开糖尿病问卷 */
    @Test
    public void diseaseGridAndSearch() throws Exception {
        Activity grid = open(DiseaseActivity.class);
        GridView names = grid.findViewById(R.id.gv_diseaseshow);
        waitFor(() -> names.getAdapter() != null);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            shown.append(texts(names.getAdapter().getView(i, null, names)));
        }
        // Each cell's text ends in a newline; the list ends with a "...." cell after the short
        // names.
        assertEquals("胰腺癌\n糖尿病\n高血压\n抑郁\n....\n", shown.toString());
        // Position 2 is the hypertension cell, whose questionnaire starts with the age question.
        names.performItemClick(null, 2, 0);
        Activity q = ShowLauncher.open(shadowOf(grid).getNextStartedActivity());
        waitFor(() -> ((ViewGroup) q.findViewById(R.id.rg_questiongroup)).getChildCount() > 0);
        assertEquals("您的年龄", text(q, R.id.tv_question_text));
        ((EditText) grid.findViewById(R.id.at_diseasesearch)).setText("尿");
        ShowLauncher.reachAndClick(grid.findViewById(R.id.iv_diseasesearch));
        Activity found = ShowLauncher.open(shadowOf(grid).getNextStartedActivity());
        ListView rows = found.findViewById(R.id.lv_diseaseshow);
        // The search result list is filled on creation, so its single row is checked without
        // waiting.
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        Activity sugar = ShowLauncher.open(shadowOf(found).getNextStartedActivity());
        waitFor(() -> ((ViewGroup) sugar.findViewById(R.id.rg_questiongroup)).getChildCount() > 0);
        assertEquals("您的体重指数(BMI)", text(sugar, R.id.tv_question_text));
    }

    /** i65: 发送评分页 (没有页面打开它) 按分数 (60.0, 正到高风险的下限) 显示高血压评估的等级和建议 */
    @Test
    public void sendPageShowsLevelAndSuggestion() throws Exception {
        // idstr is a comma-terminated list of ids, and scorenum is passed as a string.
        Activity send = open(DiseaseQuestionSendActivity.class, "idstr", "R12,R22,", "scorenum", "60", "diseaseId", "A01");
        waitFor(() -> "高风险".equals(text(send, R.id.tv_gwuserzplevel)));
        // For a score of exactly 60 the screen shows the high-risk level with its matching advice.
        assertEquals("少盐限酒, 每周量血压, 尽早到心内科就诊", text(send, R.id.tv_gwcode));
    }

    /** 体温计云已授权 (Temcookie 存着 T1001 和令牌) 时打开基础体温页 */
    private static TemperatureShowActivity temperature(String token) {
        // commit writes synchronously, so the user id and token are stored before the activity
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Temcookie", 0).edit()
                .putString("mch_userid", "T1001").putString("mch_usertoken", token).commit();
        // setup() takes the activity through create, start and resume before it is returned.
        return org.robolectric.Robolectric.buildActivity(TemperatureShowActivity.class).setup().get();
    }

    /** 从健康评估列表点第一项 (高血压, 及格分 60) 的"开始" */
    private static Activity startAssessment() throws Exception {
        // Assessments are opened through their list, as the questionnaire takes its disease from
        // that row.
        Activity list = open(com.galvoro.app.view.healthassessment.HealthAssessmentListActivity.class);
        ListView rows = list.findViewById(R.id.lv_data);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Renders row 0 outside the list and clicks its start view, relying on the listener that
        // getView attaches.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_start).performClick();
        Activity q = ShowLauncher.open(shadowOf(list).getNextStartedActivity());
        waitFor(() -> ((ViewGroup) q.findViewById(R.id.rg_questiongroup)).getChildCount() > 0);
        // Every assessment path starts at the age question, so callers can pick an age option at
        // once.
        assertEquals("您的年龄", text(q, R.id.tv_question_text));
        return q;
    }

    /**
     * Clicks the first radio child whose text equals the option; every child is cast to TextView.
     */
    private static void answer(Activity q, String option) {
        ViewGroup group = q.findViewById(R.id.rg_questiongroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (option.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        // No child matched, so the failure lists the options actually shown.
        throw new AssertionError(option + " not in " + texts(group));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Extras are read as key, value pairs, so an odd count throws when the last key has no value.
     */
    static Activity open(Class<?> screen, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return ShowLauncher.open(intent);
    }

    /** 问卷: 停顿未完就改选, 改后的选择记在本题, 下一题照常出现, 总分按改后的算 */
    @Test
    public void choiceChangedDuringPauseCountsForThatQuestion() throws Exception {
        Activity q = startAssessment();
        answer(q, "60岁及以上");
        // The second choice lands while the first is still waiting to move on, and must replace it
        // for this question.
        answer(q, "40岁以下"); // 还没换到下一题就改选
        // Only one move to the next question happens despite two clicks.
        waitFor(() -> "父母是否患有高血压".equals(text(q, R.id.tv_question_text)));
        answer(q, "否");
        q.findViewById(R.id.bt_question_next).performClick();
        // The score counts the replacing choice, so both lowest options give 0.
        assertEquals("您的健康评分为：0 分，您很健康！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** 疾病详情: 推荐医生里没有开通服务的 (陈明) 也能点开他的主页 */
    @Test
    public void recommendedDoctorWithoutServicesOpensHome() throws Exception {
        // Marks doctor D003 as recommended in the store before the detail opens, so the detail
        // lists that doctor.
        StandInServer.store().find("doctors", "doctorId", "D003").addProperty("recommend", "1");
        Activity detail = open(DiseaseDetailActivity.class, "diseaseId", "DS3");
        ViewGroup doctors = detail.findViewById(R.id.ll_recommended_doctor);
        waitFor(() -> texts(doctors).contains("陈明"));
        // Clicks every child whose text contains the name, without stopping at the first match.
        for (int i = 0; i < doctors.getChildCount(); i++) {
            if (texts(doctors.getChildAt(i)).contains("陈明")) {
                doctors.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The click opens the doctor home page with that doctor's id as the doctorId extra.
        assertEquals("com.ixveren.view.doctor.home.DoctorHomeActivity", next.getComponent().getClassName());
        assertEquals("D003", next.getStringExtra("doctorId"));
    }
}
