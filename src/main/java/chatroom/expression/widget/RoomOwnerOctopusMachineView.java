/*
 * Shows a three-digit number as three rolling text columns, each of which stops on one digit near
 * the end of a given duration. startRoll left-pads the number to three characters, starts every
 * column rolling, and posts three Runnables that stop the columns from left to right, 200, 100 and
 * 0 ms before the duration ends. These Runnables read the shared numberText field, so startRoll
 * cancels any earlier ones first. stopRoll halts the rolling without setting any end digit.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

public class RoomOwnerOctopusMachineView extends RelativeLayout {
    private UpDownTextView firstText;
    private UpDownTextView secondText;
    private UpDownTextView thirdText;

    /**
     * These are the symbols the columns cycle through while rolling; the final digit comes from
     * numberText instead.
     */
    private String[] chars;
    private String numberText;

    public RoomOwnerOctopusMachineView(Context context) {
        this(context, null);
    }

    public RoomOwnerOctopusMachineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomOwnerOctopusMachineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_room_owenr_random_num_view, this, true);
        firstText = findViewById(R.id.first_text);
        firstText.setTextColor(Color.BLACK);
        secondText = findViewById(R.id.second_text);
        secondText.setTextColor(Color.BLACK);
        thirdText = findViewById(R.id.third_text);
        thirdText.setTextColor(Color.BLACK);
        chars = new String[]{"0", "1", "2", "3", "4", "5", "6", "8", "9"};

    }

    /**
     * Padding examples: "7" becomes "007", "42" becomes "042" and an empty string becomes "000". A
     * longer string keeps its length, and only its first three characters are shown.
     */
    public void startRoll(int animDuration, String numberText) {
        this.numberText = numberText;

        if (numberText.length() == 0) {
            this.numberText += "000";
        } else if (this.numberText.length() == 1) {
            this.numberText = "00" + this.numberText;
        } else if (this.numberText.length() == 2) {
            this.numberText = "0" + this.numberText;
        }

        firstText.setTextList(chars);
        secondText.setTextList(chars);
        thirdText.setTextList(chars);

        firstText.setAnimTime(110);
        secondText.setAnimTime(100);
        thirdText.setAnimTime(90);

        // Old callbacks are removed before new ones are posted, so that two sets of stop Runnables
        // never act on the same columns.
        cancelCallbacks();

        resetTexts();
        // For example, a 3000 ms duration stops the columns at 2800, 2900 and 3000 ms.
        postDelayed(firstRunnable, animDuration - 200);
        postDelayed(secondRunnable, animDuration - 100);
        postDelayed(thirdRunnable, animDuration);

    }

    public void stopRoll() {
        firstText.stopAnim();
        secondText.stopAnim();
        thirdText.stopAnim();
    }

    private void cancelCallbacks() {
        removeCallbacks(firstRunnable);
        removeCallbacks(secondRunnable);
        removeCallbacks(thirdRunnable);
    }

    private void resetTexts() {
        firstText.startAnim();
        secondText.startAnim();
        thirdText.startAnim();
    }

    /**
     * Field initialisers run before the constructor body, so these Runnables exist by the time
     * startRoll posts them.
     */
    private Runnable firstRunnable = new Runnable() {
        @Override
        public void run() {
            firstText.stopAnim();
            firstText.setEndText(String.valueOf(numberText.charAt(0)));
        }
    };

    private Runnable secondRunnable = new Runnable() {
        @Override
        public void run() {
            secondText.stopAnim();
            secondText.setEndText(String.valueOf(numberText.charAt(1)));
        }
    };

    private Runnable thirdRunnable = new Runnable() {
        @Override
        public void run() {
            thirdText.stopAnim();
            thirdText.setEndText(String.valueOf(numberText.charAt(2)));
        }
    };

    /**
     * Drops the pending stop Runnables so that none of them runs after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCallbacks();
    }
}
