package com.zenderex.ad;

public interface MChannelAdsListener {
    // 仅Rewarded发生
    void onAdRewarded(String reward);

    void onAdFailedToLoad(String errorCode);

    // Called when the CurrentAd will open an overlay that covers the screen.
    void onAdOpening();
    void onAdStarted();
    // Called when an ad request has successfully loaded.
    void onAdLoaded();
    void onAdLeavingApplication();
    void onVideoCloseAfterComplete();
    void onAdClosed();

    //用户网络错误
    void onNetError(String msg);
    //用户频率控制
    void onFrequency();

    void onAdClick();
}
