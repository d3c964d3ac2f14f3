/*
 * Process-wide singleton keeping the latest certification info in one static field. setInfo
 * replaces it, and refresh only issues the AccountApi query without changing the field itself.
 */
package setting.session;

import android.text.TextUtils;

import app.session.AccountApi;

import setting.certification.CertificationInfo;

public final class CertificationManager {
    public static final CertificationManager INSTANCE = new CertificationManager();
    private static CertificationInfo info;

    private CertificationManager() {
    }

    public final CertificationInfo getInfo() {
        return info;
    }

    /**
     * True only when info is non-null and both its name and card number are non-empty; a null info
     * gives false.
     */
    public final boolean isInfoComplete() {
        CertificationInfo certificationInfo = info;
        boolean complete = false;
        if (!TextUtils.isEmpty(certificationInfo == null ? null : certificationInfo.getPersonName())) {
            certificationInfo = info;
            if (!TextUtils.isEmpty(certificationInfo != null ? certificationInfo.getCardNo() : null)) {
                complete = true;
            }
        }
        return complete;
    }

    public final void refresh() {
        AccountApi.queryPersonValidationInfo();
    }

    public final void setInfo(CertificationInfo certificationInfo) {
        info = certificationInfo;
    }
}
