/*
 * Holds one stored connectivity record: trigger reason, network type, server addresses, carrier
 * codes, client version, insert time, and packet and round-trip figures. PingManager fills a
 * record through setters and inserts it into the ping table. Uploads send these same objects and
 * deletes remove them. The six string fields stay non-null because the full constructor and every
 * string setter throw on null and the defaults are empty strings. hashCode relies on that when it
 * calls hashCode on each string without a check.
 */
package ping.data;

import kotlin.jvm.internal.Intrinsics;

public final class PingRecord {
    /**
     * savePingRecord leaves this at the default 0.
     */
    private int id;
    private int status;
    private int networkType;
    /**
     * savePingRecord stores 2 for a disconnect and 3 for a reconnect.
     */
    private int triggerReason;
    private String host;
    private int method;
    /**
     * savePingRecord stores the current room id here while in a room.
     */
    private int sendPacket;
    /**
     * savePingRecord stores 1 while the app is in the background, otherwise 0.
     */
    private int recvPacket;
    /**
     * savePingRecord stores 1.0 in a room with active video and 0.0 in a room without; outside a
     * room it stays 0.
     */
    private float lostRate;
    private float minRtt;
    private float maxRtt;
    /**
     * Receives the outage length in whole seconds from savePingRecord, widened from long to float.
     */
    private float avgRtt;
    private String gkIP;
    private String pesIP;
    private String mcc;
    private String mnc;
    private String country;
    private int region;
    private int clientVersion;
    /**
     * Wall-clock millis at the moment savePingRecord built the record.
     */
    private long insertDt;

