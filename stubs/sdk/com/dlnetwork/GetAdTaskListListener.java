/*
 * Stand-in for the DevInit (dlnetwork) ad SDK (not served by any registry): the listener through
 * which DevInit.getTaskAdList answers; the list holds one Map<String, Object> per offer (see
 * DevInit).
 */
package com.dlnetwork;

import java.util.List;

public interface GetAdTaskListListener {

    void getAdListFailed(String message);

    void getAdListSucceeded(List list);
}
