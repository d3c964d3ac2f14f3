/*
 * Shows interaction notices from a list of RankedItem. Each bind uses getScore() as the user id
 * for the avatar and the click target, getLabel() as the name, getLevel() as a time in seconds,
 * getTotal() to choose the type text, and a getCategory() of 0 to show the unread red dot. Tapping
 * a row opens that user's friend home and marks the notice read: the table is updated on the
 * common thread, while the in-memory category becomes 1 and the whole list refreshes at once. The
 * name's maximum width leaves room for the type text and the red dot.
 */
package message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import database.table.InteractionNotifyTable;

import app.device.ScreenUtils;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.List;

import message.data.RankedItem;

import moment.data.MomentHelper;

import app.image.WebImageFacade;

public class InteractionNotifyAdapter extends RecyclerView.Adapter<InteractionNotifyAdapter.InteractionNotifyViewHolder> {

    private Context context;
    /**
     * Holds the caller's list by reference, so the caller must notify the adapter after changing
     * it.
     */
    private List<RankedItem> notifications;

    public InteractionNotifyAdapter(Context context, List<RankedItem> data) {
        this.context = context;
        this.notifications = data;
    }

    @Override
    public InteractionNotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_interaction_notify_item, parent, false);
        return new InteractionNotifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InteractionNotifyViewHolder holder, int position) {
        RankedItem item = notifications.get(position);
        if (item != null) {
            // Category 0 means unread here; the red dot also reserves 8 extra dp when the name
            // width is limited.
            boolean showRedDot = item.getCategory() == 0;
            String typeText = getTypeText(context, item.getTotal());
            int width = 0;
            if (showRedDot) {
                width = 8;
            }
            // Runs before the text is set, so the name is bounded by the space left for this row's
            // type text.
            limitTextWidth(holder.nameView, typeText, width);
            // Every getTotal value binds avatar, name and time the same way; only the type text
            // chosen from getTotal differs between them.
            if (item.getTotal() == 1) {
                WebImageFacade.getUserAvatarDisplay().displayAvatar(item.getScore(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                // Multiplying by 1000L makes the arithmetic long: a level of 1,700,000,000 seconds
                // becomes 1,700,000,000,000 ms, which would overflow an int.
                holder.dateView.setText(MomentHelper.formatTimeSeconds(context,item.getLevel() * 1000L, false));
            } else if (item.getTotal() == 2) {
                WebImageFacade.getUserAvatarDisplay().displayAvatar(item.getScore(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentHelper.formatTimeSeconds(context,item.getLevel() * 1000L, false));
            } else if (item.getTotal() == 3) {
                WebImageFacade.getUserAvatarDisplay().displayAvatar(item.getScore(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentHelper.formatTimeSeconds(context,item.getLevel() * 1000L, false));
            } else if (item.getTotal() == 4) {
                WebImageFacade.getUserAvatarDisplay().displayAvatar(item.getScore(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentHelper.formatTimeSeconds(context,item.getLevel() * 1000L, false));

            } else if (item.getTotal() == 5) {
                WebImageFacade.getUserAvatarDisplay().displayAvatar(item.getScore(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentHelper.formatTimeSeconds(context,item.getLevel() * 1000L, false));

            } else if (item.getTotal() == 6) {
                //cp 小屋消息提醒
                WebImageFacade.getUserAvatarDisplay().displayAvatar(item.getScore(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentHelper.formatTimeSeconds(context,item.getLevel() * 1000L, false));
            } else {
                WebImageFacade.getUserAvatarDisplay().displayAvatar(item.getScore(), holder.avatarView);
                holder.nameView.setText(item.getLabel());
                holder.dateView.setText(MomentHelper.formatTimeSeconds(context,item.getLevel() * 1000L, false));
            }
            holder.somethingView.setText(typeText);

            if (showRedDot) {
                holder.redDot.setVisibility(View.VISIBLE);
            } else {
                holder.redDot.setVisibility(View.GONE);
            }

        }
        // Opens the friend home for the notice's user, passing this context's simple class name,
        // then marks the notice read.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendHomeUI.openFriendHomeFrom(context, item.getScore(), 0, 2, InteractionNotifyAdapter.this.context.getClass().getSimpleName());
                markAsRead(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class InteractionNotifyViewHolder extends RecyclerView.ViewHolder {
        private View contentLayout;
        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView somethingView;
        private TextView dateView;
        private View redDot;

        public InteractionNotifyViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.interaction_notify_user_info_layout);
            avatarView = itemView.findViewById(R.id.interaction_notify_avatar);
            nameView = itemView.findViewById(R.id.interaction_notify_user_name);
            somethingView = itemView.findViewById(R.id.interaction_notify_something);
            dateView = itemView.findViewById(R.id.message_interaction_notify_date);
            redDot = itemView.findViewById(R.id.interaction_notify_red_dot);
        }
    }

    /**
     * Null items are ignored. The category is set in memory without waiting for the database
     * write, so the refresh hides the red dot immediately.
     */
    private void markAsRead(RankedItem rankItem) {
        if (rankItem == null) {
            return;
        }

        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(DbCommon.class, InteractionNotifyTable.class).markReadById(rankItem.getRank());
            }
        });
        rankItem.setCategory(1);
        notifyDataSetChanged();
    }

    /**
     * Maps getTotal values 1 through 6 to their strings; any other value, including 0, falls back
     * to the praise string, and a null context gives an empty string.
     */
    private String getTypeText(Context context, int type) {
        if (context == null) {
            return "";
        }
        if (type == 1) {
            return context.getString(R.string.message_interaction_feed_your_pet);
        } else if (type == 2) {
            return context.getString(R.string.cp_praise_you);
        } else if (type == 3) {
            return context.getString(R.string.message_interaction_notify_open_room);
        } else if (type == 4) {
            return context.getString(R.string.message_interaction_notify_friend_login);
        } else if (type == 5) {
            return context.getString(R.string.message_interaction_notify_feed_cp_pet);
        } else if (type == 6) {
            return context.getString(R.string.message_interaction_cp_house_leave_msg);
        } else {
            return context.getString(R.string.message_interaction_notify_praise);
        }
    }

    /**
     * Maximum width is the screen width, minus (red dot + 80) dp, minus the measured width of
     * content at 15sp. If the screen is 1080 px, the dp term converts to 264 px and the type text
     * measures 200 px, the name may use at most 616 px.
     */
    private void limitTextWidth(TextView textView, String content, int redDotWith) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);

        int dp2px = ViewHelper.dp2px(context, redDotWith + 80);
        int sp2px = ViewHelper.sp2px(textView.getContext(), 15.0F);
        int extraWidth = ViewHelper.getStringWidth(content, sp2px);
        textView.setMaxWidth(screenWidth - dp2px - extraWidth);
    }
}
