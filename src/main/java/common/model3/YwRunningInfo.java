/*
 * Mutable snapshot of runtime figures: JVM and native heap sizes, vss, rss and pss, thread count,
 * network state and type, available memory, app version, usage seconds, current page and a time
 * string. Its equals, hashCode and toString cover all sixteen fields. Instances come from the full
 * constructor, either directly or through the mask constructor, which swaps flagged arguments for
 * 0, false or the empty string; the no-argument constructor flags every one. The constructor and
 * the two string setters reject null, so currentPage and nowTime stay non-null, which hashCode
 * relies on.
 */
package common.model3;

import kotlin.jvm.internal.Intrinsics;

public final class YwRunningInfo {
    /**
     * Each value is stored as given, with nothing derived; nothing here keeps jvmUsed below jvmMax
     * or the native heap parts consistent with nativeHeapSize.
     */
    private long jvmMax;
    private long jvmUsed;
    private long vss;
    private long rss;
    private long pss;
    private int threadCount;
    private long nativeHeapSize;
    private long nativeHeapFreeSize;
    private long nativeHeapAllocatedSize;
    private boolean networkConnectedState;
    private int networkConnectedType;
    private long mobileAvailMemory;
    /**
     * appVersion has no getter or setter, so it is fixed at construction and read only by equals,
     * hashCode and toString.
     */
    private int appVersion;
    private int usageSeconds;
    /**
     * Non-null from construction onward, because hashCode calls its hashCode without a null check.
     */
    private String currentPage;
    private String nowTime;


    public final void setRss(long rss) {
        this.rss = rss;
    }


    public final void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public final void setUsageSeconds(int usageSeconds) {
        this.usageSeconds = usageSeconds;
    }

    public final void setVss(long vss) {
        this.vss = vss;
    }


    public final String getCurrentPage() {
        return this.currentPage;
    }

    public final long getJvmMax() {
        return this.jvmMax;
    }

    public final long getJvmUsed() {
        return this.jvmUsed;
    }

    public final long getMobileAvailMemory() {
        return this.mobileAvailMemory;
    }

    public final long getNativeHeapAllocatedSize() {
        return this.nativeHeapAllocatedSize;
    }

    public final long getNativeHeapFreeSize() {
        return this.nativeHeapFreeSize;
    }

    public final long getNativeHeapSize() {
        return this.nativeHeapSize;
    }

    public final boolean isNetworkConnectedState() {
        return this.networkConnectedState;
    }

    public final int getNetworkConnectedType() {
        return this.networkConnectedType;
    }

    public final String getNowTime() {
        return this.nowTime;
    }

    public final long getPss() {
        return this.pss;
    }

    public final long getRss() {
        return this.rss;
    }

    public final int getThreadCount() {
        return this.threadCount;
    }

    public final int getUsageSeconds() {
        return this.usageSeconds;
    }

    public final long getVss() {
        return this.vss;
    }

    public final void setCurrentPage(String currentPage) {
        // Intrinsics.checkNotNullParameter throws a NullPointerException on null, so currentPage
        // stays non-null for hashCode.
        Intrinsics.checkNotNullParameter(currentPage, "<set-?>");
        this.currentPage = currentPage;
    }


    public final void setJvmMax(long jvmMax) {
        this.jvmMax = jvmMax;
    }

    public final void setJvmUsed(long jvmUsed) {
        this.jvmUsed = jvmUsed;
    }

    public final void setMobileAvailMemory(long mobileAvailMemory) {
        this.mobileAvailMemory = mobileAvailMemory;
    }

    public final void setNativeHeapAllocatedSize(long nativeHeapAllocatedSize) {
        this.nativeHeapAllocatedSize = nativeHeapAllocatedSize;
    }

    public final void setNativeHeapFreeSize(long nativeHeapFreeSize) {
        this.nativeHeapFreeSize = nativeHeapFreeSize;
    }

    public final void setNativeHeapSize(long nativeHeapSize) {
        this.nativeHeapSize = nativeHeapSize;
    }

    public final void setNetworkConnectedState(boolean networkConnectedState) {
        this.networkConnectedState = networkConnectedState;
    }

    public final void setNetworkConnectedType(int networkConnectedType) {
        this.networkConnectedType = networkConnectedType;
    }

