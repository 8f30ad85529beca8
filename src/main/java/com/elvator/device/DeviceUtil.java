package com.elvator.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone itself.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The phone's IMEI, or "" when there is no telephony service or the app may not read it.
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String imei;
        try {
            imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
        return imei == null ? "" : imei;
    }
}
