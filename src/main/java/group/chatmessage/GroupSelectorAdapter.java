/*
 * Shows a list of groups, each row with avatar, name, area, member count and a checkbox, and
 * tracks which group ids the user has checked. getView binds a row straight from
 * GroupInfoManager's cached info when it isn't dirty. Otherwise it asks GroupInfoManager for fresh
 * info through a GroupInfoCallback, which later calls bindView. toggleSelection keeps selectedIds
 * within maxSelection and reports each change to the listener.
 */
package group.chatmessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseListAdapter;

import group.ManagerListListener;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class GroupSelectorAdapter extends BaseListAdapter<GroupInfo> {

    Handler handler;
    private ManagerListListener listener;
    private int maxSelection;

    /**
     * Group ids in the order they were checked; getSelectedIds hands out this same list, not a
     * copy.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    public GroupSelectorAdapter(Context context, Handler handler) {
        super(context, new ArrayList<GroupInfo>());
        this.handler = handler;
    }

    public static class ViewHolder {
        /**
         * Rewritten on every getView so a late asynchronous bind can tell whether this row still
         * shows the same group; BindItemTask drops the bind when the ids differ.
         */
        int groupId;
        WebImageProxyView avatar;
        CheckBox checkBox;
        TextView roomName;
        TextView location;
        TextView description;
    }

    private void fetchGroupInfo(int groupId, ViewHolder holder) {
        GroupInfoManager.getGroupInfo(groupId, new GroupInfoCallback(this, holder), true);
    }

    final void bindView(ViewHolder holder, GroupInfo info) {
        // Missing info, or info with an empty name, hides all three text lines and shows the
        // placeholder drawable instead of an avatar.
        if (info == null || TextUtils.isEmpty(info.getName())) {
            holder.roomName.setVisibility(View.GONE);
            holder.location.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            WebImageFacade.getImageDisplayHelperFromCompanion().displayDrawable(R.drawable.icon_chat_room_decorating, holder.avatar);
        } else {
            holder.roomName.setVisibility(View.VISIBLE);
            holder.location.setVisibility(View.VISIBLE);
            holder.description.setVisibility(View.VISIBLE);
            if (info.getName() != null) {
                CharSequence name = ParseIOSEmoji.getContainFaceString(getContext(), info.getName(), ParseIOSEmoji.EmojiType.SMALL);
                // Emoji codes in the name are turned into small emoji images before the text is
                // ellipsized at 180.
                ViewHelper.setEllipsize(holder.roomName, name, 180.0F);
            } else {
                holder.roomName.setText("" + info.getGroupId());
            }

            // The area line is hidden again when the area is empty, even though the block above
            // just made it visible.
            if (TextUtils.isEmpty(info.getArea())) {
                holder.location.setVisibility(View.GONE);
            } else {
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText(info.getArea());
            }
            holder.description.setText(getContext().getString(R.string.group_member_count, info.getCurrentMemberCount()));
            // Restores the checkbox from selectedIds, so a recycled row shows the state of the
            // group it now holds.
            holder.checkBox.setChecked(selectedIds.contains(info.getGroupId()));
            WebImageFacade.getGroupAvatarDisplayCompanion().display(info.getGroupId(), holder.avatar);

        }
    }

    /**
     * Does nothing for null info, and unchecking always succeeds. When maxSelection is 1, a new
     * check replaces the previous one. Otherwise a check is refused with a toast once the list is
     * full. Example with maxSelection 3 and ids [4, 7, 9]: checking 12 shows the toast and leaves
     * the list unchanged, while unchecking 7 gives [4, 9].
     */
    public void toggleSelection(ViewHolder holder, GroupInfo info) {

        if (info == null) {
            return;
        }

        int groupId = info.getGroupId();
        if (selectedIds.contains(groupId)) {
            // Boxing matters here, because remove(int) would remove by position instead of by
            // value.
            selectedIds.remove(Integer.valueOf(groupId));
            holder.checkBox.setChecked(false);
        } else {
            if (maxSelection == 1){
                if (selectedIds.size() < maxSelection) {
                    selectedIds.add(groupId);
                    holder.checkBox.setChecked(true);
                } else {
                    // The previously checked row may still be on screen, so the whole list is
                    // redrawn to clear its checkbox.
                    selectedIds.clear();
                    selectedIds.add(groupId);
                    holder.checkBox.setChecked(true);
                    notifyDataSetChanged();
                }
            } else {
                // With maxSelection left at its default of 0, this test holds at once, so nothing
                // can be checked in this branch.
                if (selectedIds.size() >= maxSelection) {
                    ToastUtil.show(getContext().getString(R.string.common_over_max_choice, maxSelection));
                    return;
                }
                selectedIds.add(groupId);
                holder.checkBox.setChecked(true);
            }

        }

        // The listener receives the live selection list itself after each accepted change.
        if (listener != null) {
            listener.onManagersChanged(selectedIds);
        }

    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public View getView(GroupInfo _t, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate the layout and cache their child views in a ViewHolder stored as the
        // view's tag; recycled rows take the holder back from that tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_group_selector, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.icon_group_avatar);
            holder.avatar.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY,
                    ViewHelper.dp2px(getContext(), 2.0F)));
            holder.roomName = convertView.findViewById(R.id.text_room_name);
            holder.location = convertView.findViewById(R.id.text_location);
            holder.checkBox = convertView.findViewById(R.id.group_checkbox);
            holder.description = convertView.findViewById(R.id.text_group_room_description);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.groupId = _t.getGroupId();
        GroupInfo cached = GroupInfoManager.getOrCreateInfo(_t.getGroupId());
        // Clean cached info is bound at once. Dirty info triggers a fetch, and the row is bound
        // only when that fetch calls back.
        if (!cached.isDirty()) {
            bindView(holder, cached);
        } else {
            fetchGroupInfo(_t.getGroupId(), holder);
        }
        return convertView;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public void setListener(ManagerListListener listener) {
        this.listener = listener;
    }

}
