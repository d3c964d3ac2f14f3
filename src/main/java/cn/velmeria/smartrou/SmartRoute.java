/*
 * Redirects traffic away from unreachable master endpoints to one of two fallback slaves.
 * updateRoutes sorts the route list by tag into static lookup collections, and the delegate
 * methods read them. A reachable master, or no matching route, leaves the address unchanged;
 * otherwise Slave1 is used if it is reachable, then Slave2. The full route list also backs the
 * static status and feedback methods.
 */
package cn.velmeria.smartrou;

import android.text.TextUtils;

import api.cpp.net.route.RoutePusher;

import booter.route.RouteRecord;

import cn.velmeria.common.torvedor.config.configtable.Proxy;
import cn.velmeria.lmkit.utils.Combo2;

import common.DelegateManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartRoute implements DelegateManager.Delegate {
    private static final String              ROUTE_KEY_FMT = "%s:%s";  // <ip>:<port>

    /**
     * Keeps every route given to updateRoutes, including ones whose tag matches none of the four
     * kinds; the status and feedback methods scan this list.
     */
    private static List<RouteEx> sRawAllRoutes = new ArrayList<>();               // 所有原始线路记录信息.
    private static Map<Integer, RouteEx> sHttpRoutes = new HashMap<>();           // http 路由记录.
    /**
     * Keyed by the hashCode of the master's "ip:port" text, so getAddr can look up a numeric IP
     * and port.
     */
    private static Map<Integer, RouteEx> sTcpRoutes = new HashMap<>();            // tcp 路由记录.
    /**
     * Every tcp route in input order, even one whose map key a later route with the same master
     * overwrote.
     */
    private static List<RouteEx> sTcpRoutes2 = new ArrayList<>();                 // tcp 路由记录..
    private static List<RouteEx> sUdpRoutes  = new ArrayList<>();                 // udp 路由记录.
    private static Map<Long, RouteEx> sUdpRoutes2 = new HashMap<>();              // udp2 路由记录, 以主跳点 ip 为键.

    @Override
    public boolean isAdapted() {
        return true;
    }

    @Override
    public String getDelegateName() {
        return "smart";
    }

    @Override
    public String getUrl(String origin) {
        if (!TextUtils.isEmpty(origin)) {
            try {
                URL url = new URL(origin);
                int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
                int key  = String.format(ROUTE_KEY_FMT,url.getHost(),  port).hashCode();
                RouteEx route = sHttpRoutes.get(key);
                if (route != null && route.Master.isUnreachable()) {
                    String hostText = url.getPort() == -1 ? url.getHost()
                            : String.format(ROUTE_KEY_FMT, url.getHost(), url.getPort());
                    // If both slaves are down, the URL keeps the unreachable master.
                    if (!route.Slave1.isUnreachable()) {
                        // replace swaps every occurrence of the host text in the whole URL,
                        // including in the path or query. The slave port is added, replacing any
                        // explicit port in the original URL.
                        origin = origin.replace(hostText,
                                String.format(ROUTE_KEY_FMT,route.Slave1.IpStr, route.Slave1.Port ));

                    } else if (!route.Slave2.isUnreachable()) {
                        origin = origin.replace(hostText,
                                String.format(ROUTE_KEY_FMT,route.Slave2.IpStr, route.Slave2.Port ));
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return origin;
    }

    @Override
    public Combo2<Long, Integer> getAddr(long ip, int port) {
        int  key = String.format(ROUTE_KEY_FMT, ip, port).hashCode();
        RouteEx route = sTcpRoutes.get(key);
        if (route == null) {
            route = sUdpRoutes2.get(ip);
        }

        if (route != null) {
            // A route with all three endpoints unreachable falls through to return the input pair.
            if (!route.Master.isUnreachable()) {
                return new Combo2<>(ip, port);

            } else if (!route.Slave1.isUnreachable()) {
                return new Combo2<>(route.Slave1.Ip, route.getSpidx1() + port);

            } else if (!route.Slave2.isUnreachable()){
                return new Combo2<>(route.Slave2.Ip, route.getSpidx2() + port);
            }
        }

        return new Combo2<>(ip, port);
    }

    @Override
    public List<Proxy> getAddrTable() {
        List<Proxy> table = new ArrayList<>();
        for (RouteEx route : sUdpRoutes) {
            // 主跳点不可达,才会 表里找邦跳点.
            if (route.Master.isUnreachable()) {
                if (!route.Slave1.isUnreachable()) {
                    table.add(new Proxy("", route.Master.Ip, route.Slave1.Ip, route.getSpidx1()));

                } else if (!route.Slave2.isUnreachable()){
                    table.add(new Proxy("", route.Master.Ip, route.Slave2.Ip, route.getSpidx2()));
                }

            }
        }

        return table;
    }

    @Override
    public List<Proxy> getAddrTable2() {
        List<Proxy> table = new ArrayList<>();
        for (RouteEx route : sTcpRoutes2) {
            // 主跳点不可达,才会 表里找邦跳点.
            if (route.Master.isUnreachable()) {
                if (!route.Slave1.isUnreachable()) {
                    table.add(new Proxy("", route.Master.Ip, route.Slave1.Ip, route.getSpidx1()));

                } else if (!route.Slave2.isUnreachable()){
                    table.add(new Proxy("", route.Master.Ip, route.Slave2.Ip, route.getSpidx2()));
                }

            }
        }

        return table;
    }

    /**
     * Builds every lookup collection from src first, then swaps each static field for a complete
     * new collection. Tags match ignoring case. With isRemoteUpdate, each tcp route is also copied
     * into a RouteRecord, and the batch is pushed after the swap. An empty src clears every
     * collection.
     */
    public static void updateRoutes(List<RouteEx> src, boolean isRemoteUpdate) {
        sRawAllRoutes = src;  // 更新所有数据.

        Map<Integer, RouteEx> httpRoutes = new HashMap<>();
        Map<Integer, RouteEx> tcpRoutes  = new HashMap<>();
        List<RouteEx> tcpRoutes2  = new ArrayList<>();
        List<RouteRecord> routeRecords = new ArrayList<>();

        List<RouteEx> udpRoutes = new ArrayList<>();
        Map<Long, RouteEx> udpRoutes2 = new HashMap<>();
        for (RouteEx route : sRawAllRoutes) {
            if (route.getTag().equalsIgnoreCase("http")) {
                httpRoutes.put(route.getMaster().hashCode(), route);

            } else if (route.getTag().equalsIgnoreCase("tcp")) {
                tcpRoutes.put(String.format(ROUTE_KEY_FMT, route.Master.Ip, route.Master.Port).hashCode(), route);
                tcpRoutes2.add(route);

                // 需要推送时记录 tcp 路由.
                if (isRemoteUpdate) {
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

                    routeRecords.add(record);
                }
            } else if (route.getTag().equalsIgnoreCase("udp")) {
                udpRoutes.add(route);

            } else if (route.getTag().equalsIgnoreCase("udp2")) {
                // One udp2 route per master IP; the last one in src wins.
                udpRoutes2.put(route.Master.Ip, route);
            }
        }

        sHttpRoutes = httpRoutes;
        sTcpRoutes  = tcpRoutes;
        sTcpRoutes2 = tcpRoutes2;
        sUdpRoutes  = udpRoutes;
        sUdpRoutes2 = udpRoutes2;

        // 仅在 isRemoteUpdate 时推送.
        if (isRemoteUpdate) {
            RoutePusher.pushRoutes(routeRecords);
        }
    }

    // 是否应用了路由方案
    public static boolean isRouteCaseApplied(){
        return !sRawAllRoutes.isEmpty();
    }

    public static boolean isFeedback() {
        // Any unreachable endpoint of any route gives true; an empty list gives false.
        for (RouteEx route : sRawAllRoutes) {
            if (route.Master.isUnreachable() ||
                route.Slave1.isUnreachable() ||
                route.Slave2.isUnreachable()) {
                return true;
            }
        }

        return false;
    }

    public static String buildFeedbackText() {
        // Writes one line per unreachable endpoint, master before slaves, in route order; the
        // result is empty when every endpoint is reachable.
        StringBuilder sb = new StringBuilder();
        for (RouteEx route : sRawAllRoutes) {
            if (route.Master.isUnreachable()) {
                sb.append(String.format("%s\n", route.getMaster()));
            }

            if (route.Slave1.isUnreachable()) {
                sb.append(String.format("%s\n", route.getSlave1()));
            }

            if (route.Slave2.isUnreachable()) {
                sb.append(String.format("%s\n", route.getSlave2()));
            }
        }

        return sb.toString();
    }
}
