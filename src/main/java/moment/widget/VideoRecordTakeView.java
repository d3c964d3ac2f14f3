/*
 * Shows a round capture button and turns its touch stream into photo, long-press-start and
 * long-press-release callbacks. A press shorter than the trigger delay that ends with ACTION_UP
 * reports onTakePhoto. A press held past the delay reports onLongPressStart on a later move event,
 * then onPressRelease after the press ends. mode selects which callbacks fire: 1 allows only the
 * long-press pair with no delay, 2 only the photo, and 3 both with a 500 ms delay.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

public class VideoRecordTakeView extends FrameLayout implements View.OnTouchListener {
    public interface RecordActionListener {
        void onPressRelease();

        void onTakePhoto();

        void onLongPressStart();
    }

    private DrawImageView outsideCircleView;
    private ImageView ringView;
    private TextView buttonText;

    /**
     * Time of the last counted ACTION_DOWN in ms; 0 means no press is being timed.
     */
    private long pressStartTime;

    private boolean btnTextVisible = true;

    /**
     * pressing limits onLongPressStart to one call per press. longPressed stays true until the
     * delayed release runs, so an ACTION_DOWN during that time does not restart timing.
     */
    private boolean pressing = false;
    private boolean longPressed = false;

    /**
     * Initialized to 3 and not changed by any method here.
     */
    private int mode = 3;

    private RecordActionListener listener;

    public VideoRecordTakeView(Context context) {
        super(context);
        init(context);
    }

    public VideoRecordTakeView(Context context, AttributeSet attrs) {
        super( context, attrs );
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from( context ).inflate( R.layout.layout_moment_video_record_take, this );
        setOnTouchListener( this );

        outsideCircleView = findViewById( R.id.take_outside_circle );
        ringView = findViewById( R.id.take_ring );
        buttonText = findViewById( R.id.btn_text );
    }

    /**
     * Unselects the ring and calls shrink on the outer circle; clearSelection does the same.
     */
    public void reset() {
        ringView.setSelected( false );
        outsideCircleView.shrink();
    }

    public void activate() {
        ringView.setSelected( true );
        outsideCircleView.expand();
    }

    public void clearSelection() {
        ringView.setSelected( false );
        outsideCircleView.shrink();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In mode 1 any held time at all counts as a long press.
        long triggerDelay = mode == 1 ? 0 : 500;
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (pressStartTime != 0) {
                    long actionDuration = System.currentTimeMillis() - pressStartTime;

                    // A long press is detected only when a move event arrives after the delay, not
                    // by a timer.
                    if (actionDuration > triggerDelay && !pressing) {
                        longPressed = true;
                        pressing = true;

                        LogUtil.info( "devtag", "VideoRecordTakeView MotionEvent: press start" );
                        if (listener != null && (mode == 3 || mode == 1)) {
                            listener.onLongPressStart();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pressStartTime != 0) {
                    long actionDuration = System.currentTimeMillis() - pressStartTime;

                    // A cancel never takes a photo; only a short ACTION_UP does.
                    if (actionDuration <= triggerDelay && action == MotionEvent.ACTION_UP) {
                        LogUtil.info( "devtag", "VideoRecordTakeView MotionEvent: click start" );
                        if (listener != null && (mode == 3 || mode == 2)) {
                            listener.onTakePhoto();
                        }
                    }

                    if (actionDuration > triggerDelay) {
                        LogUtil.info( "devtag", "VideoRecordTakeView MotionEvent: press over" );

                        if (listener != null && (mode == 3 || mode == 1)) {
                            // The release is posted after 1000 ms minus the held time, so it lands
                            // one second after the press began: a 600 ms hold gets a 400 ms delay.
                            // A hold of a second or more gives a zero or negative delay, which
                            // runs as soon as possible.
                            postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    longPressed = false;
                                    listener.onPressRelease();
                                }
                            }, 1000L - actionDuration );
                        }

                        pressStartTime = 0;
                        pressing = false;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                LogUtil.info( "devtag", "VideoRecordTakeView MotionEvent: btn down" );
                if (!longPressed) {
                    pressStartTime = System.currentTimeMillis();
                }
                break;
        }

        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }

    public void setBtnText(String text) {
        buttonText.setText( text );
    }

    public void setBtnTextVisible(boolean visible) {
        btnTextVisible = visible;
        buttonText.setVisibility( visible ? VISIBLE : GONE );
    }

    public void setVideoRecordButtonListener(RecordActionListener listener) {
        this.listener = listener;
    }
}
