/*
 * Reachability probe that checks the state's IpStr and Port through NetworkHelper.telnet; speed is
 * always reported as 0. setRoute must be called first.
 */
package cn.velmeria.smartrou.check;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.smartrou.RouteState;

public class TcpCheckProvider implements ICheckProvider {
    private RouteState              mState;

    @Override
    public void setRoute(RouteState state) {
        this.mState = state;
    }

    @Override
    public boolean isReachable() {
        return NetworkHelper.telnet(mState.IpStr,mState.Port);
    }

    @Override
    public int getSpeed() {
        return 0;
    }
}