    public final void setNowTime(String nowTime) {
        // Same null rejection as setCurrentPage, applied to nowTime.
        Intrinsics.checkNotNullParameter(nowTime, "<set-?>");
        this.nowTime = nowTime;
    }


    public final void setPss(long pss) {
        this.pss = pss;
    }

    /**
     * Assigns each argument to the field of the same name after the two string checks; numbers are
     * stored without any range check, so negative sizes are accepted.
     */
    public YwRunningInfo(long jvmMax, long jvmUsed, long vss, long rss, long pss, int threadCount, long nativeHeapSize, long nativeHeapFreeSize, long nativeHeapAllocatedSize, boolean networkConnectedState, int networkConnectedType, long mobileAvailMemory, int appVersion, int usageSeconds, String currentPage, String nowTime) {
        super();
        Intrinsics.checkNotNullParameter(currentPage, "currentPage");
        Intrinsics.checkNotNullParameter(nowTime, "nowTime");
        this.jvmMax = jvmMax;
        this.jvmUsed = jvmUsed;
        this.vss = vss;
        this.rss = rss;
        this.pss = pss;
        this.threadCount = threadCount;
        this.nativeHeapSize = nativeHeapSize;
        this.nativeHeapFreeSize = nativeHeapFreeSize;
        this.nativeHeapAllocatedSize = nativeHeapAllocatedSize;
        this.networkConnectedState = networkConnectedState;
        this.networkConnectedType = networkConnectedType;
        this.mobileAvailMemory = mobileAvailMemory;
        this.appVersion = appVersion;
        this.usageSeconds = usageSeconds;
        this.currentPage = currentPage;
        this.nowTime = nowTime;
    }

    // mask 中置位的参数使用默认值
    public YwRunningInfo(long jvmMax, long jvmUsed, long vss, long rss, long pss, int threadCount, long nativeHeapSize, long nativeHeapFreeSize, long nativeHeapAllocatedSize, boolean networkConnectedState, int networkConnectedType, long mobileAvailMemory, int appVersion, int usageSeconds, String currentPage, String nowTime, int mask, Object marker) {
        // Bit n of mask stands for the parameter at position n, from jvmMax at bit 0 (value 1) to
        // nowTime at bit 15 (value 32768), and a set bit replaces that argument with its default.
        // For example, mask 16385 = 16384 + 1 zeroes jvmMax and turns currentPage into the empty
        // string while keeping the other fourteen arguments. marker is never read.
        this((mask & 1) != 0 ? 0L : jvmMax,
                (mask & 2) != 0 ? 0L : jvmUsed,
                (mask & 4) != 0 ? 0L : vss,
                (mask & 8) != 0 ? 0L : rss,
                (mask & 16) != 0 ? 0L : pss,
                (mask & 32) != 0 ? 0 : threadCount,
                (mask & 64) != 0 ? 0L : nativeHeapSize,
                (mask & 128) != 0 ? 0L : nativeHeapFreeSize,
                (mask & 256) != 0 ? 0L : nativeHeapAllocatedSize,
                (mask & 512) != 0 ? false : networkConnectedState,
                (mask & 1024) != 0 ? 0 : networkConnectedType,
                (mask & 2048) != 0 ? 0L : mobileAvailMemory,
                (mask & 4096) != 0 ? 0 : appVersion,
                (mask & 8192) != 0 ? 0 : usageSeconds,
                (mask & 16384) != 0 ? "" : currentPage,
                (mask & 32768) != 0 ? "" : nowTime);
    }


