/*
 * Gives typed access to the dialog_farm_friend_info layout: eight required child views and the
 * ConstraintLayout root. inflate creates the view tree and passes it to bind, which can also be
 * called directly on a tree that already exists. bind looks up each child by id in alphabetical
 * order of id name and returns a binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogFarmFriendInfoBinding implements ViewBinding {
    /**
     * Its type makes bind require that the avatar element be this class or a subclass. Any other
     * type fails with a ClassCastException at the assignment.
     */
    public final WebImageProxyView avatar;
    public final AppCompatImageView btnClose;
    public final TextView currentExp;
    public final TextView currentExpAmount;
    public final ImageView expBg;
    public final ImageView expIcon;
    public final TextView levelText;
    /**
     * A Space draws nothing, yet bind still requires it to exist in the layout.
     */
    public final Space levelTextSpace;
    /**
     * Private; read through getRoot.
     */
    private final ConstraintLayout rootView;

    private DialogFarmFriendInfoBinding(ConstraintLayout rootView, WebImageProxyView avatar, AppCompatImageView btnClose, TextView currentExp, TextView currentExpAmount, ImageView expBg, ImageView expIcon, TextView levelText, Space levelTextSpace) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.btnClose = btnClose;
        this.currentExp = currentExp;
        this.currentExpAmount = currentExpAmount;
        this.expBg = expBg;
        this.expIcon = expIcon;
        this.levelText = levelText;
        this.levelTextSpace = levelTextSpace;
    }

	@Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogFarmFriendInfoBinding inflate(LayoutInflater inflater) {
        // Inflates detached and with no parent. The returned root must be placed by the caller,
        // for example as dialog content.
        return inflate(inflater, null, false);
    }

    public static DialogFarmFriendInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching happens separately below, so the
        // returned root is always the layout's own top view.
        View root = inflater.inflate(R.layout.dialog_farm_friend_info, parent, false);
        // Asking to attach with a null parent ends in addView being called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFarmFriendInfoBinding bind(View root) {
        // The lookup order is alphabetical by id name, and id tracks the current lookup. If
        // currentExp and levelText are both missing, the error names currentExp.
        int id = R.id.avatar;
        WebImageProxyView avatar = root.findViewById(R.id.avatar);
        if (avatar != null) {
            id = R.id.btnClose;
            AppCompatImageView btnClose = root.findViewById(R.id.btnClose);
            if (btnClose != null) {
                id = R.id.currentExp;
                TextView currentExp = root.findViewById(R.id.currentExp);
                if (currentExp != null) {
                    id = R.id.currentExpAmount;
                    TextView currentExpAmount = root.findViewById(R.id.currentExpAmount);
                    if (currentExpAmount != null) {
                        id = R.id.expBg;
                        ImageView expBg = root.findViewById(R.id.expBg);
                        if (expBg != null) {
                            id = R.id.expIcon;
                            ImageView expIcon = root.findViewById(R.id.expIcon);
                            if (expIcon != null) {
                                id = R.id.levelText;
                                TextView levelText = root.findViewById(R.id.levelText);
                                if (levelText != null) {
                                    id = R.id.levelTextSpace;
                                    Space levelTextSpace = root.findViewById(R.id.levelTextSpace);
                                    if (levelTextSpace != null) {
                                        // All eight lookups succeeded. The cast requires the
                                        // layout root to be a ConstraintLayout.
                                        return new DialogFarmFriendInfoBinding((ConstraintLayout) root, avatar, btnClose, currentExp, currentExpAmount, expBg, expIcon, levelText, levelTextSpace);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves the failing int id to its package:id/entry name, so the message
        // names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
