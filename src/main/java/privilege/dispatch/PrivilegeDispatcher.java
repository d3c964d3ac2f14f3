package privilege.dispatch;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.List;

import privilege.data.PrivilegeInfo;

/**
 * Passes privilege notices on to the screens as message 40300008 (arg1 the privilege type,
 * obj the notice), on which the ornament screens reload the owned bubbles.
 */
public final class PrivilegeDispatcher {
    private PrivilegeDispatcher() {
    }

    public static void dispatch(List<PrivilegeInfo> privileges) {
        for (PrivilegeInfo privilege : privileges) {
            MessageProxy.sendMessage(40300008, privilege.getPrivilegeType(), privilege);
        }
    }
}
