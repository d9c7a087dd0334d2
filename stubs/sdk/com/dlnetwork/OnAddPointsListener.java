/*
 * Stand-in for the DevInit (dlnetwork) ad SDK (not served by any registry): the listener through
 * which DevInit.download answers (see DevInit).
 */
package com.dlnetwork;

public interface OnAddPointsListener {

    void addPointsFailed(String message);

    void addPointsSucceeded(String adName, String s2, int points);
}
