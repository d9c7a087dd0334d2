/*
 * Stand-in for the DevInit (dlnetwork) ad SDK (not served by any registry): the kind of offer that
 * DevInit.download acts on, as DlAdItem passes it.
 */
package com.dlnetwork;

public enum AdType {
    ADLIST,
    ADSIGNTASKLIST,
    ADTIMETASKLIST,
    ADINSTALLTASKLIST
}
