/*
 * Routing for the CMC carrier: while Utils.isMasterFree() holds, getUrl swaps a fixed set of known
 * URLs for other endpoints, and getAddr and getAddrTable read this carrier's entries from
 * IpProxyTable. When the condition fails, the table is absent or nothing matches, each call passes
 * to the delegate DelegateManager.getDelegate() returns; getAddrTable2 is always passed on.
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
 * 数据包流量中国移动的代理<br/>
 *
 */
public class CmcDelegate implements DelegateManager.Delegate {

    /**
     * Keyed by the hashCode of the original URL string, so a lookup matches only a URL whose hash
     * equals one of the listed strings; the value is returned unchanged as the replacement.
     */
    private Map<Integer, String> mUrlMap;

    public CmcDelegate() {
        // An incoming URL must equal an entry character for character, including any trailing
        // slash or "?"; a query appended after "blog_file_pack.php?" gives a different hash and is
        // not rewritten.
        mUrlMap = new HashMap<>();
        mUrlMap.put("http://www.service.example/".hashCode(), "http://cmcc1.service.example:65530/");
        mUrlMap.put("http://files.service.example/blog_file_pack.php?".hashCode(), "http://cmcc2.service.example:65530/blog_file_pack.php?");
        mUrlMap.put("http://ws.service.example/blog_client_pack.php".hashCode(), "http://cmcc3.service.example:65530/blog_client_pack.php");
        mUrlMap.put("http://ws.service.example/pay/easylink/notify_url.php".hashCode(), "http://cmcc3.service.example:65530/pay/easylink/notify_url.php");
        mUrlMap.put("http://events.service.example/index.php?".hashCode(), "http://cmcc4.service.example:65530/index.php?");
        mUrlMap.put("http://files.service.example/avatar_file_pack.php".hashCode(), "http://cmcc2.service.example:65530/avatar_file_pack.php");
        mUrlMap.put("http://cdn.service.example/".hashCode(), "http://cmcc5.service.example:65530/");
        mUrlMap.put("http://amx.service.example/".hashCode(), "http://cmcc6.service.example:65530/");
        mUrlMap.put("http://upd.service.example/upload2".hashCode(), "http://cmcc7.service.example:65530/upload2");
        mUrlMap.put("http://album.service.example/blog_client_pack.php".hashCode(), "http://cmcc8.service.example:65530/blog_client_pack.php");
    }

    @Override
    public boolean isAdapted() {
        return true;
    }

    @Override
    public String getDelegateName() {
        return CarrierUtils.CMC;
    }

    @Override
    public String getUrl(String url) {
        // isMasterFree() is tested first, so url.hashCode() runs, and url must be non-null, only
        // once that condition holds.
        if (Utils.isMasterFree() && mUrlMap.containsKey(url.hashCode())) {
            return mUrlMap.get(url.hashCode());
        }
        return DelegateManager.getDelegate().getUrl(url);
    }

    @Override
    public Combo2<Long, Integer> getAddr(long ip, int portOffset) {
        // A null table skips straight to the fallback; entries are filtered by getDelegateName().
        IpProxyTable ipProxyTable = ConfigTableManager.getConfigTable(IpProxyTable.class);
        if (ipProxyTable != null && Utils.isMasterFree()) {
            List<Proxy> proxyList = ipProxyTable.getProxies(getDelegateName());
            for (Proxy proxy : proxyList) {
                // The first entry whose original IP equals ip wins; its port is portIndex plus
                // portOffset, so portIndex 3 with offset 2 gives 5.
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
