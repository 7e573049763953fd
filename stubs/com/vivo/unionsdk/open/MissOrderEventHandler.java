// Stand-in for the vivo union SDK (served by no registry here): called members only; the real AAR replaces stubs/.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
