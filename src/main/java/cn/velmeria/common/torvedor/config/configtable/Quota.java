/*
 * Holds one named limit, made of a count and a duration, and converts it to and from the text form
 * "name:count:duration".
 */
package cn.velmeria.common.torvedor.config.configtable;

public class Quota {
    /**
     * 名字，跟一种业务对应
     */
    private String mName;

    /**
     * 限制的次数
     */
    private int mCount;

    /**
     * 限制的时间
     */
    private int mDuration;

    private Quota() {

    }

    public Quota(String name, int count, int duration) {
        this.mName = name;
        this.mCount = count;
        this.mDuration = duration;
    }

    /**
     * Splits on ':' and reads the first three parts, so "sync:5:60" gives name "sync", count 5 and
     * duration 60. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric
     * count or duration throws NumberFormatException.
     */
    public static Quota fromStr(String quotaStr) {
        String[] quoteStrings = quotaStr.split(":");
        String name = quoteStrings[0];
        int count = Integer.parseInt(quoteStrings[1]);
        int duration = Integer.parseInt(quoteStrings[2]);
        return new Quota(name, count, duration);
    }

    public int getCount() {
        return mCount;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getName() {
        return mName;
    }

    public String toStr() {
        return String.format("%s:%s:%s", mName, mCount, mDuration);
    }

}
