/*
 * Input bar for an official-message chat: a text field capped at 500, plus send, camera and back
 * buttons, all reporting to one InputListener. Typing toggles the send button. Tapping send or the
 * keyboard's done action passes the text to the listener and clears the field. The camera button
 * opens the photo picker. The hosting activity must forward its results to handleActivityResult,
 * which turns them into onMediaSelected calls. getContext is cast to Activity in several places,
 * so the view must be created with an Activity context.
 */
package message.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.file.FileUriHelper;
import common.gallery.PhotoPicker;
import common.toast.ToastUtil;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import message.PictureSelectorUI;

public class OfficialMsgInputBox extends RelativeLayout {

    public ImageView sendButton;
    public ImageView cameraButton;
    public ImageView backButton;
    public EditText editText;

    private InputListener listener;
    /**
     * File path that the results for request codes 32667 and 32765 work with.
     */
    private String pendingPath;
    /**
     * Passed to the picker as the maximum selection count, so one item by default.
     */
    private int     mediaMode = 1;

    public interface InputListener {

        void onTextSend(String content);
        void onMediaSelected(String path, int duration);
        void onBackClick();
    }

    public OfficialMsgInputBox(Context context) {
        this(context, null);
    }

    public OfficialMsgInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_official_input_box, this);
        initViews();
    }

    private void initViews() {
        editText = findViewById(R.id.edit_text);
        // TextLengthFilter caps input at 500, the same limit given to TextInputLimiter below.
        editText.setFilters(new InputFilter[]{new TextLengthFilter(500)});
        sendButton = findViewById(R.id.send);
        cameraButton = findViewById(R.id.camera);
        ConstraintLayout chatLayout = findViewById(R.id.layout_chat);
        backButton = findViewById(R.id.back);
        // Starts disabled because the field starts empty; the watcher below enables it whenever
        // any text is present.
        sendButton.setEnabled(false);

        TextInputLimiter inputLimiter = new TextInputLimiter();
        inputLimiter.attach(editText, 500, null, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setEnabled(s.length() > 0);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done action is consumed even when the field is empty, so the keyboard closes
                // without anything being sent.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ActivityHelper.hideSoftInput((Activity) getContext());

                    if (!TextUtils.isEmpty(editText.getText())) {
                        sendText();
                    }

                    return true;
                }

                return false;
            }
        });
        
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        cameraButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openMediaPicker();
            }
        });
    }

    private void openMediaPicker(){
        PhotoPicker.PhotoPickerBuilder photoPickerBuilder = PhotoPicker.builder();
        photoPickerBuilder.setPathList(new ArrayList<String>());
        // mediaMode limits how many items can be picked in one go.
        photoPickerBuilder.setMaxSelectionCount(mediaMode);
        photoPickerBuilder.showSelectionCrop(false);
        photoPickerBuilder.showSelectionCount(false);
        photoPickerBuilder.start((Activity) getContext());
    }

    private void sendText() {
        if (listener != null) {
            // The field is cleared only when a listener took the text; with no listener the text
            // stays.
            listener.onTextSend(editText.getText().toString());
            editText.setText("");
        }
    }

    private void showToast(String text) {
        ToastUtil.showText(text);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Each selected path is reported separately with a duration of 0.
            case 20088:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    List<String> paths = bundle.getStringArrayList("PhotoPickerUI_Path_List");
                    if (paths.size() > 0 && listener != null) {
                        for (String path : paths) {
                            listener.onMediaSelected(path, 0);
                        }
                    }
                }
                return true;
            case 32667:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The duration extra defaults to 0 when the result does not carry it.
                    int duration = data.getIntExtra("extra_duration", 0);
                    if (listener != null) {
                        listener.onMediaSelected(pendingPath, duration);
                    }
                }
                return true;
            case 32765:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        File file = new File(pendingPath);
                        // Only an existing, non-empty file opens PictureSelectorUI, through a URI
                        // built by FileUriHelper; otherwise a toast is shown.
                        if (file.exists() && file.length() > 0) {
                            Uri uri = FileUriHelper.getUriForFile(getContext(), file);
                            PictureSelectorUI.startActivity2((Activity) getContext(), uri, false);
                        } else {
                            showToast("设备故障, 请重启手机！");
                        }
                    } catch (Exception e) {
                        // Exceptions are printed and the request is still reported as handled.
                        e.printStackTrace();
                    }
                }
                return true;
        }
        // false tells the caller that the request code is not one this view handles.
        return false;
    }

    public OfficialMsgInputBox setListener(InputListener listener) {
        // Returns this so that calls can be chained.
        this.listener = listener;
        return this;
    }
}
