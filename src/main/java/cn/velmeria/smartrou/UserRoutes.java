/*
 * Keeps the in-memory route table in SmartRoute in step with the database: it restores saved route
 * states at load, saves new check results and clears them. load pairs remote route configs with
 * locally stored rows and hands the result to SmartRoute without pushing. It then schedules its
 * own push of the tcp routes. saveRoutes and clearRoutes write the database on a background thread
 * and then refresh the plugin's status label.
 */
package cn.velmeria.smartrou;

import android.content.Context;

import api.cpp.net.route.RoutePusher;

import database.table.route.PlaylistDataTable;
import database.DbConfig;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import booter.route.RouteRecord;

import cn.velmeria.common.pluginfx.PluginEngineException;
import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.entity.RouteConfig;
import common.config.table.RouteConfigTable;
import common.model.RouteRow;
import common.plugin.PluginHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserRoutes {
    public static void load(Context ctx) {
        // A remote route is kept only if a local row has the same master key, compared ignoring
        // case. Remote routes without a saved row are dropped, and a route matched by several rows
        // is added once per row.
        List<RouteRow> localRoutes = DatabaseManager.getDataTable(DbConfig.class, PlaylistDataTable.class).getAll();
        List<RouteConfig> remoteRoutes = ConfigTableManager.getConfigTable(RouteConfigTable.class).getAll();

        List<RouteEx> routes = new ArrayList<>();
        final List<RouteRecord> pusherRoutes = new ArrayList<>();
        for (RouteConfig remote : remoteRoutes) {
            RouteEx route = new RouteEx(remote);
            route.buildRouteEx(ctx);

            for (RouteRow local : localRoutes) {
                if (local.masterKey.equalsIgnoreCase(remote.getMaster())) {
                    // Local rows store unreachable flags while updateState takes reachability,
                    // hence the negation.
                    route.Master.updateState(!local.masterUnreachable);
                    route.Master.updateSpeed(local.masterSpeed);
                    route.Slave1.updateState(!local.slave1Unreachable);
                    route.Slave1.updateSpeed(local.slave1Speed);
                    route.Slave2.updateState(!local.slave2Unreachable);
                    route.Slave2.updateSpeed(local.slave2Speed);

                    routes.add(route);

                    // 只同步 TCP 路由
                    if (remote.getTag().equalsIgnoreCase("tcp")) {
                        RouteRecord record = new RouteRecord();
                        record.masterIp = route.Master.Ip;
                        record.masterPort = route.Master.Port;
                        record.masterUnreachable = route.Master.isUnreachable();
                        record.slave1Ip = route.Slave1.Ip;
                        record.slave1Unreachable = route.Slave1.isUnreachable();
                        record.slave1Spidx = route.getSpidx1();
                        record.slave2Ip = route.Slave2.Ip;
                        record.slave2Unreachable = route.Slave2.isUnreachable();
                        record.slave2Spidx = route.getSpidx2();

                        pusherRoutes.add(record);
                    }
                }
            }
        }

        // Passing false skips the push here; the delayed task below pushes pusherRoutes instead.
        SmartRoute.updateRoutes(routes, false);

        // 延迟 5 秒推送本地的路由方案.
        Dispatcher.runOnScheduledThread(new Runnable() {
            @Override
            public void run() {
                // If the user is offline when the delay ends, nothing is pushed.
                if (MasterManager.isUserOnline()) {
                    RoutePusher.pushRoutes(pusherRoutes);
                }
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * The in-memory table is updated and pushed on the calling thread right away. The database
     * write and label refresh run later on the common thread, so they may finish after this method
     * returns.
     */
    public static void saveRoutes(final Context ctx, final List<RouteEx> routes) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(DbConfig.class, PlaylistDataTable.class).save(routes);
                updatePluginUiInfo(ctx);
            }
        });

        SmartRoute.updateRoutes(routes, true);
    }

    /**
     * Both the database clear and the in-memory reset run on the common thread, so the reset
     * happens after this method returns, and updatePluginUiInfo then sees the empty table.
     */
    public static void clearRoutes(final Context ctx) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(DbConfig.class, PlaylistDataTable.class).clear();
                SmartRoute.updateRoutes(new ArrayList<RouteEx>(), true);
                updatePluginUiInfo(ctx);
            }
        });
    }

    /**
     * Sets the label of feature 002 in the plugin named smartrou: a status text while routes are
     * applied, and empty otherwise. If the plugin lookup fails, the error is printed and no
     * refresh message is sent.
     */
    private static void updatePluginUiInfo(Context ctx) {
        try {
            List<PluginFeature> features = PluginHelper.getFeatures(ctx, PluginHelper.getPlugin(ctx, "smartrou"));
            for (PluginFeature feature : features) {
                if (feature.getFeatureCode().equalsIgnoreCase("002")) {
                    feature.setLastSettingState(SmartRoute.isRouteCaseApplied() ? "正在使用路由方案" : "");
                }
            }
            // 通知插件界面刷新
            MessageProxy.sendEmptyMessage(40000029);
        } catch (PluginEngineException e) {
            e.printStackTrace();
        }
    }
}
