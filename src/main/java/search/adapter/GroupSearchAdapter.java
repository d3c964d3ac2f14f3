/*
 * Lists the groups found by a search, highlights the keyword in names and introductions, and opens
 * chat or profile on tap. Each getView first fills a placeholder from the group id, then takes the
 * GroupInfo from GroupInfoManager's cache. A clean entry is bound at once; a dirty one is fetched
 * asynchronously and bound on the UI thread when it arrives. Because holders are recycled,
 * bindAvatar and bindGroup compare holder.groupId with the info's id and drop results meant for a
 * row that now shows another group. The highlight keyword comes from the SearchRequest passed to
 * setSearchInfo.
 */
package search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppContextHolder;
import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model2.ColorOption;
import common.ui.BaseListAdapter;

import group.GroupChatUI;
import group.GroupProfileUI;
import group.manager.GroupCategoryHelper;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import search.model.SearchRequest;

/**
 * 搜索群组列表适配器
 */
public class GroupSearchAdapter extends BaseListAdapter<GroupInfo> implements AdapterView
        .OnItemClickListener,DataChangeListener {

    /**
     * Supplies the highlight keyword. It is null until setSearchInfo is called, and
     * getSearchKeyword then returns an empty string.
     */
    private SearchRequest searchInfo;
    /**
     * Checked in bindGroup. When false, the label view keeps the GONE state set by
     * bindPlaceholder.
     */
    private boolean showLabels = true;					// 是否显示标签

    public GroupSearchAdapter(Context context) {
        super(context, new ArrayList<GroupInfo>());
    }

    private static class GroupViewHolder {
        /**
         * The group this row currently represents. getView sets it before any binding, and it is
         * used to reject results meant for a different group.
         */
        int groupId;
        TextView name;
        TextView location;
        TextView onlineNumber;
        WebImageProxyView icon;
        TextView description;
        TextView label;
        ImageView notifyIcon;

        public GroupViewHolder(View convertView) {
            name = convertView.findViewById(R.id.group_room_name);
            location = convertView.findViewById(R.id.group_room_location);
            onlineNumber = convertView.findViewById(R.id.group_room_list_item_online_number);
            description = convertView.findViewById(R.id.group_room_description);
            icon = convertView.findViewById(R.id.group_icon_avatar);

            // Avatar corners are rounded by 2dp, converted to pixels once per holder.
            int cornerRadius = ViewHelper.dp2px(AppContextHolder.getApplication(), 2.0f);
            RoundParams roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, cornerRadius);
            icon.setRoundParams(roundParams);
            label = convertView.findViewById(R.id.group_label);
            notifyIcon = convertView.findViewById(R.id.group_msg_notify);
        }
    }

    @Override
    public <T> void onDataChanged(T data) {
        notifyDataSetChanged();
    }

    public String getSearchKeyword() {
        if (searchInfo != null && searchInfo.getKeyword() != null) {
            return searchInfo.getKeyword();
        } else {
            return "";
        }
    }

    @Override
    public View getView(GroupInfo entity, int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_group_list, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Set before the placeholder and any lookup, so the id guards in bindAvatar and bindGroup
        // compare against the row's current group.
        holder.groupId = entity.getGroupId();

        // 1. bind placeholder
        bindPlaceholder(holder, entity.getGroupId());

        // 2. load group info
        GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(entity.getGroupId());
        // A dirty cache entry is refetched through getGroupInfo; until the result returns, the row
        // keeps its placeholder.
        if (groupInfo.isDirty()) {
            loadGroup(entity.getGroupId(), holder);
        } else {
            // 3. load group icon
            bindAvatar(holder, groupInfo);
            // 4. bind group info
            bindGroup(holder, groupInfo);
        }

        return convertView;

    }

    /**
     * Replaces the request used for highlighting. Existing rows change only when they are redrawn,
     * for example after onDataChanged.
     */
    public void setSearchInfo(SearchRequest searchInfo) {
        this.searchInfo = searchInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupInfo groupInfo = (GroupInfo) parent.getAdapter().getItem(position);
        if (groupInfo == null) {
            return;
        }
        // Membership is read from the cached info for the tapped id: members go to the group chat
        // and everyone else to the group profile.
        GroupInfo info = GroupInfoManager.getOrCreateInfo(groupInfo.getGroupId());
        if (info.isMember()) {
            GroupChatUI.startActivity(getContext(), groupInfo.getGroupId());
        } else {
            GroupProfileUI.startActivity(getContext(), groupInfo.getGroupId());
        }
    }

    private void loadGroup(int groupId, final GroupViewHolder holder) {
        // onTimeout does nothing and a null info is ignored, so a lookup that fails or times out
        // leaves the placeholder showing.
        GroupInfoManager.getGroupInfo(groupId, new Callback<GroupInfo>() {
            @Override
            public void onTimeout(int timeoutId) {
            }

            @Override
            public void onCallback(int id, int error, final GroupInfo info) {
                if (info != null) {
                    // Binding touches views, so it is posted to the UI thread. The id guards then
                    // drop it if the holder has since been reused for another group.
                    Dispatcher.runOnUiThread(() -> bindViews(holder, info));
                }
            }

            private void bindViews(GroupViewHolder holder, GroupInfo info) {
                bindGroup(holder, info);
                bindAvatar(holder, info);
            }
        }, true);
    }

    /**
     * Shows the raw group id as the name and a member count of 0, hides location, description and
     * label, and sets the failed-avatar image. This replaces any previous group's data while the
     * real info loads.
     */
    private void bindPlaceholder(GroupViewHolder holder, int groupId) {
        holder.name.setText(String.valueOf(groupId));
        holder.location.setVisibility(View.INVISIBLE);
        String groupMember = getString(R.string.group_member_count);
        holder.onlineNumber.setText(String.format(groupMember, 0));
        holder.description.setVisibility(View.INVISIBLE);
        holder.label.setVisibility(View.GONE);
        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.default_avatar_failed, holder.icon);
    }

    private void bindAvatar(final GroupViewHolder holder, final GroupInfo groupInfo) {
        // Drops the result if the holder now shows another group.
        if (holder.groupId != groupInfo.getGroupId()) {
            return;
        }
        WebImageFacade.getGroupAvatarDisplayCompanion().displayGroupAvatar(groupInfo.getGroupId(), holder.icon);

        // Tapping the icon opens the profile even for members, unlike a tap on the row.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupProfileUI.startActivity(getContext(), groupInfo.getGroupId());

            }
        });
    }

    /**
     * Uses the same stale-id guard as bindAvatar, then binds each field in turn.
     */
    private void bindGroup(GroupViewHolder holder, GroupInfo groupInfo) {
        if (holder.groupId != groupInfo.getGroupId()) {
            return;
        }
        bindName(holder, groupInfo);
        bindLocation(holder, groupInfo);
        bindDescription(holder, groupInfo);
        bindMemberCount(holder, groupInfo);
        bindNotify(holder, groupInfo);

        if (showLabels) {
            bindLabel(holder, groupInfo);
        }
    }

    private void bindDescription(GroupViewHolder holder, GroupInfo groupInfo) {
        holder.description.setVisibility(View.VISIBLE);
        // An empty introduction is filled with text from GroupCategoryHelper.getRandomIntroduce
        // instead of being hidden.
        if (TextUtils.isEmpty(groupInfo.getIntroduce())) {
            holder.description.setText(GroupCategoryHelper.getRandomIntroduce(getContext()));
        } else {
            holder.description.setText(ParseIOSEmoji.getContainFaceColorString(getContext(), groupInfo
                    .getIntroduce(), getSearchKeyword(), ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    private void bindLabel(GroupViewHolder holder, GroupInfo groupInfo) {
        // A category id that maps to no category hides the label.
        ColorOption label = GroupCategoryHelper.getCategory(groupInfo.getCategoryId());

        if (label == null) {
            holder.label.setVisibility(View.GONE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(label.getValue());
            // The label background must be a GradientDrawable, since it is cast to one to recolour
            // its 0.5dp border with the category colour.
            holder.label.setTextColor(label.getColor());
            ((GradientDrawable) holder.label.getBackground()).setStroke(ViewHelper.dp2px(getContext(), 0.5f), label
                    .getColor());

        }

    }

    private void bindMemberCount(GroupViewHolder holder, GroupInfo groupInfo) {
        String groupMember = getString(R.string.group_member_count);
        // The format string gets the current and maximum member counts, e.g. 12 and 500.
        holder.onlineNumber.setText(String.format(groupMember, groupInfo.getCurrentMemberCount(), groupInfo
                .getMaxMemberCount()));
        holder.onlineNumber.setVisibility(View.VISIBLE);

    }

    private void bindName(GroupViewHolder holder, GroupInfo groupInfo) {
        // The name is trimmed when present; a null name is passed on to getContainFaceColorString
        // unchanged.
        String name = groupInfo.getName();
        if (name != null) {
            name = name.trim();
        }
        SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceColorString(getContext(), name,
                getSearchKeyword(), ParseIOSEmoji.EmojiType.SMALL);
        holder.name.setVisibility(View.VISIBLE);
        holder.name.setText(ssb);

    }

    private void bindNotify(GroupViewHolder holder, GroupInfo groupInfo) {
        // Disturb setting 1 shows the no-alert icon, 2 shows the shield icon, and any other value
        // hides the icon.
        if (groupInfo.getDisturbSet() == 1) {
            holder.notifyIcon.setVisibility(View.VISIBLE);
            holder.notifyIcon.setImageResource(R.drawable.message_icon_noalert);
        } else if (groupInfo.getDisturbSet() == 2) {
            holder.notifyIcon.setVisibility(View.VISIBLE);
            holder.notifyIcon.setImageResource(R.drawable.group_chat_icon_shield_group);
        } else {
            holder.notifyIcon.setVisibility(View.GONE);
        }
    }

    private void bindLocation(GroupViewHolder holder, GroupInfo groupInfo) {
        // An empty area makes the view INVISIBLE, which keeps its space in the row.
        if (TextUtils.isEmpty(groupInfo.getArea())) {
            holder.location.setVisibility(View.INVISIBLE);
        } else {
            holder.location.setVisibility(View.VISIBLE);
            holder.location.setText(groupInfo.getArea());
        }
    }
}
