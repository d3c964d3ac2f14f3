/*
 * Shows the movie controls to the room owner while a movie is open and spins the movie icon while
 * it plays. One message calls updateMovieState as not paused, the other as paused when arg1 is
 * non-zero; it switches the layout and icon, then calls setRotating. The presenter listens to its
 * own animator to remember the icon's angle, so a new spin picks up from the last recorded angle.
 */
package chatroom.core.presenters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import androidx.core.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.BaseRoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.movie.manager.MovieManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

/*
 *电影图标旋转状态
 */
public class MovieSubPresenter extends SubPresenter<BaseRoomUI> implements ValueAnimator.AnimatorUpdateListener {

    private ImageView movieIcon = findView(R.id.chat_room_main_movie_icon);
    private TextView playTimeText = findView(R.id.chat_room_movie_play_time);
    private RelativeLayout movieLayout = findView(R.id.chat_room_movie_layout);
    private RelativeLayout playTimeControl = findView(R.id.chat_room_movie_play_time_control);

    // 旋转状态
    private float currentRotation = 0.0f;
    /**
     * Set while a spin started here runs, and cleared by stopRotation.
     */
    private ObjectAnimator rotateAnimator;
    public MovieSubPresenter(BaseRoomUI container) {
        super(container);
        playTimeControl.setVisibility(View.GONE);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.register(40120331, m -> updateMovieState(false))
                .register(40120327, m -> updateMovieState(m.arg1 != 0))
                .build();
    }

    /*
     *设置点击事件
     */
    public void setIconClickListener(View.OnClickListener listener){
        movieIcon.setOnClickListener(listener);
        movieLayout.setOnClickListener(listener);
    }

    /*
     *房主影院显示
     */
    @SuppressLint("SetTextI18n")
    private void updateMovieState(boolean isPause){
        // For non-owners, or when no movie is open, the views stay as they are.
        if(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) && MovieManager.getInstance().isMovieOpened()){
            playTimeControl.setVisibility(View.VISIBLE);
            movieLayout.setVisibility(View.GONE);
            movieIcon.setVisibility(View.VISIBLE);
            // The playing icon needs both a not-paused message and MovieManager reporting
            // playback; otherwise the plain icon is shown.
            if (!isPause && MovieManager.getInstance().isPlaying()) {
                movieIcon.setImageResource(R.drawable.chat_room_main_movie_playing_icon);
            } else {
                // 暂停后恢复画面
                movieIcon.setImageResource(R.drawable.chat_room_main_movie_icon);
            }
            setRotating(isPause);
        }
    }

    /*
     * 旋转动画
     */
    public void setRotating(boolean isPause) {
        // A running animator is left alone, so repeated play messages do not stack spins. One turn
        // takes 10000 ms and repeats forever at constant speed, from currentRotation - 360 to
        // currentRotation. Example: if the last update recorded 90, the new spin starts at -270,
        // the same visual angle, and ends each turn at 90.
        if (!isPause && MovieManager.getInstance().isPlaying()) {
            if (rotateAnimator == null || !rotateAnimator.isRunning()) {
                rotateAnimator = ObjectAnimator.ofFloat(movieIcon, View.ROTATION, currentRotation - 360f, currentRotation);
                rotateAnimator.setDuration(10 * 1000);
                rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.addUpdateListener(this);
                rotateAnimator.start();
            }
        } else {
            // 暂停后恢复画面
            movieIcon.setImageResource(R.drawable.chat_room_main_movie_icon);
            // Pausing resets the icon to upright, while currentRotation keeps its last value for
            // the next spin.
            movieIcon.setRotation(0);
            stopRotation();
        }
    }

    /*
     * 停止旋转动画
     */
    public void stopRotation() {
        // Only a running animator is cancelled and dropped; a null or stopped one is left
        // untouched.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            movieIcon.clearAnimation();
            rotateAnimator = null;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Called on each frame of the spin, keeping currentRotation equal to the icon's latest
        // angle.
        currentRotation = (float) animation.getAnimatedValue();
    }
}
