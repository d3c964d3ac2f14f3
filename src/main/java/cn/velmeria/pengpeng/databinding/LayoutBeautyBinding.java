/*
 * Binds R.layout.layout_beauty, a RelativeLayout root holding four BeautyFuncView views, a
 * LinearLayout, a SeekBar and a TextView. bind resolves all seven ids in a fixed order and builds
 * the object only when each one is present; otherwise it throws naming the first one missing. No
 * listeners are attached and no values are set, so linking the SeekBar to the TextView is up to
 * the code that holds the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import chatroom.stickers.widget.BeautyFuncView;

import cn.velmeria.pengpeng.R;

public final class LayoutBeautyBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Field names are the camelCase form of the snake_case ids, such as beautyDermabrasion from
     * R.id.beauty_dermabrasion, while error messages show the snake_case form.
     */
    public final BeautyFuncView beautyDermabrasion;
    public final BeautyFuncView bigEye;
    public final BeautyFuncView faceLift;
    public final LinearLayout llBeautyFunc;
    public final BeautyFuncView makeUp;
    public final SeekBar seekBarFunLevel;
    public final TextView tvShowFunLevel;
    private LayoutBeautyBinding(RelativeLayout rootView, BeautyFuncView beautyDermabrasion, BeautyFuncView bigEye, BeautyFuncView faceLift, LinearLayout llBeautyFunc, BeautyFuncView makeUp, SeekBar seekBarFunLevel, TextView tvShowFunLevel) {
        this.rootView = rootView;
        this.beautyDermabrasion = beautyDermabrasion;
        this.bigEye = bigEye;
        this.faceLift = faceLift;
        this.llBeautyFunc = llBeautyFunc;
        this.makeUp = makeUp;
        this.seekBarFunLevel = seekBarFunLevel;
        this.tvShowFunLevel = tvShowFunLevel;
    }
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    public static LayoutBeautyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static LayoutBeautyBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup is passed only to supply layout params; the root is attached below, at most
        // once.
        View root = inflater.inflate(R.layout.layout_beauty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
    public static LayoutBeautyBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run from beauty_dermabrasion first to tv_show_fun_level last. If big_eye and
            // make_up are both missing, id is R.id.big_eye when the block exits, so only big_eye
            // is reported.
            id = R.id.beauty_dermabrasion;
            BeautyFuncView beautyDermabrasion = rootView.findViewById(id);
            if (beautyDermabrasion != null) {
                id = R.id.big_eye;
                BeautyFuncView bigEye = rootView.findViewById(id);
                if (bigEye != null) {
                    id = R.id.face_lift;
                    BeautyFuncView faceLift = rootView.findViewById(id);
                    if (faceLift != null) {
                        id = R.id.ll_beauty_func;
                        LinearLayout llBeautyFunc = rootView.findViewById(id);
                        if (llBeautyFunc != null) {
                            id = R.id.make_up;
                            BeautyFuncView makeUp = rootView.findViewById(id);
                            if (makeUp != null) {
                                id = R.id.seek_bar_fun_level;
                                SeekBar seekBarFunLevel = rootView.findViewById(id);
                                if (seekBarFunLevel != null) {
                                    id = R.id.tv_show_fun_level;
                                    TextView tvShowFunLevel = rootView.findViewById(id);
                                    if (tvShowFunLevel != null) {
                                        // Arguments follow the constructor order, with the four
                                        // BeautyFuncView values placed around llBeautyFunc.
                                        // Reordering arguments of the same type would still
                                        // compile but would swap views.
                                        return new LayoutBeautyBinding((RelativeLayout) rootView, beautyDermabrasion, bigEye, faceLift, llBeautyFunc, makeUp, seekBarFunLevel, tvShowFunLevel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
