/*
 * Pairs a seat id with its current doodle colour and its initial colour, both int values that
 * setters change independently.
 */
package chatroom.core.model;

import java.io.Serializable;

/**
 * 界面名称：涂鸦颜色模型
 */
public class ScrawlColorModel implements Serializable {

    private int mSeatId;
    private int mColor;
    /**
     * setColor does not touch this value, so the initial colour survives later colour changes.
     */
    private int mInitColor;

    public int getColor() {
        return mColor;
    }

    public int getInitColor() {
        return mInitColor;
    }

    public int getSeatId() {
        return mSeatId;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setInitColor(int initColor) {
        mInitColor = initColor;
    }

    public void setSeatId(int seatId) {
        mSeatId = seatId;
    }

    @Override
    public String toString() {
        return "ScrawlColorModel{" +
                "mSeatId=" + mSeatId +
                ", mColor=" + mColor +
                ", mInitColor=" + mInitColor +
                '}';
    }
}
