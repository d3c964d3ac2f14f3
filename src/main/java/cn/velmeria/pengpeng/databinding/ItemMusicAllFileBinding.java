/*
 * Binds the item_music_all_file layout to six typed children under a LinearLayout root. inflate
 * builds the tree and calls bind, and bind finds each child by id in a fixed order. The children
 * are an arrow image, a checkbox and the layout around it, an icon, a name text and a second text.
 * bind constructs the binding only when all six are present; otherwise it throws, naming the first
 * absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMusicAllFileBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final ImageView fileArrow;

	@NonNull
	public final CheckBox fileCheckbox;

	/**
	 * A LinearLayout that contains the checkbox area, found by its own id and kept apart from
	 * rootView.
	 */
	@NonNull
	public final LinearLayout fileCheckboxLayout;

	@NonNull
	public final ImageView fileIcon;

	@NonNull
	public final TextView fileName;

	@NonNull
	public final TextView fileOldselect;

	/**
	 * Private, so instances exist only after bind has confirmed every child, leaving no field
	 * null.
	 */
	private ItemMusicAllFileBinding(@NonNull LinearLayout rootView,
									@NonNull ImageView fileArrow,
									@NonNull CheckBox fileCheckbox,
									@NonNull LinearLayout fileCheckboxLayout,
									@NonNull ImageView fileIcon,
									@NonNull TextView fileName,
									@NonNull TextView fileOldselect) {
		this.rootView = rootView;
		this.fileArrow = fileArrow;
		this.fileCheckbox = fileCheckbox;
		this.fileCheckboxLayout = fileCheckboxLayout;
		this.fileIcon = fileIcon;
		this.fileName = fileName;
		this.fileOldselect = fileOldselect;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMusicAllFileBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMusicAllFileBinding inflate(@NonNull LayoutInflater inflater,
												  @Nullable ViewGroup parent,
												  boolean attachToParent) {
		// Keeping attachToRoot false makes inflate return the item's root instead of the parent,
		// so bind receives the right view. The parent, when given, only shapes layout params.
		View root = inflater.inflate(R.layout.item_music_all_file, parent, false);
		// Attaching needs a non-null parent, because addView is called on it without a check.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMusicAllFileBinding bind(@NonNull View rootView) {
		int id;
		// Order is file_arrow, file_checkbox, file_checkbox_layout, file_icon, file_name,
		// file_oldselect. Suppose the arrow and checkbox exist but file_checkbox_layout does not:
		// id is R.id.file_checkbox_layout when the break runs, and the message names that id.
		missingId: {
			id = R.id.file_arrow;
			ImageView fileArrow = rootView.findViewById(id);
			if (fileArrow == null) {
				break missingId;
			}

			id = R.id.file_checkbox;
			CheckBox fileCheckbox = rootView.findViewById(id);
			if (fileCheckbox == null) {
				break missingId;
			}

			id = R.id.file_checkbox_layout;
			LinearLayout fileCheckboxLayout = rootView.findViewById(id);
			if (fileCheckboxLayout == null) {
				break missingId;
			}

			id = R.id.file_icon;
			ImageView fileIcon = rootView.findViewById(id);
			if (fileIcon == null) {
				break missingId;
			}

			id = R.id.file_name;
			TextView fileName = rootView.findViewById(id);
			if (fileName == null) {
				break missingId;
			}

			id = R.id.file_oldselect;
			TextView fileOldselect = rootView.findViewById(id);
			if (fileOldselect == null) {
				break missingId;
			}

			// The root must be a LinearLayout, or this cast throws ClassCastException.
			return new ItemMusicAllFileBinding((LinearLayout) rootView, fileArrow, fileCheckbox,
					fileCheckboxLayout, fileIcon, fileName, fileOldselect);
		}
		// Turns the remembered id into its resource name so the exception identifies which view
		// the layout lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
