package com.zenderex.ad;

// 请根据需要，实现以下函数
public interface MChannelAdsClient {
  // Called when the ad is requested.
  void CreateChannelAds(String appid, String node_id);

  // Called when an ad request has successfully loaded.
  void LoadChannelAds();

  Boolean IsLoaded();

  // Called when the CurrentAd is displayed.
  void ShowChannelAds();

  // Called when the CurrentAd is hidden.
  void HideChannelAds();

  //Called when the CurrentAd is destroyed
  void DestroyChannelAds();

  String MediationAdapterClassName();
}
