/*
 * Starts an outgoing call to a single user, either directly through the call-conversion layer or
 * after a record-audio permission request made from a Fragment or an Activity. The direct path
 * wraps the id in a one-element CallUnit list, records the call module and type, and then dials.
 * The permission paths dial through CallManager.dialUsers only once access is granted. A denial
 * shows a dialog and no dial happens.
 */
package call.control;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;

import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;

import app.request.CallApi;

import java.util.ArrayList;
import java.util.List;

public class CallLauncher {
    /**
     * Only microphone access is requested, and both permission paths share this array.
     */
    private static String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};

    /**
     * Performs no permission check itself and dials at once.
     */
    public  static void startCall(int callType,int callModule, int userId) {
        CallManager.log("callType::" + callType + "       callModule::" + callModule + "    userId::" + userId);
        List<CallUnit> userList = new ArrayList<>();
        CallUnit user = new CallUnit();
        user.setUserID(userId);
        userList.add(user);
        // The module and the call type are both recorded before callOut is invoked, and callOut's
        // last argument is passed as 0.
        CallApi.setCallInfo(callModule);
        CallManager.setCallType2(callType);
        CallMgrInterfaceConvert.getInstance().callOut(callType, userList, 0);
    }

    /**
     * 请求录音权限并拨打
     */
    public static void startCallFromFragment(Fragment fragment, int userId, int callModule) {
        PermissionHelper.getInstance().requestPermissionsFromFragment(fragment, audioPermissions, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                // Only informs the user: the dialog callback does nothing, so a denial ends the
                // flow without dialing.
                DialogManager.getInstance().showPermissionDeniedDialog(fragment.getActivity(), R.string.permission_denied_dialog_record, (dialog, isConfirm) -> {
                });
            }

            @Override
            public void onGranted(String permission) {
                List<Integer> users = new ArrayList<>();
                users.add(userId);
                // Unlike startCall, this path neither sets the call type nor builds CallUnit
                // objects, and it records the module after dialUsers returns.
                CallManager.getInstance().dialUsers(users);
                CallManager.log("call module:" + callModule);
                CallApi.setCallInfo(callModule);
            }

            @Override
            public void onShowRationale(String permission) {

            }
        });
    }

    /**
     * 请求录音权限并拨打
     */
    public static void startCallFromActivity(FragmentActivity activity, int userId, int callModule) {
        // Same flow as startCallFromFragment, except that the Activity itself makes the request
        // and hosts the denial dialog.
        PermissionHelper.getInstance().requestPermissions(activity, audioPermissions, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showPermissionDeniedDialog(activity, R.string.permission_denied_dialog_record, (dialog, isConfirm) -> {
                });
            }

            @Override
            public void onGranted(String permission) {
                List<Integer> users = new ArrayList<>();
                users.add(userId);
                CallManager.getInstance().dialUsers(users);
                CallManager.log("call module:" + callModule);
                CallApi.setCallInfo(callModule);
            }

            @Override
            public void onShowRationale(String permission) {

            }
        });
    }
}
