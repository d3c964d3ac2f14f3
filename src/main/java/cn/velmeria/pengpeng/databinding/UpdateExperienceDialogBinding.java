/*
 * Exposes the views of update_experience_dialog as typed fields on a RelativeLayout root: a title,
 * fixed and dynamic content text, a content title, confirm and cancel text views, a close image
 * and a plain View. Callers inflate through either overload or pass an existing tree to bind; both
 * paths end in bind. bind checks all eight IDs in sequence and builds the binding only when none
 * is missing. The first absent view stops the lookup and is reported by resource name in a
 * NullPointerException.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UpdateExperienceDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView updateExpFixContent;

    public final TextView updateExpTitle;

    public final TextView updateExperienceCancel;

    /**
     * Typed as plain View, so bind accepts any view class under this ID and checks only that it is
     * present.
     */
    public final View updateExperienceCenter;

    public final ImageView updateExperienceClose;

    public final TextView updateExperienceConfirm;

    public final TextView updateExperienceContentTitle;

    public final TextView updateExperienceDynamicContent;

    private UpdateExperienceDialogBinding(RelativeLayout rootView,
            TextView updateExpFixContent,
            TextView updateExpTitle,
            TextView updateExperienceCancel,
            View updateExperienceCenter,
            ImageView updateExperienceClose,
            TextView updateExperienceConfirm,
            TextView updateExperienceContentTitle,
            TextView updateExperienceDynamicContent) {
        this.rootView = rootView;
        this.updateExpFixContent = updateExpFixContent;
        this.updateExpTitle = updateExpTitle;
        this.updateExperienceCancel = updateExperienceCancel;
        this.updateExperienceCenter = updateExperienceCenter;
        this.updateExperienceClose = updateExperienceClose;
        this.updateExperienceConfirm = updateExperienceConfirm;
        this.updateExperienceContentTitle = updateExperienceContentTitle;
        this.updateExperienceDynamicContent = updateExperienceDynamicContent;
    }

    /**
     * With no parent, the inflater cannot derive layout parameters for the root from a container,
     * and nothing is attached.
     */
    public static UpdateExperienceDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpdateExperienceDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters can be built for it; attaching is done by
        // addView below, so attachToParent true with a null parent fails there with
        // NullPointerException.
        View root = inflater.inflate(R.layout.update_experience_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its ID into id first, so the code after the labelled block reports the
     * right view. With update_experience_center absent, three lookups succeed and the message
     * names update_experience_center. Lookup order matches the constructor's parameter order.
     */
    public static UpdateExperienceDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.update_exp_fix_content;
            TextView updateExpFixContent = rootView.findViewById(id);
            if (updateExpFixContent == null) {
                break missingId;
            }

            id = R.id.update_exp_title;
            TextView updateExpTitle = rootView.findViewById(id);
            if (updateExpTitle == null) {
                break missingId;
            }

            id = R.id.update_experience_cancel;
            TextView updateExperienceCancel = rootView.findViewById(id);
            if (updateExperienceCancel == null) {
                break missingId;
            }

            id = R.id.update_experience_center;
            View updateExperienceCenter = rootView.findViewById(id);
            if (updateExperienceCenter == null) {
                break missingId;
            }

            id = R.id.update_experience_close;
            ImageView updateExperienceClose = rootView.findViewById(id);
            if (updateExperienceClose == null) {
                break missingId;
            }

            id = R.id.update_experience_confirm;
            TextView updateExperienceConfirm = rootView.findViewById(id);
            if (updateExperienceConfirm == null) {
                break missingId;
            }

            id = R.id.update_experience_content_title;
            TextView updateExperienceContentTitle = rootView.findViewById(id);
            if (updateExperienceContentTitle == null) {
                break missingId;
            }

            id = R.id.update_experience_dynamic_content;
            TextView updateExperienceDynamicContent = rootView.findViewById(id);
            if (updateExperienceDynamicContent == null) {
                break missingId;
            }

            return new UpdateExperienceDialogBinding((RelativeLayout) rootView,
                    updateExpFixContent, updateExpTitle, updateExperienceCancel,
                    updateExperienceCenter, updateExperienceClose, updateExperienceConfirm,
                    updateExperienceContentTitle, updateExperienceDynamicContent);
        }
        // Runs only after a break, never after the return inside the block, so id here is always
        // the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
