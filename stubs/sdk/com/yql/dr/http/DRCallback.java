/*
 * Stand-in for the DianRu ad SDK (not served by any registry): the callback through which
 * DRSdk.getData answers with the JSON text of the offer list (see DRSdk).
 */
package com.yql.dr.http;

public interface DRCallback {

    void callback(String data);
}
