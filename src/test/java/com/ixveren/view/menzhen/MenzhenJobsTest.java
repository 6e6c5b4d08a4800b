/*
 * Robolectric UI tests for the prescribing clinic, and for the drug, department and doctor pickers
 * it opens. Each test runs as the user signed in by setUp and often seeds the server's store
 * first, through inserts, clinicOrder or MallRoutes. It then opens real activities with
 * ShowLauncher and polls with waitFor, because requests and socket pushes answer asynchronously.
 * Popups are reached through their static mPopWindow fields. Activities a screen starts come from
 * its shadow's queue in start order, so a test must consume each one before reading the next.
 * Checks cover both the screens and the rows left in the store.
 */
package com.ixveren.view.menzhen;

import static com.ixveren.view.mall.MallTest.find;
import static com.ixveren.view.mall.MallTest.text;
import static com.galvoro.app.ShowLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.google.gson.JsonObject;
import com.ixveren.dialog.AddOnePicturePop;
import com.ixveren.dialog.PopAlterPersonInfo;
import com.ixveren.dialog.SeclectedMemberPop;
import com.ixveren.view.menzhen.detail.PrescribingClinicDetailActivity;
import com.ixveren.view.menzhen.drugs.search.ChooseDrugsActivity;
import com.ixveren.view.menzhen.pay.ConfirmPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import standin.KeyRoutes;
import standin.MallRoutes;
import standin.StandInServer;
import standin.Store;

