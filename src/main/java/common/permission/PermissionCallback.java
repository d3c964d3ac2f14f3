/*
 * Receives the outcome of each requested permission, one method per outcome, with the permission
 * name.
 */
package common.permission;

/**
 * 权限申请的回调接口
 */
public interface PermissionCallback {
    void onDenied(String permission);
    void onShowRationale(String permission);
    void onGranted(String permission);
}
