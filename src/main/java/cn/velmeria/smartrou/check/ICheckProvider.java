/*
 * Probe contract: bind an endpoint state with setRoute, then query reachability and speed.
 */
package cn.velmeria.smartrou.check;

import cn.velmeria.smartrou.RouteState;

public interface ICheckProvider {
    void setRoute(RouteState state);

    boolean isReachable();

    int getSpeed();
}
