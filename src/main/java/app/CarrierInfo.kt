/*
 * Reports the mobile country code (MCC) and mobile network code (MNC) as strings. On Android 10
 * and later both come from the resource configuration. On older versions they are sliced from the
 * SIM subscriber ID, and an empty string is returned when that ID is null or empty.
 */
package app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

internal object CarrierInfo {
    @JvmStatic
    fun getMcc(context: Context): String {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                // The configuration holds the MCC as an int, so a code with leading zeros loses
                // them in the string.
                context.resources.configuration.mcc.toString()
            }

            else -> {
                getMccFromSubscriber(context)
            }
        }
    }

    @SuppressLint("HardwareIds")
    private fun getMccFromSubscriber(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imsi = manager.subscriberId
        if (null == imsi || "" == imsi) {
            return ""
        }
        // The IMSI starts with the MCC, so "310260…" gives "310". An ID shorter than five
        // characters makes substring throw.
        return imsi.substring(0, 5)
            .substring(0, 3)
    }

    @JvmStatic
    fun getMnc(context: Context): String {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                context.resources.configuration.mnc.toString()
            }

            else -> {
                getMncFromSubscriber(context)
            }
        }
    }

    @SuppressLint("HardwareIds")
    private fun getMncFromSubscriber(context: Context): String {
        val mTelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val imsi = mTelephonyManager.subscriberId
        if (null == imsi || "" == imsi) {
            return ""
        }
        // Characters 3 and 4 give a two-digit MNC, so "310260…" gives "26".
        return imsi.substring(0, 5)
            .substring(3, 5)
    }
}
