/*
 * Binds the stub_single_match_message_input_bar layout, whose LinearLayout root holds face and
 * keyboard toggles, an EmojiEditText, a left button with a CircleProgressBar, and a send
 * ImageView. bind looks up six children by ID under the root in a fixed order and stops at the
 * first one that is absent. Only when all six exist is the root cast and stored twice: as rootView
 * and as singleMatchMessageInputBar. Both inflate overloads produce the view and hand it to bind,
 * so they succeed or fail on the same terms.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CircleProgressBar;
import common.widget.EmojiEditText;

public final class StubSingleMatchMessageInputBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView inputBoxEditFace;

    @NonNull
    public final ImageView inputBoxEditKeyBoard;

    @NonNull
    public final EmojiEditText inputBoxEditText;

    @NonNull
    public final RelativeLayout inputLeftBtn;

    @NonNull
    public final CircleProgressBar inputLeftProgress;

    @NonNull
    public final ImageView inputSend;

    /**
     * This holds the same object as rootView; bind passes the root for both parameters, and no
     * lookup by ID is made for it.
     */
    @NonNull
    public final LinearLayout singleMatchMessageInputBar;

    private StubSingleMatchMessageInputBarBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView inputBoxEditFace, @NonNull ImageView inputBoxEditKeyBoard,
            @NonNull EmojiEditText inputBoxEditText, @NonNull RelativeLayout inputLeftBtn,
            @NonNull CircleProgressBar inputLeftProgress, @NonNull ImageView inputSend, @NonNull LinearLayout singleMatchMessageInputBar) {
        this.rootView = rootView;
        this.inputBoxEditFace = inputBoxEditFace;
        this.inputBoxEditKeyBoard = inputBoxEditKeyBoard;
        this.inputBoxEditText = inputBoxEditText;
        this.inputLeftBtn = inputLeftBtn;
        this.inputLeftProgress = inputLeftProgress;
        this.inputSend = inputSend;
        this.singleMatchMessageInputBar = singleMatchMessageInputBar;
    }

    @NonNull
    public static StubSingleMatchMessageInputBarBinding bind(@NonNull View view) {
        // Before each lookup, id is set to the ID about to be searched, so the failure path knows
        // which one was missing. Tracing it: if face, keyboard and text are found but
        // input_left_btn is not, id stays at R.id.input_left_btn, and the later lookups for
        // progress and send never run.
        int id = R.id.input_box_edit_face;
        ImageView inputBoxEditFace = view.findViewById(R.id.input_box_edit_face);
        if (inputBoxEditFace != null) {
            id = R.id.input_box_edit_key_board;
            ImageView inputBoxEditKeyBoard = view.findViewById(R.id.input_box_edit_key_board);
            if (inputBoxEditKeyBoard != null) {
                id = R.id.input_box_edit_text;
                EmojiEditText inputBoxEditText = view.findViewById(R.id.input_box_edit_text);
                if (inputBoxEditText != null) {
                    id = R.id.input_left_btn;
                    RelativeLayout inputLeftBtn = view.findViewById(R.id.input_left_btn);
                    if (inputLeftBtn != null) {
                        id = R.id.input_left_progress;
                        CircleProgressBar inputLeftProgress = view.findViewById(R.id.input_left_progress);
                        if (inputLeftProgress != null) {
                            id = R.id.input_send;
                            ImageView inputSend = view.findViewById(R.id.input_send);
                            if (inputSend != null) {
                                // The cast comes after every child check, so a layout missing a
                                // child reports that child rather than failing on the root type.
                                LinearLayout singleMatchMessageInputBar = (LinearLayout) view;
                                return new StubSingleMatchMessageInputBarBinding(singleMatchMessageInputBar, inputBoxEditFace, inputBoxEditKeyBoard, inputBoxEditText, inputLeftBtn, inputLeftProgress, inputSend, singleMatchMessageInputBar);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message. Only the first missing view is ever named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static StubSingleMatchMessageInputBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubSingleMatchMessageInputBarBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. Because attachToRoot is false, inflate returns
        // the layout root, which is what bind expects to receive.
        View inflate = layoutInflater.inflate(R.layout.stub_single_match_message_input_bar, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent with a null viewGroup throws a NullPointerException here,
            // before bind runs.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
