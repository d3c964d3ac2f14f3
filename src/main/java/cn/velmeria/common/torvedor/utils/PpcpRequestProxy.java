/*
 * Static hook that forwards a command id and its parameters to a delegate installed at runtime,
 * returning the delegate's reply, or null when no delegate is set.
 */
package cn.velmeria.common.torvedor.utils;

import java.util.Map;

public class PpcpRequestProxy
{
    private static IPpcpRequestDelegate sDelegate = null;

    public static String request(String commandId, Map<String, ?> params)
    {
        // Read into a local once, so a concurrent setDelegate cannot null it between the check and
        // the call.
        IPpcpRequestDelegate delegate = sDelegate;
        if (delegate != null)
        {
            return delegate.request(commandId, params);
        }

        return null;
    }

    public static void setDelegate(IPpcpRequestDelegate delegate)
    {
        sDelegate = delegate;
    }

    public interface IPpcpRequestDelegate
    {
        String request(String commandId, Map<String, ?> params);
    }
}
