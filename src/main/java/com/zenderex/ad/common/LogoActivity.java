/*
 * An entry screen that checks two runtime permissions, then opens the activity named by
 * Constants.NativeAdsActivityBackToMainActivity and closes itself. Every jump goes through
 * nextActivity, which acts only on its second call, so the permission outcome has to pair up with
 * onResume before the screen moves on. If the permission result has a different request code or
 * any denial, the user sees a toast, the app details settings page opens and this screen finishes.
 */
package com.zenderex.ad.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.Toast;

import com.zenderex.LogUtil;
import com.zenderex.constants.Constants;

import java.util.ArrayList;
import java.util.List;

 public class LogoActivity extends Activity {
    int width;
    Bitmap logo;
    int height;

    /**
     * The first nextActivity call sets this flag. The second call finds it true and starts the
     * next screen.
     */
    private boolean mCanJump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When no permission is missing, this calls nextActivity at once, which only sets the
        // flag. The onResume that follows onCreate then makes the jump.
        checkAndRequestPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nextActivity();
    }


    private void checkAndRequestPermissions() {
        List<String> permissionsToRequest = new ArrayList<String>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            LogUtil.LogError("查看权限11111");
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogUtil.LogError("查看权限22222");
        }

        if (permissionsToRequest.size() == 0) {
            nextActivity();
        } else {
            String[] pms = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(pms);
            // The request code 1024 must match the value that onRequestPermissionsResult checks,
            // or the result goes to the denial branch.
            requestPermissions(pms, 1024);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestcode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestcode, permissions, grantResults);
        if (requestcode == 1024 && hasNecessaryPMSGranted(grantResults)) {
            nextActivity();
        } else {
            // 缺少必要权限时提示并打开应用设置页，然后关闭当前页面
            Toast.makeText(LogoActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * An empty result array contains no denial, so it counts as granted.
     */
    private boolean hasNecessaryPMSGranted(int[] grantResults) {
        for (int result : grantResults)
            if (result == PackageManager.PERMISSION_DENIED) return false;

        return true;
    }


    // 第一次调用只做标记，第二次调用才跳转
    private void nextActivity() {
        if (mCanJump == true) {

            Intent intent = new Intent();
            intent.setClassName(LogoActivity.this, Constants.NativeAdsActivityBackToMainActivity);
            startActivity(intent);
            finish();
        } else {
            mCanJump = true;
        }
    }
}
