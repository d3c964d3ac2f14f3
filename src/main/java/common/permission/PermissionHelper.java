/*
 * Permission helper with a static check and instance methods that request permissions through
 * RxPermissions, either for an activity or for a fragment's host activity. Each request returns
 * early without calling the callback when the activity is null, has no application context, is
 * finishing or is destroyed. Otherwise every emitted result goes to one of the callback's three
 * methods, chosen in the same order in all three request methods.
 */
package common.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionHelper {

    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static final PermissionHelper instance = new PermissionHelper();

    private PermissionHelper(){}

    /**
     * 判断是否具有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Returns false for a null context or an empty permission name instead of passing them to
        // the permission check.
        return context != null && !TextUtils.isEmpty(permission) && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionHelper getInstance() {
        return instance;
    }

    /**
     * A request on an activity in any of these states is skipped.
     */
    private boolean isActivityAlive(FragmentActivity activity) {
        return !(activity == null
            || activity.getApplicationContext() == null
            || activity.isFinishing()
            || activity.isDestroyed());
    }

    /**
     * 使用Fragment申请权限
     */
    @SuppressLint("CheckResult")
    public void requestPermissionsFromFragment(Fragment fragment, String[] permissions, final PermissionCallback callback) {
        // Uses the fragment's host activity, so a fragment with no activity is skipped by the null
        // check.
        if(!isActivityAlive(fragment.getActivity())){
            return;
        }
        // The first field tested decides onGranted, the next decides onShowRationale, and anything
        // else goes to onDenied.
        new RxPermissions(fragment.getActivity())
            .p(permissions)
            .subscribe(permission -> {
                if (permission.b) { // 用户同意了该权限
                    callback.onGranted(permission.a);
                } else if (permission.c_3) { // 用户拒绝了该权限，没有选中『不再询问』
                    callback.onShowRationale(permission.a);
                } else {  // 用户拒绝了该权限，并且选中『不再询问』
                    callback.onDenied(permission.a);
                }
            });
    }

    /**
     * 申请权限
     */
    @SuppressLint("CheckResult")
    public void requestPermissions(FragmentActivity activity, String[] permissions, final PermissionCallback callback) {
        if(!isActivityAlive(activity)){
            return;
        }
        new RxPermissions(activity)
            .p(permissions)
            .subscribe(permission -> {
                if (permission.b) {
                    callback.onGranted(permission.a);
                } else if (permission.c_3) {
                    callback.onShowRationale(permission.a);
                } else {
                    callback.onDenied(permission.a);
                }
            });
    }

    /**
     * 申请权限
     */
    @SuppressLint("CheckResult")
    public void requestPermissionsEach(FragmentActivity activity, String[] permissions, final PermissionCallback callback) {
        if(!isActivityAlive(activity)){
            return;
        }
        // Differs from requestPermissions only in the request call used; results go to the
        // callback in the same way.
        new RxPermissions(activity)
            .o(permissions)
            .subscribe(permission -> {
                if (permission.b) {
                    callback.onGranted(permission.a);
                } else if (permission.c_3) {
                    callback.onShowRationale(permission.a);
                } else {
                    callback.onDenied(permission.a);
                }
            });
    }
}
