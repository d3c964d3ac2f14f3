/*
 * Config-table entry that pairs a carrier name and a source IP with a proxy IP and the index of
 * the port that proxy uses. The public constructor sets every field, and there are no setters. The
 * IPs are stored as boxed Long values but returned as primitive long.
 */
package cn.velmeria.common.torvedor.config.configtable;

public class Proxy
{
////////////////////////////////////////////////////////////////////////////////////////////////////
// VARIABLES

    private String          mCarrier        = null;         // 运营商
    private Long            mIp             = null;         // 源ip
    private Long            mProxyIp        = null;         // 代理ip
    private int             mPortIndex;                     // mProxyIp使用的端口下标

////////////////////////////////////////////////////////////////////////////////////////////////////
// PUBLIC

    public String getCarrier()
    {
        return mCarrier;
    }

    public long getIp()
    {
        // Unboxes mIp, so this throws NullPointerException on an instance built by the private
        // no-argument constructor, where mIp is still null; getProxyIp behaves the same way.
        return mIp;
    }

    public int getPortIndex()
    {
        return mPortIndex;
    }

    public long getProxyIp()
    {
        return mProxyIp;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// STRUCT

    private Proxy()
    {

    }

    public Proxy(String carrier, long ip, long proxyIp, int portIndex)
    {
        mCarrier        = carrier;
        mIp             = ip;
        mProxyIp        = proxyIp;
        mPortIndex      = portIndex;
    }
}
