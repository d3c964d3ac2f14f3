/*
 * Binds a header bar built on a RelativeLayout root: a title text, a divider, a left icon button
 * and three right-hand buttons, the third being a plain Button rather than an ImageButton. bind
 * looks up six child IDs in order and casts the root only after all of them are found. The first
 * missing child aborts with a NullPointerException naming its resource. The root is exposed both
 * through getRoot and as v5CommonHeader. inflate builds the root detached, optionally attaches it
 * and then binds it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class MomentUiHeaderBinding implements ViewBinding {

    @NonNull
    public final TextView commonHeaderTextTitle;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final ImageButton headerLeftIconBtn;

    @NonNull
    public final ImageButton headerRightBtn1;

    @NonNull
    public final ImageButton headerRightBtn2;

    @NonNull
    public final Button headerRightBtn3;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView; the header's root element itself fills this field, so no lookup is
     * needed.
     */
    @NonNull
    public final RelativeLayout v5CommonHeader;

    private MomentUiHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView commonHeaderTextTitle, @NonNull View headerDivider, @NonNull ImageButton headerLeftIconBtn, @NonNull ImageButton headerRightBtn1, @NonNull ImageButton headerRightBtn2, @NonNull Button headerRightBtn3, @NonNull RelativeLayout v5CommonHeader) {
        this.rootView = rootView;
        this.commonHeaderTextTitle = commonHeaderTextTitle;
        this.headerDivider = headerDivider;
        this.headerLeftIconBtn = headerLeftIconBtn;
        this.headerRightBtn1 = headerRightBtn1;
        this.headerRightBtn2 = headerRightBtn2;
        this.headerRightBtn3 = headerRightBtn3;
        this.v5CommonHeader = v5CommonHeader;
    }

    @NonNull
    public static MomentUiHeaderBinding bind(@NonNull View view) {
        // Holds the ID being searched for. If header_right_btn_2 is absent, the message names that
        // ID, and the third button is never searched.
        int missingId = R.id.common_header_text_title;
        TextView titleView = view.findViewById(R.id.common_header_text_title);
        if (titleView != null) {
            missingId = R.id.header_divider;
            View dividerView = view.findViewById(R.id.header_divider);
            if (dividerView != null) {
                missingId = R.id.header_left_icon_btn;
                ImageButton leftIconButton = view.findViewById(R.id.header_left_icon_btn);
                if (leftIconButton != null) {
                    missingId = R.id.header_right_btn_1;
                    ImageButton rightButton1 = view.findViewById(R.id.header_right_btn_1);
                    if (rightButton1 != null) {
                        missingId = R.id.header_right_btn_2;
                        ImageButton rightButton2 = view.findViewById(R.id.header_right_btn_2);
                        if (rightButton2 != null) {
                            missingId = R.id.header_right_btn_3;
                            // Declared as Button, so a view with this ID that is not a Button
                            // fails the cast inside findViewById.
                            Button rightButton3 = view.findViewById(R.id.header_right_btn_3);
                            if (rightButton3 != null) {
                                // The root cast comes last, so a missing child is reported before
                                // a wrong root type could be detected.
                                RelativeLayout v5CommonHeader = (RelativeLayout) view;
                                // One RelativeLayout fills both the root slot and v5CommonHeader.
                                return new MomentUiHeaderBinding(v5CommonHeader, titleView, dividerView, leftIconButton, rightButton1, rightButton2, rightButton3, v5CommonHeader);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static MomentUiHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MomentUiHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, so the header's own root is returned and bound. Attaching to
        // viewGroup is done separately, and only when requested.
        View root = layoutInflater.inflate(R.layout.moment_ui_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that v5CommonHeader references.
        return this.rootView;
    }
}
