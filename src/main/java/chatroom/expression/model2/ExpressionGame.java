/*
 * Describes one mini-game entry in the expression picker: its name, icon and animation resource
 * ids, its animTime, its numeric range and result values, and its game type. Fields are set only
 * through the constructors and there are no setters, so an instance does not change after
 * construction. ExpressionManager builds three of them and caches them by gameId.
 */
package chatroom.expression.model2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import chatroom.expression.model.ExpressionItem;

public class ExpressionGame implements ExpressionItem {
    private int gameId;
    private int animTime;
    private String gameName;
    private int minNum;
    private int maxNum;
    private int resultNum;
    private int drawableResId;
    private int animResId;
    private int gameType;

    /**
     * Leaves every field at zero or null.
     */
    public ExpressionGame() {
    }

    public ExpressionGame(int gameId,
                          int animTime,
                          String gameName,
                          int minNum,
                          int maxNum,
                          int resultNum,
                          int drawableResId,
                          int animResId,
                          int gameType) {
        this.gameId = gameId;
        this.animTime = animTime;
        this.gameName = gameName;
        this.minNum = minNum;
        this.maxNum = maxNum;
        this.resultNum = resultNum;
        this.drawableResId = drawableResId;
        this.animResId = animResId;
        this.gameType = gameType;
    }

    @Override
    public String getDisplayText() {
        return gameName;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        // Loads the icon from the given context's resources on every call, with no caching.
        return context.getResources().getDrawable(this.drawableResId);
    }

    public int getAnimResId() {
        return animResId;
    }

    public int getAnimTime() {
        return animTime;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getMinNum() {
        return minNum;
    }

    public int getResultNum() {
        return resultNum;
    }

    @Override
    public String toString() {
        // The log labels use m-prefixed names that differ from the field names.
        return "ExpressionGameMode{" +
                "mGameId=" + gameId +
                ", mAnimTime=" + animTime +
                ", mGameName='" + gameName + '\'' +
                ", mMinNum=" + minNum +
                ", mMaxNum=" + maxNum +
                ", mResultNum=" + resultNum +
                ", mDrawableResId=" + drawableResId +
                ", mAnimResId=" + animResId +
                ", mGameType=" + gameType +
                '}';
    }
}
