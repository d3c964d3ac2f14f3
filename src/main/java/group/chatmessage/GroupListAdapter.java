/*
 * Binds the rows of a group list. Each row first gets placeholder values for its group id, then
 * the cached group info. When that info is stale, the row asks GroupInfoManager for fresh info.
 * The result comes back through GroupInfoCallback and GroupInfoUpdater on this adapter's handler.
 * ViewHolder.groupId records which group a recycled row shows now, so late results meant for
 * another group are dropped. bindGroup and bindAvatar are package-visible so the updater can
 * rebind a row.
 */
package group.chatmessage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model2.ColorOption;
import common.ui.BaseListAdapter;

import group.GroupProfileUI;
import group.manager.GroupCategoryHelper;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import app.image.WebImageFacade;
import image.view.WebImageProxyView;

import java.util.ArrayList;

public class GroupListAdapter extends BaseListAdapter<GroupInfo> {

    /**
     * Package-private because GroupInfoCallback posts fetched info through it, so rebinding runs
     * on the thread that owns this handler's looper.
     */
    Handler handler;
    /**
     * When false, bindGroup never touches labelView, so it stays hidden as bindPlaceholder left
     * it.
     */
    private boolean showLabels;

    static class ViewHolder {
        /**
         * The group this row shows now. It is rewritten on every getView before any request, so
         * callbacks and GroupInfoUpdater can drop results for a recycled row.
         */
        int groupId;

        TextView nameView;
        TextView locationView;
        TextView descriptionView;
        WebImageProxyView avatarView;
        TextView onlineView;
        TextView labelView;

        ImageView notifyView;

        private ViewHolder() {
        }
    }

    public GroupListAdapter(Context context, Handler handler
            , boolean selectable, boolean showLabels) {
        super(context);
        // Starts with an empty list, so nothing is drawn until items are set.
        setItems(new ArrayList<GroupInfo>());
        this.handler = handler;
        this.showLabels = showLabels;
    }

    private void requestGroupInfo(int groupId, final ViewHolder holder) {
        // The callback captures this holder; its groupId is compared with the result when the info
        // arrives.
        GroupInfoManager.getGroupInfo(
                groupId, new GroupInfoCallback(this, holder), true);

    }

    /**
     * Resets everything a previous group may have left on a recycled row: the id as name, zero of
     * zero members, hidden location, description and label, the failed-avatar image and no click
     * handler.
     */
    private void bindPlaceholder(ViewHolder holder, int groupId) {
        holder.nameView.setText(String.valueOf(groupId));
        holder.locationView.setVisibility(View.INVISIBLE);
        String memberCountFormat = getString(R.string.group_list_member_count);
        holder.onlineView.setText(
                String.format(memberCountFormat, 0, 0));
        holder.descriptionView.setVisibility(View.INVISIBLE);
        holder.labelView.setVisibility(View.GONE);

        WebImageFacade.getImageDisplayHelperFromCompanion()
                .displayResource(R.drawable.default_avatar_failed, holder.avatarView);
        holder.avatarView.setOnClickListener(null);
    }

