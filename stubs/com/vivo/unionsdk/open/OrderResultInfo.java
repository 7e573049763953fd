// Stand-in for the vivo union SDK (served by no registry here): called members only; the real AAR replaces stubs/.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String mTransNo;
    private final String mCpOrderNumber;

    OrderResultInfo(String transNo, String cpOrderNumber) {
        mTransNo = transNo;
        mCpOrderNumber = cpOrderNumber;
    }

    public String getTransNo() {
        return mTransNo;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }
}
