/*
 * Binds the ui_profile_accompany layout: a RelativeLayout root with seventeen required children,
 * from plain image and text views to a RecyclerView, an SVGAImageView and app-specific widgets.
 * Either inflate overload produces the tree and hands it to bind. bind looks up each child in
 * field order, stops at the first one not found, and turns its id into a resource name for the
 * exception. Only a fully resolved tree reaches the private constructor, which stores every
 * reference once.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.CircleWebImageProxyView;

import profile.widget.AutoChangeColorView;

/**
 * Nothing here sets listeners, adapters or data on any view; the binding only holds references, so
 * every view is configured by code that owns the binding.
 */
public final class UiProfileAccompanyBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to RelativeLayout; it is exposed only through
     * getRoot.
     */
    private final RelativeLayout rootView;

    public final AutoChangeColorView autoChangeAccompanyBg;

    public final CircleWebImageProxyView avatarAccompanyMe;

    public final CircleWebImageProxyView avatarAccompanyTarget;

    public final ImageButton ibBack;

    public final ImageView ivAccompanyGenderMe;

    public final ImageView ivAccompanyGenderTarget;

    public final ImageView ivHelp;

    /**
     * Found by id like the other children; findViewById also matches the view it is called on, so
     * this is the root itself if the root carries the ll_accompany id, and otherwise a descendant.
     */
    public final RelativeLayout llAccompany;

    public final LinearLayout llAccompanyNameMe;

    public final LinearLayout llAccompanyNameTarget;

    public final RecyclerView recycleAccompanyDetails;

    public final SVGAImageView svgaAccompany;

    public final TextView tvAccompanyAttenuation;

    public final TextView tvAccompanyNameMe;

    public final TextView tvAccompanyNameTarget;

    public final TextView tvAccompanyProportion;

    public final TextView tvAccompanyValue;

    /**
     * Takes the views in the same order bind looked them up; when a view is added or removed, the
     * parameter list and the lookup sequence must change together, because adjacent parameters of
     * the same type, such as the five trailing TextView ones, would swap silently if misordered.
     */
    private UiProfileAccompanyBinding(RelativeLayout rootView,
            AutoChangeColorView autoChangeAccompanyBg, CircleWebImageProxyView avatarAccompanyMe,
            CircleWebImageProxyView avatarAccompanyTarget, ImageButton ibBack,
            ImageView ivAccompanyGenderMe, ImageView ivAccompanyGenderTarget, ImageView ivHelp,
            RelativeLayout llAccompany, LinearLayout llAccompanyNameMe,
            LinearLayout llAccompanyNameTarget, RecyclerView recycleAccompanyDetails,
            SVGAImageView svgaAccompany, TextView tvAccompanyAttenuation,
            TextView tvAccompanyNameMe, TextView tvAccompanyNameTarget,
            TextView tvAccompanyProportion, TextView tvAccompanyValue) {
        this.rootView = rootView;
        this.autoChangeAccompanyBg = autoChangeAccompanyBg;
        this.avatarAccompanyMe = avatarAccompanyMe;
        this.avatarAccompanyTarget = avatarAccompanyTarget;
        this.ibBack = ibBack;
        this.ivAccompanyGenderMe = ivAccompanyGenderMe;
        this.ivAccompanyGenderTarget = ivAccompanyGenderTarget;
        this.ivHelp = ivHelp;
        this.llAccompany = llAccompany;
        this.llAccompanyNameMe = llAccompanyNameMe;
        this.llAccompanyNameTarget = llAccompanyNameTarget;
        this.recycleAccompanyDetails = recycleAccompanyDetails;
        this.svgaAccompany = svgaAccompany;
        this.tvAccompanyAttenuation = tvAccompanyAttenuation;
        this.tvAccompanyNameMe = tvAccompanyNameMe;
        this.tvAccompanyNameTarget = tvAccompanyNameTarget;
        this.tvAccompanyProportion = tvAccompanyProportion;
        this.tvAccompanyValue = tvAccompanyValue;
    }

    /**
     * Covariant return, so callers get the RelativeLayout without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent with attach false yields a detached root that the caller places itself.
     */
    public static UiProfileAccompanyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiProfileAccompanyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false so the inflater returns the layout root rather than the parent, which
        // bind expects.
        View root = inflater.inflate(R.layout.ui_profile_accompany, parent, false);
        // Attaching happens only here and needs a non-null parent; a null one makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, as long as it holds all seventeen ids and its root
     * is a RelativeLayout.
     */
    public static UiProfileAccompanyBinding bind(View rootView) {
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // Each failed check breaks out of this block with id still set to the id just tried, so
        // the one error path after the block can name it.
        missingId: {
            id = R.id.auto_change_accompany_bg;
            // Assigning the generic findViewById result to a widget type casts it, so a view with
            // this id but another class throws ClassCastException rather than taking the
            // missing-view path.
            AutoChangeColorView autoChangeAccompanyBg = rootView.findViewById(id);
            if (autoChangeAccompanyBg == null) {
                break missingId;
            }

            id = R.id.avatar_accompany_me;
            CircleWebImageProxyView avatarAccompanyMe = rootView.findViewById(id);
            if (avatarAccompanyMe == null) {
                break missingId;
            }

            id = R.id.avatar_accompany_target;
            CircleWebImageProxyView avatarAccompanyTarget = rootView.findViewById(id);
            if (avatarAccompanyTarget == null) {
                break missingId;
            }

            id = R.id.ib_back;
            ImageButton ibBack = rootView.findViewById(id);
            if (ibBack == null) {
                break missingId;
            }

            id = R.id.iv_accompany_gender_me;
            ImageView ivAccompanyGenderMe = rootView.findViewById(id);
            if (ivAccompanyGenderMe == null) {
                break missingId;
            }

            id = R.id.iv_accompany_gender_target;
            ImageView ivAccompanyGenderTarget = rootView.findViewById(id);
            if (ivAccompanyGenderTarget == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView ivHelp = rootView.findViewById(id);
            if (ivHelp == null) {
                break missingId;
            }

            id = R.id.ll_accompany;
            RelativeLayout llAccompany = rootView.findViewById(id);
            if (llAccompany == null) {
                break missingId;
            }

            id = R.id.ll_accompany_name_me;
            LinearLayout llAccompanyNameMe = rootView.findViewById(id);
            if (llAccompanyNameMe == null) {
                break missingId;
            }

            id = R.id.ll_accompany_name_target;
            LinearLayout llAccompanyNameTarget = rootView.findViewById(id);
            if (llAccompanyNameTarget == null) {
                break missingId;
            }

            id = R.id.recycle_accompany_details;
            RecyclerView recycleAccompanyDetails = rootView.findViewById(id);
            if (recycleAccompanyDetails == null) {
                break missingId;
            }

            id = R.id.svga_accompany;
            SVGAImageView svgaAccompany = rootView.findViewById(id);
            if (svgaAccompany == null) {
                break missingId;
            }

            id = R.id.tv_accompany_attenuation;
            TextView tvAccompanyAttenuation = rootView.findViewById(id);
            if (tvAccompanyAttenuation == null) {
                break missingId;
            }

            id = R.id.tv_accompany_name_me;
            TextView tvAccompanyNameMe = rootView.findViewById(id);
            if (tvAccompanyNameMe == null) {
                break missingId;
            }

            id = R.id.tv_accompany_name_target;
            TextView tvAccompanyNameTarget = rootView.findViewById(id);
            if (tvAccompanyNameTarget == null) {
                break missingId;
            }

            id = R.id.tv_accompany_proportion;
            TextView tvAccompanyProportion = rootView.findViewById(id);
            if (tvAccompanyProportion == null) {
                break missingId;
            }

            id = R.id.tv_accompany_value;
            TextView tvAccompanyValue = rootView.findViewById(id);
            if (tvAccompanyValue == null) {
                break missingId;
            }

            // The cast runs only after every lookup passed, so a root of another type fails here
            // with ClassCastException instead of a missing-view error.
            return new UiProfileAccompanyBinding((RelativeLayout) rootView, autoChangeAccompanyBg,
                    avatarAccompanyMe, avatarAccompanyTarget, ibBack, ivAccompanyGenderMe,
                    ivAccompanyGenderTarget, ivHelp, llAccompany, llAccompanyNameMe,
                    llAccompanyNameTarget, recycleAccompanyDetails, svgaAccompany,
                    tvAccompanyAttenuation, tvAccompanyNameMe, tvAccompanyNameTarget,
                    tvAccompanyProportion, tvAccompanyValue);
        }
        // If both iv_help and svga_accompany are absent, the seventh check breaks first, so id is
        // R.id.iv_help and only iv_help is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
