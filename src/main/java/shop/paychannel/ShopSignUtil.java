/*
 * Helpers for WeChat request signing. buildSign joins key=value pairs with '&', appends the app
 * key and returns the upper-case MD5 hex. randomNonce and currentTimeSeconds supply the nonce and
 * timestamp fields.
 */
package shop.paychannel;

import common.cache.Pair2;

import java.security.MessageDigest;
import java.util.List;
import java.util.Random;

public class ShopSignUtil {
    public static String buildSign(List<Pair2<String,String>> postParams,String appKey) {
        StringBuilder sb = new StringBuilder();
        // Pairs are joined in list order with no sorting, so the caller's order decides the signed
        // string. Example: [(a,1),(b,2)] with key K signs "a=1&b=2&key=K".
        for (Pair2<String,String> pair : postParams) {
            sb.append(pair.getFirst())
                    .append('=')
                    .append(pair.getSecond())
                    .append('&');
        }

        sb.append("key=").append(appKey);

        // getBytes() uses the platform default charset, so the bytes of non-ASCII values depend on
        // it.
        return md5Hex(sb.toString().getBytes()).toUpperCase();
    }

    public static String randomNonce() {
        Random random = new Random();
        // The nonce is the MD5 hex of a random number from 0 to 9999, always 32 characters long.
        String s = String.valueOf(random.nextInt(10000));
        return md5Hex(s.getBytes());
    }

    public static long currentTimeSeconds(){
        return System.currentTimeMillis() / 1000;
    }

    public final static String md5Hex(byte[] input) {
        char[] hexCode = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input);
            byte[] dataBytes = md5.digest();
            int l = dataBytes.length;
            char[] out = new char[l * 2];
            // Each digest byte becomes two lowercase hex characters, high nibble first, so the
            // 16-byte MD5 digest yields 32 characters.
            for (int i = 0, j = 0; i < l;) {
                byte v = dataBytes[i++];
                out[j++] = hexCode[(v >>> 4) & 0xF];
                out[j++] = hexCode[v & 0xF];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }

}
