package com.valtazo.reward.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valtazo.reward.App;

import java.math.BigDecimal;

/**
 * Amount formatting and manifest meta-data lookup.
 */
public class PriceUtils {

    /**
     * Formats an amount in fen as yuan without trailing zeros: 50 gives "0.5", 125 gives "1.25",
     * 300 gives "3" and 0 gives "0".
     */
    public static String formatPrice(int fen) {
        // The scale of 2 keeps the amount exact, with no floating-point rounding. For example, -50
        // gives "-0.5".
        BigDecimal yuan = BigDecimal.valueOf(fen, 2);
        // Zero returns here, so it always comes out as "0" without relying on how
        // stripTrailingZeros treats zero.
        if (yuan.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 1000 fen strips to 1E+1 but prints "10".
        return yuan.stripTrailingZeros().toPlainString();
    }

    /**
     * Reads the application's &lt;meta-data&gt; value for key in package pkg; null when the package
     * or the key is missing.
     */
    public static String getMetaDataValue(String pkg, String key) {
        try {
            ApplicationInfo info = App.getInstance().getPackageManager()
                    .getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            // metaData is null when the package declares no meta-data at all.
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    // Non-string values come back as text: an integer 5 gives "5".
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException(e);
        }
        return null;
    }
}
