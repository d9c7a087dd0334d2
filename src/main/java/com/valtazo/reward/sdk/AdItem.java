/*
 * Common view of one advertised app or task: display strings, reward text, and the actions that
 * start using or installing it.
 */
package com.valtazo.reward.sdk;

import android.content.Context;

public interface AdItem {

    String name();

    String icon();

    String text(int index);

    String size();

    String task();

    String dialogText();

    String earnValue(int type);

    void useApp(Context context);

    void installApp(Context context);

}
