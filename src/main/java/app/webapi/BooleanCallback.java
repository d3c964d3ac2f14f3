/*
 * Single-method callback that reports whether an operation succeeded.
 */
package app.webapi;

public interface BooleanCallback {
    void onBooleanResult(boolean success);
}
