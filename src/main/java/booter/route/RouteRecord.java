package booter.route;

/**
 * A TCP route case as the native network layer takes it: the master address and the two slaves
 * that relay to it, with whether each was found unreachable and the port index of each slave.
 */
public class RouteRecord {
    public long masterIp;
    public int masterPort;
    public boolean masterUnreachable;
    public long slave1Ip;
    public boolean slave1Unreachable;
    public int slave1Spidx;
    public long slave2Ip;
    public boolean slave2Unreachable;
    public int slave2Spidx;
}
