/*
 * Callback contract reporting initialization, purchase and resume-purchase outcomes, each carrying
 * a message string.
 */
package com.zenderex.channel.interfaces;

public interface MChannelControlListener {

    void onInitializeSuccess(String msg);

    void onInitializeFailed(String msg);

    void onPurchaseSuccess(String msg);

    void onPurchaseFailed(String msg);

    void onResumePurchase(String msg);
}
