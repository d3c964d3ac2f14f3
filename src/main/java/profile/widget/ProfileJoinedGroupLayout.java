/*
 * Lists up to three joined groups as inflated rows, with the current group placed first and marked
 * by a theme-coloured master label. setGroups builds a ViewHolder per group, and bindGroup fills
 * it from GroupInfoManager's cached info. When that cache entry is dirty, bindGroup requests fresh
 * data instead, and GroupCallback rebinds the same holder on the UI thread once the data arrives.
 * Clicks on a row open the group's chat or its profile.
 */
package profile.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppState;
import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.model2.ColorOption;

import group.GroupChatUI;
import group.GroupProfileUI;
import group.manager.GroupCategoryHelper;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProfileJoinedGroupLayout extends LinearLayout {

    /**
     * Id of the group whose row goes first and gets the master label. setGroups sets it before any
     * row is bound.
     */
    private int currentGroupId;

    public ProfileJoinedGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileJoinedGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(VERTICAL);
    }

    private void bindGroup(final GroupInfo info, ViewHolder holder) {
        // Reads the shared cached entry for this id; the passed info is used only for its id.
        GroupInfo groupInfo = GroupInfoManager.getOrCreateInfo(info.getGroupId());
        if (groupInfo.isDirty()) {
            // A dirty entry leaves the row's views as inflated until the callback arrives. The
            // later rebind runs this dirty check on the cache again.
            GroupInfoManager.getGroupInfo(info.getGroupId(), new GroupCallback(this, holder), true);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);

            WebImageFacade.getGroupAvatarDisplayCompanion().display(groupInfo.getGroupId(), holder.iconView);
            holder.nameView.setText(groupInfo.getName());
            ColorOption colorOption = GroupCategoryHelper.getCategory(groupInfo.getCategoryId());

            // A category with no colour option hides the category label.
            if (colorOption == null) {
                holder.labelView.setVisibility(View.GONE);
            } else {
                GradientDrawable labelBg = new GradientDrawable();
                labelBg.setCornerRadius(ViewHelper.dp2px(getContext(), 2.0f));
                labelBg.setColor(colorOption.getColor());

                holder.labelView.setText(colorOption.getValue());
                holder.labelView.setBackgroundDrawable(labelBg);
                holder.labelView.setVisibility(View.VISIBLE);
            }

            if (info.getGroupId() == currentGroupId) {
                GradientDrawable masterLabelBg = new GradientDrawable();
                masterLabelBg.setCornerRadius(ViewHelper.dp2px(getContext(), 2.0f));
                masterLabelBg.setColor(getContext().getResources().getColor(R.color.v5_theme_color));

                holder.masterLabelView.setBackgroundDrawable(masterLabelBg);
                holder.masterLabelView.setVisibility(View.VISIBLE);
            } else {
                holder.masterLabelView.setVisibility(View.GONE);
            }

            // The icon always opens the group profile, whatever the membership.
            holder.iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupProfileUI.startActivity(getContext(), info.getGroupId());
                }
            });

            holder.groupDataLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Membership is read from the cache at click time, so it reflects changes made
                    // after binding: members go to the chat, and others go to the profile.
                    GroupInfo group = GroupInfoManager.getOrCreateInfo(info.getGroupId());
                    if (group.isMember()) {
                        GroupChatUI.startActivity(getContext(), info.getGroupId());
                    } else {
                        GroupProfileUI.startActivity(getContext(), info.getGroupId());
                    }
                }
            });
        }
    }

    /**
     * Clears existing rows, then works in two passes. The first pass adds every entry matching
     * currentGroupId; the second adds the rest until the layout holds three rows. Example: ids 5,
     * 7, 9, 11 with current 9 give rows 9, 5, 7, and 11 is left out.
     */
    public void setGroups(int currentGroupId, List<GroupInfo> list) {
        removeAllViews();
        this.currentGroupId = currentGroupId;
        for (GroupInfo groupInfo : list) {
            if (groupInfo.getGroupId() == currentGroupId) {
                ViewHolder holder = new ViewHolder(getContext());
                bindGroup(groupInfo, holder);
                addView(holder.rootView);
            }
        }

        for (GroupInfo groupInfo : list) {
            if (groupInfo.getGroupId() == currentGroupId) {
                continue;
            }
            if (getChildCount() >= 3) {
                break;
            }
            ViewHolder holder = new ViewHolder(getContext());
            bindGroup(groupInfo, holder);
            addView(holder.rootView);
        }
    }

    private static class GroupCallback implements Callback<GroupInfo> {
        /**
         * Weak references keep a pending request from holding the layout and holder in memory. If
         * either has been collected, the result is dropped.
         */
        private WeakReference<ProfileJoinedGroupLayout> layoutRef;
        private WeakReference<ViewHolder> holderRef;

        public GroupCallback(ProfileJoinedGroupLayout layout, ViewHolder holder) {
            this.layoutRef = new WeakReference<>(layout);
            this.holderRef = new WeakReference<>(holder);
        }

        private void updateLayout(GroupInfo groupInfo) {
            ProfileJoinedGroupLayout layout = layoutRef.get();
            ViewHolder holder = holderRef.get();
            if (layout != null && holder != null) {
                layout.bindGroup(groupInfo, holder);
            }
        }

        @Override
        public void onCallback(int seq, int errCode, final GroupInfo groupInfo) {
            final ProfileJoinedGroupLayout layout = layoutRef.get();
            if (layout != null) {
                // Posting runs the rebind on the view's UI thread, where view changes belong.
                layout.post(() -> updateLayout(groupInfo));
            }
        }

        @Override
        public void onTimeout(int seq) {

        }
    }

    private static class ViewHolder {
        View rootView;
        LinearLayout groupDataLayout;
        WebImageProxyView iconView;
        TextView nameView;
        TextView labelView;
        TextView masterLabelView;

        public ViewHolder(Context context) {
            rootView = View.inflate(context, cn.velmeria.pengpeng.R.layout.layout_profile_group, null);
            // Stores the holder as the root view's tag.
            rootView.setTag(this);
           groupDataLayout = rootView.findViewById(cn.velmeria.pengpeng.R.id.profile_group_data1);
            iconView = rootView.findViewById(cn.velmeria.pengpeng.R.id.profile_group_icon_avatar);
            // Rounds the icon's corners by 2dp, converted with the application context.
            iconView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppState.getApplication(), 2.0f)));
            nameView = rootView.findViewById(cn.velmeria.pengpeng.R.id.profile_group_name);
            labelView = rootView.findViewById(cn.velmeria.pengpeng.R.id.profile_group_label);
            masterLabelView = rootView.findViewById(cn.velmeria.pengpeng.R.id.profile_group_master_label);
        }
    }
}
