/*
 * Shows a row of 48 dp circular avatars for a group. The avatar for masterId comes first, then an
 * optional add button, then member avatars placed before that button. Adding stops once the next
 * avatar would not fit the current width. Each view carries an integer tag: -1 opens the invite
 * screen, and any other value opens that id's friend home page.
 */
package group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import friend.FriendHomeUI;

import group.GroupInviteUI;
import group.manager.GroupInfoManager;
import group.model.GroupSummary;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.util.List;

public class MemberAvatarLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the masterId from the last setMembers call; the invite screen is opened with it.
     */
    private int groupId ;
    public MemberAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Measures a view that is not yet attached, using this layout's measured size minus padding
     * and the child's own layout params.
     */
    private static void measureNewChild(ViewGroup parent, View child) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int childWidthSpec = ViewGroup.getChildMeasureSpec(parent.getMeasuredWidth(),
                parent.getPaddingLeft() + parent.getPaddingRight(), lp.width);
        final int childHeightSpec = ViewGroup.getChildMeasureSpec(parent.getMeasuredHeight(),
                parent.getPaddingBottom() + parent.getPaddingTop(), lp.height);

        child.measure(childWidthSpec, childHeightSpec);
    }

    private WebImageProxyView getMemberAvatarView() {
        final int margin = ViewHelper.dp2px(getContext(), 5);
        final LayoutParams avatarParams = new LayoutParams(ViewHelper.dp2px(getContext(), 48), ViewHelper
                .dp2px(getContext(), 48));
        avatarParams.setMargins(margin, 0, margin, 0);
        CircleWebImageProxyView avatar = new CircleWebImageProxyView(getContext());
        avatar.setLayoutParams(avatarParams);
        return avatar;
    }

    /**
     * The view is added only if this layout's measured width, plus the new child's width, plus 5
     * dp fits within the laid-out width. For example, 300 + 144 + 15 px exceeds 450 px, so the
     * view is rejected. Before the first layout getWidth() is 0 and nothing fits. An index of -1
     * appends.
     */
    public boolean addAvatarView(View view, int index) {
        measureChild(this, getMeasuredWidth(), getMeasuredHeight());
        measureNewChild(this, view);
        int childWidth = getMeasuredWidth() + view.getMeasuredWidth() + ViewHelper.dp2px(getContext(), 5);
        if (childWidth > getWidth()) {
            return false;
        } else {
            addView(view, index);
            return true;
        }
    }

    public void setMembers(int masterId, List<GroupSummary> uids) {
        setVisibility(VISIBLE);
        this.removeAllViews();
        groupId = masterId;
        WebImageProxyView masterView = getMemberAvatarView();
        masterView.setTag(masterId);
        masterView.setOnClickListener(this);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(masterId, masterView);
        addAvatarView(masterView, -1);

        // The add button appears when the group is not owner-invite-only, or when masterId equals
        // the current master id.
        if (!GroupInfoManager.getOrCreateInfo(masterId).isOwnerInviteOnly() || GroupInfoManager.getOrCreateInfo(masterId).isOwnerInviteOnly() && masterId == MasterManager.getMasterId()) {
            ImageView add = getMemberAvatarView();
            add.setTag(-1);
            add.setOnClickListener(this);
            add.setBackgroundResource(R.drawable.icon_group_profile_add);
            addAvatarView(add, -1);
        }
        for (int i = 0; i < uids.size(); i++) {
            GroupSummary summary = uids.get(i);
            if (summary != null) {
                // Skips the entry whose getType() equals masterId, since that avatar is already
                // first.
                if (summary.getType() != masterId) {
                    WebImageProxyView avatarView = getMemberAvatarView();
                    avatarView.setTag(summary.getType());
                    avatarView.setOnClickListener(this);
                    WebImageFacade.getEmptyDisplayCompanion().displayAvatar(summary.getType(), avatarView);
                    int index = getChildCount();
                    // When the add button is present, members are inserted just before it so it
                    // stays last.
                    if (!GroupInfoManager.getOrCreateInfo(masterId).isOwnerInviteOnly() || GroupInfoManager.getOrCreateInfo(masterId).isOwnerInviteOnly() && masterId == MasterManager.getMasterId()) {
                        index--;
                    }
                    // The first member that does not fit ends the loop; later members are not
                    // tried.
                    if (!addAvatarView(avatarView, index)) {
                        break;
                    }
                }
            }
        }

        requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            int id = (int) v.getTag();
            if (id == -1) {
                GroupInviteUI.startActivity(getContext(), groupId);
            } else {
                FriendHomeUI.openFriendHomeFrom(getContext(), id, 0, 2 , getContext().getClass().getSimpleName());
            }
        }
    }
}