/** 开药门诊 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class MenzhenJobsTest {

    @Before
    public void setUp() {
        // Reuses the doctor tests' login, so the user 1001 seen throughout the asserts is the
        // current user.
        com.ixveren.view.doctor.DoctorJobsTest.startLoggedIn();
        // Granted up front so the camera and picture flows pass their runtime permission checks
        // instead of stopping at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Lets queued work finish before the server stops, so late callbacks do not hit a stopped
        // server.
        ShowLauncher.settle();
        StandInServer.stop();
    }

    /** 开药门诊: 值班医生, 选患者、写病情, 没有处方凭证不能提交; 拍照上传后提交, 去确认付款, 微信支付未成, 单仍待付款; 记录页取回处方凭证显示 (真的解码图片) */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void clinicOrderAndPay() throws Exception {
        Activity form = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), PrescribingClinicActivity.class));
        // Both labels are filled by separate requests, so the test waits for both before tapping
        // anything.
        waitFor(() -> "刘芳".equals(text(form, R.id.tv_doctor_name)) && "请选择".equals(text(form, R.id.tv_name))); // 两个请求都已回来
        form.findViewById(R.id.rl_family).performClick();
        waitFor(() -> SeclectedMemberPop.mPopWindow != null);
        ListView members = SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView);
        // Row 0 is the user themselves, who has no present address yet; this is what later
        // triggers the info popup.
        shadowOf(members).performItemClick(0);   // 本人 (没填过现住址)
        // Choosing a member is saved on the server first, and the page reads memberId only after
        // that round trip.
        waitFor(() -> StandInServer.store().find("selectedUsers", "userId", "1001") != null);
        // 保存后页面再取一次选中的成员, 到了才记下所选患者
        waitFor(() -> "1001".equals(org.robolectric.util.ReflectionHelpers.getField(form, "memberId")));
        ((EditText) form.findViewById(R.id.et_description)).setText("慢性胃炎，需续开奥美拉唑");
        form.findViewById(R.id.tv_commit).performClick();
        // With a description but no voucher image, commit is refused with this toast and no
        // request is made.
        assertEquals("请上传处方凭证", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        RecyclerView images = form.findViewById(R.id.rv_img);
        // Child 0 of the image grid is the add tile while no picture has been added.
        images.getChildAt(0).performClick();   // 加号
        ShadowLooper.idleMainLooper();
        ListView ways = AddOnePicturePop.mPopWindow.getContentView().findViewById(R.id.listView);
        // Item 1 of the picture popup is the camera option, which starts an activity for result.
        shadowOf(ways).performItemClick(1);      // 拍照
        File photo = File.createTempFile("prescription", ".jpg");
        // A real JPEG is written so the record page can later decode and show it under NATIVE
        // graphics.
        writeRedJpg(photo);
        KeyValueList shot = new KeyValueList();
        shot.dataList.add(photo.getPath());
        ArrayList<KeyValueList> kv = new ArrayList<>();
        kv.add(shot);
        // The result is a list of KeyValueList under the key kvList, and each list's dataList
        // holds file paths. It is delivered against the intent the page started for result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("kvList", kv));
        // Consuming this entry keeps the camera page out of the queue, so the next
        // getNextStartedActivity returns the pay page.
        shadowOf(form).getNextStartedActivity(); // 拍照页已送回结果, 不再算作打开的下一页
        // Two items means the new photo plus the add tile.
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.tv_commit).performClick();
        // The second commit opens the info popup instead of submitting, because the chosen member
        // lacks required details.
        View info = PopAlterPersonInfo.mPopWindow.getContentView(); // 补全患者信息: 选浙江省 杭州市 西湖区
        // Each pair is the field to tap and the wheel index to pick. Every tap opens a dialog
        // whose wheel uses id_province, so one loop handles all three levels: province 1, then
        // city 0, then district 0.
        for (int[] pick : new int[][]{{R.id.tv_province, 1}, {R.id.tv_city, 0}, {R.id.tv_district, 0}}) {
            info.findViewById(pick[0]).performClick();
            ((wheel.WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.id_province)).setCurrentItem(pick[1]);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        }
        assertEquals("西湖区", ((TextView) info.findViewById(R.id.tv_district)).getText().toString());
        info.findViewById(R.id.tv_to_complete).performClick();
        // Submitting succeeds only after the info is saved, and the pay page appears as the next
        // started activity.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonObject self = StandInServer.store().find("users", "id", "1001"); // 存到本人名下
        // The five user fields are joined into one string so a single assertion checks everything
        // the popup saved for user 1001.
        assertEquals("张三 110101198005010018 330000 杭州市 330106", Store.str(self, "name") + " " + Store.str(self, "identityCardValue") + " "
                + Store.str(self, "presentProvince") + " " + Store.str(self, "presentCityName") + " " + Store.str(self, "presentCounty"));
        Activity pay = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        assertEquals(ConfirmPayActivity.class, pay.getClass());
        // The pay page loads the order amount asynchronously, so the test waits for it.
        waitFor(() -> "¥10.00".equals(text(pay, R.id.tv_pay_money)));
        assertNotNull(find(pay, "刘芳"));
        assertNotNull(find(pay, "慢性胃炎，需续开奥美拉唑"));
        pay.findViewById(R.id.tv_commit_pay).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 微信支付
        // Payment cannot finish in the test environment, so the page only shows this toast and the
        // order stays unpaid.
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = StandInServer.store().find("advOrders", "questionType", "4");
        // Status 0 together with cost 10.00 shows the order was created but not paid.
        assertEquals("D002 1001 0 10.00", Store.str(order, "doctorId") + " " + Store.str(order, "patientId") + " "
                + Store.str(order, "status") + " " + Store.str(order, "service_cost"));
        // The voucher image was uploaded exactly once and is linked to the order through its
        // fileId.
        assertEquals(1, StandInServer.store().where("uploads", "businessId", Store.str(order, "fileId")).size());
        Activity record = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), PrescribingClinicDetailActivity.class).putExtra("order_no", Store.str(order, "order_no")));
        // The record page fetches the voucher from the server, and shownRed passes only when the
        // decoded red pixels are on screen.
        waitFor(() -> shownRed(record.findViewById(R.id.rcy_session))); // 提问下面的处方凭证
        // 再向刘芳图文咨询: 本人的身份证号与现住址上面已存过, 选本人提交不再弹出补全信息, 接着查未完成的单
        Activity consult = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), com.ixveren.view.doctor.consult.ConsultActivity.class)
                .putExtra("doctorId", "D002").putExtra("title", "图文咨询").putExtra("type", ""));
        // This consult page shows the doctor's consult price, 20.00, which differs from the 10.00
        // clinic fee.
        waitFor(() -> "¥20.00".equals(text(consult, R.id.tv_price)) && "请选择".equals(text(consult, R.id.tv_name)));
        consult.findViewById(R.id.rl_family).performClick();
        waitFor(() -> SeclectedMemberPop.mPopWindow != null && SeclectedMemberPop.mPopWindow.isShowing());
        shadowOf((ListView) SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView)).performItemClick(0); // 本人
        waitFor(() -> "1001".equals(org.robolectric.util.ReflectionHelpers.getField(consult, "memberId")));
        // Follow-up visit mode needs a first-visit image, supplied through the same picture popup
        // flow.
        consult.findViewById(R.id.iv_upload_fuzhen).performClick(); // 复诊: 初诊资料用上面那张照片
        shadowOf((ListView) AddOnePicturePop.mPopWindow.getContentView().findViewById(R.id.listView)).performItemClick(1);
        // The same kv list is reused, so the photo written earlier is attached again.
        shadowOf(consult).receiveResult(shadowOf(consult).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("kvList", kv));
        shadowOf(consult).getNextStartedActivity();
        // The thumbnail container gains a child only after the result has been handled.
        waitFor(() -> ((android.view.ViewGroup) consult.findViewById(R.id.ll_img_container1)).getChildCount() > 0);
        ((EditText) consult.findViewById(R.id.et_description)).setText("胃胀反酸又犯了");
        consult.findViewById(R.id.tv_save_order).performClick();
        // The saved ID number and address satisfy the check, so no info popup is set this time.
        assertEquals(null, PopAlterPersonInfo.mPopWindow);
        // Saving finds an unpaid order with the same doctor and shows a dialog with a negative
        // button instead of submitting.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative) != null); // 与刘芳还有未付款的单
    }

    /** 一张 8x8 的红色 jpg */
    static void writeRedJpg(File jpg) throws java.io.IOException {
        // ARGB_8888 so eraseColor gives full-opacity pure red before compression.
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(android.graphics.Color.RED);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // JPEG at quality 90 shifts colours slightly, which is why shownRed compares against
        // thresholds rather than exact red.
        red.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        // Files.write replaces any existing content, so the camera output file is overwritten.
        java.nio.file.Files.write(jpg.toPath(), out.toByteArray());
    }

    /** 记录里有一张图片显示的是取回来的红色照片, 不是占位图 */
    static boolean shownRed(RecyclerView session) {
        // Only attached children are checked, so the picture row must be scrolled into view to
        // count.
        for (int i = 0; i < session.getChildCount(); i++) {
            android.widget.ImageView shown = session.getChildAt(i).findViewById(R.id.iv_showimg);
            // The drawable must be visible and a BitmapDrawable; other drawable types on the view
            // are ignored.
            if (shown != null && shown.isShown() && shown.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap();
                // Only the centre pixel is sampled. For the 8x8 photo that is pixel (4,4).
                int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
                // Red above 200 and green below 80 accepts red after JPEG loss but rejects white,
                // grey or other colours.
                if (android.graphics.Color.red(p) > 200 && android.graphics.Color.green(p) < 80) {
                    return true;
                }
            }
        }
        // No visible row matched, so the caller's waitFor keeps polling.
        return false;
    }

    /** 选药: 处方药列表, 选上一种后加到 7 盒为止, 再加提示不超过 7 盒; 底部合计件数与金额; 点药品看它的详情 */
    @Test
    public void chooseDrugsUpToSevenBoxes() throws Exception {
        Activity drugs = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ChooseDrugsActivity.class)
                .putExtra("chooseDrugsList", new ArrayList<>()));
        waitFor(() -> find(drugs, "硝苯地平缓释片") != null);
        RecyclerView rows = drugs.findViewById(R.id.rv_drugs);
        // Tapping select adds the first drug with a count of 1.
        find(drugs, "选择").performClick();
        assertEquals("已选择1种药品", text(drugs, R.id.tv_classification));
        ShadowLooper.idleMainLooper();
        // Six more taps bring the count to 7.
        for (int i = 0; i < 6; i++) {
            find(drugs, "加").performClick();
        }
        // The eighth tap is refused at the 7-box cap, and the count stays at 7.
        find(drugs, "加").performClick();
        assertEquals("处方药品不超过7盒", ShadowToast.getTextOfLatestToast());
        assertEquals("共7件", text(drugs, R.id.tv_count));
        // The total is 7 × 28.00 = 196, shown without decimals.
        assertNotNull(find(drugs, "¥196"));   // 7 x 28.00
        rows.getChildAt(0).performClick();   // 药品详情
        // Tapping a row opens the drug detail for result.
        Activity detail = ShowLauncher.open(shadowOf(drugs).getNextStartedActivityForResult().intent);
        waitFor(() -> "硝苯地平缓释片".equals(text(detail, R.id.tv_name)));
        assertEquals("28.00", text(detail, R.id.tv_price));
    }

    /** 选药: 开药门诊点选药, 处方药的分类 (大类下的小类), 点小类进药品列表 */
    @Test
    public void drugCategoriesToDrugList() throws Exception {
        Activity form = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), PrescribingClinicActivity.class));
        waitFor(() -> "刘芳".equals(text(form, R.id.tv_doctor_name)));
        form.findViewById(R.id.rl_choose_drugs).performClick();
        // The category page is started for result, so a choice can come back to the form.
        Activity kinds = ShowLauncher.open(shadowOf(form).getNextStartedActivityForResult().intent);
        waitFor(() -> find(kinds, "心脑血管") != null);
        assertNotNull(find(kinds, "慢病用药"));
        View cell = find(kinds, "心脑血管");
        // The text view sits inside the item layout, so the loop climbs to the direct child of the
        // RecyclerView, which holds the click listener.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity drugs = ShowLauncher.open(shadowOf(kinds).getNextStartedActivityForResult().intent);
        waitFor(() -> find(drugs, "硝苯地平缓释片") != null); // 小类里的药 (药品详情见 chooseDrugsUpToSevenBoxes)
    }

    /** 列表里文字为 text 的一行, 点它 */
    static void tapRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(textId);
            // contentEquals compares the CharSequence text itself. Every matching row is clicked,
            // not only the first one.
            if (label != null && text.contentEquals(label.getText())) {
                row.performClick();
            }
        }
        // Idles the main looper so anything the click posted runs before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** 指定医生: 有开药医生的科室, 科室里的医生带开药价格, 按职称筛选; 指定后回到开药门诊, 换成所选医生, 选科室/医生两页关掉 */
    @Test
    public void chooseDepartmentAndDoctor() throws Exception {
        JsonObject service = new JsonObject();   // 王建国也开了开药门诊
        service.addProperty("id", "402");
        service.addProperty("doctorId", "D001");
        service.addProperty("type_code", "4");
        service.addProperty("type_desc", "开药门诊");
        service.addProperty("service_cost", "15.00");
        // A second doctor with a prescribing service at 15.00 is needed so the department list has
        // a doctor to pick.
        StandInServer.store().insert("doctorServices", service);
        Activity form = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), PrescribingClinicActivity.class));
        waitFor(() -> "刘芳".equals(text(form, R.id.tv_doctor_name)));
        form.findViewById(R.id.tv_appoint_doctor).performClick();
        Activity deps = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        RecyclerView grid = deps.findViewById(R.id.rv_dep);
        // Only two departments are listed, meaning only departments that have prescribing doctors.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("心血管内科", text(deps, R.id.text));
        tapRow(grid, R.id.text, "心血管内科");
        Activity list = ShowLauncher.open(shadowOf(deps).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        BaseQuickAdapter<?, ?> doctors = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // Both the data and the bound rows are awaited, because the data arrives before the rows
        // are laid out.
        waitFor(() -> doctors.getData().size() == 1 && rows.getChildCount() > 0);
        assertEquals("王建国 ¥15.00", text(list, R.id.tv_re_name) + " " + text(list, R.id.tv_prescription_price));
        // This title filter excludes the only doctor, so the list empties.
        chooseTitle(list, "副主任医师"); // 王建国是主任医师
        waitFor(() -> doctors.getData().isEmpty());
        // Clearing the filter with the unrestricted option brings the doctor back.
        chooseTitle(list, "不限");
        waitFor(() -> doctors.getData().size() == 1 && rows.getChildCount() > 0);
        // Choosing the doctor closes both picker pages and updates the form.
        rows.getChildAt(0).findViewById(R.id.tv_point_doctor).performClick();
        waitFor(() -> "王建国".equals(text(form, R.id.tv_doctor_name)));
        assertEquals("市第一人民医院 心血管内科", text(form, R.id.tv_doctor_tip));
    }

    /** 医生列表的筛选里选一个职称, 确定 */
    private static void chooseTitle(Activity list, String title) {
        // reachAndClick is used for the filter bar rather than a direct performClick.
        ShowLauncher.reachAndClick(list.findViewById(R.id.ll_choosetype));
        View pop = com.ixveren.dialog.ChoosePop.mPopWindow.getContentView();
        // rv2 in the filter popup holds the title choices; the choice applies only after confirm.
        tapRow(pop.findViewById(R.id.rv2), R.id.text, title);
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    /** 张三为李梅开的一张开药门诊单 (刘芳, 10 元), 状态 status; 返回打开它的记录页 */
    public static Intent clinicOrder(String status) {
        JsonObject order = new JsonObject();
        order.addProperty("id", "AO9");
        order.addProperty("order_no", "K20260301090000009");
        order.addProperty("doctorId", "D002");
        order.addProperty("userId", "1001");
        order.addProperty("patientId", "1002");
        order.addProperty("serviceId", "401");
        order.addProperty("type_code", "4");
        order.addProperty("questionType", "4");
        order.addProperty("service_cost", "10.00");
        order.addProperty("status", status);
        order.addProperty("question", "慢性胃炎，续开奥美拉唑");
        order.addProperty("add_date", "2026-03-01 09:00:00");
        StandInServer.store().insert("advOrders", order);
        return new Intent(RuntimeEnvironment.getApplication(), PrescribingClinicDetailActivity.class).putExtra("order_no", "K20260301090000009");
    }

    /** 开药门诊记录: 待开方的单, 经 socket 与医生往来; 用户发的话记到服务器并经 socket 到医生, 医生的回复推来后列表重载; 发的照片取回来显示 (真的解码图片) */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void clinicRecordChat() throws Exception {
        // The same token is registered on the server and stored in preferences, so the socket's
        // authentication matches user 1001.
        StandInServer.store().tokens.put("tokM1001", "1001"); // 登录时拿到的 token, socket 认证用
        com.galvoro.app.util.SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tokM1001");
        Activity record = ShowLauncher.open(clinicOrder("1"));
        RecyclerView session = record.findViewById(R.id.rcy_session);
        // An online count of 1 means the page's socket has connected for user 1001.
        waitFor(() -> session.getAdapter() != null && KeyRoutes.online("1001") == 1);
        assertEquals("刘芳 待开方 ¥10.00", text(record, R.id.tv_name) + " " + text(record, R.id.tv_status) + " " + text(record, R.id.tv_money));
        assertEquals("咨询患者：李梅", text(record, R.id.tv_patient));
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_talk).getVisibility());
        ((EditText) record.findViewById(R.id.et_msg)).setText("一天吃几次？");
        record.findViewById(R.id.btn_send).performClick();
        // Three items after sending: the header, the question and the new message. The message is
        // also relayed to D002.
        waitFor(() -> StandInServer.store().find("imMessages", "toUser", "D002") != null && session.getAdapter().getItemCount() == 3);
        assertEquals("一天吃几次？", Store.str(StandInServer.store().find("advReplies", "orderNo", "K20260301090000009"), "content"));
        // A doctor reply is stored and pushed, and the push makes the list reload to four items.
        assertEquals(1, MallRoutes.clinicDoctorReply("K20260301090000009", "每天一次，早饭前吃"));
        waitFor(() -> session.getAdapter().getItemCount() == 4);
        assertNotNull(find(record, "每天一次，早饭前吃"));
        // Points the external storage root at the parent of the public pictures directory, so the
        // FileProvider external-path covers the photo file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory( // 手机上公共图片目录在 SD 卡根下 (FileProvider 的 external-path)
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        record.findViewById(R.id.btn_img_send).performClick(); // 发图片: 手机拍照, 拍的照片上传后作为一条回复, 列表里取回来显示
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(record).getNextStartedActivityForResult().intent;
        // The page created mCurrentPhotoFile as the camera output, so the test fills that file
        // itself.
        writeRedJpg(org.robolectric.util.ReflectionHelpers.getField(record, "mCurrentPhotoFile"));
        // The data intent is empty because the photo arrives through the output file, not the
        // result extras.
        shadowOf(record).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> shownRed(session));
    }

    /** 待缴费的门诊单 (开药门诊记录的规则): 不能聊天, 底部是付款与删除; 确认删除后服务器上没有这单, 页面关掉 */
    @Test
    public void unpaidRecordCanOnlyBePaidOrDeleted() throws Exception {
        Activity record = ShowLauncher.open(clinicOrder("0"));
        waitFor(() -> find(record, "待缴费") != null);
        assertEquals(View.VISIBLE, record.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(false, record.findViewById(R.id.ll_talk).getVisibility() == View.VISIBLE);
        record.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(record::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, StandInServer.store().find("advOrders", "order_no", "K20260301090000009"));
    }

    /** 开药门诊记录里医生的两段话、两张处方与两张图片: 在手机上上下滚动, 复用的行里医生的话与处方卡下面不带别的回复的图片 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrolledDoctorTextRowShowsNoPicture() throws Exception {
        Intent clinic = clinicOrder("1");
        String picture = System.getProperty("app.server") + "/img/banner1.png";
        // Six replies in total: two texts, two pictures and two prescriptions, interleaved so
        // recycled rows change content while scrolling.
        MallRoutes.clinicDoctorReply("K20260301090000009", "您好，先看看舌苔");
        MallRoutes.clinicDoctorReply("K20260301090000009", "", picture);
        MallRoutes.clinicDoctorPrescribe("K20260301090000009", java.util.Collections.singletonMap("2001", 1));
        MallRoutes.clinicDoctorReply("K20260301090000009", "", picture);
        MallRoutes.clinicDoctorReply("K20260301090000009", "照这张图对比");
        MallRoutes.clinicDoctorPrescribe("K20260301090000009", java.util.Collections.singletonMap("2003", 2));
        Activity record = ShowLauncher.open(clinic);
        RecyclerView session = record.findViewById(R.id.rcy_session);
        // Eight items: header, question, two texts, two prescriptions and two pictures.
        waitFor(() -> session.getAdapter() != null && session.getAdapter().getItemCount() == 8); // 头部、提问、两段话、两张处方、两张图片
        ShowLauncher.settle();
        int textRows = 0;
        // Twenty steps of 60 px move up, then twenty move back down, forcing view holders to be
        // recycled both ways.
        for (int step = 0; step < 40; step++) { // 从最后一行往上滚到头, 再滚回来
            session.scrollBy(0, step < 20 ? -60 : 60);
            ShowLauncher.settle();
            for (int i = 0; i < session.getChildCount(); i++) {
                View row = session.getChildAt(i);
                TextView words = row.findViewById(R.id.tv_msg);
                boolean card = row.findViewById(R.id.cl) != null && row.findViewById(R.id.cl).isShown();
                // In view type 1 rows, a row that shows a prescription card or non-empty text must
                // not also show the picture view, which a reused row could keep.
                if (session.getChildViewHolder(row).getItemViewType() == 1 && (card || words.isShown() && words.getText().length() > 0)) {
                    textRows++;
                    org.junit.Assert.assertFalse((card ? "处方" : words.getText()) + " shown with a picture", row.findViewById(R.id.iv_showimg).isShown());
                }
            }
        }
        // Guards against the loop passing without checking any row.
        org.junit.Assert.assertTrue(textRows > 0);
        View card = ShowLauncher.shown(session, v -> v.getId() == R.id.cl && v.isShown()); // 滚完后点一张处方卡: 卡上是患者与开方日期, 打开的是它自己的处方
        assertEquals("李梅", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // The prescription date is the day the prescription was made in this test, which is today.
        assertEquals(java.time.LocalDate.now().toString(), ((TextView) card.findViewById(R.id.tv_prescription_date)).getText().toString());
        ShowLauncher.reachAndClick(card);
        Intent opened = shadowOf(record).getNextStartedActivity();
        // The opened intent's replyId must match a stored prescription, proving the card opened
        // its own prescription.
        assertNotNull("处方不存在", StandInServer.store().find("prescriptions", "replyId", opened.getStringExtra("replyId")));
        Activity pdf = ShowLauncher.open(opened);
        com.github.barteksc.pdfviewer.PDFView page = pdf.findViewById(R.id.pdfView);
        // The single-page PDF is loaded and the buy button is shown.
        waitFor(() -> page.getPageCount() == 1 && "去购买".equals(text(pdf, R.id.tv_buy)));
        org.junit.Assert.assertFalse(ShadowToast.showedToast("处方不存在"));
    }
}
