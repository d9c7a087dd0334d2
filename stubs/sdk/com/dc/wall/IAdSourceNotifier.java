/*
 * Stand-in for the DianCai ad-wall SDK (not served by any registry): the listener through which
 * DianCai.requestDataSource answers (see DianCai).
 */
package com.dc.wall;

import org.json.JSONObject;

public interface IAdSourceNotifier {

    void getAdListSuccess(JSONObject jsonObject);

    void getAdListFailed(int errorCode);
}
