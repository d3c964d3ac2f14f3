/*
 * Binds the profile group card, a LinearLayout holding a LinearLayout container, a
 * WebImageProxyView avatar and three TextViews for label, master label and name. Both inflate
 * overloads read the layout resource and delegate to bind. bind looks each of the five children up
 * by ID in order, then either passes them to the private constructor or throws naming the first ID
 * not found. Because the constructor is private and bind checks every lookup, each instance holds
 * five non-null child references plus the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutProfileGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout profileGroupData1;

  @NonNull
  public final WebImageProxyView profileGroupIconAvatar;

  @NonNull
  public final TextView profileGroupLabel;

  @NonNull
  public final TextView profileGroupMasterLabel;

  @NonNull
  public final TextView profileGroupName;

  /**
   * Reachable only from bind, which has already confirmed every argument is non-null.
   */
  private LayoutProfileGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout profileGroupData1,
      @NonNull WebImageProxyView profileGroupIconAvatar, @NonNull TextView profileGroupLabel,
      @NonNull TextView profileGroupMasterLabel, @NonNull TextView profileGroupName) {
    this.rootView = rootView;
    this.profileGroupData1 = profileGroupData1;
    this.profileGroupIconAvatar = profileGroupIconAvatar;
    this.profileGroupLabel = profileGroupLabel;
    this.profileGroupMasterLabel = profileGroupMasterLabel;
    this.profileGroupName = profileGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout attributes valid for that
    // parent type; the explicit addView below handles attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_profile_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileGroupBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order matters only for error reporting: if profile_group_label and profile_group_name are
      // both absent, the break at the label leaves id set to it.
      id = R.id.profile_group_data1;
      LinearLayout profileGroupData1 = rootView.findViewById(id);
      if (profileGroupData1 == null) {
        break missingId;
      }

      id = R.id.profile_group_icon_avatar;
      WebImageProxyView profileGroupIconAvatar = rootView.findViewById(id);
      if (profileGroupIconAvatar == null) {
        break missingId;
      }

      id = R.id.profile_group_label;
      TextView profileGroupLabel = rootView.findViewById(id);
      if (profileGroupLabel == null) {
        break missingId;
      }

      id = R.id.profile_group_master_label;
      TextView profileGroupMasterLabel = rootView.findViewById(id);
      if (profileGroupMasterLabel == null) {
        break missingId;
      }

      id = R.id.profile_group_name;
      TextView profileGroupName = rootView.findViewById(id);
      if (profileGroupName == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new LayoutProfileGroupBinding((LinearLayout) rootView, profileGroupData1,
          profileGroupIconAvatar, profileGroupLabel, profileGroupMasterLabel, profileGroupName);
    }
    // getResourceName expands the int ID into its full resource name so the exception shows which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
