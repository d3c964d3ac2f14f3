/*
 * Holds one PES address as a numeric ip, a port and a host string; the defaults 0, 0 and empty
 * fail isValid.
 */
package booter.pes.model;

public class PesAddress {
    private long pesIp = 0;
    private int pesPort = 0;
    private String pesHost = "";

    public long getPesIp() {
        return pesIp;
    }

    public String getPesHost() {
        return pesHost;
    }

    public int getPesPort() {
        return pesPort;
    }

    /**
     * Matches on ip and host only and ignores the port; the argument and this host must be
     * non-null.
     */
    public boolean isSameAddress(PesAddress pesAddress) {
        return pesIp == pesAddress.pesIp && pesHost.equals(pesAddress.pesHost);
    }

    public boolean isValid() {
        return pesIp > 0 && pesPort > 0 && pesHost != null && !pesHost.isEmpty();
    }

    public void setPesIp(long pesIp) {
        this.pesIp = pesIp;
    }

    public void setPesHost(String pesHost) {
        this.pesHost = pesHost;
    }

    public void setPesPort(int pesPort) {
        this.pesPort = pesPort;
    }

    @Override
    public String toString() {
        return "pesIP:" + pesIp + ", pesPort:" + pesPort + ", address:" + pesHost;
    }
}
