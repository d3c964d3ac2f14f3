/*
 * Binds the fragment_profile_praise layout to typed references. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up four child views by id and either returns an
 * instance holding them or throws, naming the first id it could not find. The fields are final and
 * set once in the private constructor, so a binding exists only with every view present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FragmentProfilePraiseBinding implements ViewBinding {

    /**
     * Root of the inflated tree. bind casts the passed view to RelativeLayout, so a root of any
     * other type throws ClassCastException once all four lookups succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout profilePraiseNullLayout;

    @NonNull
    public final TextView profilePraiseNullText;

    @NonNull
    public final RecyclerView profilePraiseRecyclerview;

    @NonNull
    public final ImageView profilePraiseTorvedor;

    private FragmentProfilePraiseBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout profilePraiseNullLayout,
            @NonNull TextView profilePraiseNullText,
            @NonNull RecyclerView profilePraiseRecyclerview,
            @NonNull ImageView profilePraiseTorvedor) {
        this.rootView = rootView;
        this.profilePraiseNullLayout = profilePraiseNullLayout;
        this.profilePraiseNullText = profilePraiseNullText;
        this.profilePraiseRecyclerview = profilePraiseRecyclerview;
        this.profilePraiseTorvedor = profilePraiseTorvedor;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfilePraiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root comes back detached and its layout_*
        // attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfilePraiseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here, so it returns the layout root rather than the parent.
        // The parent only shapes the root's layout params, and attaching is done by hand just
        // below.
        View root = inflater.inflate(R.layout.fragment_profile_praise, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfilePraiseBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the failed id.
        // For example, if profile_praise_null_text is absent, id equals that value when the
        // message is built and the later lookups are skipped.
        missingId:
        {
            id = R.id.profile_praise_null_layout;
            RelativeLayout profilePraiseNullLayout = rootView.findViewById(id);
            if (profilePraiseNullLayout == null) {
                break missingId;
            }

            id = R.id.profile_praise_null_text;
            TextView profilePraiseNullText = rootView.findViewById(id);
            if (profilePraiseNullText == null) {
                break missingId;
            }

            id = R.id.profile_praise_recyclerview;
            RecyclerView profilePraiseRecyclerview = rootView.findViewById(id);
            if (profilePraiseRecyclerview == null) {
                break missingId;
            }

            id = R.id.profile_praise_torvedor;
            ImageView profilePraiseTorvedor = rootView.findViewById(id);
            if (profilePraiseTorvedor == null) {
                break missingId;
            }

            return new FragmentProfilePraiseBinding((RelativeLayout) rootView,
                    profilePraiseNullLayout, profilePraiseNullText, profilePraiseRecyclerview,
                    profilePraiseTorvedor);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
