/*
 * Delegate for the CUC carrier: getUrl consults an empty map and so always forwards to
 * DelegateManager.getDelegate(), and isAdapted() is false. While Utils.isMasterFree() holds,
 * getAddr and getAddrTable take this carrier's entries from IpProxyTable; otherwise, like
 * getAddrTable2, they forward to the current delegate.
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
 * 数据包流量中国联通的代理<br/>
 *
 */
public class CucDelegate implements DelegateManager.Delegate {

    /**
     * Full URL strings as keys; created empty and never filled here.
     */
    private Map<String, String> mUrlMap;

    public CucDelegate() {
        mUrlMap = new HashMap<>();
    }

    @Override
    public boolean isAdapted() {
        return false;
    }

    @Override
    public String getDelegateName() {
        return CarrierUtils.CUC;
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
                // First entry with the same original IP wins, and its port is portIndex shifted by
                // portOffset.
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
