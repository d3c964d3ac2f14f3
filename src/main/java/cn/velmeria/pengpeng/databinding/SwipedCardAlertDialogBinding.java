/*
 * Binds the swiped_card_alert_dialog layout: a ConstraintLayout root with a confirm TextView, a
 * coin ImageView, a content TextView and two title TextViews. bind looks each child up by ID under
 * the root in declaration order and throws on the first absent one. The root is cast only once all
 * five are found, and inflate always delegates to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SwipedCardAlertDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView iconCoin;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle1;

    @NonNull
    public final TextView tvTitle2;

    private SwipedCardAlertDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnConfirm, @NonNull ImageView iconCoin, @NonNull TextView tvContent,
            @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.iconCoin = iconCoin;
        this.tvContent = tvContent;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    @NonNull
    public static SwipedCardAlertDialogBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that the thrown message can name the missing
        // view. For instance, with btnConfirm, iconCoin and tvContent present but tvTitle1 absent,
        // id ends at R.id.tvTitle1, and tvTitle2 is never searched.
        int id = R.id.btnConfirm;
        TextView btnConfirm = view.findViewById(R.id.btnConfirm);
        if (btnConfirm != null) {
            id = R.id.iconCoin;
            ImageView iconCoin = view.findViewById(R.id.iconCoin);
            if (iconCoin != null) {
                id = R.id.tvContent;
                TextView tvContent = view.findViewById(R.id.tvContent);
                if (tvContent != null) {
                    id = R.id.tvTitle1;
                    TextView tvTitle1 = view.findViewById(R.id.tvTitle1);
                    if (tvTitle1 != null) {
                        id = R.id.tvTitle2;
                        TextView tvTitle2 = view.findViewById(R.id.tvTitle2);
                        if (tvTitle2 != null) {
                            // The root cast comes last, so a missing child is reported ahead of a
                            // wrong root type.
                            return new SwipedCardAlertDialogBinding((ConstraintLayout) view, btnConfirm, iconCoin, tvContent, tvTitle1, tvTitle2);
                        }
                    }
                }
            }
        }
        // Only one ID is named per failure: whichever lookup in the chain first returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SwipedCardAlertDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SwipedCardAlertDialogBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // This call inflates detached, then attaches explicitly only when asked, so bind always
        // sees the layout root.
        View inflate = layoutInflater.inflate(R.layout.swiped_card_alert_dialog, viewGroup, false);
        if (attachToParent) {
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
