/*
 * Binds the item_message_werewolf_judge layout: a FrameLayout root with a single tv_message
 * TextView. bind needs only that one lookup. The inflate overloads build the tree and defer to
 * bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMessageWerewolfJudgeBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView tvMessage;

    private ItemMessageWerewolfJudgeBinding(FrameLayout rootView, TextView tvMessage) {
        this.rootView = rootView;
        this.tvMessage = tvMessage;
    }

    /**
     * With one required child, no running id variable is needed, and the error always names
     * tv_message. The cast requires the root to be a FrameLayout.
     */
    public static ItemMessageWerewolfJudgeBinding bind(View view) {
        TextView tvMessage = view.findViewById(R.id.tv_message);
        if (tvMessage != null) {
            return new ItemMessageWerewolfJudgeBinding((FrameLayout) view, tvMessage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_message)));
    }

    public static ItemMessageWerewolfJudgeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only lends layout parameters during inflation; attachment happens through addView,
     * which needs a non-null viewGroup.
     */
    public static ItemMessageWerewolfJudgeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_message_werewolf_judge, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
