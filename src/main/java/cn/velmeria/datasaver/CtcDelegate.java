/*
 * Delegate for the CTC carrier, with the same proxy-table lookup as the CMC delegate but an empty
 * URL map and isAdapted() false. getUrl therefore never rewrites and hands every URL to
 * DelegateManager.getDelegate(), while getAddr and getAddrTable use this carrier's IpProxyTable
 * entries only while Utils.isMasterFree() holds.
 */
package cn.velmeria.datasaver;

import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.common.torvedor.config.configtable.IpProxyTable;
import cn.velmeria.common.torvedor.config.configtable.Proxy;
import cn.velmeria.lmkit.utils.CarrierUtils;
import cn.velmeria.lmkit.utils.Combo2;

import common.DelegateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据包流量中国电信的代理<br/>
 *
 */
public class CtcDelegate implements DelegateManager.Delegate {

    /**
     * Keyed by the full URL string rather than its hash; the constructor leaves it empty and
     * nothing in this class adds entries.
     */
    private Map<String, String> mUrlMap;

    public CtcDelegate() {
        mUrlMap = new HashMap<>();
    }

    @Override
    public boolean isAdapted() {
        return false;
    }

    @Override
    public String getDelegateName() {
        return CarrierUtils.CTC;
    }

    @Override
    public String getUrl(String url) {
        if (Utils.isMasterFree() && mUrlMap.containsKey(url)) {
            return mUrlMap.get(url);
        }
        return DelegateManager.getDelegate().getUrl(url);
    }

    @Override
    public Combo2<Long, Integer> getAddr(long ip, int portOffset) {
        IpProxyTable ipProxyTable = ConfigTableManager.getConfigTable(IpProxyTable.class);
        if (ipProxyTable != null && Utils.isMasterFree()) {
            List<Proxy> proxyList = ipProxyTable.getProxies(getDelegateName());
            for (Proxy proxy : proxyList) {
                // Matches on the original IP; the port is the entry's portIndex plus portOffset,
                // and with no match or no table the call falls back to the current delegate.
                if (proxy.getIp() == ip) {
                    return new Combo2<Long, Integer>(proxy.getProxyIp(), proxy.getPortIndex() + portOffset);
                }
            }
        }
        return DelegateManager.getDelegate().getAddr(ip, portOffset);
    }

    @Override
    public List<Proxy> getAddrTable() {
        IpProxyTable ipProxyTable = ConfigTableManager.getConfigTable(IpProxyTable.class);
        if (ipProxyTable != null && Utils.isMasterFree()) {
            return ipProxyTable.getProxies(getDelegateName());
        }
        return DelegateManager.getDelegate().getAddrTable();
    }

    @Override
    public List<Proxy> getAddrTable2() {
        return DelegateManager.getDelegate().getAddrTable2();
    }
}
