/*
 * Binds the item_music_folder layout: inflate turns the layout resource into views and passes the
 * root to bind. bind resolves four children by id and keeps them, with the LinearLayout root, in
 * final fields. The children are a count text, a folder icon, an info text and a name text. No
 * state exists beyond these references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMusicFolderBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView chooseCount;

	@NonNull
	public final ImageView folderIcon;

	@NonNull
	public final TextView folderInfo;

	@NonNull
	public final TextView folderName;

	/**
	 * Private and reached only from bind, after all four lookups have returned views.
	 */
	private ItemMusicFolderBinding(@NonNull LinearLayout rootView,
								   @NonNull TextView chooseCount,
								   @NonNull ImageView folderIcon,
								   @NonNull TextView folderInfo,
								   @NonNull TextView folderName) {
		this.rootView = rootView;
		this.chooseCount = chooseCount;
		this.folderIcon = folderIcon;
		this.folderInfo = folderInfo;
		this.folderName = folderName;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMusicFolderBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMusicFolderBinding inflate(@NonNull LayoutInflater inflater,
												 @Nullable ViewGroup parent,
												 boolean attachToParent) {
		// attachToRoot is false so bind gets the inflated root; the optional parent only provides
		// layout params.
		View root = inflater.inflate(R.layout.item_music_folder, parent, false);
		// If attachToParent is true, parent must be non-null, because addView is called on it.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMusicFolderBinding bind(@NonNull View rootView) {
		int id;
		// Searches choose_count, folder_icon, folder_info, folder_name in turn. A null result
		// breaks out with id holding that view's id, and the remaining searches are skipped.
		missingId: {
			id = R.id.choose_count;
			TextView chooseCount = rootView.findViewById(id);
			if (chooseCount == null) {
				break missingId;
			}

			id = R.id.folder_icon;
			ImageView folderIcon = rootView.findViewById(id);
			if (folderIcon == null) {
				break missingId;
			}

			id = R.id.folder_info;
			TextView folderInfo = rootView.findViewById(id);
			if (folderInfo == null) {
				break missingId;
			}

			id = R.id.folder_name;
			TextView folderName = rootView.findViewById(id);
			if (folderName == null) {
				break missingId;
			}

			// Works only when the layout's top element is a LinearLayout.
			return new ItemMusicFolderBinding((LinearLayout) rootView, chooseCount, folderIcon,
					folderInfo, folderName);
		}
		// The full resource name of the first absent id goes into the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