    /**
     * The same instance returns true at once. Otherwise the other object must be a YwRunningInfo
     * whose fields match one by one, primitives with == and strings through Intrinsics.areEqual,
     * and the first mismatch returns false.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof YwRunningInfo) {
                YwRunningInfo info = (YwRunningInfo)other;
                // Fields are compared in declaration order, the same order in which hashCode folds
                // them.
                if (this.jvmMax == info.jvmMax) {
                    if (this.jvmUsed == info.jvmUsed) {
                        if (this.vss == info.vss) {
                            if (this.rss == info.rss) {
                                if (this.pss == info.pss) {
                                    if (this.threadCount == info.threadCount) {
                                        if (this.nativeHeapSize == info.nativeHeapSize) {
                                            if (this.nativeHeapFreeSize == info.nativeHeapFreeSize) {
                                                if (this.nativeHeapAllocatedSize == info.nativeHeapAllocatedSize) {
                                                    if (this.networkConnectedState == info.networkConnectedState) {
                                                        if (this.networkConnectedType == info.networkConnectedType) {
                                                            if (this.mobileAvailMemory == info.mobileAvailMemory) {
                                                                if (this.appVersion == info.appVersion) {
                                                                    if (this.usageSeconds == info.usageSeconds) {
                                                                        // Reached only after all fourteen primitive fields
                                                                        // matched, so the two strings alone decide the
                                                                        // result.
                                                                        if (Intrinsics.areEqual(this.currentPage, info.currentPage) && Intrinsics.areEqual(this.nowTime, info.nowTime)) {
                                                                            return true;
                                                                        }

                                                                        return false;
                                                                    }

                                                                    return false;
                                                                }

                                                                return false;
                                                            }

                                                            return false;
                                                        }

                                                        return false;
                                                    }

                                                    return false;
                                                }

                                                return false;
                                            }

                                            return false;
                                        }

                                        return false;
                                    }

                                    return false;
                                }

                                return false;
                            }

                            return false;
                        }

                        return false;
                    }

                    return false;
                }

                return false;
            }

            // Any other type, including null, is unequal.
            return false;
        }

        return true;
    }


    /**
     * Combines every field in declaration order with the multiply-by-31 scheme, so objects that
     * are equal under equals always hash alike.
     */
    public int hashCode() {
        // Long fields enter through Long.hashCode, which folds the high and low 32 bits together,
        // so a non-negative value below 2^31 hashes to itself (4096 gives 4096). Int overflow in
        // the products simply wraps.
        int result = ((((((((Long.hashCode(this.jvmMax) * 31 + Long.hashCode(this.jvmUsed)) * 31 + Long.hashCode(this.vss)) * 31
                + Long.hashCode(this.rss)) * 31 + Long.hashCode(this.pss)) * 31 + this.threadCount) * 31
                + Long.hashCode(this.nativeHeapSize)) * 31 + Long.hashCode(this.nativeHeapFreeSize)) * 31
                + Long.hashCode(this.nativeHeapAllocatedSize)) * 31;
        // The boolean adds 1 for true and 0 for false before the next multiply by 31.
        int connected = this.networkConnectedState ? 1 : 0;
        // The strings are dereferenced without a null check; every shown constructor and setter
        // keeps them non-null.
        return ((((((result + connected) * 31 + this.networkConnectedType) * 31 + Long.hashCode(this.mobileAvailMemory)) * 31
                + this.appVersion) * 31 + this.usageSeconds) * 31 + this.currentPage.hashCode()) * 31 + this.nowTime.hashCode();
    }


    /**
     * Lists all sixteen fields in declaration order as name=value, with strings unquoted.
     */
    public String toString() {
        return "YwRunningInfo(jvmMax=" + this.jvmMax + ", jvmUsed=" + this.jvmUsed + ", vss=" + this.vss + ", rss=" + this.rss + ", pss=" + this.pss + ", threadCount=" + this.threadCount + ", nativeHeapSize=" + this.nativeHeapSize + ", nativeHeapFreeSize=" + this.nativeHeapFreeSize + ", nativeHeapAllocatedSize=" + this.nativeHeapAllocatedSize + ", networkConnectedState=" + this.networkConnectedState + ", networkConnectedType=" + this.networkConnectedType + ", mobileAvailMemory=" + this.mobileAvailMemory + ", appVersion=" + this.appVersion + ", usageSeconds=" + this.usageSeconds + ", currentPage=" + this.currentPage + ", nowTime=" + this.nowTime + ")";
    }

    /**
     * Mask 65535 sets all sixteen low bits, so every argument is replaced: numbers become 0, the
     * state becomes false and both strings become empty. This is why the null strings passed here
     * never reach the null checks.
     */
    public YwRunningInfo() {
        this(0L, 0L, 0L, 0L, 0L, 0, 0L, 0L, 0L, false, 0, 0L, 0, 0, (String)null, (String)null, 65535, (Object)null);
    }
}
