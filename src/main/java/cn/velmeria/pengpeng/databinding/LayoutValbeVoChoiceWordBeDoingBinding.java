/*
 * Binds a layout with a single required avatar view, found by ID under the given root. inflate
 * attaches the layout to a non-null parent and binds that parent, so the binding's root is the
 * parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

import java.util.Objects;

public final class LayoutValbeVoChoiceWordBeDoingBinding implements ViewBinding {
    private final View rootView;
    public final CircleWebImageProxyView valbeVoChoiceWordBeDoingAvatar;

    private LayoutValbeVoChoiceWordBeDoingBinding(View rootView, CircleWebImageProxyView valbeVoChoiceWordBeDoingAvatar) {
        this.rootView = rootView;
        this.valbeVoChoiceWordBeDoingAvatar = valbeVoChoiceWordBeDoingAvatar;
    }

    public static LayoutValbeVoChoiceWordBeDoingBinding bind(View rootView) {
        // With only one lookup there is no running id variable; the same ID constant appears again
        // in the throw, so both uses must change together or the error would name the wrong
        // resource.
        CircleWebImageProxyView valbeVoChoiceWordBeDoingAvatar = rootView.findViewById(R.id.draw_guess_choice_word_be_doing_avatar);
        if (valbeVoChoiceWordBeDoingAvatar != null) {
            return new LayoutValbeVoChoiceWordBeDoingBinding(rootView, valbeVoChoiceWordBeDoingAvatar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.draw_guess_choice_word_be_doing_avatar)));
    }

    public static LayoutValbeVoChoiceWordBeDoingBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_draw_guess_choice_word_be_doing, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
