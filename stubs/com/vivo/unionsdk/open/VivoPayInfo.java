// Stand-in for the vivo union SDK (served by no registry here): called members only; the real AAR replaces stubs/.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private String mCpOrderNo;
    private String mVivoSignature;

    public String getCpOrderNo() {
        return mCpOrderNo;
    }

    public String getVivoSignature() {
        return mVivoSignature;
    }

    public static class Builder {
        private final VivoPayInfo mInfo = new VivoPayInfo();

        /**
         * This stub keeps only the order number and signature. This and the other setters ignore
         * their argument, whereas the real SDK builder records each field.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            mInfo.mCpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            mInfo.mVivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
