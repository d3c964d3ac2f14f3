package cn.velmeria.lmkit.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppState;
import cn.velmeria.common.torvedor.utils.AppUtils;

/**
 * Network state queries and simple reachability checks.
 */
public final class NetworkHelper {

    /**
     * Result of getNetworkType when no network is connected.
     */
    public static final int TYPE_NONE = -1;

    private static final int CHECK_TIMEOUT_MS = 5000;

    private NetworkHelper() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        Context ctx = context != null ? context : AppState.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isAvailable(null);
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * ConnectivityManager type of the connected network (TYPE_WIFI, TYPE_MOBILE, ...), or
     * TYPE_NONE (-1) when none is connected.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    /**
     * Shows the "network unavailable" toast when there is no network; returns true in that case.
     */
    public static boolean showNetworkUnavailableIfNeed(Context context) {
        if (isAvailable(context)) {
            return false;
        }
        AppUtils.showToast(cn.velmeria.lmkit.R.string.common_network_unavailable);
        return true;
    }

    /**
     * True when a TCP connection to host:port opens within the timeout.
     */
    public static boolean telnet(String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CHECK_TIMEOUT_MS);
            return socket.isConnected();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * True when a GET of the url is answered with a status below 400.
     */
    public static boolean checkhttp(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CHECK_TIMEOUT_MS);
            connection.setReadTimeout(CHECK_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            return code > 0 && code < 400;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean checkHttp(String url) {
        return checkhttp(url);
    }

    /**
     * Resolves the host to its first address; empty when it cannot be resolved.
     */
    public static String host2ip(String host) {
        List<String> ips = host2ipList(host);
        return ips.isEmpty() ? "" : ips.get(0);
    }

    /**
     * Every address the host resolves to; empty when it cannot be resolved.
     */
    public static List<String> host2ipList(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (Exception ignored) {
        }
        return ips;
    }

    /**
     * First non-loopback IPv4 address of this device, or an empty string.
     */
    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The Wi-Fi gateway as a dotted address, or an empty string when there is none.
     */
    @SuppressWarnings("deprecation")
    public static String getGatewayAddr(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null || wm.getDhcpInfo() == null) {
            return "";
        }
        int gateway = wm.getDhcpInfo().gateway;
        if (gateway == 0) {
            return "";
        }
        return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff) + "." + ((gateway >> 24) & 0xff);
    }

    /**
     * Takes a high-performance Wi-Fi lock under the tag; null when Wi-Fi is not there.
     */
    @SuppressWarnings("deprecation")
    public static WifiManager.WifiLock acquireWifiLock(Context context, String tag) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        WifiManager.WifiLock lock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, tag);
        lock.setReferenceCounted(false);
        lock.acquire();
        return lock;
    }

    public static void releaseWifiLock(WifiManager.WifiLock lock) {
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
