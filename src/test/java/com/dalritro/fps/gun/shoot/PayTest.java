package com.dalritro.fps.gun.shoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.garlerex.core.common.constant.PayStatusCode;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.event.SdkEventManager;
import com.garlerex.core.common.event.pay.SdkPayResultEvent;
import com.garlerex.core.common.util.DebugUtils;
import com.garlerex.googlepay.util.InAppPurchaseProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Payments: the game's startPay goes through BNSDKManager, GooglePayManager and the billing
 * stand-in and comes back to the game's SdkListener as onPaySuccess or onPayFail.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String COINS = "gunshoot_coins_100";
    private SplashPermissionActivity game;

    @Test
    public void startPayEndsInPaySuccessOrPayFail() throws Exception {
        DebugUtils.getInstance().enableLog(true);
        Application app = RuntimeEnvironment.getApplication();
        // Pay before login's 300 ms have passed: no role yet.
        game = (SplashPermissionActivity) Launch.startGame().get();
        assertEquals("[]", pay(COINS, "0.99", 1000).toString());
        assertTrue(Launch.logs("BNLog").stream().anyMatch(l -> l.startsWith("roleInfo is null")));

        // Without Google Play services: UNSUPPORT, 500 ms later.
        int from = Launch.logs("CSSOSA").size();
        assertEquals("[]", pay(COINS, "0.99", 499).toString());
        Launch.idle(1);
        assertEquals(fail(PayStatusCode.UNSUPPORT), payLogsFrom(from).toString());

        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);

        // The stand-in answers unpaid: the user cancelled.
        assertEquals(fail(PayStatusCode.CANCEL), pay(COINS, "0.99", 100).toString());

        // Paid, and consumed so that the same product can be bought again.
        BillingClient.setNextPurchasePaid(true);
        assertEquals("[onPaySuccess:order-1]", pay(COINS, "0.99", 100).toString());
        BillingClient.setNextPurchasePaid(true);
        assertEquals("[onPaySuccess:order-1]", pay(COINS, "0.99", 100).toString());

        // A paid subscription is in the history that InAppPurchaseProxy.onCreate hands its listener.
        BillingClient.setNextPurchasePaid(true);
        assertEquals("[onPaySuccess:order-1]", pay("gunshoot_vip_weekly", "4.99", 100).toString());
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        new InAppPurchaseProxy().onCreate(game, history::addAll);
        Launch.idle(100);
        assertEquals(1, history.size());
        assertTrue(history.get(0).getOriginalJson().contains("\"productId\":\"gunshoot_vip_weekly\""));

        // An amount that is not a number, or no network: nothing is sent.
        assertEquals("[]", pay(COINS, "abc", 1000).toString());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("[]", pay(COINS, "0.99", 1000).toString());

        // BNSDKManager reports the first stage that failed (NULL: did not run, as UNSUPPORT above).
        assertEquals("[onPayFail:order-1 code:7 des:order]", result(7, -1, -1).toString());
        assertEquals("[onPayFail:order-1 code:3 des:pay]", result(0, 3, -1).toString());
        assertEquals("[onPayFail:order-1 code:9 des:notify]", result(0, 0, 9).toString());
        // Paid and notified, or FINISH whatever the notification says, is success.
        assertEquals("[onPaySuccess:order-1]", result(0, 0, 0).toString());
        assertEquals("[onPaySuccess:order-1]", result(-1, PayStatusCode.FINISH.getCode(), 9).toString());
    }

    private static String fail(PayStatusCode code) {
        return "[onPayFail:order-1 code:" + code.getCode() + " des:" + code.getDes() + "]";
    }

    /** Calls the game's startPay, advances ms and returns the pay callbacks that the game logged. */
    private List<String> pay(String sku, String amount, long ms) {
        int from = Launch.logs("CSSOSA").size();
        game.startPay(sku, amount, "usd", "order-1", "ext");
        Launch.idle(ms);
        return payLogsFrom(from);
    }

    /** Posts a pay result with the three stage codes and returns the pay callbacks logged. */
    private List<String> result(int order, int pay, int notify) {
        int from = Launch.logs("CSSOSA").size();
        PaymentInfo info = new PaymentInfo.Builder().productCode("p").gameOrderId("order-1").gameExt("ext").payChannelId(101).build();
        SdkEventManager.postEvent(new SdkPayResultEvent.Builder()
                .createOrderResult(new BaseResult(order, "order"))
                .paymentResult(new BaseResult(pay, "pay"))
                .notifyServerResult(new BaseResult(notify, "notify"))
                .paymentInfo(info)
                .build());
        return payLogsFrom(from);
    }

    /** The pay callbacks that the game logged from line index from on. */
    private List<String> payLogsFrom(int from) {
        List<String> all = Launch.logs("CSSOSA");
        List<String> out = new ArrayList<>();
        for (String line : all.subList(from, all.size())) {
            if (line.startsWith("onPay")) {
                out.add(line);
            }
        }
        return out;
    }
}
