/*
 * Lists a mixed set of FriendInfo rows: FriendApplyInfo friend requests and PageRange group-join
 * applications, which share one row layout and view holder. getView stamps the time and clears the
 * action area's click state, then hands off to the friend or group binder according to the runtime
 * type. Tapping the add button calls onClick, which handles the request through FriendApi or
 * GroupRequests. Tapping a row opens a user home or a group profile, and a long press offers
 * deletion through DeleteConfirmCallback. Stale group names are refreshed through
 * FriendApplyAvatarCallback and CardRefreshTask, which call back into bindDescription on the UI
 * thread.
 */
package friend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;
import app.request.FriendApi;
import app.request.GroupRequests;

import common.toast.ToastUtil;
import common.time.TimeFormatter;
import common.ui.BaseListAdapter;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import friend.FriendHomeUI;
import friend.focus.FriendManager;
import friend.focus.FriendMediaHelper;
import friend.model.FriendApplyInfo;
import friend.model.FriendInfo;

import group.GroupProfileUI;
import group.manager.GroupInfoManager;
import group.manager.GroupManager;
import group.model.GroupInfo;
import group.model.PageRange;

import image.view.WebImageProxyView;

import java.util.List;

public class FriendApplyAdapter extends BaseListAdapter<FriendInfo>
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public FriendApplyAdapter(Context context, List<FriendInfo> objects) {
        super(context, objects);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.build();

        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.RoundedRadius(ViewHelper.dp2px(getContext(), 2f));
        builder.build();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(FriendInfo item, int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        FriendApplyViewHolder holder;

        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_friend_apply, null);
            holder = new FriendApplyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendApplyViewHolder) convertView.getTag();
        }

        // bindTime must run first because it replaces the time text, and bindFriendRequest then
        // appends the apply source to it. Without that reset, appended text would stack up on
        // recycled rows.
        bindTime(item, holder);

        // setOnClickListener marks a view clickable, so a recycled row that last held a type 2
        // friend request would keep a live action area. Clearing both here means only type 2
        // friend requests turn it back on.
        holder.actionLayout.setOnClickListener(null);
        holder.actionLayout.setClickable(false);

        if (item instanceof FriendApplyInfo) {
            bindFriendRequest((FriendApplyInfo) item, holder);
        } else if (item instanceof PageRange) {
            bindGroupApply((PageRange) item, holder);
        }

        return convertView;
    }

    private void bindFriendRequest(FriendApplyInfo item, FriendApplyViewHolder holder) {

        // getStatus is used as the applicant's user id here, both for the avatar and for the
        // display-name lookup that falls back to getUserName.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getStatus(), holder.avatarView);

        SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(getContext(),
                FriendManager.getDisplayNameOrDefault(item.getStatus(), item.getUserName()), ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(holder.nicknameView, builder, 180f);

        holder.groupTagView.setVisibility(View.GONE);

        Resources resources = holder.actionButton.getResources();

        // Type 2 is the only state with the add button. The item is stored as the tag on both the
        // button and its surrounding layout, because onClick reads the row's data back from the
        // clicked view's tag. Types 1, 3 and 4 show a status text instead, which differs in string
        // and color.
        switch (item.getType()) {
            case 2:
                holder.actionText.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setTag(item);

                holder.actionLayout.setTag(item);

                holder.actionButton.setOnClickListener(this);
                holder.actionLayout.setOnClickListener(this);
                break;
            case 1:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(R.string.friend_apply_wait_verify);
                holder.actionText.setTextColor(0xFFFF6C00);
                break;
            case 3:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(R.string.friend_apply_already_add);
                holder.actionText.setTextColor(resources.getColor(R.color.content));
                break;
            case 4:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(R.string.friend_apply_already_add);
                holder.actionText.setTextColor(0xFF9D9D9D);
                break;
        }

        holder.detailView.setText(item.getApplyMsg());
        // Appends, so the row reads as the formatted time, then four spaces, then the text
        // FriendManager gives for the apply mode.
        holder.applyTimeView.append("    " + FriendManager.getFriendApplyFromText(item.getApplyMode()));
    }

    private void bindGroupApply(PageRange item, FriendApplyViewHolder holder) {
        // Types 2 and 3 are rows about a group, so the avatar and name are the group's, keyed by
        // getStart. Any other type is about the applicant, keyed by getEnd. In both cases
        // holder.userId takes that id.
        if (item.getType() != 2 && item.getType() != 3) {
            holder.userId = item.getEnd();
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getEnd(), holder.avatarView);

            SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(getContext(),
                    FriendManager.getDisplayNameOrDefault(item.getEnd(), item.getUserName()), ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(holder.nicknameView, builder, 180f);
        } else {

            holder.userId = item.getStart();
            WebImageFacade.getGroupAvatarDisplayCompanion().displayGroupAvatar(item.getStart(), holder.avatarView);

            // The cached info is bound at once so that a name shows immediately. If the info is
            // marked dirty, a refresh is also requested, and its callback rebinds the name only if
            // this holder still carries the same group id.
            GroupInfo info = GroupInfoManager.getOrCreateInfo(item.getStart());
            if (info.isDirty()) {
                GroupInfoManager.getGroupInfo(item.getStart(), new FriendApplyAvatarCallback(this, holder), true);
            }
            bindDescription(holder, info);

        }

        switch (item.getType()) {
            case 3:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(R.string.friend_apply_already_add);
                holder.actionText.setTextColor(0xFF9D9D9D);
                holder.detailView.setText(R.string.group_my_apply);
                break;
            case 2:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                // For type 2 the state comes from the local group list. Not yet a member shows the
                // waiting text; already a member shows the added text. Both show the same detail
                // string.
                if (!GroupManager.isInGroupList(item.getStart())) {

                    holder.actionText.setText(R.string.friend_apply_wait_verify);
                    holder.actionText.setTextColor(0xFFFF6C00);
                    holder.detailView.setText(R.string.group_my_apply);
                } else {
                    holder.actionText.setText(R.string.friend_apply_already_add);
                    holder.actionText.setTextColor(0xFF9D9D9D);
                    holder.detailView.setText(R.string.group_my_apply);
                }

                break;
            case 1:
                holder.actionButton.setVisibility(View.GONE);
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText(R.string.friend_apply_already_add);
                holder.actionText.setTextColor(0xFF9D9D9D);
                holder.detailView.setText(R.string.chat_room_apply_tip);
                break;
            // This covers types other than 1, 2 and 3, and it is the only group case with the
            // accept button. actionLayout has no listener here, because getView clears it for every row.
            default:
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionText.setVisibility(View.GONE);
                holder.actionButton.setTag(item);
                holder.actionButton.setOnClickListener(this);
                holder.detailView.setText(R.string.chat_room_apply_tip);
                break;
        }
        // Group rows show the group tag and bindFriendRequest hides it, so a recycled row switches
        // correctly between the two kinds.
        holder.groupTagView.setVisibility(View.VISIBLE);
    }

    private void bindTime(FriendInfo item, FriendApplyViewHolder holder) {
        // insertTime is treated as seconds. The 1000L makes the product a long, so for example
        // 1,700,000,000 becomes 1,700,000,000,000 ms with no int overflow.
        holder.applyTimeView.setText(TimeFormatter.getFullFormatter().format(item.getInsertTime() * 1000L));
    }

    /**
     * Package-private so that CardRefreshTask can call it after a refresh; since it touches views,
     * it has to run on the UI thread. A null name is passed on without trimming.
     */
    final void bindDescription(FriendApplyViewHolder holder, GroupInfo info) {
        String description = info.getName();

        if (description != null) {
            description = description.trim();
        }

        SpannableStringBuilder builder = ParseIOSEmoji.getContainFaceString(getContext(), description, ParseIOSEmoji.EmojiType.SMALL);

        holder.nicknameView.setVisibility(View.VISIBLE);
        holder.nicknameView.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // The network check comes before anything else, so an offline tap only shows a toast.
        if (!NetworkHelper.isAvailable(getContext())) {
            ToastUtil.show(R.string.common_network_unavailable);
            return;
        }

        // The tag is the FriendInfo stored during binding. This listener is set only for type 2
        // friend requests (button and layout) and for group rows of the default type (button
        // only).
        FriendInfo item = (FriendInfo) v.getTag();
        if (item instanceof FriendApplyInfo) {
            FriendApplyInfo info = (FriendApplyInfo) v.getTag();
            FriendMediaHelper.isMediaReady(info);

            FriendApi.dealFriendApply(info.getStatus(), info.getUserName(), true, info.getApplyMode());

        } else if (item instanceof PageRange) {

            // Group applications are handled by the applicant's id from getEnd, with the fixed
            // arguments 1 and an empty string.
            GroupRequests.dealGroupApply(((PageRange) v.getTag()).getEnd(), 1, "");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getItem(position) instanceof FriendApplyInfo) {
            FriendHomeUI.openFriendHomeFrom(getContext(), getItem(position).getStatus(), 9, 2, getContext().getClass().getSimpleName());
        } else if (getItem(position) instanceof PageRange) {
            PageRange item = (PageRange) getItem(position);
            // A nonzero group id takes priority. For example, start 0 and end 123 opens user 123's
            // home, and when both are 0 nothing opens.
            if (item.getStart() != 0) {
                GroupProfileUI.startActivity(getContext(), item.getStart());
            } else if (item.getEnd() != 0) {
                FriendHomeUI.openFriendHomeFrom(getContext(), item.getEnd(), 0, 2, getContext().getClass().getSimpleName());
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The chosen item is captured in DeleteConfirmCallback, which runs the deletion through
        // DeleteApplyTask. The cast requires a FragmentActivity context.
        FriendInfo item = getItem(position);

        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.addItem(new MenuItem(getString(R.string.common_delete), new DeleteConfirmCallback(this, item)));
        builder.setTitle(getString(R.string.common_please_select));
        builder.show((FragmentActivity) getContext());
        return true;
    }

    static class FriendApplyViewHolder {
        /**
         * Only bindGroupApply sets this: to the group id for types 2 and 3, and to the applicant's
         * id otherwise. FriendApplyAvatarCallback compares it with a refreshed group's id to tell
         * whether the row has been recycled.
         */
        int userId;
        WebImageProxyView avatarView; // 头像
        TextView nicknameView; // 昵称
        TextView detailView; // 申请介绍
        TextView actionText; // 按钮文字
        View actionButton; // 添加按钮
        TextView applyTimeView;
        View groupTagView;
        View actionLayout;

        public FriendApplyViewHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.icon_avatar);
            nicknameView = convertView.findViewById(R.id.text_nickname);
            detailView = convertView.findViewById(R.id.text_detail);
            actionText = convertView.findViewById(R.id.text_action);
            actionButton = convertView.findViewById(R.id.btn_action);
            applyTimeView = convertView.findViewById(R.id.friend_apply_time);
            groupTagView = convertView.findViewById(R.id.group_tag);
            actionLayout = convertView.findViewById(R.id.btn_action_layout);
        }
    }
}
