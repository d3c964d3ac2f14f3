/*
 * Tracks a 16-flag privacy mask and reports the device location to the account service. Flags live
 * in the static bits array, mirrored as a short in bitmask; saveBitmask and setBit change them,
 * and a set flag 2 makes the listener drop fixes, with refreshLocationListener re-registering it.
 * The listener handles each fix on the common thread, updates the shared Master and reports it
 * when the user is online, keeping the fix in lastLocation and the reporting master's id in
 * lastMasterId. uploadLocationIfNeed replays that last fix for a master not yet reported, and
 * isNowInRange checks the clock against an hour range.
 */
package setting.session;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import app.request.SettingsApi;
import app.session.AccountApi;

import common.config.AppSettings;
import common.config.UserSettings;
import common.location.GeoHash;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationServiceHub;
import common.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LocationReporter {
    /**
     * Short form of bits, starting at -1, which is all sixteen bits set; saveBitmask and setBit
     * keep it in step with the array.
     */
    private static short bitmask = -1;
    /**
     * One byte per flag, each 0 or 1, indexed 0 to 15; index 4 is read from gate instead.
     */
    private static byte[] bits = new byte[16];
    private static boolean enabled = true;
    private static boolean gate;
    /**
     * Each fix is handled on the common thread under a lock on LocationListener2.class, so two
     * fixes never update Master at once.
     */
    private static LocationListener2 locationListener = new LocationListener2() {
        @Override
        public void onLocationChanged(final LocationInfo locationInfo) {
            Dispatcher.runOnCommonThread(new Runnable() {
                public void run() {
                    synchronized (LocationListener2.class) {
                        // A failed fix, or flag 2 being set, leaves lastLocation and Master
                        // untouched and only posts the message.
                        if (locationInfo.hasException() || LocationReporter.isBitSet(2)) {
                            MessageProxy.sendEmptyMessage(40000017);
                        } else {
                            // Stored before the null check below, so a fix with neither city nor
                            // city code still becomes lastLocation but posts no message.
                            LocationReporter.lastLocation = locationInfo;
                            String city = locationInfo.getCity();
                            String cityCode = locationInfo.getCityCode();
                            if (city != null || cityCode != null) {
                                // Drops one trailing "市", so "杭州市" is stored as "杭州" and matches
                                // the saved form on the next fix.
                                if (!TextUtils.isEmpty(city) && city.endsWith("市")) {
                                    city = city.substring(0, city.length() - 1);
                                }
                                String encode = GeoHash.encode(locationInfo.getLatitude(), locationInfo.getLongitude());
                                Master master = MasterManager.getMaster();
                                // TextUtils.equals accepts a null city here; if both city and
                                // geohash match the saved Master, nothing is saved or reported.
                                if (TextUtils.equals(city, master.getLocation()) && encode.equals(master.getGeoHash())) {
                                    MessageProxy.sendEmptyMessage(40000017);
                                } else {
                                    master.setLocation(city);
                                    master.setCityCode(locationInfo.getCityCode());
                                    master.setLatitude(locationInfo.getLatitude());
                                    master.setLongitude(locationInfo.getLongitude());
                                    master.setGeoHash(encode);
                                    Dispatcher.runOnCommonThread(new Runnable() {
                                        public void run() {
                                            MasterManager.saveMaster();
                                        }
                                    });
                                    LogUtil.e3("reportLocation from onLocationChanged");
                                    if (MasterManager.isUserOnline()) {
                                        // Recorded before reporting so uploadLocationIfNeed does
                                        // not report again for the same master.
                                        LocationReporter.lastMasterId = MasterManager.getMasterId();
                                        AccountApi.reportLocation(city, locationInfo.getCityCode(), encode, locationInfo.getLongitude(), locationInfo.getLatitude());
                                    }
                                    MessageProxy.sendEmptyMessage(40000017);
                                }
                            }
                        }
                    }
                }
            });
        }
    };
    private static int lastMasterId;
    private static LocationInfo lastLocation;
    private static volatile boolean online;

    /**
     * Publishes the inverse of flag 2 as the server location service state, then removes and sets
     * the listener again before posting the message.
     */
    private static void refreshLocationListener() {
        UserSettings.setServerLocationServiceState(!isBitSet(2));
        LocationServiceHub.getInstance().removeListener(locationListener);
        LocationServiceHub.getInstance().setLocationCallback(locationListener);
        MessageProxy.sendEmptyMessage(40000017);
    }

    /**
     * Parses the text before the first colon, so "08:30" gives 8 and ":30" gives -1; non-numeric
     * text throws NumberFormatException.
     */
    public static int parseHour(String time) {
        String[] split = time.split(":");
        return (split[0] == null || !"".equals(split[0])) ? Integer.parseInt(split[0]) : -1;
    }

    /**
     * Expects "y-M-d HH:mm" text and appends ":00" for seconds, returning epoch seconds, or 0 if
     * parsing fails. Parsing stops once the pattern is filled, so input that already has seconds,
     * such as "23:59:59", still parses and the added ":00" is ignored.
     */
    public static int toTimestamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder sb = new StringBuilder(time);
        sb.append(":00");
        try {
            return (int) (simpleDateFormat.parse(sb.toString()).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Index 4 reads gate; any other index outside 0 to 15 throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isBitSet(int index) {
        return index == 4 ? gate : bits[index] == 1;
    }

    public static boolean isOnline() {
        return online;
    }

    // A start hour later than the end hour means the range runs past midnight.
    public static boolean isNowInRange(String startTime, String endTime) {
        // Returns false whenever time ranges are switched off in UserSettings.
        if (!UserSettings.isTimeRangeEnabled()) {
            return false;
        }
        int startHour = parseHour(startTime);
        int endHour = parseHour(endTime);
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are year, month and day; the month is zero-based, hence the
        // plus one.
        int year = instance.get(1);
        int month = instance.get(2) + 1;
        int day = instance.get(5);
        int nowTime = DateUtil.getNowTime();
        // Only the hours choose the branch, but the full times build the bounds. With start
        // "22:00" and end "07:00", 23:00 falls in the start-to-23:59:59 window and 06:00 in the
        // 00:00:00-to-end window, so both return true, while 12:00 returns false.
        if (startHour > endHour) {
            StringBuilder sb = new StringBuilder();
            sb.append(year);
            String separator = "-";
            sb.append(separator);
            sb.append(month);
            sb.append(separator);
            sb.append(day);
            sb.append(" ");
            sb.append(startTime);
            int timestamp = toTimestamp(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(year);
            sb2.append(separator);
            sb2.append(month);
            sb2.append(separator);
            sb2.append(day);
            sb2.append(" 23:59:59");
            int timestamp2 = toTimestamp(sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append(year);
            sb3.append(separator);
            sb3.append(month);
            sb3.append(separator);
            sb3.append(day);
            sb3.append(" 00:00:00");
            int timestamp3 = toTimestamp(sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append(year);
            sb4.append(separator);
            sb4.append(month);
            sb4.append(separator);
            sb4.append(day);
            sb4.append(" ");
            sb4.append(endTime);
            int timestamp4 = toTimestamp(sb4.toString());
            // Both comparisons are strict, so a time exactly at a bound counts as outside.
            if ((timestamp >= nowTime || nowTime >= timestamp2) && (timestamp3 >= nowTime || nowTime >= timestamp4)) {
                return false;
            }
        } else {
            // Equal start and end hours, such as "22:10" and "22:40", skip this and always return
            // false.
            if (startHour < endHour) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(year);
                String separator = "-";
                sb5.append(separator);
                sb5.append(month);
                sb5.append(separator);
                sb5.append(day);
                sb5.append(" ");
                sb5.append(startTime);
                int timestamp5 = toTimestamp(sb5.toString());
                StringBuilder sb6 = new StringBuilder();
                sb6.append(year);
                sb6.append(separator);
                sb6.append(month);
                sb6.append(separator);
                sb6.append(day);
                sb6.append(" ");
                sb6.append(endTime);
                int timestamp6 = toTimestamp(sb6.toString());
                if (timestamp5 < nowTime && nowTime < timestamp6) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static boolean isAvailable() {
        return AppSettings.isRecommend();
    }

    // Packs the 16 flag bytes into a short, entry i becoming bit i.
    public static short bitsToShort(byte[] bitArray) {
        short s = 0;
        for (int i = 0; i < 16; i++) {
            // Math.pow gives a double, and bit 15 adds 32768, which wraps when narrowed: sixteen
            // set bytes sum to 65535 and come out as -1. The array needs at least 16 entries.
            s = (short) (int) (s + bitArray[i] * Math.pow(2.0d, i));
        }
        return s;
    }

    public static byte[] shortToBits(short s) {
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Shifting the sign-extended value and masking with 1 reads bit i, so -1 yields
            // sixteen ones, undoing bitsToShort.
            result[i] = (byte) ((s >> i) & 1);
        }
        return result;
    }

    public static void setGate(boolean value) {
        gate = value;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setOnline(boolean value) {
        online = value;
    }

    /**
     * Stores the mask in UserSettings rather than sending it through SettingsApi as setBit does,
     * then refreshes the listener because flag 2 may have changed.
     */
    public static void saveBitmask(short s) {
        UserSettings.setPrivacySetting(s);
        bitmask = s;
        bits = shortToBits(s);
        refreshLocationListener();
    }

    public static void setAutoUpload(boolean value) {
        AppSettings.setRecommend(value);
    }

    public static void setBit(int index, boolean value) {
        // A flag already at the requested value causes no write, no server call and no refresh.
        if (isBitSet(index) != value) {
            bits[index] = value ? (byte) 1 : 0;
            short bitsToShort = bitsToShort(bits);
            bitmask = bitsToShort;
            SettingsApi.setPrivacy(bitsToShort);
            // Only flag 2 changes location behaviour, so only it re-registers the listener.
            if (index == 2) {
                refreshLocationListener();
            }
        }
    }

    public static void uploadLocationIfNeed() {
        String tag;
        String message;
        LocationInfo locationInfo = lastLocation;
        // With no fix or an empty city, it logs and re-registers the listener instead of
        // uploading.
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.getCity())) {
            tag = "baidu-lbs";
            message = "uploadLocationIfNeed : ".concat(String.valueOf(lastLocation));
        } else {
            // Uploads only for an online user with a positive master id that differs from the one
            // last reported.
            if (lastLocation != null && MasterManager.isUserOnline() && MasterManager.getMasterId() > 0 && MasterManager.getMasterId() != lastMasterId) {
                LocationInfo location = lastLocation;
                String city = location.getCity();
                String cityCode = location.getCityCode();
                if (city == null && cityCode == null) {
                    return;
                }
                // Also strips a trailing "县" here, unlike the listener, which strips only "市".
                if (!TextUtils.isEmpty(city) && (city.endsWith("市") || city.endsWith("县"))) {
                    city = city.substring(0, city.length() - 1);
                }
                String encode = GeoHash.encode(location.getLatitude(), location.getLongitude());
                Master master = MasterManager.getMaster();
                // City code and coordinates are always copied to Master, but saving and reporting
                // happen only when the city or geohash changed.
                master.setCityCode(location.getCityCode());
                master.setLatitude(location.getLatitude());
                master.setLongitude(location.getLongitude());
                if (!city.equals(master.getLocation()) || !encode.equals(master.getGeoHash())) {
                    master.setLocation(city);
                    master.setGeoHash(encode);
                    Dispatcher.runOnCommonThread(new Runnable() {
                        public void run() {
                            MasterManager.saveMaster();
                        }
                    });
                    LogUtil.e3("reportLocation from uploadLocationIfNeed");
                    if (MasterManager.isUserOnline()) {
                        lastMasterId = MasterManager.getMasterId();
                        AccountApi.reportLocation(city, location.getCityCode(), encode, location.getLongitude(), location.getLatitude());
                    }
                }
                return;
            }
            return;
        }
        LogUtil.e2(tag, message);
        refreshLocationListener();
    }
}
