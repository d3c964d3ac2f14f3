/*
 * Wraps an inflated add_music_func_title layout and holds direct references to its two text views,
 * its search edit box and its root LinearLayout. Both inflate overloads end in bind, which looks
 * up each child id in turn and either builds the holder or throws, naming the first id that is
 * absent. The fields are final and only the private constructor sets them, so a returned holder
 * has every reference filled.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class AddMusicFuncTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoScanLocalMusic;

  @NonNull
  public final TextView handWorkLocalMusic;

  @NonNull
  public final LinearLayout musicFunTools;

  @NonNull
  public final ClearableEditText searchMusicEdit;

  private AddMusicFuncTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autoScanLocalMusic, @NonNull TextView handWorkLocalMusic,
      @NonNull LinearLayout musicFunTools, @NonNull ClearableEditText searchMusicEdit) {
    this.rootView = rootView;
    this.autoScanLocalMusic = autoScanLocalMusic;
    this.handWorkLocalMusic = handWorkLocalMusic;
    this.musicFunTools = musicFunTools;
    this.searchMusicEdit = searchMusicEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMusicFuncTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMusicFuncTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce matching layout params; attaching is
    // done separately below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.add_music_func_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMusicFuncTitleBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.auto_scan_local_music;
      TextView autoScanLocalMusic = rootView.findViewById(id);
      if (autoScanLocalMusic == null) {
        break missingId;
      }

      id = R.id.hand_work_local_music;
      TextView handWorkLocalMusic = rootView.findViewById(id);
      if (handWorkLocalMusic == null) {
        break missingId;
      }

      // The root itself serves as musicFunTools, so this field and getRoot() return the same
      // LinearLayout; a root of another type throws ClassCastException here.
      LinearLayout musicFunTools = (LinearLayout) rootView;

      id = R.id.search_music_edit;
      ClearableEditText searchMusicEdit = rootView.findViewById(id);
      if (searchMusicEdit == null) {
        break missingId;
      }

      return new AddMusicFuncTitleBinding((LinearLayout) rootView, autoScanLocalMusic,
          handWorkLocalMusic, musicFunTools, searchMusicEdit);
    }
    // Reached only through a break, with id left at the first lookup that failed; e.g. if both
    // text views were found but the edit box was not, the message names search_music_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
