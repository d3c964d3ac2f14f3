/*
 * Callbacks for underage-mode password, mode and verification events, implemented by
 * UnderageEventHandler.
 */
package underage.event;

public interface UnderageEventListener {

    void onPasswordRequired(int opType, int status);

    void onModeSet(int opType, int mode);

    void onVerifyError(int errCode, int opType, int errForOpType);

    void onPasswordResult(int errCode, int opType);
}
