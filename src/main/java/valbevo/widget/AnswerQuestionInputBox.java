/*
 * Provides a 49 dp answer bar with a text field and a send button for submitting guesses. Both the
 * keyboard's send action and the button go through submitAnswer, which sends non-blank trimmed
 * text, clears the field and posts an empty message through MessageProxy. focusInputDelayed opens
 * the soft keyboard first and makes the bar visible 350 ms later through a handler message.
 * dismissInput hides the keyboard and the bar together, and detaching cancels a pending show.
 */
package valbevo.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;

import java.lang.ref.WeakReference;

public class AnswerQuestionInputBox extends LinearLayout {
    private EditText inputEdit;
    private TextView sendButton;
    private VisibilityHandler hideHandler;

    public AnswerQuestionInputBox(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout's children directly into this LinearLayout, so the lookups below
        // find them here.
        LayoutInflater.from(context).inflate(R.layout.layout_draw_guess_answer_question,this);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(context,49)));
        setPadding(ViewHelper.dp2px(context,8),ViewHelper.dp2px(context,4),ViewHelper.dp2px(context,8),ViewHelper.dp2px(context,4));
        setBackgroundColor(0xFFEBEBEB);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        inputEdit = findViewById(R.id.draw_guess_answer_question_input);
        sendButton = findViewById(R.id.draw_guess_answer_question_input_btn);

        inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                ValbeVoManager.log("IME_ACTION " + actionId);
                // Only the send action is consumed; other actions return false and get the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitAnswer();
                    return true;
                }
                return false;
            }
        });

        inputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field explicitly requests the soft keyboard for it.
                ActivityHelper.showSoftInput(getContext(), inputEdit);
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswer();
            }
        });

        // The no-argument Handler binds to the constructing thread's looper, so the box must be
        // built on a thread that has one, normally the main thread.
        hideHandler = new VisibilityHandler(this);
    }

    private void submitAnswer() {
        String text = inputEdit.getText().toString().trim();
        // Whitespace-only input is dropped without sending, clearing the field or posting the
        // message.
        if (!TextUtils.isEmpty(text)) {
            ValbeVoActions.sendAnswer(text);
            inputEdit.setText("");
            MessageProxy.sendEmptyMessage(40310028);
        }
    }

    public void dismissInput(Activity activity) {
        ActivityHelper.hideSoftInput(activity);
        setVisibility(GONE);
    }

    public void clearInput() {
        inputEdit.setText("");
    }

    public void focusInputDelayed() {
        ActivityHelper.showSoftInput(getContext(), inputEdit);
        // 延迟显示
        hideHandler.sendEmptyMessageDelayed(0, 350);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending delayed show so it cannot fire after the view leaves the window.
        hideHandler.removeMessages(0);
    }

    private static class VisibilityHandler extends Handler {
        /**
         * The weak reference lets the view be collected even while a delayed message is still
         * queued.
         */
        private WeakReference<View> viewRef;

        public VisibilityHandler(View v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() != null) {
                viewRef.get().setVisibility(View.VISIBLE);
            }
        }
    }

    public AnswerQuestionInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts, so the text field and button receive their own touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true; // 避免背景点击穿透的问题
    }
}
