/*
 * Gives typed access to the dialog_cp_pet_call layout under a RelativeLayout root: two call
 * buttons, two RecyclingImageView heads and two name labels, split into a cp side and a user side.
 * inflate builds the layout without attaching it, optionally adds it to the parent, then calls
 * bind. bind resolves the six views in a fixed order and either returns the complete binding or
 * throws for the first ID it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class DialogCpPetCallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btCallCpPet;

    @NonNull
    public final Button btCallUserPet;

    @NonNull
    public final RecyclingImageView headCp;

    @NonNull
    public final RecyclingImageView headUser;

    @NonNull
    public final TextView tvCpPetName;

    @NonNull
    public final TextView tvUserPetName;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private DialogCpPetCallBinding(@NonNull RelativeLayout rootView, @NonNull Button btCallCpPet,
                                   @NonNull Button btCallUserPet, @NonNull RecyclingImageView headCp,
                                   @NonNull RecyclingImageView headUser, @NonNull TextView tvCpPetName,
                                   @NonNull TextView tvUserPetName) {
        this.rootView = rootView;
        this.btCallCpPet = btCallCpPet;
        this.btCallUserPet = btCallUserPet;
        this.headCp = headCp;
        this.headUser = headUser;
        this.tvCpPetName = tvCpPetName;
        this.tvUserPetName = tvUserPetName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCpPetCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCpPetCallBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view equal to the layout root that bind expects; a
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_cp_pet_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCpPetCallBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block serves as the single failure exit, and id is updated before each
        // lookup. For example, if head_cp is absent, both buttons were already found and the
        // message names head_cp.
        missingId: {
            id = R.id.bt_call_cp_pet;
            Button btCallCpPet = rootView.findViewById(id);
            if (btCallCpPet == null) {
                break missingId;
            }

            id = R.id.bt_call_user_pet;
            Button btCallUserPet = rootView.findViewById(id);
            if (btCallUserPet == null) {
                break missingId;
            }

            id = R.id.head_cp;
            // findViewById is generic, so the assignment fixes the RecyclingImageView type; a view
            // of another type under this ID throws ClassCastException.
            RecyclingImageView headCp = rootView.findViewById(id);
            if (headCp == null) {
                break missingId;
            }

            id = R.id.head_user;
            RecyclingImageView headUser = rootView.findViewById(id);
            if (headUser == null) {
                break missingId;
            }

            id = R.id.tv_cp_pet_name;
            TextView tvCpPetName = rootView.findViewById(id);
            if (tvCpPetName == null) {
                break missingId;
            }

            id = R.id.tv_user_pet_name;
            TextView tvUserPetName = rootView.findViewById(id);
            if (tvUserPetName == null) {
                break missingId;
            }

            return new DialogCpPetCallBinding((RelativeLayout) rootView, btCallCpPet, btCallUserPet,
                    headCp, headUser, tvCpPetName, tvUserPetName);
        }
        // Reached only through a break; the message joins a fixed prefix with the resource name of
        // the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
