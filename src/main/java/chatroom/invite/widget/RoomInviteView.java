/*
 * Shows one share target as a row with its label and icon and reports taps back to a listener.
 * setModel fills the title and picks the icon source, and a tap anywhere on the row hands the
 * stored model to the listener registered through setClickInvite.
 */
package chatroom.invite.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.RoundImageButton;

import share.item.ShareItem;

public class RoomInviteView extends RelativeLayout {
    private ShareItem model;
    private RoundImageButton shareIcon;
    private TextView title;
    private ImageView arrow;
    private ClickInviteListener clickInviteListener;

    public interface ClickInviteListener {
        void onInvite(ShareItem model);
    }

    public RoomInviteView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below resolve inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_room_invite, this);
        shareIcon = findViewById(R.id.share_icon);
        title = findViewById(R.id.share_title);
        arrow = findViewById(R.id.arrow);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setClickInvite must be called
                // before the first tap; model is null until setModel is called.
                clickInviteListener.onInvite(model);
            }
        });
    }

    public ImageView getArrow() {
        return arrow;
    }

    public ShareItem getModel() {
        return model;
    }

    public TextView getTitle() {
        return title;
    }

    public void setClickInvite(ClickInviteListener clickInvite) {
        this.clickInviteListener = clickInvite;
    }

    public void setModel(ShareItem model) {
        this.model = model;
        title.setText(model.getLabel());
        // Icon options win whenever getIcon() is non-null; the resource id from getIconRes() is
        // used only otherwise.
        if (model.getIcon() != null)
            shareIcon.setOptions(model.getIcon());
        else
            shareIcon.setIcon(model.getIconRes());
    }
}
