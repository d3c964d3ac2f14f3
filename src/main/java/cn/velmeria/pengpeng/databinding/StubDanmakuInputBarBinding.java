/*
 * Binds the stub_danmaku_input_bar layout, a ConstraintLayout root holding nine child views that
 * are found by id: two TextViews, four ImageViews, one EditText and two RelativeLayouts. bind
 * looks each child up in a fixed order. It either returns a binding with every field set or
 * throws, naming the first id it could not find. The inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root through bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class StubDanmakuInputBarBinding implements ViewBinding {

    @NonNull
    public final TextView danmakuBroadcast;

    @NonNull
    public final TextView danmakuChat;

    @NonNull
    public final ImageView danmakuFace;

    @NonNull
    public final EditText danmakuInput;

    /**
     * Holds the root view itself, the same object as rootView, so the bar can be reached by this
     * name as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout danmakuInputBar;

    @NonNull
    public final ImageView danmakuKeyboard;

    @NonNull
    public final ImageView danmakuSend;

    @NonNull
    public final ImageView danmakuState;

    @NonNull
    public final RelativeLayout layoutEdit;

    @NonNull
    public final RelativeLayout layoutOther;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Stores each reference unchanged. The first and sixth arguments receive the same root object
     * from bind.
     */
    private StubDanmakuInputBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView danmakuBroadcast, @NonNull TextView danmakuChat, @NonNull ImageView danmakuFace, @NonNull EditText danmakuInput, @NonNull ConstraintLayout danmakuInputBar, @NonNull ImageView danmakuKeyboard, @NonNull ImageView danmakuSend, @NonNull ImageView danmakuState, @NonNull RelativeLayout layoutEdit, @NonNull RelativeLayout layoutOther) {
        this.rootView = rootView;
        this.danmakuBroadcast = danmakuBroadcast;
        this.danmakuChat = danmakuChat;
        this.danmakuFace = danmakuFace;
        this.danmakuInput = danmakuInput;
        this.danmakuInputBar = danmakuInputBar;
        this.danmakuKeyboard = danmakuKeyboard;
        this.danmakuSend = danmakuSend;
        this.danmakuState = danmakuState;
        this.layoutEdit = layoutEdit;
        this.layoutOther = layoutOther;
    }

    @NonNull
    public static StubDanmakuInputBarBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int missingId = R.id.danmakuBroadcast;
        // Lookups run in a fixed order, from danmakuBroadcast first to layoutOther last. After
        // each success, missingId moves on to the next id before that id's lookup runs.
        TextView danmakuBroadcast = view.findViewById(R.id.danmakuBroadcast);
        if (danmakuBroadcast != null) {
            missingId = R.id.danmakuChat;
            TextView danmakuChat = view.findViewById(R.id.danmakuChat);
            if (danmakuChat != null) {
                missingId = R.id.danmaku_face;
                ImageView danmakuFace = view.findViewById(R.id.danmaku_face);
                if (danmakuFace != null) {
                    missingId = R.id.danmaku_input;
                    EditText danmakuInput = view.findViewById(R.id.danmaku_input);
                    if (danmakuInput != null) {
                        // The root is cast only after the first four children are found, so a
                        // missing child among those is reported before a root of the wrong class
                        // raises a ClassCastException.
                        ConstraintLayout danmakuInputBar = (ConstraintLayout) view;
                        missingId = R.id.danmaku_keyboard;
                        ImageView danmakuKeyboard = view.findViewById(R.id.danmaku_keyboard);
                        if (danmakuKeyboard != null) {
                            missingId = R.id.danmaku_send;
                            ImageView danmakuSend = view.findViewById(R.id.danmaku_send);
                            if (danmakuSend != null) {
                                missingId = R.id.danmaku_state;
                                ImageView danmakuState = view.findViewById(R.id.danmaku_state);
                                if (danmakuState != null) {
                                    missingId = R.id.layoutEdit;
                                    RelativeLayout layoutEdit = view.findViewById(R.id.layoutEdit);
                                    if (layoutEdit != null) {
                                        missingId = R.id.layoutOther;
                                        RelativeLayout layoutOther = view.findViewById(R.id.layoutOther);
                                        if (layoutOther != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views. The root reference fills both rootView and
                                            // danmakuInputBar.
                                            return new StubDanmakuInputBarBinding(danmakuInputBar, danmakuBroadcast, danmakuChat, danmakuFace, danmakuInput, danmakuInputBar, danmakuKeyboard, danmakuSend, danmakuState, layoutEdit, layoutOther);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls out of the nested ifs to this line, with missingId still holding
        // the id that failed. For example, if danmaku_send is absent, missingId was set to
        // R.id.danmaku_send just before its lookup, and the message ends with that id's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static StubDanmakuInputBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubDanmakuInputBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; attachToRoot false makes the call return the
        // layout root, which bind needs in order to search its children.
        View inflate = layoutInflater.inflate(R.layout.stub_danmaku_input_bar, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup when attachToParent is true; the view is added before
            // bind runs, so a bind failure leaves it attached.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