    /**
     * Throws before any assignment when host, gkIP, pesIP, mcc, mnc or country is null; numeric
     * fields accept any value.
     */
    public PingRecord(int id, int status, int networkType, int triggerReason, String host, int method, int sendPacket, int recvPacket, float lostRate, float minRtt, float maxRtt, float avgRtt, String gkIP, String pesIP, String mcc, String mnc, String country, int region, int clientVersion, long insertDt) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(gkIP, "gkIP");
        Intrinsics.checkNotNullParameter(pesIP, "pesIP");
        Intrinsics.checkNotNullParameter(mcc, "mcc");
        Intrinsics.checkNotNullParameter(mnc, "mnc");
        Intrinsics.checkNotNullParameter(country, "country");
        this.id = id;
        this.status = status;
        this.networkType = networkType;
        this.triggerReason = triggerReason;
        this.host = host;
        this.method = method;
        this.sendPacket = sendPacket;
        this.recvPacket = recvPacket;
        this.lostRate = lostRate;
        this.minRtt = minRtt;
        this.maxRtt = maxRtt;
        this.avgRtt = avgRtt;
        this.gkIP = gkIP;
        this.pesIP = pesIP;
        this.mcc = mcc;
        this.mnc = mnc;
        this.country = country;
        this.region = region;
        this.clientVersion = clientVersion;
        this.insertDt = insertDt;
    }

    public final void setMcc(String value) {
        // Every string setter rejects null the same way, so the non-null rule still holds after
        // construction.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.mcc = value;
    }

    public final void setMethod(int value) {
        this.method = value;
    }

    public final void setMinRtt(float value) {
        this.minRtt = value;
    }

    public final void setMnc(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.mnc = value;
    }

    public final void setNetworkType(int value) {
        this.networkType = value;
    }

    public final void setPesIP(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.pesIP = value;
    }

    public final void setRecvPacket(int value) {
        this.recvPacket = value;
    }

    public final void setSendPacket(int value) {
        this.sendPacket = value;
    }

    public final void setStatus(int value) {
        this.status = value;
    }

    public final void setTriggerReason(int value) {
        this.triggerReason = value;
    }

    public final float getAvgRtt() {
        return this.avgRtt;
    }

    public final int getClientVersion() {
        return this.clientVersion;
    }

    public final String getGkIP() {
        return this.gkIP;
    }

    public final String getHost() {
        return this.host;
    }

    public final int getId() {
        return this.id;
    }

    public final long getInsertDt() {
        return this.insertDt;
    }

    public final float getLostRate() {
        return this.lostRate;
    }

    public final float getMaxRtt() {
        return this.maxRtt;
    }

    public final String getMcc() {
        return this.mcc;
    }

    public final int getMethod() {
        return this.method;
    }

    public final float getMinRtt() {
        return this.minRtt;
    }

    public final String getMnc() {
        return this.mnc;
    }

    public final int getNetworkType() {
        return this.networkType;
    }

    public final String getPesIP() {
        return this.pesIP;
    }

    public final int getRecvPacket() {
        return this.recvPacket;
    }

    public final int getSendPacket() {
        return this.sendPacket;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getTriggerReason() {
        return this.triggerReason;
    }

    public final void setAvgRtt(float value) {
        this.avgRtt = value;
    }

    public final void setClientVersion(int value) {
        this.clientVersion = value;
    }

    public final void setGkIP(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.gkIP = value;
    }

    public final void setHost(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.host = value;
    }

    public final void setId(int value) {
        this.id = value;
    }

    public final void setInsertDt(long value) {
        this.insertDt = value;
    }

    public final void setLostRate(float value) {
        this.lostRate = value;
    }

    public final void setMaxRtt(float value) {
        this.maxRtt = value;
    }

    // Each set bit of defaultMask replaces the matching parameter with its default value.
    public PingRecord(int id, int status, int networkType, int triggerReason, String host, int method, int sendPacket, int recvPacket, float lostRate, float minRtt, float maxRtt, float avgRtt, String gkIP, String pesIP, String mcc, String mnc, String country, int region, int clientVersion, long insertDt, int defaultMask, Object marker) {
        // Bits follow parameter order, from 1 for id up to 524288 for insertDt. String defaults
        // are empty strings, so the main constructor's null checks pass.
        this((defaultMask & 1) != 0 ? 0 : id, (defaultMask & 2) != 0 ? 0 : status, (defaultMask & 4) != 0 ? 0 : networkType, (defaultMask & 8) != 0 ? 0 : triggerReason, (defaultMask & 16) != 0 ? "" : host, (defaultMask & 32) != 0 ? 0 : method, (defaultMask & 64) != 0 ? 0 : sendPacket, (defaultMask & 128) != 0 ? 0 : recvPacket, (defaultMask & 256) != 0 ? 0.0F : lostRate, (defaultMask & 512) != 0 ? 0.0F : minRtt, (defaultMask & 1024) != 0 ? 0.0F : maxRtt, (defaultMask & 2048) != 0 ? 0.0F : avgRtt, (defaultMask & 4096) != 0 ? "" : gkIP, (defaultMask & 8192) != 0 ? "" : pesIP, (defaultMask & 16384) != 0 ? "" : mcc, (defaultMask & 32768) != 0 ? "" : mnc, (defaultMask & 65536) != 0 ? "" : country, (defaultMask & 131072) != 0 ? 0 : region, (defaultMask & 262144) != 0 ? 0 : clientVersion, (defaultMask & 524288) != 0 ? 0L : insertDt);
    }

    public PingRecord() {
        // 1048575 is 2^20 - 1, all twenty bits, so each null passed here becomes an empty string
        // and each number 0 before the non-null checks run.
        this(0, 0, 0, 0, (String) null, 0, 0, 0, 0.0F, 0.0f, 0.0f, 0.0f, (String) null, (String) null, (String) null, (String) null, (String) null, 0, 0, 0L, 1048575, (Object) null);
    }

    @Override
    public boolean equals(Object o) {
        // Compares every field: strings with a null-safe check, floats with Float.compare,
        // matching floatToIntBits in hashCode.
        if (this == o) {
            return true;
        } else if (!(o instanceof PingRecord)) {
            return false;
        } else {
            PingRecord other = (PingRecord) o;
            if (this.id != other.id) {
                return false;
            } else if (this.status != other.status) {
                return false;
            } else if (this.networkType != other.networkType) {
                return false;
            } else if (this.triggerReason != other.triggerReason) {
                return false;
            } else if (!Intrinsics.areEqual(this.host, other.host)) {
                return false;
            } else if (this.method != other.method) {
                return false;
            } else if (this.sendPacket != other.sendPacket) {
                return false;
            } else if (this.recvPacket != other.recvPacket) {
                return false;
            } else if (Float.compare(this.lostRate, other.lostRate) != 0) {
                return false;
            } else if (Float.compare(this.minRtt, other.minRtt) != 0) {
                return false;
            } else if (Float.compare(this.maxRtt, other.maxRtt) != 0) {
                return false;
            } else if (Float.compare(this.avgRtt, other.avgRtt) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.gkIP, other.gkIP)) {
                return false;
            } else if (!Intrinsics.areEqual(this.pesIP, other.pesIP)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mcc, other.mcc)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mnc, other.mnc)) {
                return false;
            } else if (!Intrinsics.areEqual(this.country, other.country)) {
                return false;
            } else if (this.region != other.region) {
                return false;
            } else if (this.clientVersion != other.clientVersion) {
                return false;
            } else {
                // Records from savePingRecord all have id 0, so two built with the same state in
                // the same millisecond compare equal.
                return this.insertDt == other.insertDt;
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on each string, relying on the non-null rule. Int arithmetic
        // wraps on overflow, and the long insertDt is folded in with Long.hashCode.
        return ((((((((((((((((((this.id * 31 + this.status) * 31 + this.networkType) * 31 + this.triggerReason) * 31 + this.host.hashCode()) * 31 + this.method) * 31 + this.sendPacket) * 31 + this.recvPacket) * 31 + Float.floatToIntBits(this.lostRate)) * 31 + Float.floatToIntBits(this.minRtt)) * 31 + Float.floatToIntBits(this.maxRtt)) * 31 + Float.floatToIntBits(this.avgRtt)) * 31 + this.gkIP.hashCode()) * 31 + this.pesIP.hashCode()) * 31 + this.mcc.hashCode()) * 31 + this.mnc.hashCode()) * 31 + this.country.hashCode()) * 31 + this.region) * 31 + this.clientVersion) * 31 + Long.hashCode(this.insertDt);
    }

    @Override
    public String toString() {
        // Lists all twenty fields in declaration order for logging.
        return "PingRecord(id=" + this.id + ", status=" + this.status + ", networkType=" + this.networkType + ", triggerReason=" + this.triggerReason + ", host=" + this.host + ", method=" + this.method + ", sendPacket=" + this.sendPacket + ", recvRacket=" + this.recvPacket + ", lostRate=" + this.lostRate + ", minRtt=" + this.minRtt + ", maxRtt=" + this.maxRtt + ", avgRtt=" + this.avgRtt + ", gkIP=" + this.gkIP + ", pesIP=" + this.pesIP + ", mcc=" + this.mcc + ", mnc=" + this.mnc + ", country=" + this.country + ", region=" + this.region + ", clientVersion=" + this.clientVersion + ", insertDt=" + this.insertDt + ")";
    }
}
