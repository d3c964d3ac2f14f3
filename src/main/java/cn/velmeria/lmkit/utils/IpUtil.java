/*
 * Converts IPv4 addresses between dotted strings, raw bytes and a packed long, resolves host names
 * through InetAddress, pads address parts, and runs the system ping command. Resolution flows from
 * getIpAddressByDomainName through ipToLong and ipToBytesByInet to bytesToLong, and longToIp
 * undoes the packing. Failures are printed and turned into 0, null or an empty string rather than
 * thrown.
 */
package cn.velmeria.lmkit.utils;

import android.text.TextUtils;

import cn.velmeria.lmkit.debug.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class IpUtil {

    public static long bytesToLong(byte[] b) {
        long signed =
                (((b[3] << 24) & 0xff000000) | ((b[2] << 16) & 0xff0000) | ((b[1] << 8) & 0xff00) | (b[0] & 0xff));
        // The int OR comes out negative when b[3] >= 128; keeping the low 31 bits and re-setting
        // bit 31 gives the unsigned value in 0..4294967295.
        long unsigned = (signed & 0x7fffffffL);
        if (signed < 0) {
            unsigned |= 0x80000000L;
        }
        return unsigned;
    }

    /**
     * 功 能: 根据主机域名或ip地址获得其long型格式地址
     */
    public static long getIpAddressByDomainName(String domainName) {
        long a = 0;
        if (domainName == null || domainName.equals("")) {
            return 0;
        }
        try {
            InetAddress addr = InetAddress.getByName(domainName);
            String ipStr = addr.getHostAddress();
            a = IpUtil.ipToLong(ipStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return a;
    }

    /**
     * 将ip地址格式化（每一段都为3位数）
     *
     * @param ipString
     * @return ip String
     */
    public static String ipAddressToAll(String ipString) {
        String regStr = "\\.";
        String ipString1[] = ipString.split(regStr);
        StringBuilder builder = new StringBuilder("");
        for (String ip : ipString1) {
            if (ip.length() == 1) {
                builder.append("00" + ip);
            } else if (ip.length() == 2) {
                builder.append("0" + ip);
            } else {
                builder.append(ip);
            }
        }
        return builder.toString();
    }

    public static byte[] ipToBytesByInet(String ipRealServer2) {
        try {
            return InetAddress.getByName(ipRealServer2).getAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null from ipToBytesByInet makes bytesToLong throw, which is caught here, so an address
     * that cannot be resolved yields 0.
     */
    public static long ipToLong(String ip) {
        long r = 0;
        try {
            r = IpUtil.bytesToLong(IpUtil.ipToBytesByInet(ip));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String longToIp(long ip) {
        StringBuilder result = new StringBuilder().append(ip & 0xff).append(".").append((ip >> 8) & 0xff).append(".")
                .append((ip >> 16) & 0xff).append(".").append((ip >> 24) & 0xff);

        return result.toString();
    }

    /**
     * Ping url
     * @param url
     * @return ping status message
     */
    public static String ping(String url) {
        if (TextUtils.isEmpty(url)) {
            return "can't ping empty dst";
        }
        String result = "";
        try {
            AppLogger.e("start ping " + url);
            // Sends three probes with a 100-second deadline; waitFor blocks the calling thread
            // until ping exits, and exit status 0 maps to "success".
            Process process = Runtime.getRuntime().exec("ping -c 3 -w 100 " + url);
            int status = process.waitFor();
            AppLogger.e("ping " + url + " status = " + status);
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            result = status == 0 ? "success" : "failed";
            buffer.append(result + "\n");
            String line = "";
            // Output lines are appended with no separator between them, after the status word and
            // its newline.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            buffer.append("\n");
            result = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Stays empty if starting or waiting for the process throws.
        return result;
    }
}
