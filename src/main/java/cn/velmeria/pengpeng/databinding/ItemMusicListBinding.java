/*
 * Binds the item_music_list layout, whose root is a RelativeLayout rather than a LinearLayout.
 * inflate builds the views and hands the root to bind. bind finds a checkbox and two text views by
 * id and stores them in final fields. getRoot returns the RelativeLayout, matching the cast bind
 * performs.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMusicListBinding implements ViewBinding {
	/**
	 * Typed RelativeLayout, so bind's cast fails with ClassCastException if the layout's top
	 * element is any other type.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final CheckBox itemMusicListCheckbox;

	@NonNull
	public final TextView itemMusicListName;

	@NonNull
	public final TextView itemMusicListOldselect;

	/**
	 * Private, so every instance comes from bind with all three children already found.
	 */
	private ItemMusicListBinding(@NonNull RelativeLayout rootView,
								 @NonNull CheckBox itemMusicListCheckbox,
								 @NonNull TextView itemMusicListName,
								 @NonNull TextView itemMusicListOldselect) {
		this.rootView = rootView;
		this.itemMusicListCheckbox = itemMusicListCheckbox;
		this.itemMusicListName = itemMusicListName;
		this.itemMusicListOldselect = itemMusicListOldselect;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
											   @Nullable ViewGroup parent,
											   boolean attachToParent) {
		// attachToRoot is false so the returned view is this item's RelativeLayout root and not
		// the parent; bind depends on that.
		View root = inflater.inflate(R.layout.item_music_list, parent, false);
		// Attaching requires a non-null parent, since addView is called on it directly.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMusicListBinding bind(@NonNull View rootView) {
		int id;
		// Checks the checkbox, then the name, then item_music_list_oldselect. Whichever lookup
		// first returns null leaves its id in id and jumps past the return to the throw.
		missingId: {
			id = R.id.item_music_list_checkbox;
			CheckBox itemMusicListCheckbox = rootView.findViewById(id);
			if (itemMusicListCheckbox == null) {
				break missingId;
			}

			id = R.id.item_music_list_name;
			TextView itemMusicListName = rootView.findViewById(id);
			if (itemMusicListName == null) {
				break missingId;
			}

			id = R.id.item_music_list_oldselect;
			TextView itemMusicListOldselect = rootView.findViewById(id);
			if (itemMusicListOldselect == null) {
				break missingId;
			}

			return new ItemMusicListBinding((RelativeLayout) rootView, itemMusicListCheckbox,
					itemMusicListName, itemMusicListOldselect);
		}
		// Converts that id to its resource name so the exception names the exact absent view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
