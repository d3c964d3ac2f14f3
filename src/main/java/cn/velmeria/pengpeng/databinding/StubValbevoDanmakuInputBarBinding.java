/*
 * Binds the stub_valbevo_danmaku_input_bar layout, a LinearLayout root holding five children found
 * by id: danmakuFace, danmakuInput, danmakuKeyboard, danmakuSend and danmakuState. bind looks them
 * up in that order and either returns a fully populated binding or throws, naming the first id
 * that was not found. The inflate overloads inflate the layout, attach it to a parent only on
 * request, and then pass the root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class StubValbevoDanmakuInputBarBinding implements ViewBinding {

    @NonNull
    public final ImageView danmakuFace;

    @NonNull
    public final EditText danmakuInput;

    /**
     * The root view itself, the same object as rootView, so the bar is available by name as well
     * as through getRoot.
     */
    @NonNull
    public final LinearLayout danmakuInputBar;

    @NonNull
    public final ImageView danmakuKeyboard;

    @NonNull
    public final ImageView danmakuSend;

    @NonNull
    public final ImageView danmakuState;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Keeps the references as given; bind passes the root both as rootView and as danmakuInputBar.
     */
    private StubValbevoDanmakuInputBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView danmakuFace, @NonNull EditText danmakuInput, @NonNull LinearLayout danmakuInputBar, @NonNull ImageView danmakuKeyboard, @NonNull ImageView danmakuSend, @NonNull ImageView danmakuState) {
        this.rootView = rootView;
        this.danmakuFace = danmakuFace;
        this.danmakuInput = danmakuInput;
        this.danmakuInputBar = danmakuInputBar;
        this.danmakuKeyboard = danmakuKeyboard;
        this.danmakuSend = danmakuSend;
        this.danmakuState = danmakuState;
    }

    @NonNull
    public static StubValbevoDanmakuInputBarBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int missingId = R.id.danmaku_face;
        // Each lookup searches the root and its descendants. A success moves missingId on to the
        // next id before that lookup.
        ImageView danmakuFace = view.findViewById(R.id.danmaku_face);
        if (danmakuFace != null) {
            missingId = R.id.danmaku_input;
            EditText danmakuInput = view.findViewById(R.id.danmaku_input);
            if (danmakuInput != null) {
                // The cast runs only once danmaku_face and danmaku_input are found, so a missing
                // one of those two is reported ahead of a ClassCastException from a
                // non-LinearLayout root.
                LinearLayout danmakuInputBar = (LinearLayout) view;
                missingId = R.id.danmaku_keyboard;
                ImageView danmakuKeyboard = view.findViewById(R.id.danmaku_keyboard);
                if (danmakuKeyboard != null) {
                    missingId = R.id.danmaku_send;
                    ImageView danmakuSend = view.findViewById(R.id.danmaku_send);
                    if (danmakuSend != null) {
                        missingId = R.id.danmaku_state;
                        ImageView danmakuState = view.findViewById(R.id.danmaku_state);
                        if (danmakuState != null) {
                            // Reached only when all five lookups returned non-null views.
                            return new StubValbevoDanmakuInputBarBinding(danmakuInputBar, danmakuFace, danmakuInput, danmakuInputBar, danmakuKeyboard, danmakuSend, danmakuState);
                        }
                    }
                }
            }
        }
        // Any null lookup ends here with missingId still on the failed id. For example, if
        // danmaku_keyboard is absent, missingId was set to R.id.danmaku_keyboard just before its
        // lookup, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static StubValbevoDanmakuInputBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubValbevoDanmakuInputBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Uses the parent only for layout params and returns the unattached root, which bind needs
        // in order to search the children.
        View inflate = layoutInflater.inflate(R.layout.stub_valbevo_danmaku_input_bar, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null here. Because the view is added before bind, a failed
            // bind leaves it attached to the parent.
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
