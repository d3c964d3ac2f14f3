/*
 * Picks the PES host and port for a user's session. updatePesAddressList fills a shared list from
 * a JSON array that comes either from the server, which is then saved in SystemSettings, or from
 * that saved copy through loadCachedConfig. applyPesAddress loads the user's last-used address and
 * selects an entry by probing the list with NetworkHelper.telnet. It then hands the result to
 * SessionCommands, stores it as the new last-used address and copies it into Master when the user
 * ids match. Both stored forms use the keys addr, port and ip.
 */
package booter.pes;

import android.text.TextUtils;

import app.session.SessionCommands;

import booter.pes.model.PesAddress;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.lmkit.device.NetworkHelper;

import common.config.SystemSettings;
import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PesAddressManager {

    /**
     * Iteration in selectPesAddress walks a snapshot while updatePesAddressList replaces the
     * contents.
     */
    private static final List<PesAddress> pesAddressList = new CopyOnWriteArrayList<>();

    /**
     * The first probe that succeeds wins. The last address is tried first only if it is valid and
     * was switched to less than 24 * 60 * 60 * 1000 = 86400000 ms ago. If every probe fails, an
     * invalid last address gives way to the first list entry. Otherwise the last address is
     * returned unprobed.
     */
    private static PesAddress selectPesAddress(int userId, PesAddress lastUsePesAddress) {
        //上次使用的地址有效且切换后未超过24小时，优先检测上次使用的地址
        if (lastUsePesAddress.isValid() && (System.currentTimeMillis() - SystemSettings.getFirstUseLastPesIpTimestamp(userId)) < 24 * 60 * 60 * 1000) {
            for (PesAddress pesAddress : pesAddressList) {
                if (pesAddress.isSameAddress(lastUsePesAddress)) {
                    // Example: a stored port of 8000 is probed on 8001.
                    boolean isTelnetSuccess = NetworkHelper.telnet(pesAddress.getPesHost(), pesAddress.getPesPort() + 1);//检测端口为PES端口加1
                    logPesInfo("TelnetReachablePesAddress lastPesAddress: " + pesAddress + ", telnetResult: " + isTelnetSuccess);
                    if (isTelnetSuccess) {
                        return pesAddress;
                    }
                }
            }
        }

        for (PesAddress pesAddress : pesAddressList) {
            // isSameAddress ignores the port, so an entry matching the last address by ip and host
            // is skipped here even with another port.
            if (!pesAddress.isSameAddress(lastUsePesAddress)) {
                boolean isTelnetSuccess = NetworkHelper.telnet(pesAddress.getPesHost(), pesAddress.getPesPort() + 1);//检测端口为PES端口加1
                logPesInfo("TelnetReachablePesAddress serverPesAddress: " + pesAddress + ", telnetResult: " + isTelnetSuccess);
                if (isTelnetSuccess) {
                    return pesAddress;
                }
            }
        }

        logPesInfo("TelnetReachablePesAddress no success last and server");

        if (!lastUsePesAddress.isValid() && !pesAddressList.isEmpty()) {
            return pesAddressList.get(0);
        }
        return lastUsePesAddress;
    }

    /**
     * Uses port 0 and fromServer false, so cached entries without a port get 0 and the list is not
     * written back.
     */
    public static void loadCachedConfig() {
        logPesInfo("loadCacheConfig:" + SystemSettings.getCachePesIpConfig());
        if (!TextUtils.isEmpty(SystemSettings.getCachePesIpConfig()))
            updatePesAddressList(SystemSettings.getCachePesIpConfig(), 0, false);
    }

    private static void logPesInfo(String log) {
        LogUtil.e2("PesIPConfig", log);
    }


    /**
     * When nothing is stored or the JSON fails to parse, this returns a default PesAddress that
     * fails isValid; keys that are missing fall back to the optLong, optInt and optString
     * defaults.
     */
    public static PesAddress loadLastUsePesAddress(int userId) {
        PesAddress lastUsePesAdress = new PesAddress();
        String json = SystemSettings.getCacheLastUsePesAddressJson(userId);
        logPesInfo("parseLastUsePesAddress getCacheLastUsePesAddressJson: " + json);
        if (TextUtils.isEmpty(json))
            return lastUsePesAdress;
        try {
            JSONObject jsonObject = new JSONObject(json);
            lastUsePesAdress.setPesIp(jsonObject.optLong("addr"));
            lastUsePesAdress.setPesPort(jsonObject.optInt("port"));
            lastUsePesAdress.setPesHost(jsonObject.optString("ip"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUsePesAdress;
    }

    /**
     * Entries without a port take pesPort. A non-object element throws inside the loop, so only
     * the entries before it are returned; unparsable input gives an empty list.
     */
    private static List<PesAddress> parsePesAddressJson(int pesPort, String pesAddressJson, boolean fromServer) {
        logPesInfo("parsePesAddressJson fromServer: " + fromServer + ", pesPort: " + pesPort + ", pesAddressJson: " + pesAddressJson);
        List<PesAddress> pesAddressList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(pesAddressJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject mapObj = array.getJSONObject(i);
                if (mapObj == null)
                    continue;
                PesAddress pesAddress = new PesAddress();
                pesAddress.setPesIp(mapObj.optLong("addr"));
                pesAddress.setPesPort(mapObj.optInt("port", pesPort));
                pesAddress.setPesHost(mapObj.optString("ip"));
                pesAddressList.add(pesAddress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pesAddressList;
    }

    private static void saveLastUsePesAddress(int userId, PesAddress lastUsePesAdress) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addr", lastUsePesAdress.getPesIp());
            jsonObject.put("port", lastUsePesAdress.getPesPort());
            jsonObject.put("ip", lastUsePesAdress.getPesHost());
            SystemSettings.setCacheLastUsePesAddressJson(userId, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void savePesAddressConfig(List<PesAddress> pesAddressList) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (PesAddress pesAddress : pesAddressList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("addr", pesAddress.getPesIp());
                jsonObject.put("port", pesAddress.getPesPort());
                jsonObject.put("ip", pesAddress.getPesHost());
                jsonArray.put(jsonObject);
            }
            SystemSettings.setCachePesIpConfig(jsonArray.toString());
            logPesInfo("savePesAddressConfigJson:" + SystemSettings.getCachePesIpConfig());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty parse result keeps the current list. The local list shadows the field, so the field
     * is qualified with the class name. Only server lists are saved.
     */
    public static void updatePesAddressList(String pesAddressJson, int pesPort, boolean fromServer) {
        List<PesAddress> pesAddressList = parsePesAddressJson(pesPort, pesAddressJson, fromServer);
        if (pesAddressList.size() == 0)
            return;
        PesAddressManager.pesAddressList.clear();
        PesAddressManager.pesAddressList.addAll(pesAddressList);
        if (fromServer) {
            savePesAddressConfig(pesAddressList);
        }
    }

    public static void applyPesAddress(int userId) {
        PesAddress lastUsePesAddress = loadLastUsePesAddress(userId);
        logPesInfo("TelnetReachablePesAddress userId: " + userId + ", " + "lastUsePesAddress: " + lastUsePesAddress);
        PesAddress applyPesAddress = selectPesAddress(userId, lastUsePesAddress);
        SessionCommands.setPesInfo(userId, applyPesAddress.getPesIp(), applyPesAddress.getPesPort());
        saveLastUsePesAddress(userId, applyPesAddress);

        Master master = MasterManager.getMaster();
        if (master.getUserId() == userId) {
            master.setPesIP(applyPesAddress.getPesIp());
            master.setPesPort(applyPesAddress.getPesPort());
            master.setPesAddr(applyPesAddress.getPesHost());
            MasterManager.saveMaster();
        }

        // Compared with the address loaded before the save, so the timestamp that opens the
        // 24-hour window moves only when the ip or host changes; a change of port alone keeps it.
        if (!lastUsePesAddress.isSameAddress(applyPesAddress)) {
            //切换pes地址时记录当前时间
            SystemSettings.setFirstUseLastPesIpTimestamp(userId, System.currentTimeMillis());
        }
    }

}
