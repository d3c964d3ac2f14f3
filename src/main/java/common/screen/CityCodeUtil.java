/*
 * Resolves a city name from a city code by trying, in order, a one-entry in-memory cache, the last
 * city saved in SystemSettings, and a code-to-name JSON map read from a raw resource. The located
 * city is used as the fallback. A map hit or a fallback updates both the in-memory pair and the
 * saved setting, while a hit in the saved setting refills only the in-memory pair.
 */
package common.screen;

import cn.velmeria.pengpeng.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.AppContextHolder;
import app.StreamUtils;

import common.config.SystemSettings;

import java.util.HashMap;
import java.util.Map;

public class CityCodeUtil {

    /**
     * Holds the last resolved code at index 0 and name at index 1; both are null until the first
     * resolution.
     */
    private static String[] cache = new String[2];

    /**
     * 解析城市名字, 此处对城市名做了缓存处理
     *
     * @param countryCode 已有的城市名, 为空时根据城市代码解析
     * @param cityCode    城市代码
     * @param locatedCity 定位城市
     * @return 返回解析好的城市名字
     */
    public static String resolveCityName(String countryCode, String cityCode, String locatedCity) {
        // Null counts as empty. A supplied non-empty name skips every lookup and is returned
        // unchanged.
        countryCode = countryCode == null ? "" : countryCode;
        if (countryCode.isEmpty() && cityCode != null && !cityCode.isEmpty()) {
            if (cache[0] != null && cache[0].equals(cityCode)) {
                return cache[1];
            } else {
                // This local shadows the cache field, which is why the field is written as
                // CityCodeUtil.cache below.
                String cache = SystemSettings.getCacheLastLocationCity();
                if (!cache.isEmpty()) {
                    // The saved value is read as comma-separated code and name; saved "X,Y" with
                    // cityCode "X" returns "Y".
                    String[] spilt = cache.split(",");
                    if (cityCode.equals(spilt[0])) {
                        CityCodeUtil.cache = spilt;
                        return spilt[1];
                    }
                }

                // The whole JSON map is parsed again on every miss of both caches.
                String cityJson = StreamUtils.streamToString(AppContextHolder.getApplication().getResources().openRawResource(R.raw.city_code));
                Map<String, String> countryMap = new Gson().fromJson(cityJson, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (countryMap != null) {
                    String resolveCode = countryMap.get(cityCode);
                    // A code absent from the map leaves the name empty, so control falls through
                    // to the located city.
                    if (resolveCode != null) {
                        CityCodeUtil.cache[0] = cityCode;
                        CityCodeUtil.cache[1] = resolveCode;
                        SystemSettings.setCacheLastLocationCity(cityCode, resolveCode);
                        countryCode = resolveCode;
                    }
                }
            }
        }
        // Returns the resolved name, or an empty string when nothing resolved and no located city
        // was given.
        if (!countryCode.isEmpty() || locatedCity == null || locatedCity.isEmpty()) {
            return countryCode;
        }

        // The fallback is cached even when cityCode is null or empty.
        cache[0] = cityCode;
        cache[1] = locatedCity;
        SystemSettings.setCacheLastLocationCity(cityCode, locatedCity);
        return locatedCity;
    }
}
