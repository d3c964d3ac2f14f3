/*
 * Holds the ConstraintLayout root of the dialog_common_lack_of_coin layout, along with an
 * ImageView, an AppCompatTextView and a TextView found beneath it. inflate creates the view tree
 * and hands it to bind. bind resolves the three children in order and throws on the first one
 * absent, so a returned binding has no null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogCommonLackOfCoinBinding implements ViewBinding {

    /** The view this ViewBinding holds. */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnExit;

    /**
     * Typed as AppCompatTextView, so the view under goToBuyCoinText must be that class or a
     * subclass.
     */
    @NonNull
    public final AppCompatTextView goToBuyCoinText;

    @NonNull
    public final TextView noticeContent;

    private DialogCommonLackOfCoinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnExit,
            @NonNull AppCompatTextView goToBuyCoinText, @NonNull TextView noticeContent) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.goToBuyCoinText = goToBuyCoinText;
        this.noticeContent = noticeContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonLackOfCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonLackOfCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false leaves attaching to the check below, which runs
        // after the root has its layout params.
        View root = inflater.inflate(R.layout.dialog_common_lack_of_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonLackOfCoinBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so the error path after the block can name it.
        missingId: {
            id = R.id.btn_exit;
            ImageView btnExit = rootView.findViewById(id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.goToBuyCoinText;
            AppCompatTextView goToBuyCoinText = rootView.findViewById(id);
            if (goToBuyCoinText == null) {
                break missingId;
            }

            id = R.id.notice_content;
            TextView noticeContent = rootView.findViewById(id);
            if (noticeContent == null) {
                break missingId;
            }

            return new DialogCommonLackOfCoinBinding((ConstraintLayout) rootView, btnExit, goToBuyCoinText,
                    noticeContent);
        }
        // If notice_content is absent, the first two lookups succeed and the message names
        // notice_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
