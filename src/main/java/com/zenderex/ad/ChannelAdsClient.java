/*
 * An ad client whose methods mostly log or do nothing. CreateChannelAds stores a node id, and the
 * load and show calls print that id in their logs. Showing an ad also pops a short toast saying
 * ads are not yet integrated. IsLoaded always answers true. The request, hide and destroy methods
 * have empty bodies. The mediation adapter name comes from an optional MChannelAdsClient delegate.
 */
package com.zenderex.ad;

import android.app.Activity;
import android.widget.Toast;

import com.zenderex.LogUtil;

//请将MChannelAdsClient 接口下的方法根据渠道有需要的实现
public class ChannelAdsClient{
    private String mNodeId;
    private Activity mActivity;
    private MChannelAdsListener adListener;
    private MChannelAdsClient adClient;
    public ChannelAdsClient(Activity activity,
                            MChannelAdsListener adsListener) {
        this.mActivity=activity;
        this.adListener=adsListener;
    }

    //加载部分
    public void InitAds(String appID) {}

    public void CreateChannelAds(String nodeId) {
        // The log lines in LoadChannelAds and ShowChannelAds read this field, so they print null
        // until this method has run.
        this.mNodeId=nodeId;
        LogUtil.LogError("初始化广告:nodeId="+mNodeId);
    }

    public void RequestBannerAd(String nodeId,String adID) {
        // 用于请求Banner广告
    }
    public void RequestNativeAd(String nodeId,String adID) {
        // 用于请求Native广告
    }

    public void RequestInterstitialAd(String nodeId,String adID) {
        // 用于请求插屏广告
    }
    public void RequestRewardVideo(String nodeId,String adID) {
        // 用于请求激励视频广告
    }
    public void LoadChannelAds() {
        LogUtil.LogError("加载广告:nodeId="+mNodeId);
    }
    public Boolean IsLoaded() {
        // The answer is true on every call, so a caller never waits for a load before showing.
        return true;
    }


    //显示
    public void ShowChannelAds() {
        LogUtil.LogError("显示广告:nodeId="+mNodeId);
        // The activity given to the constructor serves as the toast's context.
        Toast.makeText(mActivity,"暂未接入广告",Toast.LENGTH_SHORT).show();
    }

    //隐藏
    public void HideChannelAds() {
    }

    //销毁
    public void DestroyChannelAds() {
    }

    public String MediationAdapterClassName() {
        // With no delegate set, the result is an empty string rather than a call on null.
        if(adClient==null){
            return "";
        }
        return adClient.MediationAdapterClassName();
    }


    //是否开启频率控制的开关，当前固定返回false
    public static boolean rateShowAds(String nodeId) {
        return false;
    }
}
