/*
 * Binds the music select-all bar, rooted in a RelativeLayout, to typed fields: an inner
 * LinearLayout, commit and delete texts, a select-all checkbox and its label. inflate creates the
 * view tree from the layout resource and hands it to bind, and bind can also wrap a tree that was
 * inflated elsewhere. Lookups run in a fixed order, and the first missing child aborts the binding
 * with its resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomMusicSelectAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout customMusicSelectAllLayout;

  @NonNull
  public final TextView musicCommit;

  @NonNull
  public final TextView musicDelete;

  @NonNull
  public final CheckBox musicSelectAllCheckbox;

  @NonNull
  public final TextView musicSelectAllText;

  private CustomMusicSelectAllBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout customMusicSelectAllLayout, @NonNull TextView musicCommit,
      @NonNull TextView musicDelete, @NonNull CheckBox musicSelectAllCheckbox,
      @NonNull TextView musicSelectAllText) {
    this.rootView = rootView;
    this.customMusicSelectAllLayout = customMusicSelectAllLayout;
    this.musicCommit = musicCommit;
    this.musicDelete = musicDelete;
    this.musicSelectAllCheckbox = musicSelectAllCheckbox;
    this.musicSelectAllText = musicSelectAllText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMusicSelectAllBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and no attaching, so the root gets no layout
    // parameters from a parent and is left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMusicSelectAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_music_select_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMusicSelectAllBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Example: if the layout, commit and delete views are found but the checkbox is not, id still
    // holds R.id.music_select_all_checkbox when the break runs. The exception then names that
    // checkbox, and the label lookup never happens.
    missingId: {
      id = R.id.custom_music_select_all_layout;
      LinearLayout customMusicSelectAllLayout = rootView.findViewById(id);
      if (customMusicSelectAllLayout == null) {
        break missingId;
      }

      id = R.id.music_commit;
      TextView musicCommit = rootView.findViewById(id);
      if (musicCommit == null) {
        break missingId;
      }

      id = R.id.music_delete;
      TextView musicDelete = rootView.findViewById(id);
      if (musicDelete == null) {
        break missingId;
      }

      id = R.id.music_select_all_checkbox;
      CheckBox musicSelectAllCheckbox = rootView.findViewById(id);
      if (musicSelectAllCheckbox == null) {
        break missingId;
      }

      id = R.id.music_select_all_text;
      TextView musicSelectAllText = rootView.findViewById(id);
      if (musicSelectAllText == null) {
        break missingId;
      }

      return new CustomMusicSelectAllBinding((RelativeLayout) rootView,
          customMusicSelectAllLayout, musicCommit, musicDelete, musicSelectAllCheckbox,
          musicSelectAllText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // this name is built only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
