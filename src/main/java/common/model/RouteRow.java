package common.model;

/**
 * One stored route case: the master and its two slaves, keyed by the master's "ip:port", with
 * whether each was unreachable and the speed each measured.
 */
public class RouteRow {
    public String masterKey;
    public boolean masterUnreachable;
    public int masterSpeed;
    public boolean slave1Unreachable;
    public int slave1Speed;
    public boolean slave2Unreachable;
    public int slave2Speed;
}
