/*
 * Binds the stub_typical_input_box_bar layout, a LinearLayout bar containing left, center and
 * right shortcut containers, an edit bar, an EmojiEditText and a tips TextView. Unlike the other
 * multi-view bindings shown, bind casts the root before any lookup. It then searches for six
 * children by ID in a fixed order and throws on the first one missing. The root itself fills both
 * rootView and inputBoxBar, so callers may use either name for the same LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;

public final class StubTypicalInputBoxBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the root view itself, not a child found by ID; it is identical to what getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout inputBoxBar;

    @NonNull
    public final LinearLayout inputBoxCenterShortcut;

    @NonNull
    public final LinearLayout inputBoxEditBar;

    @NonNull
    public final EmojiEditText inputBoxEditText;

    @NonNull
    public final TextView inputBoxEditTips;

    @NonNull
    public final LinearLayout inputBoxLeftShortcut;

    @NonNull
    public final LinearLayout inputBoxRightShortcut;

    private StubTypicalInputBoxBarBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout inputBoxBar, @NonNull LinearLayout inputBoxCenterShortcut,
            @NonNull LinearLayout inputBoxEditBar, @NonNull EmojiEditText inputBoxEditText, @NonNull TextView inputBoxEditTips,
            @NonNull LinearLayout inputBoxLeftShortcut, @NonNull LinearLayout inputBoxRightShortcut) {
        this.rootView = rootView;
        this.inputBoxBar = inputBoxBar;
        this.inputBoxCenterShortcut = inputBoxCenterShortcut;
        this.inputBoxEditBar = inputBoxEditBar;
        this.inputBoxEditText = inputBoxEditText;
        this.inputBoxEditTips = inputBoxEditTips;
        this.inputBoxLeftShortcut = inputBoxLeftShortcut;
        this.inputBoxRightShortcut = inputBoxRightShortcut;
    }

    @NonNull
    public static StubTypicalInputBoxBarBinding bind(@NonNull View view) {
        // Because this cast runs first, a root that is not a LinearLayout throws
        // ClassCastException even when children are also missing, and a null view fails here with
        // a NullPointerException rather than the named check used in single-view bindings.
        LinearLayout inputBoxBar = (LinearLayout) view;
        // id follows each lookup so that the message names the first absent view. For example, if
        // the first five lookups succeed but input_box_right_shortcut is missing, id holds
        // R.id.input_box_right_shortcut when control reaches the throw.
        int id = R.id.input_box_center_shortcut;
        LinearLayout inputBoxCenterShortcut = view.findViewById(R.id.input_box_center_shortcut);
        if (inputBoxCenterShortcut != null) {
            id = R.id.input_box_edit_bar;
            LinearLayout inputBoxEditBar = view.findViewById(R.id.input_box_edit_bar);
            if (inputBoxEditBar != null) {
                id = R.id.input_box_edit_text;
                EmojiEditText inputBoxEditText = view.findViewById(R.id.input_box_edit_text);
                if (inputBoxEditText != null) {
                    id = R.id.input_box_edit_tips;
                    TextView inputBoxEditTips = view.findViewById(R.id.input_box_edit_tips);
                    if (inputBoxEditTips != null) {
                        id = R.id.input_box_left_shortcut;
                        LinearLayout inputBoxLeftShortcut = view.findViewById(R.id.input_box_left_shortcut);
                        if (inputBoxLeftShortcut != null) {
                            id = R.id.input_box_right_shortcut;
                            LinearLayout inputBoxRightShortcut = view.findViewById(R.id.input_box_right_shortcut);
                            if (inputBoxRightShortcut != null) {
                                // inputBoxBar is passed twice: once as the private root and once
                                // as the public field.
                                return new StubTypicalInputBoxBarBinding(inputBoxBar, inputBoxBar, inputBoxCenterShortcut, inputBoxEditBar, inputBoxEditText, inputBoxEditTips, inputBoxLeftShortcut, inputBoxRightShortcut);
                            }
                        }
                    }
                }
            }
        }
        // Lookups stop at the first null, so later IDs are never checked; fixing one missing view
        // may reveal another on the next bind.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static StubTypicalInputBoxBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubTypicalInputBoxBarBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here in every case, so a parent only shapes layout params, and
        // attaching happens solely through the addView call when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.stub_typical_input_box_bar, viewGroup, false);
        if (attachToParent) {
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
