package cn.velmeria.lmkit.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Which mainland carrier the SIM belongs to, from its operator code.
 */
public final class CarrierUtils {

    /** China Mobile. */
    public static final String CMC = "CMC";
    /** China Unicom. */
    public static final String CUC = "CUC";
    /** China Telecom. */
    public static final String CTC = "CTC";
    public static final String UNKOWN = "UNKOWN";

    private CarrierUtils() {
    }

    /**
     * CMC, CUC or CTC for the SIM's operator (MCC 460 with its network code), else UNKOWN.
     */
    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null || operator.length() < 5 || !operator.startsWith("460")) {
            return UNKOWN;
        }
        switch (operator.substring(3)) {
            case "00":
            case "02":
            case "04":
            case "07":
            case "08":
                return CMC;
            case "01":
            case "06":
            case "09":
                return CUC;
            case "03":
            case "05":
            case "11":
                return CTC;
            default:
                return UNKOWN;
        }
    }

    /**
     * The carrier's full name for display.
     */
    public static String convertFullName(String carrier) {
        if (CMC.equalsIgnoreCase(carrier)) {
            return "中国移动";
        }
        if (CUC.equalsIgnoreCase(carrier)) {
            return "中国联通";
        }
        if (CTC.equalsIgnoreCase(carrier)) {
            return "中国电信";
        }
        return "";
    }
}
