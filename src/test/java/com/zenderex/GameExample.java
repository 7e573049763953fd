/*
 * Runs the game's call sequence end to end under Robolectric, printing logs and every listener
 * callback. It grants both permissions and lets LogoActivity start its next activity. It then
 * builds that activity from the started intent and uses it as the host. ChannelControl and
 * ChannelAdsClient are driven through init, catalogue, purchase, missed-order check, ads and a
 * confirmed exit.
 */
package com.zenderex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.zenderex.ad.ChannelAdsClient;
import com.zenderex.ad.MChannelAdsListener;
import com.zenderex.ad.common.LogoActivity;
import com.zenderex.channel.common.ChannelControl;
import com.zenderex.channel.common.ProductInfo;
import com.zenderex.channel.interfaces.MChannelControlListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/** Plays the Unity game's part: its scripts' calls, in order, with what comes back printed. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Sending ShadowLog to standard output makes Log calls from LogUtil and the stub SDK show
        // up with the printed lines.
        ShadowLog.stream = System.out;
        // The permissions are granted before LogoActivity is built, so it starts the game at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = shadowOf(logo).getNextStartedActivity();
        System.out.println("LogoActivity started " + next.getComponent().getClassName() + ", finishing: " + logo.isFinishing());
        // The game class is resolved from the started intent's component name, and the same intent
        // is passed in. The example follows whatever activity LogoActivity chose.
        Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        ChannelControl control = new ChannelControl(game, printing(MChannelControlListener.class));
        ChannelAdsClient ads = new ChannelAdsClient(game, printing(MChannelAdsListener.class));
        control.InitSDK();
        control.InitStoreClient();
        control.ConstructItem(control.ConstructProductInfo("002", "金币", "一袋金币", "6"));
        for (ProductInfo info : control.GetProductInfos()) {
            System.out.println("product " + info.getProductID() + " " + info.getProductName() + " " + info.getProductPrice());
        }
        // No pay result is set, so the stub answers -1 and the purchase is reported through the
        // failure callback.
        control.InitiatePurchase("001");
        control.checkPay();
        ads.CreateChannelAds("node1");
        ads.LoadChannelAds();
        ads.ShowChannelAds();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        control.OnExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("exit confirmed, game finishing: " + game.isFinishing());
    }

    /**
     * Builds a dynamic proxy for a listener interface that prints each call's method name and
     * arguments. Returning null suits the void callbacks; a method with a primitive return type
     * would throw instead.
     */
    private static <T> T printing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            System.out.println("callback " + type.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            return null;
        }));
    }
}
