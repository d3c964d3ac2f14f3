/*
 * Probes every configured route in one blocking pass and returns new RouteEx objects that carry
 * the results. Each route is built from its config, and then its master and both slaves are
 * checked one after another.
 */
package cn.velmeria.smartrou.check;

import android.content.Context;

import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.smartrou.RouteEx;

import common.config.entity.RouteConfig;
import common.config.table.RouteConfigTable;

import java.util.ArrayList;
import java.util.List;

public class ReachableChecker {
    public interface OnProgressCallback {
        void onProgressChange(long dpandsize, long totalsize);
    }

    public static List<RouteEx> doCheckReachable(Context ctx, OnProgressCallback callback) {
        List<RouteEx> allTests = new ArrayList<>();

        RouteConfigTable routeConfigTable = ConfigTableManager.getConfigTable(RouteConfigTable.class);
        // Copies the table's list, so the loop works on a fixed snapshot.
        List<RouteConfig> allRoutes = new ArrayList<>(routeConfigTable.getAll());

        int totalSize = allRoutes.size();
        int progress  = 0;
        for (RouteConfig cache : allRoutes) {
            RouteEx route = new RouteEx(cache);
            route.buildRouteEx(ctx);

            if (callback != null) {
                // Progress is reported before the route is checked, so the callback sees values
                // from 0 up to totalSize minus 1 and never totalSize itself.
                callback.onProgressChange(progress++, totalSize);
            }

            // An endpoint without a probe keeps the state buildRouteEx gave it.
            if (route.Master.CheckProvider != null) {
                route.Master.updateState(route.Master.CheckProvider.isReachable());
            }

            if (route.Slave1.CheckProvider != null) {
                route.Slave1.updateState(route.Slave1.CheckProvider.isReachable());
            }

            if (route.Slave2.CheckProvider != null) {
                route.Slave2.updateState(route.Slave2.CheckProvider.isReachable());
            }

            allTests.add(route);
        }

        return allTests;
    }
}
