/*
 * Chooses the IP of the gk endpoint on port 35002 and keeps related config in sync. updateGkDomain
 * probes candidates through findReachableIp, stores the pick with SystemSettings and hands it to
 * GkConfigApi.setGKDomain; on success it requests the web config. DomainListenerImpl feeds results
 * back, and both a new library IP list and an unreachable report rerun updateGkDomain. All state
 * is static.
 */
package booter.gk;

import android.text.TextUtils;

import api.cpp.response.booter.DomainResponse;

import app.AppState;

import cn.velmeria.lmkit.device.NetworkHelper;

import common.ServerUrls;
import common.config.SystemSettings;
import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.session.GkConfigApi;

public class GkDomain {
    /**
     * Time of the last update that passed the network check, whatever the probe result.
     */
    private static long lastSetTime;
    private static boolean reachable;
    /**
     * Fallback IPs from the library config, replaced by onLibIpsReceived; copy-on-write lets
     * findReachableIp iterate a snapshot while a replacement happens.
     */
    private static final List<String> libIps = new CopyOnWriteArrayList<>();

    public static long getLastSetTime() {
        return lastSetTime;
    }

    private static void loadGkCfgFromLib() {
        log("getGKCfgFromLib");
        GkConfigApi.getGKCfg(ServerUrls.getEnvironment() == 3 ? 1 : 2);
    }

    // Tries the last used IP (if set within a day), then the host's IPs, then the library IPs;
    // falls back to the first IP tried when none answers.
    private static String findReachableIp() {
        // Holds each stale or failed IP, both to skip repeats and to supply the fallback. Example:
        // stored A is older than a day, the host gives A and B, B fails and library C fails; the
        // list is A, B, C and A is returned.
        List<String> unreachableList = new ArrayList<>();

        String lastGkIp = SystemSettings.getLastGkIp();
        if (!TextUtils.isEmpty(lastGkIp)) {
            log("TelnetReachableIP CommonSettings:" + lastGkIp);
            // 86,400,000 ms is one day, counted from when the IP was first adopted; a stale IP is
            // not probed here.
            if (System.currentTimeMillis() - SystemSettings.getFirstUseLastGkIpTimestamp() < 24 * 3600 * 1000L && NetworkHelper.telnet(lastGkIp, 35002)) {
                log("TelnetReachableIP success lastUseGKIp:" + lastGkIp);
                return lastGkIp;
            } else {
                unreachableList.add(lastGkIp);
            }
        }

        List<String> host2ipList = NetworkHelper.host2ipList(ServerUrls.entryHost);
        log("TelnetReachableIP host2ipList:" + host2ipList);
        for (String ip : host2ipList) {
            if (unreachableList.contains(ip)) {
                continue;
            }

            if (NetworkHelper.telnet(ip, 35002)) {
                log("TelnetReachableIP success host2ip:" + ip);
                return ip;
            } else {
                unreachableList.add(ip);
            }
        }

        for (String ip : libIps) {
            if (unreachableList.contains(ip)) {
                continue;
            }

            if (NetworkHelper.telnet(ip, 35002)) {
                log("TelnetReachableIP success libIp:" + ip);
                return ip;
            } else {
                unreachableList.add(ip);
            }
        }

        // Empty when no stored, host or library IP existed.
        return !unreachableList.isEmpty() ? unreachableList.get(0) : "";
    }

    private static void loadWebCfgFromServer() {
        log("getWebCfgFromServer");
        GkConfigApi.getWebCfg(0);
    }

    public static boolean isReachable() {
        return reachable;
    }

    /**
     * Also parses any web config JSON that DomainListenerImpl cached from an earlier reply.
     */
    public static void loadDefaultConfigs() {
        log("loadDefaultConfigs");
        loadGkCfgFromLib();

        if (!TextUtils.isEmpty(SystemSettings.getCacheWebConfig())) {
            DomainResponse.parseGetWebCfgJson(SystemSettings.getCacheWebConfig());
        }
    }

    public static void log(String message) {
        LogUtil.e2("GKDomain", message);
    }

    public static void onGkUnreachable(String unreachableIp) {
        log("onGKUnreachable unreachableIp:" + unreachableIp);
        // A null or empty IP triggers no new probe.
        if (!TextUtils.isEmpty(unreachableIp)) {
            updateGkDomain();
        }
    }

    public static void onLibIpsReceived(List<String> data) {
        libIps.clear();
        libIps.addAll(data);
        updateGkDomain();
    }

    public static void updateGkDomain() {
        if (!NetworkHelper.isConnected(AppState.getApplication())) {
            log("setGKDomain network false");
            return;
        }

        String telnetReachableIP = findReachableIp();
        log("setGKDomain telnetReachableIP:" + telnetReachableIP);

        String lastGkIp = SystemSettings.getLastGkIp();
        // The timestamp resets only when the IP changes, so choosing the same IP again does not
        // extend its one-day window.
        if (!telnetReachableIP.equals(lastGkIp)) {
            SystemSettings.setFirstUseLastGkIpTimestamp(System.currentTimeMillis());
        }
        SystemSettings.setLastGkIp(telnetReachableIP);

        lastSetTime = System.currentTimeMillis();
        reachable = GkConfigApi.setGKDomain(telnetReachableIP, 35002);
        if (reachable) {
            loadWebCfgFromServer();
        }
    }
}
