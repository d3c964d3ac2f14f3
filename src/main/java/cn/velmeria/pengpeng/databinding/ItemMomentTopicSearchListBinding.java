/*
 * Binds the item_moment_topic_search_list layout to typed view references. inflate builds the view
 * tree from the layout resource, optionally attaches it to a parent, and passes the root to bind.
 * bind looks up seven child views by id and stores them, with the LinearLayout root, in final
 * fields. A caller can also skip inflation and bind a view that is already inflated. The binding
 * holds no other state, and its fields never change after construction.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemMomentTopicSearchListBinding implements ViewBinding {
	/**
	 * bind casts the given view to LinearLayout before storing it here, so a layout whose top
	 * element is another type fails with a ClassCastException instead of reaching this field.
	 */
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final TextView topicContentNum;

	@NonNull
	public final RecyclingImageView topicIconAvatar;

	@NonNull
	public final TextView topicLabelTip;

	@NonNull
	public final TextView topicPartakeNum;

	@NonNull
	public final TextView topicRoomDescription;

	@NonNull
	public final TextView topicRoomName;

	@NonNull
	public final TextView topicVisitNum;

	/**
	 * Private, so instances only come from bind, and only after every child lookup has returned a
	 * non-null view.
	 */
	private ItemMomentTopicSearchListBinding(@NonNull LinearLayout rootView,
											 @NonNull TextView topicContentNum,
											 @NonNull RecyclingImageView topicIconAvatar,
											 @NonNull TextView topicLabelTip,
											 @NonNull TextView topicPartakeNum,
											 @NonNull TextView topicRoomDescription,
											 @NonNull TextView topicRoomName,
											 @NonNull TextView topicVisitNum) {
		this.rootView = rootView;
		this.topicContentNum = topicContentNum;
		this.topicIconAvatar = topicIconAvatar;
		this.topicLabelTip = topicLabelTip;
		this.topicPartakeNum = topicPartakeNum;
		this.topicRoomDescription = topicRoomDescription;
		this.topicRoomName = topicRoomName;
		this.topicVisitNum = topicVisitNum;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ItemMomentTopicSearchListBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemMomentTopicSearchListBinding inflate(@NonNull LayoutInflater inflater,
														   @Nullable ViewGroup parent,
														   boolean attachToParent) {
		// Passing the parent while forcing attachToRoot to false lets the inflater take layout
		// params from the parent but still return the inflated root instead of the parent. bind
		// needs that root; attaching is done by hand below.
		View root = inflater.inflate(R.layout.item_moment_topic_search_list, parent, false);
		// When attachToParent is true, parent must be non-null, since addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemMomentTopicSearchListBinding bind(@NonNull View rootView) {
		int id;
		// Each step stores its id before searching, and the first null result breaks out of this
		// labelled block. So id names exactly the first absent view, and the later lookups are
		// skipped.
		missingId: {
			id = R.id.topic_content_num;
			// findViewById checks rootView itself and all its descendants, so the child may sit at
			// any depth.
			TextView topicContentNum = rootView.findViewById(id);
			if (topicContentNum == null) {
				break missingId;
			}

			id = R.id.topic_icon_avatar;
			RecyclingImageView topicIconAvatar = rootView.findViewById(id);
			if (topicIconAvatar == null) {
				break missingId;
			}

			id = R.id.topic_label_tip;
			TextView topicLabelTip = rootView.findViewById(id);
			if (topicLabelTip == null) {
				break missingId;
			}

			id = R.id.topic_partake_num;
			TextView topicPartakeNum = rootView.findViewById(id);
			if (topicPartakeNum == null) {
				break missingId;
			}

			id = R.id.topic_room_description;
			TextView topicRoomDescription = rootView.findViewById(id);
			if (topicRoomDescription == null) {
				break missingId;
			}

			id = R.id.topic_room_name;
			TextView topicRoomName = rootView.findViewById(id);
			if (topicRoomName == null) {
				break missingId;
			}

			id = R.id.topic_visit_num;
			TextView topicVisitNum = rootView.findViewById(id);
			if (topicVisitNum == null) {
				break missingId;
			}

			return new ItemMomentTopicSearchListBinding((LinearLayout) rootView, topicContentNum,
					topicIconAvatar, topicLabelTip, topicPartakeNum, topicRoomDescription,
					topicRoomName, topicVisitNum);
		}
		// The label and this local share a name legally, because labels have their own namespace.
		// getResourceName turns the numeric id into its full resource name for the exception
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
