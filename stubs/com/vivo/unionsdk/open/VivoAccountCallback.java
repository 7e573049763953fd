// Stand-in for the vivo union SDK (served by no registry here): called members only; the real AAR replaces stubs/.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String uid, String userName, String userToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
