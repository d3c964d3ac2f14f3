// Stand-in (stubs/) for MSA OAID, which no registry here serves; see README "stubs/".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for MSA's MdidSdkHelper (the MSA OAID SDK is not served). The OAID comes from a device
 * service, so this is a plain stand-in: the device is reported as not supported, with no
 * supplier, and the result code says so.
 */
public final class MdidSdkHelper {
    /** Result code of a device that gives no advertising id. */
    public static final int RESULT_NOT_SUPPORTED = -1;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return RESULT_NOT_SUPPORTED;
    }
}
