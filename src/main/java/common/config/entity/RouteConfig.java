package common.config.entity;

/**
 * One configured route case: a tag ("tcp" or "udp"), the master and two slave addresses as
 * "ip:port", the slaves' port indexes and the class name of the checker that probes them.
 */
public class RouteConfig {
    private final String tag;
    private final String master;
    private final String slave1;
    private final String slave2;
    private final String provider;
    private int spidx1;
    private int spidx2;

    public RouteConfig(String tag, String master, String slave1, String slave2, String provider) {
        this.tag = tag;
        this.master = master;
        this.slave1 = slave1;
        this.slave2 = slave2;
        this.provider = provider;
    }

    public void setSlavePortIndex(int spidx1, int spidx2) {
        this.spidx1 = spidx1;
        this.spidx2 = spidx2;
    }

    public String getTag() {
        return tag;
    }

    public String getMaster() {
        return master;
    }

    public String getSlave1() {
        return slave1;
    }

    public String getSlave2() {
        return slave2;
    }

    public int getSpidx1() {
        return spidx1;
    }

    public int getSpidx2() {
        return spidx2;
    }

    public String getProvider() {
        return provider;
    }
}
