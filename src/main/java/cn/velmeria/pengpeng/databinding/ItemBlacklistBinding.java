/*
 * Binds four child views of a layout whose root is a LinearLayout: one image view of a custom
 * circular type and three text views. inflate creates the tree, may add it to a parent, and passes
 * it to bind. bind resolves the four ids in turn and builds the instance only when all are found.
 * The root stays private and is returned through getRoot, typed as LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBlacklistBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    @androidx.annotation.NonNull
    public final image.view.CircleWebImageProxyView iconAvatar;

    @androidx.annotation.NonNull
    public final android.widget.TextView myGenderAndAge;

    @androidx.annotation.NonNull
    public final android.widget.TextView myTorvedorLocation;

    @androidx.annotation.NonNull
    public final android.widget.TextView textNickname;

    private ItemBlacklistBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
                                 @androidx.annotation.NonNull image.view.CircleWebImageProxyView iconAvatar,
                                 @androidx.annotation.NonNull android.widget.TextView myGenderAndAge,
                                 @androidx.annotation.NonNull android.widget.TextView myTorvedorLocation,
                                 @androidx.annotation.NonNull android.widget.TextView textNickname) {
        this.rootView = rootView;
        this.iconAvatar = iconAvatar;
        this.myGenderAndAge = myGenderAndAge;
        this.myTorvedorLocation = myTorvedorLocation;
        this.textNickname = textNickname;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemBlacklistBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemBlacklistBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                               @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // false is passed so that inflate returns this layout's root rather than the parent. The
        // parent, when given, is used only to build the root's layout parameters before the
        // optional addView below.
        android.view.View root = inflater.inflate(R.layout.item_blacklist, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemBlacklistBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        // If text_nickname is the only id missing, the three earlier lookups succeed, id is left
        // as R.id.text_nickname, and the exception names text_nickname.
        missingId: {
            id = R.id.icon_avatar;
            image.view.CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.my_gender_and_age;
            android.widget.TextView myGenderAndAge = rootView.findViewById(id);
            if (myGenderAndAge == null) {
                break missingId;
            }

            id = R.id.my_torvedor_location;
            android.widget.TextView myTorvedorLocation = rootView.findViewById(id);
            if (myTorvedorLocation == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            android.widget.TextView textNickname = rootView.findViewById(id);
            if (textNickname == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
            return new ItemBlacklistBinding((android.widget.LinearLayout) rootView, iconAvatar, myGenderAndAge,
                    myTorvedorLocation, textNickname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
