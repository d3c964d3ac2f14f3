/*
 * Delegate for an unrecognised carrier: apart from its fixed name and isAdapted() returning false,
 * every method forwards to DelegateManager.getDelegate(), passing url, ip and portOffset
 * unchanged, so it adds no URL rewriting or proxy lookup of its own.
 */
package cn.velmeria.datasaver;

import cn.velmeria.common.torvedor.config.configtable.Proxy;
import cn.velmeria.lmkit.utils.CarrierUtils;
import cn.velmeria.lmkit.utils.Combo2;

import common.DelegateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据包流量未知运营商的代理<br/>
 *
 */
public class UnkownDelegate implements DelegateManager.Delegate {

    private Map<String, String> mUrlMap;

    public UnkownDelegate() {
        mUrlMap = new HashMap<>();
    }

    @Override
    public boolean isAdapted() {
        return false;
    }

    @Override
    public String getDelegateName() {
        return CarrierUtils.UNKOWN;
    }

    @Override
    public String getUrl(String url) {
        return DelegateManager.getDelegate().getUrl(url);
    }

    @Override
    public Combo2<Long, Integer> getAddr(long ip, int portOffset) {
        return DelegateManager.getDelegate().getAddr(ip, portOffset);
    }

    @Override
    public List<Proxy> getAddrTable() {
        return DelegateManager.getDelegate().getAddrTable();
    }

    @Override
    public List<Proxy> getAddrTable2() {
        return DelegateManager.getDelegate().getAddrTable2();
    }
}
