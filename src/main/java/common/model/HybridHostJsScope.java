/*
 * Passes a show-profile request, as code 11000 with the user id, to MessageProxy.sendMessage. A
 * zero id sends nothing.
 */
package common.model;

import android.webkit.WebView;

import cn.velmeria.common.torvedor.utils.MessageProxy;

public class HybridHostJsScope {

    public static final int MESSAGE_SHOW_USER_PROFILE = 11000;

    public static void showUserProfile(WebView view, int userID) {
        if (userID != 0) {
            MessageProxy.sendMessage(MESSAGE_SHOW_USER_PROFILE, userID);
        }
    }
}
