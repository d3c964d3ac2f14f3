/*
 * Holds the outcome of one ping run: status, sent and received packet counts, loss rate, minimum,
 * maximum and average round-trip time, and the raw output text. It is a value class whose equals,
 * hashCode and toString cover all eight fields. The no-argument constructor sets every number to
 * zero and rawData to null.
 */
package ping.data;

import kotlin.jvm.internal.Intrinsics;

public final class PingQuery {
    private int status;
    private int sendPacket;
    private int revPacket;
    private float lostRate;
    private float minRtt;
    private float maxRtt;
    private float avgRtt;
    /**
     * May be null; equals and hashCode both handle that.
     */
    private String rawData;

    public PingQuery(int status, int sendPacket, int revPacket, float lostRate, float minRtt, float maxRtt, float avgRtt, String rawData) {
        this.status = status;
        this.sendPacket = sendPacket;
        this.revPacket = revPacket;
        this.lostRate = lostRate;
        this.minRtt = minRtt;
        this.maxRtt = maxRtt;
        this.avgRtt = avgRtt;
        this.rawData = rawData;
    }

    public final String getRawData() {
        return this.rawData;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setAvgRtt(float value) {
        this.avgRtt = value;
    }

    public final void setLostRate(float value) {
        this.lostRate = value;
    }

    public final void setMaxRtt(float value) {
        this.maxRtt = value;
    }

    public final void setMinRtt(float value) {
        this.minRtt = value;
    }

    public final void setRawData(String value) {
        this.rawData = value;
    }

    public final void setRevPacket(int value) {
        this.revPacket = value;
    }

    public final void setSendPacket(int value) {
        this.sendPacket = value;
    }

    public final void setStatus(int value) {
        this.status = value;
    }

    // Each set bit of defaultMask replaces the matching parameter with its default value.
    public PingQuery(int status, int sendPacket, int revPacket, float lostRate, float minRtt, float maxRtt, float avgRtt, String rawData, int defaultMask, Object marker) {
        // Bits follow parameter order: 1 status, 2 sendPacket, 4 revPacket, 8 lostRate, 16 minRtt,
        // 32 maxRtt, 64 avgRtt, 128 rawData. Numeric defaults are 0 and rawData's default is null.
        this((defaultMask & 1) != 0 ? 0 : status, (defaultMask & 2) != 0 ? 0 : sendPacket, (defaultMask & 4) != 0 ? 0 : revPacket, (defaultMask & 8) != 0 ? 0.0F : lostRate, (defaultMask & 16) != 0 ? 0.0F : minRtt, (defaultMask & 32) != 0 ? 0.0F : maxRtt, (defaultMask & 64) != 0 ? 0.0F : avgRtt, (defaultMask & 128) != 0 ? null : rawData);
    }

    public PingQuery() {
        // 255 is 1+2+4+8+16+32+64+128, all eight bits, so every argument passed here is replaced
        // by its default.
        this(0, 0, 0, 0.0F, 0.0f, 0.0f, 0.0f, (String) null, 255, (Object) null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PingQuery)) {
            return false;
        } else {
            PingQuery other = (PingQuery) o;
            // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
            // This matches floatToIntBits in hashCode, so equal objects always hash alike.
            if (this.status != other.status) {
                return false;
            } else if (this.sendPacket != other.sendPacket) {
                return false;
            } else if (this.revPacket != other.revPacket) {
                return false;
            } else if (Float.compare(this.lostRate, other.lostRate) != 0) {
                return false;
            } else if (Float.compare(this.minRtt, other.minRtt) != 0) {
                return false;
            } else if (Float.compare(this.maxRtt, other.maxRtt) != 0) {
                return false;
            } else if (Float.compare(this.avgRtt, other.avgRtt) != 0) {
                return false;
            } else {
                return Intrinsics.areEqual(this.rawData, other.rawData);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over the fields in declaration order; int overflow wraps,
        // which only spreads the hash.
        int result = ((((((this.status * 31 + this.sendPacket) * 31 + this.revPacket) * 31 + Float.floatToIntBits(this.lostRate)) * 31 + Float.floatToIntBits(this.minRtt)) * 31 + Float.floatToIntBits(this.maxRtt)) * 31 + Float.floatToIntBits(this.avgRtt)) * 31;
        String data = this.rawData;
        // A null rawData adds 0 to the hash.
        result += data == null ? 0 : data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PingQuery(status=" + this.status + ", sendPacket=" + this.sendPacket + ", revPacket=" + this.revPacket + ", lostRate=" + this.lostRate + ", minRtt=" + this.minRtt + ", maxRtt=" + this.maxRtt + ", avgRtt=" + this.avgRtt + ", rawData=" + this.rawData + ")";
    }
}
