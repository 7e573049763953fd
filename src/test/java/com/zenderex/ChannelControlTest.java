/*
 * Robolectric tests of ChannelControl against the stub vivo SDK. Each test gets a fresh activity
 * and control, and the listener records every callback as "kind message" in calls. This lets
 * assertions compare the whole callback sequence, in order. The tests cover sign-in and permission
 * handling, catalogue building, purchase outcomes, missed-order recovery, the order signature, the
 * exit dialog and toasts.
 */
package com.zenderex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zenderex.Util.OrderBean;
import com.zenderex.Util.VivoSign;
import com.zenderex.ad.ChannelAdsClient;
import com.zenderex.channel.common.ChannelControl;
import com.zenderex.channel.common.ProductInfo;
import com.zenderex.channel.interfaces.MChannelControlListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelControlTest {
    /**
     * These are the two permissions the control and LogoActivity ask for; their results are passed
     * in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final List<String> calls = new ArrayList<String>();
    private Activity activity;
    private ChannelControl control;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        control = new ChannelControl(activity, new MChannelControlListener() {
            public void onInitializeSuccess(String msg) { calls.add("initOk " + msg); }
            public void onInitializeFailed(String msg) { calls.add("initFailed " + msg); }
            public void onPurchaseSuccess(String msg) { calls.add("bought " + msg); }
            public void onPurchaseFailed(String msg) { calls.add("failed " + msg); }
            public void onResumePurchase(String msg) { calls.add("resumed " + msg); }
        });
    }

    @Test
    public void initSdkSignsInAndReportsDeviceInfoOnlyWithPermission() {
        control.InitSDK();
        // Without the permissions, InitSDK asks for them with request code 1024. It still signs in
        // but reports initFailed because the device info is empty.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("[initFailed _androidInfo failed]", calls.toString());
        assertTrue(control.isLogin);

        // After both permissions are granted, a second InitSDK reports the device string built by
        // Tools, which begins with "brand=".
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        control.InitSDK();
        assertTrue(calls.get(1).startsWith("initOk brand="));
    }

    @Test
    public void permissionDenialOpensSettingsAndFinishes() {
        // Request code 7 is not the one InitSDK uses, so even a full denial starts nothing and
        // leaves the activity running.
        control.onRequestPermissionsResult(7, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // A single denied permission under code 1024 is enough to open the app's settings page and
        // finish the activity.
        control.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void catalogueRefusesRepeatedIds() {
        control.InitStoreClient();
        // InitStoreClient already holds an item "001", so the repeated id is refused with an
        // initFailed callback while "002" is added, giving two items.
        control.ConstructItem(new ProductInfo[]{
                control.ConstructProductInfo("002", "金币", "一袋金币", "6"), control.ConstructProductInfo("001", "x", "y", "1")});
        assertEquals("[initFailed ERROR: ConstructItem 001]", calls.toString());
        assertEquals(2, control.GetProductInfos().length);
        assertEquals("金币", control.GetProductInfo("002").getProductName());
        // An id that is not in the catalogue gives null rather than an error callback.
        assertNull(control.GetProductInfo("003"));
    }

    @Test
    public void purchaseAnswersByPayResult() {
        // This runs three purchases. The first, before InitStoreClient, fails with no item. The
        // second gets the stub's default result of -1 and fails as cancelled. The third, with
        // result 0 set, succeeds.
        control.InitiatePurchase("001");
        control.InitStoreClient();
        control.InitiatePurchase("001");
        VivoUnionSDK.setNextPayResult(0);
        control.InitiatePurchase("001");
        assertEquals("[failed ERROR: No Item.You need to initialize the product, failed 支付取消, bought 001]", calls.toString());
        // A completed purchase leaves no pending success id behind, so the checkPay call below
        // adds no callback.
        assertFalse(prefs("pay_request_ids").contains("pay_success_request_id"));
        control.checkPay();
        assertEquals(3, calls.size());
    }

    @Test
    public void missedOrderIsResumedByCheckPay() {
        control.InitStoreClient();
        // The stub treats -100 as charged, so the purchase is reported failed while the order
        // stays pending in the SDK.
        VivoUnionSDK.setNextPayResult(-100);
        control.InitiatePurchase("001");
        // checkPay recovers the charged order and reports it as resumed with the product id. All
        // three preference files end up empty.
        control.checkPay();
        assertEquals("[failed 支付失败，未知错误, resumed 001]", calls.toString());
        assertTrue(prefs("pay_request_ids").getAll().isEmpty());
        assertTrue(prefs("pay_product_id").getAll().isEmpty());
        assertTrue(prefs("pay_request_ids_check").getAll().isEmpty());
    }

    @Test
    public void signatureCoversSortedNonEmptyParameters() {
        // The empty extInfo is left out of the signed text, and the expected hash also depends on
        // the app id and key in Constants.
        OrderBean order = new OrderBean("c1", "", "http://n", "1", "描述", "名称");
        assertEquals("8082edfecea369c4b39c655b39e9f2d3", VivoSign.createPayInfo("uid", order).getVivoSignature());
    }

    @Test
    public void exitConfirmFinishesAndCancelStays() {
        control.OnExit();
        // The dialog comes from the stub's exit; idling the main looper lets queued dialog work
        // run before the activity is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        control.OnExit();
        // Only the positive button leads to the activity finishing; the negative button above left
        // it running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipsAndAdsShowToasts() {
        control.ShowTips("提示");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        // A null listener is accepted here. Ads are not integrated, so showing them gives a toast
        // and the adapter name is empty.
        ChannelAdsClient ads = new ChannelAdsClient(activity, null);
        ads.CreateChannelAds("node");
        ads.ShowChannelAds();
        assertEquals("暂未接入广告", ShadowToast.getTextOfLatestToast());
        assertEquals("", ads.MediationAdapterClassName());
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
