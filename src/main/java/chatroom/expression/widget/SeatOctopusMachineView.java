/*
 * Rolls three UpDownTextView columns through a list of digit strings. The columns settle, left to
 * right, on the first three characters of a number padded to at least three digits. startRolling
 * stores the padded text, starts all three scrolls and posts one stop task per column on the
 * view's own message queue. Each task stops its column and shows that column's character. Pending
 * stop tasks are removed before every new roll and on detach.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

/**
 * 房间内表情-三位数字滚动
 *
 */
public class SeatOctopusMachineView extends RelativeLayout {

    private UpDownTextView firstText;

    private UpDownTextView secondText;

    private UpDownTextView thirdText;

    /**
     * Scroll list handed to all three columns on every startRolling call.
     */
    private String[] digits;
    /**
     * Padded target text read by the stop tasks. Only its first three characters are used, so
     * longer input shows its leading three.
     */
    private String numberText;

    public SeatOctopusMachineView(Context context) {
        this(context,null);
    }

    public SeatOctopusMachineView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SeatOctopusMachineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.custom_seat_random_num_view,this,true);
        firstText = findViewById(R.id.first_text);
        firstText.setTextColor(Color.BLACK);
        secondText = findViewById(R.id.second_text);
        secondText.setTextColor(Color.BLACK);
        thirdText = findViewById(R.id.third_text);
        thirdText.setTextColor(Color.BLACK);
        digits = new String[]{"0","1","2","3","4","5","6","8","9"};
    }


    /**
     * Fires 200 ms before the last column stops. It reads numberText when it runs, so it shows
     * whatever the latest startRolling call stored.
     */
    private Runnable firstStopTask = new Runnable() {
        @Override
        public void run() {
            firstText.stopScroll();
            firstText.setEndText(String.valueOf(numberText.charAt(0)));
        }
    };

    private Runnable secondStopTask = new Runnable() {
        @Override
        public void run() {
            secondText.stopScroll();
            secondText.setEndText(String.valueOf(numberText.charAt(1)));
        }
    };

    private Runnable thirdStopTask = new Runnable() {
        @Override
        public void run() {
            thirdText.stopScroll();
            thirdText.setEndText(String.valueOf(numberText.charAt(2)));
        }
    };

    /**
     * The same Runnable instances are posted on every roll, so removing them by instance clears
     * any stops still pending from an earlier call.
     */
    private void cancelStopTasks() {
        removeCallbacks(firstStopTask);
        removeCallbacks(secondStopTask);
        removeCallbacks(thirdStopTask);
    }

    private void prepareDigits() {
        firstText.startScroll();
        secondText.startScroll();
        thirdText.startScroll();
    }

    /**
     * number must be non-null because its length is read directly. time is the delay in
     * milliseconds until the last column stops; for example, time 1000 stops the columns at 800,
     * 900 and 1000 ms.
     */
    public void startRolling(int time, String number) {
        numberText = number;
        // pad the number to three digits
        if (number.length() == 0) {
            numberText += "000";
        } else if (numberText.length() == 1) {
            numberText = "00" + numberText;
        } else if (numberText.length() == 2) {
            numberText = "0" + numberText;
        }
        firstText.setTextList(digits);
        secondText.setTextList(digits);
        thirdText.setTextList(digits);

        // Each column gets its own animation time, from 110 ms on the first down to 90 ms on the
        // third.
        firstText.setAnimTime(110);
        secondText.setAnimTime(100);
        thirdText.setAnimTime(90);

        // Must run before the new posts below, or an earlier roll's stop tasks would end this roll
        // early.
        cancelStopTasks();
        prepareDigits();
        postDelayed(firstStopTask, time - 200);
        postDelayed(secondStopTask, time - 100);
        postDelayed(thirdStopTask, time);
    }

    /**
     * Halts all three scrolls at once but sets no end text and leaves posted stop tasks in place,
     * so those still run later and set their characters.
     */
    public void stopRolling() {
        firstText.stopScroll();
        secondText.stopScroll();
        thirdText.stopScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending stop tasks so they do not touch the columns after the view leaves the
        // window.
        cancelStopTasks();
    }
}