    /**
     * The click opens the profile of the group captured in info, not whatever group the row shows
     * later.
     */
    final void bindAvatar(ViewHolder holder, final GroupInfo info) {

        WebImageFacade.getGroupAvatarDisplayCompanion()
                .displayGroupAvatar(info.getGroupId(), holder.avatarView);

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupProfileUI.startActivity(getContext(), info.getGroupId());
            }
        });
    }

    /**
     * Each bind step overwrites what bindPlaceholder set; the label is only touched when
     * showLabels is true.
     */
    final void bindGroup(ViewHolder holder, GroupInfo info) {
        bindName(holder, info);
        bindLocation(holder, info);
        bindDescription(holder, info);
        bindMemberCount(holder, info);
        bindNotifyIcon(holder,info);
        if (showLabels)
            bindLabel(holder, info);
    }

    private void bindDescription(ViewHolder holder, GroupInfo info) {
        holder.descriptionView.setVisibility(View.VISIBLE);
        // An empty introduction is replaced by a random one from GroupCategoryHelper, so the text
        // may differ each time the row is bound.
        if (TextUtils.isEmpty(info.getIntroduce())) {
            String randomIntroduce = GroupCategoryHelper.getRandomIntroduce(getContext());
            holder.descriptionView.setText(randomIntroduce);
        } else {
            holder.descriptionView.setText(
                    ParseIOSEmoji.getContainFaceString(getContext(), info.getIntroduce(), ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    private void bindLabel(ViewHolder holder, GroupInfo info) {
        // An unknown category id gives null, and the label is hidden.
        ColorOption category = GroupCategoryHelper.getCategory(info.getCategoryId());
        if (category == null) {
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(category.getValue());

            // The layout must give labelView a GradientDrawable background, or this cast throws.
            // The fill and the 0.5 dp stroke share the category colour.
            GradientDrawable bg =
                    (GradientDrawable) holder.labelView.getBackground();
            bg.setColor(category.getColor());
            bg.setStroke(ViewHelper.dp2px(getContext(), 0.5f)
                    , category.getColor());
        }
    }

    private void bindMemberCount(ViewHolder holder, GroupInfo info) {
        // The format takes the current count, then the maximum; for example 12 and 50 fill its two
        // slots.
        String memberCountFormat = getString(R.string.group_list_member_count);
        holder.onlineView.setText(
                String.format(memberCountFormat,
                        info.getCurrentMemberCount(), info.getMaxMemberCount()));
        holder.onlineView.setVisibility(View.VISIBLE);
    }

    private void bindName(ViewHolder holder, GroupInfo info) {

        String name = info.getName();
        // Only surrounding spaces are trimmed; a null name is passed on to the emoji parser
        // unchanged.
        if (name != null) {
            name = name.trim();
        }
        SpannableStringBuilder callSignBuilder = ParseIOSEmoji.getContainFaceString(
                getContext(), name, ParseIOSEmoji.EmojiType.SMALL);

        holder.nameView.setVisibility(View.VISIBLE);
        holder.nameView.setText(callSignBuilder);
    }
    private void bindNotifyIcon(ViewHolder holder, GroupInfo info) {
       // Disturb setting 1 shows message_icon_noalert, 2 shows the shield icon, and any other
       // value hides the icon.
       if(info.getDisturbSet()==1){
           holder.notifyView.setVisibility(View.VISIBLE);
           holder.notifyView.setImageResource(R.drawable.message_icon_noalert);
       }else if(info.getDisturbSet()==2){
           holder.notifyView.setVisibility(View.VISIBLE);
           holder.notifyView.setImageResource(R.drawable.group_chat_icon_shield_group);
       }else{
           holder.notifyView.setVisibility(View.GONE);
       }
    }

    private void bindLocation(ViewHolder holder, GroupInfo info) {
        // INVISIBLE rather than GONE keeps the row's layout fixed when there is no area.
        if (TextUtils.isEmpty(info.getArea())) {
            holder.locationView.setVisibility(View.INVISIBLE);
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(info.getArea());
        }
    }

    @Override
    public View getView(GroupInfo item, int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled view without a ViewHolder tag is kept but gets a fresh holder; only a null
        // convertView is inflated.
        if (convertView != null && convertView.getTag() != null &&
                convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater()
                        .inflate(R.layout.item_group_list, null);
            }

            holder.nameView =
                    convertView.findViewById(R.id.group_room_name);
            holder.locationView =
                    convertView.findViewById(R.id.group_room_location);
            holder.onlineView =
                    convertView.findViewById(R.id.group_room_list_item_online_number);
            holder.descriptionView =
                    convertView.findViewById(R.id.group_room_description);
            holder.avatarView =
                    convertView.findViewById(R.id.group_icon_avatar);

            holder.avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY
                    ,ViewHelper.dp2px(getContext(),6.0f)));
            holder.labelView =
                    convertView.findViewById(R.id.group_label);
            holder.notifyView = convertView.findViewById(R.id.group_msg_notify);
            convertView.setTag(holder);
        }
        // Must be set before the request below, so the callback's group check compares against the
        // new id.
        holder.groupId = item.getGroupId();

        // Clears the previous group's data, notably its avatar and click handler. These stay at
        // the placeholder while stale info is refetched.
        bindPlaceholder(holder, item.getGroupId());

        GroupInfo info =
                GroupInfoManager.getOrCreateInfo(item.getGroupId());
        // Stale info skips bindAvatar, so the placeholder avatar stays until GroupInfoUpdater
        // rebinds; the text is still bound from the stale info below.
        if (info.isDirty()) {
            // 该群过期了，请求更新一下
            requestGroupInfo(item.getGroupId(), holder);
        } else {
            bindAvatar(holder, info);
        }
        bindGroup(holder, info);

        return convertView;
    }

}
