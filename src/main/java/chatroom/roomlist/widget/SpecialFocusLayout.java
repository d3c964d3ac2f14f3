/*
 * Draws up to three overlapping round avatars of special-focus users, newest join time first. The
 * field values are dp defaults. initDefaults converts them to pixels, and styled attributes read
 * by index can then override them. setFocusUsers rebuilds the children on each call. Each avatar
 * is pinned to the top-left corner and shifted by its index times the spacing, along the chosen
 * orientation.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chatroom.core.model.RoomSpecialFocusInfo;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import image.view.CircleWebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpecialFocusLayout extends RelativeLayout {
    /**
     * Values in dp until initDefaults converts them; field initializers run before the constructor
     * body.
     */
    private int avatarSize = 18;
    private int padding = 1;
    private int backgroundColor = -1;
    private int spacing = 12;
    private int orientation = 0;

    private List<RoomSpecialFocusInfo> focusUsers;

    public SpecialFocusLayout(Context context) {
        this(context, null);
    }

    public SpecialFocusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialFocusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults must be in pixels before the TypedArray reads, since they serve as fallbacks
        // for missing attributes.
        initDefaults(context);
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpecialFocusLayout, defStyleAttr, 0);
            // An orientation of 0 is LinearLayout.HORIZONTAL, and 1 is VERTICAL.
            orientation = typedArray.getInt(4, 0);
            avatarSize = typedArray.getDimensionPixelSize(3, avatarSize);
            padding = typedArray.getDimensionPixelSize(1, padding);
            backgroundColor = typedArray.getColor(0, backgroundColor);
            spacing = typedArray.getDimensionPixelSize(2, spacing);
            typedArray.recycle();
        }
    }

    /**
     * position is the avatar's index in the sorted list and sets its offset.
     */
    private void addItem(int userId, int position) {
        View view = getItemView();
        CircleWebImageProxyView avatar = view.findViewById(R.id.item_special_focus_avatar);
        WebImageFacade.getEmptyDisplayCompanion()
                .loadUserAvatar(userId, avatar, "xxs");

        // Example: with 18 dp avatars and a 12 dp spacing, the avatars start at 0, 12 and 24 dp
        // and overlap by 6 dp; later avatars are drawn over earlier ones.
        LayoutParams params = new LayoutParams(avatarSize, avatarSize);
        if (orientation == LinearLayout.VERTICAL) {
            params.topMargin = position * spacing;
        } else {
            params.leftMargin = position * spacing;
        }
        // All avatars share this corner, so only the margin tells them apart.
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(ALIGN_PARENT_TOP);
        // The item layout's background must be a GradientDrawable, or the cast below throws.
        view.setLayoutParams(params);
        ((GradientDrawable) view.getBackground()).setColor(backgroundColor);
        view.setPadding(padding, padding, padding, padding);
        addView(view);
    }

    /**
     * Orientation and colour are set directly; the sizes are scaled from their dp field values.
     */
    private void initDefaults(Context context) {
        focusUsers = new ArrayList<>();
        orientation = LinearLayout.HORIZONTAL;
        avatarSize = ViewHelper.dp2px(context, avatarSize);
        padding = ViewHelper.dp2px(context, padding);
        backgroundColor = Color.WHITE;
        spacing = ViewHelper.dp2px(context, spacing);
    }

    private View getItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.item_grid_room_list_special_focus_avatar, this, false);
    }

    /**
     * userIds must not be null, as addAll throws on null; an empty list leaves no avatars.
     */
    public void setFocusUsers(List<RoomSpecialFocusInfo> userIds) {
        removeAllViews();

        focusUsers.clear();
        focusUsers.addAll(userIds);
        // Descending by join time; the sort is stable, so equal times keep their input order.
        Collections.sort(focusUsers, (item1, item2) -> {
            if (item2.getJoinDT() > item1.getJoinDT()) {
                return 1;
            } else if (item2.getJoinDT() < item1.getJoinDT()) {
                return -1;
            } else {
                return 0;
            }
        });

        // 最多显示3个头像
        int visibleCount = focusUsers.size();
        // For example, five users show the three with the latest join times.
        if (visibleCount > 3) {
            visibleCount = 3;
        }
        for (int i = 0; i < visibleCount; i++) {
            addItem(focusUsers.get(i).getUserId(), i);
        }
    }
}
