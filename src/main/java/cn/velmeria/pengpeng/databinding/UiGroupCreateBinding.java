/*
 * Binds the ui_group_create layout, whose root is a LinearLayout, to typed fields for a category
 * grid, two clearable text inputs with their limit labels, an upload-avatar image and an inner
 * container. bind finds each child by ID in a fixed sequence. It either returns an instance with
 * every field non-null or throws with the resource name of the first missing ID. The inflate
 * overloads produce the tree and hand it to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.WebImageProxyView;

public final class UiGroupCreateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final WrapHeightGridView groupCreateCategory;
    public final ClearableEditText groupCreateIntroduce;
    public final TextView groupCreateIntroduceLimit;
    public final ClearableEditText groupCreateName;
    public final TextView groupCreateNameLimit;
    public final WebImageProxyView groupCreateUploadAvatar;
    /**
     * A child found by ID ll_container, distinct from the root view held in rootView.
     */
    public final LinearLayout llContainer;

    /**
     * Private; bind is the only caller, and it supplies only views that were found.
     */
    private UiGroupCreateBinding(LinearLayout rootView, WrapHeightGridView groupCreateCategory, ClearableEditText groupCreateIntroduce,
                                 TextView groupCreateIntroduceLimit, ClearableEditText groupCreateName, TextView groupCreateNameLimit,
                                 WebImageProxyView groupCreateUploadAvatar, LinearLayout llContainer) {
        this.rootView = rootView;
        this.groupCreateCategory = groupCreateCategory;
        this.groupCreateIntroduce = groupCreateIntroduce;
        this.groupCreateIntroduceLimit = groupCreateIntroduceLimit;
        this.groupCreateName = groupCreateName;
        this.groupCreateNameLimit = groupCreateNameLimit;
        this.groupCreateUploadAvatar = groupCreateUploadAvatar;
        this.llContainer = llContainer;
    }

    /**
     * Seven lookups run in order: category, introduce, introduce limit, name, name limit, upload
     * avatar, ll_container. id is set just before each lookup. For example, if only ll_container
     * is missing, the first six succeed and the thrown message names ll_container.
     */
    public static UiGroupCreateBinding bind(View view) {
        int id = R.id.group_create_category;
        WrapHeightGridView groupCreateCategory = view.findViewById(R.id.group_create_category);
        if (groupCreateCategory != null) {
            id = R.id.group_create_introduce;
            ClearableEditText groupCreateIntroduce = view.findViewById(R.id.group_create_introduce);
            if (groupCreateIntroduce != null) {
                id = R.id.group_create_introduce_limit;
                TextView groupCreateIntroduceLimit = view.findViewById(R.id.group_create_introduce_limit);
                if (groupCreateIntroduceLimit != null) {
                    id = R.id.group_create_name;
                    ClearableEditText groupCreateName = view.findViewById(R.id.group_create_name);
                    if (groupCreateName != null) {
                        id = R.id.group_create_name_limit;
                        TextView groupCreateNameLimit = view.findViewById(R.id.group_create_name_limit);
                        if (groupCreateNameLimit != null) {
                            id = R.id.group_create_upload_avatar;
                            WebImageProxyView groupCreateUploadAvatar = view.findViewById(R.id.group_create_upload_avatar);
                            if (groupCreateUploadAvatar != null) {
                                id = R.id.ll_container;
                                LinearLayout llContainer = view.findViewById(R.id.ll_container);
                                if (llContainer != null) {
                                    // Throws ClassCastException if the root is not a LinearLayout;
                                    // this is checked only after all seven children are found.
                                    return new UiGroupCreateBinding((LinearLayout) view, groupCreateCategory, groupCreateIntroduce, groupCreateIntroduceLimit, groupCreateName, groupCreateNameLimit, groupCreateUploadAvatar, llContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the seven lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiGroupCreateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiGroupCreateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates unattached, then adds the view to the parent only when asked, so that
        // bind still gets the layout's own root.
        View view = layoutInflater.inflate(R.layout.ui_group_create, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
