/*
 * Binds stub_all_room_msg_anim_container: a ConstraintLayout root holding three SVGAImageViews and
 * two AutoScrollTextViews. inflate inflates the layout and delegates to bind. bind looks up all
 * five children by ID in a fixed order and throws on the first one not found, so every field of a
 * returned binding is set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class StubAllRoomMsgAnimContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SVGAImageView svgaImageViewStep1;

    @NonNull
    public final SVGAImageView svgaImageViewStep2;

    @NonNull
    public final SVGAImageView svgaImageViewStep3;

    @NonNull
    public final AutoScrollTextView tvContent;

    @NonNull
    public final AutoScrollTextView tvContent1;

    /**
     * Private, so instances come only from bind, after every lookup has returned a view.
     */
    private StubAllRoomMsgAnimContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull SVGAImageView svgaImageViewStep1, @NonNull SVGAImageView svgaImageViewStep2,
            @NonNull SVGAImageView svgaImageViewStep3, @NonNull AutoScrollTextView tvContent,
            @NonNull AutoScrollTextView tvContent1) {
        this.rootView = rootView;
        this.svgaImageViewStep1 = svgaImageViewStep1;
        this.svgaImageViewStep2 = svgaImageViewStep2;
        this.svgaImageViewStep3 = svgaImageViewStep3;
        this.tvContent = tvContent;
        this.tvContent1 = tvContent1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StubAllRoomMsgAnimContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubAllRoomMsgAnimContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies the root's LayoutParams but never receives the view here; attaching
        // is left to the next step.
        View root = inflater.inflate(R.layout.stub_all_room_msg_anim_container, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubAllRoomMsgAnimContainerBinding bind(@NonNull View rootView) {
        // After a break, id still holds the ID whose lookup returned null; the code after the
        // block reads it to build the message.
        int id;
        missingId: {
            // Example: if svgaImageViewStep1 is present but svgaImageViewStep2 is not, the break
            // leaves id = R.id.svgaImageViewStep2, and svgaImageViewStep3 and both text views are
            // never looked up.
            id = R.id.svgaImageViewStep1;
            SVGAImageView svgaImageViewStep1 = rootView.findViewById(id);
            if (svgaImageViewStep1 == null) {
                break missingId;
            }

            id = R.id.svgaImageViewStep2;
            SVGAImageView svgaImageViewStep2 = rootView.findViewById(id);
            if (svgaImageViewStep2 == null) {
                break missingId;
            }

            id = R.id.svgaImageViewStep3;
            SVGAImageView svgaImageViewStep3 = rootView.findViewById(id);
            if (svgaImageViewStep3 == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AutoScrollTextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvContent1;
            AutoScrollTextView tvContent1 = rootView.findViewById(id);
            if (tvContent1 == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast throws ClassCastException if
            // the view passed to bind is not a ConstraintLayout.
            return new StubAllRoomMsgAnimContainerBinding((ConstraintLayout) rootView,
                    svgaImageViewStep1, svgaImageViewStep2, svgaImageViewStep3, tvContent,
                    tvContent1);
        }
        // getResourceName turns the ID into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
