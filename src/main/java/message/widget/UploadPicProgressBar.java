/*
 * An image-upload overlay that shows a percentage and a translucent dark rounded cover, which
 * shrinks as the upload progresses. The cover is a ClipDrawable used as the background. onProgress
 * and onComplete post their work to the view's handler so the view is updated on its own thread.
 * They drop the update when getHandler returns null, as it does while the view is detached.
 * Completion hides the whole bar.
 */
package message.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import message.manager.upload.UploadListener;

public class UploadPicProgressBar extends LinearLayout implements UploadListener {

    private ClipDrawable progressDrawable;
    private TextView progressText;

    public UploadPicProgressBar(Context context) {
        super(context);
        initView();
    }

    public UploadPicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_upload_pic_progress, this);
        progressText = findViewById(R.id.upload_pic_text_view);

        int radio = ViewHelper.dp2px(getContext(), 10);
        float[] roundArray = {radio, radio, radio, radio, radio, radio, radio, radio};
        RoundRectShape roundRect = new RoundRectShape(roundArray, null, null);
        ShapeDrawable progressBackground = new ShapeDrawable(roundRect);
        progressBackground.getPaint().setColor(0x66000000);

        // With TOP gravity and VERTICAL orientation, the clip keeps the upper part of the cover
        // and removes it from the bottom up as the level falls.
        progressDrawable = new ClipDrawable(progressBackground, Gravity.TOP, ClipDrawable.VERTICAL);
        // Level 10000 is the full cover, shown before any progress arrives.
        progressDrawable.setLevel(10000);
        setBackground(progressDrawable);
        setGravity(Gravity.CENTER);
    }

    private void hide() {
        setVisibility(GONE);
    }

    private void updateProgress(int progress) {
        progressText.setText(progress + "%");
        progressText.setVisibility(VISIBLE);

        // Progress 30 gives level 7000, so the top 70% stays covered and the bottom 30% is clear.
        progressDrawable.setLevel(10000 - progress * 100);
    }

    @Override
    public void onProgress(int progress) {
        final Handler handler = getHandler();
        if (handler != null) {
            handler.post(() -> updateProgress(progress));
        }
    }

    @Override
    public void onComplete() {
        final Handler handler = getHandler();
        if (handler != null) {
            handler.post(() -> hide());
        }
    }
}
