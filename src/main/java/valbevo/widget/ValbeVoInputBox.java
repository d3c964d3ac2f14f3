/*
 * Provides this game's chat input on top of InputBoxBase: a danmaku input bar with a send button
 * and a state toggle, plus a ValbeVoFunctionBar wrapped as an InputFunction that is shown by
 * default. Text goes to the OnSendListener from the send button or from the keyboard's send
 * action, and the field is then cleared. openInput registers a swipe listener and shows the
 * keyboard, and a forward swipe or unregisterObserver removes that listener. closeInput switches
 * back to the function bar and hides the keyboard.
 */
package valbevo.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

public class ValbeVoInputBox extends InputBoxBase implements View.OnClickListener {

    private EditText inputEdit;

    private View sendView;
    private View stateView;
    private View inputBarView;
    private InputFunction functionBar;

    private OnSendListener sendListener;
    private InputBoxObserver.SwipeListener inputBoxListener;

    public ValbeVoInputBox(Context context) {
        this(context, null);
    }

    public ValbeVoInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflateFunctionStub(R.layout.stub_valbevo_danmaku_input_bar, R.id.danmaku_input_bar);

        inputBarView = findViewById(R.id.danmaku_input_bar);
        // Editing the existing layout params fixes the bar's height at 55 dp, whatever height was
        // inflated.
        inputBarView.getLayoutParams().height = ViewHelper.dp2px(getContext(), 55);
        inputEdit = findViewById(R.id.danmaku_input);
        // The filter and the limiter below both use 20; keep the two values equal when changing
        // the limit.
        inputEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        stateView = findViewById(R.id.danmaku_state);
        sendView = findViewById(R.id.danmaku_send);
        findViewById(R.id.danmaku_face).setVisibility(GONE);
        findViewById(R.id.danmaku_keyboard).setVisibility(GONE);

        stateView.setOnClickListener(this);
        sendView.setOnClickListener(this);

        // Send is only enabled while the input holds non-blank text
        new TextInputLimiter().attach(inputEdit, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps send disabled for whitespace: "  " disables it, while " a"
                // enables it.
                sendView.setEnabled(!s.toString().trim().isEmpty());
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is consumed by returning true, so other actions keep their
                // default handling. onSend runs before the field is cleared.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (sendListener != null)
                        sendListener.onSend(inputEdit.getText());
                    inputEdit.setText("");
                    return true;
                }
                return false;
            }
        });

        getInputBoxObserver().addVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
            @Override
            public void onFunctionShown(InputFunction function) {
            }

            @Override
            public void onFunctionHidden(InputFunction function) {
                // Hiding the function bar also hides the input bar, and hiding any other function
                // shows the input bar again. The identity comparison works because
                // getValbeVoFunctionBar returns one cached instance.
                if (function == getValbeVoFunctionBar()) {
                    inputBarView.setVisibility(GONE);
                } else {
                    inputBarView.setVisibility(VISIBLE);
                }
            }
        });

        // This call creates the function bar during construction, so getFunctionBar returns a
        // non-null value once the constructor has returned.
        switchFunction(getValbeVoFunctionBar());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danmaku_state:
                // The state view only posts an empty message through MessageProxy. Its activated
                // look is updated separately by refreshDanmakuState.
                MessageProxy.sendEmptyMessage(40120222);
                break;
            case R.id.danmaku_send:
                if (sendListener != null)
                    sendListener.onSend(inputEdit.getText());
                inputEdit.setText("");
                break;
        }
    }

    /**
     * Each call creates a new listener and overwrites inputBoxListener, so unregisterObserver can
     * remove only the latest one. Pair each call with a removal.
     */
    public void registerObserver() {
        inputBoxListener = new InputBoxObserver.SwipeListener() {
            @Override
            public boolean onSwipeBack() {
                inputBarView.setVisibility(VISIBLE);
                return false;
            }

            @Override
            public boolean onSwipeForward() {
                // Fall back to the function bar, then stop listening
                if (getCurrentFunction() == null)
                    switchFunction(getValbeVoFunctionBar());
                unregisterObserver();
                return false;
            }
        };

        getInputBoxObserver().addSwipeListener(inputBoxListener);
    }

    public void closeInput() {
        if (getCurrentFunction() != getValbeVoFunctionBar())
            switchFunction(getValbeVoFunctionBar());
        // The context must be an Activity, or this cast throws ClassCastException.
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    public void unregisterObserver() {
        getInputBoxObserver().removeSwipeListener(inputBoxListener);
    }

    public void openInput() {
        registerObserver();
        ActivityHelper.showSoftInputNow(getContext(), inputEdit);
    }

    public void refreshDanmakuState() {
        if (DanmakuPlugin.isDanmakuTempOpen())
            stateView.setActivated(true);
        else
            stateView.setActivated(false);
    }

    public InputFunction getValbeVoFunctionBar() {
        if (functionBar == null) {
            ValbeVoFunctionBar functionBar = new ValbeVoFunctionBar(getContext());
            this.functionBar = new InputFunction(functionBar);
            this.functionBar.setWrapHeight(false);
            this.functionBar.setOverlay(true);
        }
        return functionBar;
    }

    public EditText getEditText() {
        return inputEdit;
    }

    /**
     * Returns null until getValbeVoFunctionBar has run once.
     */
    public ValbeVoFunctionBar getFunctionBar() {
        if (functionBar != null) {
            // The cast holds because getValbeVoFunctionBar wraps a ValbeVoFunctionBar.
            return (ValbeVoFunctionBar) functionBar.getView();
        }
        return null;
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public interface OnSendListener {
        void onSend(CharSequence content);
    }
}
