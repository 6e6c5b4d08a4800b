/*
 * Runs a chain of bill and payment requests under Robolectric against a server that StandInServer
 * starts once before the class and stops after it. The single test feeds results forward: the
 * unpaid amount from the first query becomes the trade amount, and the trade's returned amount
 * becomes the pay-mode query's amount. A change in one response's shape therefore shows up in the
 * later steps.
 */
package cn.com.miverel.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import cn.com.miverel.app.entity.GetBillInfo;
import cn.com.miverel.app.entity.OPAdmInfo;
import cn.com.miverel.app.entity.PayMode;
import cn.com.miverel.app.entity.SetTradeNo;
import cn.com.miverel.app.entity.TarCateItem;
import cn.com.miverel.app.view.charge.CostQueryDetailAdapterB;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/**
 * 我的费用的HIS交易：未缴/已缴就诊 (20601)、未缴账单 (20711)、已缴明细 (20706)、
 * 交易号 (20712)、支付方式 (20224)，经 WsApiUtil 发往替身服务器（费用查询界面还在大编译环里）。
 */
@RunWith(RobolectricTestRunner.class)
public class CostQueryServiceTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void unpaidVisitBillTradeAndPayModes() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefManager.saveUrl4Inter(ctx, "http://his.example/csp/");
        SettingManager.init(ctx);

        List<OPAdmInfo> unpaid = AdmInfoManager.listUnOPAdmInfo("13800000000", "t", "android", "SY01",
                "0000123456", "P123456", "", "", "", "B");
        assertEquals(1, unpaid.size());
        assertEquals("230.00", unpaid.get(0).needAmt); // 25 + 180 + 2 × 12.50
        List<OPAdmInfo> paid = AdmInfoManager.listOPAdmInfo("13800000000", "t", "android", "SY01",
                "0000123456", "P123456", "", "", "", "P");
        assertEquals("A1000", paid.get(0).admId);

        List<GetBillInfo> bill = AdmInfoManager.GetBillInfo("0000123456", "android", "t", "13800000000", "H001",
                "P123456", "A1001");
        assertEquals(2, bill.get(0).TarOCCateItem.size());
        assertEquals("205.00", bill.get(0).TarOCCateItem.get(0).TarOCCateAmt);
        // The adapter built from this bill reports two rows, the same as the bill's category
        // count.
        assertEquals(2, new CostQueryDetailAdapterB(ctx, bill).getCount());

        List<TarCateItem> cates = AdmInfoManager.listTarCateItems("13800000000", "t", "android", "H001",
                "0000123456", "P123456", "A1000");
        assertEquals(2, cates.size());
        assertEquals("血常规", cates.get(0).getTarOrdItemList().get(0).arcDesc);

        // A mismatching amount must throw with this exact message, checked before the correct
        // amount is used.
        try {
            BusyManager.getTradeNo("13800000000", "t", "android", "SY01", "P123456", "A1001", "1.00", "0000123456");
            fail("a wrong amount must be refused");
        } catch (Exception e) {
            assertEquals("缴费金额与应缴金额不符", e.getMessage());
        }
        SetTradeNo trade = BusyManager.getTradeNo("13800000000", "t", "android", "SY01", "P123456", "A1001",
                unpaid.get(0).needAmt, "0000123456").get(0);
        assertEquals("230.00", trade.HisTradeAmt);
        assertTrue(trade.HisTradeNo.startsWith("T"));

        List<PayMode> modes = BusyManager.listPayMode("13800000000", "t", "android", "SY01", "0000123456",
                "P123456", trade.HisTradeAmt);
        assertEquals("3", modes.get(0).payModeCode);
    }
}
