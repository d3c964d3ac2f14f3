/*
 * Parses underage-mode replies for operating the mode, querying whether it is open, removing a
 * limitation and reporting which function needs a password, then forwards the values to a
 * replaceable UnderageEventListener. Each handler reads required integer keys, so a missing key
 * throws JSONException, is printed, and no callback happens.
 */
package api.cpp.response;

import org.json.JSONException;
import org.json.JSONObject;

import underage.event.UnderageEventHandler;
import underage.event.UnderageEventListener;

public class UnderageModeResponse {
    /**
     * Public and not final, so other code can swap or clear it; the handlers tolerate null.
     */
    public static UnderageEventListener sIUnderageModeResponse = new UnderageEventHandler();

    public static void onOperateUnderageMode(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int opType = jsonObject.getInt("_operateType");
            int errCode = jsonObject.getInt("_codeType");
            // Copying the field to a local before the null check means a reassignment after the
            // check cannot turn the call into a null dereference.
            UnderageEventListener listener = sIUnderageModeResponse;
            if (listener != null) {
                // "_operateType" is sent as opType and "_codeType" as errCode, alongside the
                // request result code.
                listener.onVerifyError(resultCode,opType,errCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUnderageMode(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int isOpen = jsonObject.getInt("_isOpen");
            UnderageEventListener listener = sIUnderageModeResponse;
            if (listener != null) {
                // "_isOpen" is forwarded as read, with no conversion to a boolean.
                listener.onModeSet(resultCode, isOpen);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onRemoveUnderageModeLimitation(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The same "_codeType" key as in onOperateUnderageMode, here delivered alone as the
            // password result type.
            int typeId = jsonObject.getInt("_codeType");

            UnderageEventListener listener = sIUnderageModeResponse;
            if (listener != null) {
                listener.onPasswordResult(resultCode, typeId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onUnderageModeLimitationID(int resultCode, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The "_reason" value is forwarded as the function that is waiting for a password.
            int pendingFunction = jsonObject.getInt("_reason");
            UnderageEventListener listener = sIUnderageModeResponse;
            if (listener != null) {
                listener.onPasswordRequired(resultCode, pendingFunction);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
