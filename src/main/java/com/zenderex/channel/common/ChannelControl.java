/*
 * This class connects the game to VivoUnionSDK for login, exit, runtime permissions and in-app
 * payment, and reports outcomes to an MChannelControlListener. The constructor registers the
 * account callback and the missed-order handler. InitSDK then asks for permissions, starts login
 * and reports device info. Products live in mProductInfo, which InitStoreClient creates and
 * ConstructItem fills, so InitStoreClient has to run first. Before each payment, payV2 writes the
 * order number and item id to SharedPreferences. A successful result removes that data again, and
 * checkPay can later credit a saved order that matches the pay_request_ids_check entry, which this
 * class only reads and clears.
 */
package com.zenderex.channel.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenderex.LogUtil;
import com.zenderex.Util.OrderBean;
import com.zenderex.Util.Tools;
import com.zenderex.Util.VivoSign;
import com.zenderex.Util.VivoUnionHelper;
import com.zenderex.channel.interfaces.MChannelControlListener;
import com.zenderex.constants.Constants;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ChannelControl {
    public Activity mActivity;
    /**
     * The account callback sets this flag on login and clears it on logout or cancel. When the
     * flag is false, payV2 blanks the user id before building the order.
     */
    public boolean isLogin;
    private MChannelControlListener mStoreListener;
    /**
     * This flag becomes true after the first product is added. InitiatePurchase(String) refuses to
     * pay until then.
     */
    public boolean Isinit;
    /**
     * The list stays null until InitStoreClient runs, and each lookup and purchase by id searches
     * it.
     */
    private ArrayList<ProductInfo> mProductInfo;

    public ChannelControl(Activity act, MChannelControlListener listener) {
        mActivity = act;
        mStoreListener = listener;
        // The account callback is registered here, before loginVivo is ever called, so the login
        // result has a handler to arrive at.
        registerAccount();
        VivoUnionHelper.registerMissOrderEventHandler(mActivity);
        LogUtil.LogError("init ChannelControl");
    }

    public void InitSDK() {
        // The permission request does not block. Login and the device info report go ahead without
        // waiting for the user's answer.
        checkAndRequestPermissions();
        Log.e(Constants.TAG, "init111");
        loginVivo();
        GetAndroidInfo();
    }

    void GetAndroidInfo() {
        String _androidInfo = Tools.getTelephonyManagerInfo(mActivity);
        // An empty info string is reported as an initialization failure. Any other value is passed
        // to onInitializeSuccess.
        if (!_androidInfo.isEmpty()) {
            mStoreListener.onInitializeSuccess(_androidInfo);
        } else {
            mStoreListener.onInitializeFailed("_androidInfo failed");
        }
    }

    private void checkAndRequestPermissions() {
        List<String> permissionsToRequest = new ArrayList<String>();

        if (mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Only the permissions still missing are requested. If none are missing, no dialog
        // appears.
        if (permissionsToRequest.size() != 0) {
            String[] pms = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(pms);
            mActivity.requestPermissions(pms, 1024);
        }

    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array contains no denial, so it counts as all granted.
        for (int result : grantResults)
            if (result == PackageManager.PERMISSION_DENIED) return false;

        return true;
    }


    /**
     * The host activity has to forward its result here. Another request code, or a full grant,
     * leaves this method doing nothing. A denial for 1024 shows a toast, opens the app details
     * settings page and finishes the activity.
     */
    public void onRequestPermissionsResult(int requestcode, String[] permissions, int[] grantResults) {
        mActivity.onRequestPermissionsResult(requestcode, permissions, grantResults);
        if (requestcode != 1024 || hasAllPermissionsGranted(grantResults)) {

        } else {
            // 缺少权限时提示并打开应用设置页，然后关闭当前页面
            Toast.makeText(mActivity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivity(mIntent);
            mActivity.finish();
        }
    }

    public void OnExit() {
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                mActivity.finish();
                // After the activity finishes, the process is killed, so no later lifecycle code
                // runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public void InitStoreClient() {
        // Each call replaces the whole list, so items added earlier are dropped. The new list
        // starts with item "001" priced "10".
        mProductInfo = new ArrayList<ProductInfo>();
        ProductInfo info = new ProductInfo("001", "测试名称", "测试描述", "10");
        ConstructItem(info);
    }

    public void ConstructItem(ProductInfo productInfo) {
        // A product id that is already present is rejected through onInitializeFailed and is not
        // added. For example, adding "001" twice reports "ERROR: ConstructItem 001" on the second
        // try.
        if (mProductInfo != null) {
            for (ProductInfo info : mProductInfo) {
                if (productInfo.getProductID().equals(info.getProductID())) {
                    mStoreListener.onInitializeFailed("ERROR: ConstructItem " + productInfo.getProductID());
                    return;
                }
            }
        }
        mProductInfo.add(productInfo);
        Isinit = true;
    }

    public void ConstructItem(ProductInfo[] productInfos) {
        // Items are added in array order. A duplicate skips only that item, and later items are
        // still added.
        for (int index = 0; index < productInfos.length; index++) {
            ConstructItem(productInfos[index]);
        }
    }

    public ProductInfo GetProductInfo(String itemID) {
        // The search is linear. The result is null both when the list was never created and when
        // no id matches.
        if (mProductInfo == null) {
        } else {
            Iterator<ProductInfo> iterator = mProductInfo.iterator();
            while (iterator.hasNext()) {
                ProductInfo info = iterator.next();
                if (itemID.equals(info.getProductID())) {
                    return info;
                }
            }
        }
        LogUtil.LogError("ERROR: No Item: " + itemID);
        return null;
    }

    public ProductInfo[] GetProductInfos() {
        // The result is a new array copied from the list, so an empty list gives an empty array. A
        // missing list gives null.
        if (mProductInfo == null) {
        } else {
            return mProductInfo.toArray(new ProductInfo[mProductInfo.size()]);
        }
        LogUtil.LogError("ERROR: No Item.");
        return null;
    }


    public void InitiatePurchase(String itemID) {
        LogUtil.LogError("InitiatePurchase itemID:" + itemID);
        if (!Isinit) {
            mStoreListener.onPurchaseFailed("ERROR: No Item.You need to initialize the product");
            LogUtil.LogError("ERROR: No Item.You need to initialize the product ");
            return;
        }
        // Only a matching id leads to payment. An unknown id, or a missing list, just writes a log
        // line.
        if (mProductInfo != null) {
            Iterator<ProductInfo> iterator = mProductInfo.iterator();
            while (iterator.hasNext()) {
                ProductInfo info = iterator.next();
                if (info.getProductID().equals(itemID)) {
                    payV2(info.getProductName(), info.getProductDes(), info.getProductPrice(), itemID);
                    return;
                }
            }
            LogUtil.LogError("不存在指定ID" + itemID + "的物品");
        } else {
            LogUtil.LogError("兄弟，你没有预设商品");
        }
    }

    public void InitiatePurchase(ProductInfo info) {
        // This overload does not check Isinit or the product list. It pays with the fields of the
        // given info directly.
        payV2(info.getProductName(), info.getProductDes(), info.getProductPrice(), info.getProductID());
    }

    public ProductInfo ConstructProductInfo(String _productID, String _productName, String _productDes, String _productPrice) {
        return new ProductInfo(_productID, _productName, _productDes, _productPrice);
    }

    private void addRequestIdToCache(String strOrderId, String ItemID) {
        LogUtil.LogError("添加订单:" + strOrderId + ";productid:" + ItemID);
        // The file pay_request_ids keeps only the latest order, under one fixed key, so each new
        // order overwrites the one before it. The commit writes synchronously, before the payment
        // screen opens.
        mActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).edit().putString("pay_success_request_id", strOrderId).commit();
        SharedPreferences sp2 = mActivity.getSharedPreferences("pay_product_id", Context.MODE_PRIVATE);
        // The file pay_product_id maps each order number to its item id, which checkPay uses to
        // find the product to credit.
        sp2.edit().putString(strOrderId, ItemID).commit();
        LogUtil.LogError("保存的product id：" + sp2.getString(strOrderId, ""));
    }

    private void removeCacheRequestId(String requestId) {
        LogUtil.LogError("移除订单:" + requestId);
        // The fixed latest-order key is cleared whatever requestId holds. Only the product mapping
        // is removed by requestId.
        mActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE).edit().remove("pay_success_request_id").commit();
        mActivity.getSharedPreferences("pay_product_id", Context.MODE_PRIVATE).edit().remove(requestId).commit();
    }

    private void removeCheckCacheRequestId(String requestId) {
        LogUtil.LogError("移除漏单:" + requestId);
        // The requestId is only logged. The fixed key in pay_request_ids_check is cleared either
        // way.
        mActivity.getSharedPreferences("pay_request_ids_check", Context.MODE_PRIVATE).edit().remove("pay_success_request_id").commit();
    }

    /**
     * These fields hold the state of the latest payment. The pay callback reads ItemID and
     * cpPayOrderNumber when the result arrives, not when payV2 was called.
     */
    private String ItemID = "";
    private String mVivoUserId;
    private String cpPayOrderNumber;
    private String strOrderId;
    private String cpOrderAmount;

    public void payV2(String productName, String productDesc, final String productPrices, String _ItemID) {

        if (!isLogin) {
            mVivoUserId = "";
        }

        this.ItemID = _ItemID;
        if (Constants.isDebug) {
            // In debug mode every order is sent with amount "1", whatever the product's price.
            this.cpOrderAmount = "1";
        } else {
            this.cpOrderAmount = productPrices;
        }
        cpPayOrderNumber = makeSerial();

        // The order is stored before the SDK call, so checkPay can still find it if the result is
        // lost.
        addRequestIdToCache(cpPayOrderNumber, ItemID);

        OrderBean orderBean = new OrderBean(cpPayOrderNumber, "透传参数", "http://urlurlurl", cpOrderAmount, productDesc, productName);

        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(mVivoUserId, orderBean);
        VivoUnionSDK.payV2(mActivity, vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                LogUtil.Log("onVivoPayResult: " + orderResultInfo.getTransNo());
                LogUtil.Log("CpOrderNumber: " + cpPayOrderNumber);
                // Code 0 is the success path. It credits ItemID, removes the cached order using
                // the order number the SDK returns, and reports the transaction as complete.
                if (resultCode == 0) {
                    LogUtil.LogError("支付成功：ItemID" + ItemID);
                    Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                    mStoreListener.onPurchaseSuccess(ItemID);
                    removeCacheRequestId(orderResultInfo.getCpOrderNumber());
                    VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
                } else if (resultCode == -1) {
                    LogUtil.LogError("支付取消");
                    mStoreListener.onPurchaseFailed("支付取消");
                    Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT).show();
                } else if (resultCode == -100) {
                    LogUtil.LogError("支付失败，未知错误");
                    mStoreListener.onPurchaseFailed("支付失败，未知错误");
                    Toast.makeText(mActivity, "正在查询支付结果...", Toast.LENGTH_SHORT).show();
                    VivoUnionHelper.queryMissOrderResult(" ");
                } else {
                    mStoreListener.onPurchaseFailed("支付失败:" + "其他");
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private String makeSerial() {
        // A random UUID with its dashes removed leaves 32 hex characters, for example
        // "123e4567e89b12d3a456426614174000". The value is also kept in strOrderId.
        strOrderId = UUID.randomUUID().toString().replaceAll("-", "");
        return strOrderId;
    }

    //获取支付详情
    private void getPayDetail(String orderNo) {
        // The orderNo parameter is not used. This runs the same query as the -100 branch.
        VivoUnionHelper.queryMissOrderResult(" ");
    }

    public void registerAccount() {
        VivoUnionSDK.registerAccountCallback(mActivity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uid, String userName, String userToken) {
                // The user id used for payment is the userName value, not uid. The real-name query
                // runs only when that value is non-empty.
                mVivoUserId = userName;
                isLogin = true;
                if (!TextUtils.isEmpty(mVivoUserId)) {
                    realNameInfo();
                }
                LogUtil.LogError("mVivoUserID:" + mVivoUserId);
                //SDK获取到账号信息后上报用户角色信息
                VivoRoleInfo vivoRoleInfo = new VivoRoleInfo("角色ID", "角色等级", "角色名称", "区服ID", "区服名称");
                // The role report is sent with fixed label strings each time a login succeeds.
                VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
            }

            @Override
            public void onVivoAccountLogout(int i) {
                LogUtil.LogError("Vivo Logout");
                // Logout clears only the flag. mVivoUserId keeps its value until payV2 blanks it.
                isLogin = false;
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.LogError("Vivo Login Cancel");
                isLogin = false;
            }
        });
    }

    private void realNameInfo() {
        //实名认证查询
        VivoUnionSDK.getRealNameInfo(mActivity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                LogUtil.LogError("isRealName:" + isRealName + "  age:" + age);
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }


    public void ShowTips(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLog(String s) {
        LogUtil.LogError(s);
    }

    public void loginVivo() {
        // The result comes back through the callback registered in registerAccount, not through a
        // return value.
        VivoUnionSDK.login(mActivity);
    }

    public void checkPay() {
        LogUtil.LogError("检查漏单，checkPay");
        //检查内购漏单信息
		SharedPreferences sp = mActivity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
		String _strOrderId = sp.getString("pay_success_request_id", "");
		LogUtil.LogError("checkPay 保存的pay_success_request_id：" + _strOrderId);

        SharedPreferences sp2 = mActivity.getSharedPreferences("pay_request_ids_check", Context.MODE_PRIVATE);
        String checkKey = sp2.getString("pay_success_request_id", "");
        LogUtil.LogError("要取的check_pay_success_request_id：" + checkKey);
        // The method acts only when the check entry is non-empty and contains the saved order id.
        // For example, with a saved order "abc" and a check entry "abc", it credits the product
        // mapped to "abc" and then clears both entries, so the same order is not credited twice.
        if (!checkKey.isEmpty()) {

            if (checkKey.contains(_strOrderId)) {
                SharedPreferences sp3 = mActivity.getSharedPreferences("pay_product_id", Context.MODE_PRIVATE);
                String product_id = sp3.getString(_strOrderId, "");
                LogUtil.LogError("checkPay 保存的product id：" + product_id);

                mStoreListener.onResumePurchase(product_id);
                Toast.makeText(mActivity, "您有漏单已到账", Toast.LENGTH_SHORT).show();
                removeCacheRequestId(_strOrderId);
                removeCheckCacheRequestId(checkKey);
            }
        }
    }


}
