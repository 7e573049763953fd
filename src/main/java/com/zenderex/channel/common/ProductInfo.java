/*
 * Describes one catalogue item. Fields are set only in the constructor and have no setters, and
 * the price stays a string such as "6".
 */
package com.zenderex.channel.common;

public class ProductInfo {
    private String productID;
    private String productName;
    private String productDes;
    private String productPrice;

    /**
     * Values are stored as given, with no check for null, empty or repeated ids.
     */
    public ProductInfo(String _productID, String _productName, String _productDes, String _productPrice) {
        productID = _productID;
        productName = _productName;
        productDes = _productDes;
        productPrice = _productPrice;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDes() {
        return productDes;
    }

    public String getProductPrice() {
        return productPrice;
    }
}
