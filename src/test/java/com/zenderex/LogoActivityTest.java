/*
 * Checks LogoActivity's permission gate. With both permissions already granted, it starts the
 * activity named by Constants.NativeAdsActivityBackToMainActivity and finishes. Otherwise it
 * requests them with code 1024. On the result it opens that activity when all are granted, or
 * opens the app's settings page and finishes when any are denied.
 */
package com.zenderex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zenderex.ad.common.LogoActivity;
import com.zenderex.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedPermissionsOpenTheGame() {
        // Permissions must be granted before the activity is built, because its setup checks them
        // when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(Constants.NativeAdsActivityBackToMainActivity, next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void grantAfterAskingOpensTheGameAndDenialOpensSettings() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        assertEquals(1024, shadowOf(logo).getLastRequestedPermission().requestCode);
        // Calling onRequestPermissionsResult directly stands in for the user's answer to the
        // request asserted above.
        logo.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Constants.NativeAdsActivityBackToMainActivity, shadowOf(logo).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity is needed because the previous one has already started its next
        // activity.
        logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        logo.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(logo).getNextStartedActivity().getAction());
        assertTrue(logo.isFinishing());
    }
}
