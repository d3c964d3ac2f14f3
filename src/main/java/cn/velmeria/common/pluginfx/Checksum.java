package cn.velmeria.common.pluginfx;

import java.io.Serializable;

/**
 * A checksum of a plugin file and the algorithm it was made with.
 */
public class Checksum implements Serializable {

    private final int algorithm;
    private final String checksum;

    public Checksum(int algorithm, String checksum) {
        this.algorithm = algorithm;
        this.checksum = checksum;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public String getChecksum() {
        return checksum;
    }
}
