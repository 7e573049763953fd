/*
 * Holds one order's fields as plain strings; VivoSign copies them into the signed parameter map
 * and into the vivo pay request.
 */
package com.zenderex.Util;

public class OrderBean {
    public String cpOrderNumber;
    public String extInfo;
    public String notifyUrl;
    public String orderAmount;
    public String productDesc;
    public String productName;

    /**
     * Arguments are stored exactly as given, with no checks, so null or empty values are allowed;
     * VivoSign leaves those out of the signature.
     */
    public OrderBean(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount, String productDesc, String productName) {
        this.cpOrderNumber = cpOrderNumber;
        this.extInfo = extInfo;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productDesc = productDesc;
        this.productName = productName;
    }
}
