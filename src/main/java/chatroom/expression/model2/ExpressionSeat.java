/*
 * Describes a seat action shown in the picker, with an id, a display name and two drawable
 * resource ids. ExpressionManager builds six of them, where id 0 is cancel and clears the
 * position's state, and stores the others in a position's often-shown slot. It can also be copied
 * through the copy constructor.
 */
package chatroom.expression.model2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import chatroom.expression.model.ExpressionItem;

public class ExpressionSeat implements ExpressionItem {
    private int seatId;
    private int resId;
    private String seatName;
    private int drawableResId;

    public ExpressionSeat() {
    }

    /**
     * The drawable id comes before resId in the parameter list; do not swap them when adding
     * seats.
     */
    public ExpressionSeat(int seatId, int drawableResId, int resId, String seatName) {
        this.seatId = seatId;
        this.resId = resId;
        this.seatName = seatName;
        this.drawableResId = drawableResId;
    }

    public ExpressionSeat(ExpressionSeat seat) {
        this.seatId = seat.getSeatId();
        this.resId = seat.getResId();
        this.seatName = seat.getDisplayText();
        this.drawableResId = seat.getDrawableResId();
    }

    @Override
    public String getDisplayText() {
        return seatName;
    }

    @Override
    public Drawable getIconDrawable(Context context) {
        // Uses drawableResId, not resId, for the icon.
        return context.getResources().getDrawable(drawableResId);
    }

    public int getSeatId() {
        return seatId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public String toString() {
        return "ExpressionSeatModel{" +
                "mExpressionId=" + seatId +
                ", mResId=" + resId +
                ", mExpressionName='" + seatName + '\'' +
                '}';
    }

}
