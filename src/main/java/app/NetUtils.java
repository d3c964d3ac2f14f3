/*
 * Network helpers: resolving a host to raw address bytes, packing the first four address bytes
 * into a long in little-endian order and formatting such a long back to dotted text, and running a
 * system ping. ipToLong chains resolveAddress and bytesToUnsignedInt, and longToIp reverses their
 * byte order.
 */
package app;

import android.text.TextUtils;

import common.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class NetUtils {

    public static byte[] resolveAddress(String site) {
        byte[] ip = null;
        try {
            // Accepts a literal address or a host name; a failed lookup is printed and returns
            // null.
            InetAddress iNetAddr = InetAddress.getByName(site);
            ip = iNetAddr.getAddress();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ip;
    }

    public static long ipToLong(String strIp) {
        try {
            // A null byte array from a failed lookup throws inside bytesToUnsignedInt, is caught,
            // and the method returns 0.
            byte[] bytesIp = resolveAddress(strIp);
            return bytesToUnsignedInt(bytesIp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将前4个字节按小端序组合为无符号整数
     */
    public static long bytesToUnsignedInt(byte[] bytes) {
        // Byte 0 goes to the lowest bits: bytes 192, 168, 1, 10 give n = 0x0A01A8C0.
        int n = bytes[0] & 0xFF | (bytes[1] << 8) & 0xFF00 | (bytes[2] << 16) & 0xFF0000;
        n = (bytes[3] << 24) & 0xFF000000 | n;
        // n is a signed int; masking to 31 bits and then restoring bit 31 when n is negative
        // yields the unsigned value, e.g. a fourth byte of 200 sets the high bit.
        long m = (long) n & 0x7FFFFFFFL;
        if (n < 0) {
            m |= 0x80000000L;
        }
        return m;
    }


    public static String longToIp(long ip) {
        return
                String.valueOf((ip & 0xFF)) + "."
                        +
                        (ip >> 8 & 0xFF) + "."
                        +
                        (ip >> 16 & 0xFF) + "."
                        +
                        (ip >> 24 & 0xFF);
    }


    public static String ping(String dstIP) {
        if (TextUtils.isEmpty(dstIP))
            return "can't ping empty dst";
        String result = "";
        Process process = null;
        try {
            LogUtil.e3("start ping " + dstIP);
            // the target is passed as a single argument so it cannot add options
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "100", dstIP});
            // Blocks until ping exits, and only then reads its output.
            int status = process.waitFor();
            LogUtil.e3("ping " + dstIP + " status = " + status);
            InputStream input = process.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(input));

            StringBuilder responseRes = new StringBuilder();

            // An exit status of 0 counts as success; this word starts the returned text.
            result = status == 0 ? "success" : "failed";
            responseRes.append(result).append("\n");

            String buffer = null;
            // Lines are appended without separators, so the output comes back as one run of text
            // after the status line.
            while ((buffer = reader.readLine()) != null) {
                responseRes.append(buffer);
            }
            responseRes.append("\n");
            return responseRes.toString();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        // Reached only after an exception: "" if it happened before the status was known,
        // otherwise "success" or "failed" without the output.
        return result;
    }
}
