package com.ixveren.view.menzhen;

import static com.ixveren.view.mall.MallTest.find;
import static com.ixveren.view.mall.MallTest.text;
import static com.ixveren.view.mall.MallTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galvoro.app.R;
import com.galvoro.app.ShowLauncher;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.google.gson.JsonObject;
import com.ixveren.dialog.AddOnePicturePop;
import com.ixveren.dialog.SeclectedMemberPop;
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
import java.nio.file.Files;
import java.util.ArrayList;

import standin.StandInServer;
import standin.Store;

/** 开药门诊 (E25-E29) */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp")
public class MenzhenJobsTest {

    @Before
    public void setUp() {
        com.ixveren.view.doctor.DoctorJobsTest.startLoggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** 开药门诊 (E25): 值班医生, 选患者、写病情, 没有处方凭证不能提交; 拍照上传后提交, 去确认付款 (E28), 微信支付未成, 单仍待付款 */
    @Test
    public void e25_e28_clinicOrderAndPay() throws Exception {
        Activity form = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), PrescribingClinicActivity.class));
        waitFor(() -> "刘芳".equals(text(form, R.id.tv_doctor_name)));
        form.findViewById(R.id.rl_family).performClick();
        waitFor(() -> SeclectedMemberPop.mPopWindow != null);
        ListView members = SeclectedMemberPop.mPopWindow.getContentView().findViewById(R.id.listView);
        shadowOf(members).performItemClick(1);   // 李梅
        waitFor(() -> StandInServer.store().find("selectedUsers", "userId", "1002") != null);
        ((EditText) form.findViewById(R.id.et_description)).setText("慢性胃炎，需续开奥美拉唑");
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请上传处方凭证", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        RecyclerView images = form.findViewById(R.id.rv_img);
        images.getChildAt(0).performClick();   // 加号
        ShadowLooper.idleMainLooper();
        ListView ways = AddOnePicturePop.mPopWindow.getContentView().findViewById(R.id.listView);
        shadowOf(ways).performItemClick(1);      // 拍照
        File photo = File.createTempFile("prescription", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        KeyValueList shot = new KeyValueList();
        shot.dataList.add(photo.getPath());
        ArrayList<KeyValueList> kv = new ArrayList<>();
        kv.add(shot);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("kvList", kv));
        waitFor(() -> images.getAdapter().getItemCount() == 2);
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity pay = ShowLauncher.open(shadowOf(form).getNextStartedActivity());
        assertEquals(ConfirmPayActivity.class, pay.getClass());
        waitFor(() -> "¥10.00".equals(text(pay, R.id.tv_pay_money)));
        assertNotNull(find(pay, "刘芳"));
        assertNotNull(find(pay, "慢性胃炎，需续开奥美拉唑"));
        pay.findViewById(R.id.tv_commit_pay).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);   // 微信支付
        waitFor(() -> "请开启微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请开启微信", ShadowToast.getTextOfLatestToast());
        JsonObject order = StandInServer.store().find("advOrders", "questionType", "4");
        assertEquals("D002 1002 0 10.00", Store.str(order, "doctorId") + " " + Store.str(order, "patientId") + " "
                + Store.str(order, "status") + " " + Store.str(order, "service_cost"));
        assertEquals(1, StandInServer.store().where("uploads", "businessId", Store.str(order, "fileId")).size());
    }

    /** 选药 (E27): 处方药列表, 选上一种后加到 7 盒为止, 再加提示不超过 7 盒; 底部合计件数与金额 */
    @Test
    public void e27_chooseDrugsUpToSevenBoxes() throws Exception {
        Activity drugs = ShowLauncher.open(new Intent(RuntimeEnvironment.getApplication(), ChooseDrugsActivity.class)
                .putExtra("chooseDrugsList", new ArrayList<>()));
        waitFor(() -> find(drugs, "硝苯地平缓释片") != null);
        RecyclerView rows = drugs.findViewById(R.id.rv_drugs);
        rows.getChildAt(0).findViewById(R.id.tv_choose_this).performClick();
        assertEquals("已选择1种药品", text(drugs, R.id.tv_classification));
        for (int i = 0; i < 6; i++) {
            rows.getChildAt(0).findViewById(R.id.tv_med_add).performClick();
        }
        rows.getChildAt(0).findViewById(R.id.tv_med_add).performClick();
        assertEquals("处方药品不超过7盒", ShadowToast.getTextOfLatestToast());
        assertEquals("共7件", text(drugs, R.id.tv_count));
        assertNotNull(find(drugs, "¥196"));   // 7 x 28.00
    }
}
