/*
 * Encodes a latitude and longitude as a 10-character geohash. It repeatedly halves the longitude
 * and latitude ranges, alternating between them and starting with longitude. Each group of five
 * resulting bits is packed into one base-32 character.
 */
package common.location;

import java.util.HashMap;
import java.util.Map;

public class GeoHash {
    private static char[] BASE32 = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm',
            'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
            'y', 'z'
    };
    /**
     * Reverse map from each base-32 character to its position in BASE32, filled by the static
     * block.
     */
    private static final Map<Character, Integer> CHAR_INDEX = new HashMap<>();
    private static int PRECISION = 10;
    /**
     * Places the bits of a five-bit group from the most significant bit to the least.
     */
    private static int[] BIT_MASKS = {0x10, 0x08, 0x04, 0x02, 0x01};

    static {
        for (int i = 0, len = BASE32.length; i < len; ++i) {
            CHAR_INDEX.put(BASE32[i], i);
        }
    }

    public static String encode(double latitude, double longitude) {
        double[] latInterval = {-90.0, 90.0};
        double[] lonInterval = {-180.0, 180.0};

        StringBuilder geoHash = new StringBuilder();
        boolean isEven = true;
        int bit = 0, ch = 0;
        while (geoHash.length() < PRECISION) {
            double mid;
            if (isEven) {
                mid = (lonInterval[0] + lonInterval[1]) / 2;
                // A value above mid sets the bit and keeps the upper half of the range. A value
                // exactly at mid goes to the lower half with a zero bit; for example, longitude 0
                // gives a zero first bit.
                if (longitude > mid) {
                    ch |= BIT_MASKS[bit];
                    lonInterval[0] = mid;
                } else {
                    lonInterval[1] = mid;
                }
            } else {
                mid = (latInterval[0] + latInterval[1]) / 2;
                if (latitude > mid) {
                    ch |= BIT_MASKS[bit];
                    latInterval[0] = mid;
                } else {
                    latInterval[1] = mid;
                }
            }

            isEven = !isEven;
            // After the bit at index 4 the group is appended and reset. Ten characters use 50
            // bits: 25 for longitude and 25 for latitude.
            if (bit < 4) {
                ++bit;
            } else {
                geoHash.append(BASE32[ch]);
                bit = 0;
                ch = 0;
            }
        }
        return geoHash.toString();
    }

}
