package chatroom.core.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiRoomTopicViewerBinding;

import common.ui.BaseActivity2;

import kotlin.jvm.internal.Intrinsics;

/**
 * 话题查看页面
 */
public final class RoomTopicViewerUI extends BaseActivity2 {
    public final static Companion Companion = new Companion(null);
    private static final String EXTRA_TOPIC = "extra_topic";

    private UiRoomTopicViewerBinding binding;
    private String topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the fade-in applies to this activity's entry.
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_topic_viewer);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        UiRoomTopicViewerBinding bind = UiRoomTopicViewerBinding.bind(contentView);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(contentView)");
        binding = bind;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitData() {
        String stringExtra = getIntent().getStringExtra(EXTRA_TOPIC);
        // A missing extra shows an empty topic instead of null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        topic = stringExtra;
        binding.tvContent.setText(topic);
        // Lets long topics scroll inside the text view.
        binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private static final void onRootClick(RoomTopicViewerUI this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    private static final void onCloseClick(RoomTopicViewerUI this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    protected void onInitView() {
        // Both the close button and any tap on the root close the page.
        binding.btnClose.setOnClickListener(view -> onCloseClick(this, view));
        binding.rootLayout.setOnClickListener(view -> onRootClick(this, view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scale pulse repeats when returning to the page.
        startEnterAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    private void startEnterAnimation() {
        // Scale goes 1.25 down to 0.9 and back to 1.0 over 400 ms, a short bounce.
        ObjectAnimator contentLayoutAnimX = ObjectAnimator.ofFloat(binding.contentLayout, "scaleX", 1.25f, 1.0f, 0.95f, 0.9f, 0.95f, 1.0f);
        ObjectAnimator contentLayoutAnimY = ObjectAnimator.ofFloat(binding.contentLayout, "scaleY", 1.25f, 1.0f, 0.95f, 0.9f, 0.95f, 1.0f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.setDuration(400);
        scaleSet.playTogether(contentLayoutAnimX, contentLayoutAnimY);
        scaleSet.start();
    }

    /**
     * 话题查看页面入口方法
     * @param activity 当前 activity
     * @param topic 话题内容
     */
    public static void start(Context activity, String topic) {
        Companion.launch(activity, topic);
    }

    /**
     * Companion 类
     */
    public static final class Companion {

        private Companion() {
        }

        public void launch(@Nullable Context activity, String topic) {
            // The topic must not be null; a null context just returns without starting anything.
            Intrinsics.checkNotNullParameter(topic, "topic");

            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, RoomTopicViewerUI.class);
            intent.putExtra(EXTRA_TOPIC, topic);
            activity.startActivity(intent);
        }

        public /* synthetic */ Companion(Object defaultConstructorMarker) {
            this();
        }
    }
}
