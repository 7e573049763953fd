// Stand-in for the vivo union SDK (served by no registry here): called members only; the real AAR replaces stubs/.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private final String mDescription;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        mDescription = roleId + "/" + roleLevel + "/" + roleName + "/" + serviceAreaId + "/" + serviceAreaName;
    }

    @Override
    public String toString() {
        return mDescription;
    }
}
