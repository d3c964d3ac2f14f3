/*
 * Builds the search bar: a back button, a text field capped at maxLength, and a cancel button. The
 * keyboard's search action trims the text and passes it to OnSearchListener. A numeric entry that
 * MasterManager.isMaster accepts shows a tip toast and sends nothing. Text changes reach an
 * optional external TextWatcher through TextInputLimiter, and pre-IME key events go to an optional
 * OnKeyPreImeListener. The setters only store or attach listeners, and each can be called at any
 * time after construction.
 */
package search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.screen.ViewPaddingUtil;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

public class SearchHeaderView extends LinearLayout {
    /**
     * Defaults to 20 and can be overridden by the first styleable attribute. It limits the input
     * filter and limiter and caps the cursor position in setText.
     */
    private int maxLength = 20;
    private LinearLayout rootLayout;
    private ImageButton backButton;
    private ClearableEditText editText;
    private TextView cancelButton;
    private OnKeyPreImeListener keyPreImeListener;
    private OnSearchListener searchListener;
    /**
     * Read at each text event rather than captured, so setting it after initView still takes
     * effect.
     */
    private TextWatcher textWatcher;

    public SearchHeaderView(Context context) {
        super(context);
        initView(context, null);
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * EditText 键盘搜索按钮点击处理
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled here. Returning false for other actions lets the
        // default handling proceed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = editText.getText().toString().trim();
            // A numeric string can still be too large for int. For example, "99999999999" throws
            // NumberFormatException, which is caught, and the search then goes ahead with that
            // text.
            if (TextHelper.isNumeric(text)) {
                try {
                    int masterId = Integer.parseInt(text);
                    if (MasterManager.isMaster(masterId)) {
                        ToastUtil.showToast(R.string.search_self_id_tip);
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Empty text is still passed on; the presenter's doSearch drops it.
            if (searchListener != null) {
                searchListener.onSearch(text);
            }
            return true;
        }
        return false;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_search_header, this);

        // This local frame is used only for status-bar padding. The field with the same name is
        // assigned below from a different id.
        FrameLayout rootLayout = findViewById(R.id.v5_common_header);
        ViewPaddingUtil.applyStatusBarPadding(rootLayout);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchHeaderView);
        // Index 0 of the SearchHeaderView styleable. With null attrs or the attribute absent, the
        // current maxLength is kept.
        maxLength = a.getInt(0, maxLength);
        a.recycle();

        this.rootLayout = findViewById(R.id.ll_search_root);
        backButton = findViewById(R.id.search_back);
        cancelButton = findViewById(R.id.search_cancel);
        editText = findViewById(R.id.search_edit_text);
        editText.setFilters(new InputFilter[]{new TextLengthFilter(maxLength)});
        TextInputLimiter textInputLimiter = new TextInputLimiter();
        // Relays all three callbacks to the external textWatcher if one is set at the time of the
        // event.
        textInputLimiter.attach(editText, maxLength, null, new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
        // 设置EditText键盘按钮点击事件处理
        editText.setOnEditorActionListener(this::onEditorAction);
    }

    public void setOptions(boolean showBack, int hint, boolean showCancel) {
        // The hint resource id is resolved through the application context.
        applyOptions(showBack, AppContextHolder.getApplication().getString(hint), showCancel);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        LogUtil.d3("SearchHeaderView", "dispatchKeyEventPreIme " + event.getAction());
        if (keyPreImeListener != null) {
            keyPreImeListener.onKeyPreIme(event.getKeyCode(), event);
        }
        // The listener is only notified. The return value comes from super, so the listener cannot
        // consume the event.
        return super.dispatchKeyEventPreIme(event);
    }

    public void applyOptions(boolean showBack, String hintText, boolean showCancel) {
        if (showBack) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(GONE);
        }
        if (showCancel) {
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
        }
        // A null or empty hint leaves the existing hint unchanged.
        if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }
    }

    public ClearableEditText getEditText() {
        return editText;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setEditClickListener(View.OnClickListener listener) {
        editText.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    //动态改变搜索框的上边距
    public void setLlSearchRootPaddingTop(int top) {
        // top is in dp and converted to pixels. The bottom padding is fixed at 10 dp and the left
        // and right padding are reset to 0.
        rootLayout.setPadding(0, ViewHelper.dp2px(getContext(), top), 0, ViewHelper.dp2px(getContext(), 10));
    }

    //设置搜索框监听可以监听到键盘事件
    public void setOnMyKeyPreIme(OnKeyPreImeListener listener) {
        this.keyPreImeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setText(String text) {
        // text must be non-null, because text.length() is read next.
        editText.setText(text);
        try {
            // The cursor goes to the end, capped at twice maxLength (40 with the default 20). If
            // the field holds less text than that position, setSelection throws
            // IndexOutOfBoundsException, which is logged and reported rather than passed on.
            editText.setSelection(Math.min(text.length(), maxLength * 2));
        } catch (IndexOutOfBoundsException e) {
            LogUtil.logThrowable(e, "pengpeng", true);
            CrashReportUtils.postCatchedException(e);
        }
    }

    public interface OnKeyPreImeListener {
        void onKeyPreIme(int keyCode, KeyEvent event);
    }

    /**
     * Receives the trimmed field text when the keyboard's search action fires.
     */
    public interface OnSearchListener {
        void onSearch(String text);
    }


}
