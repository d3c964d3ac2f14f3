/*
 * A checkable avatar tile for one user id. The static addItem builds it into a LinearLayout, and
 * tapping anywhere on the tile toggles it. addItem refuses to add once the tracking list holds
 * four items. New tiles from addItem start checked. The checked flag is kept in the view and is
 * mirrored as the selected state of the check image.
 */
package friend.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;
import image.view.WebImageProxyView;

import java.util.List;

public class RookieFriendItemView extends RelativeLayout implements Checkable, View.OnClickListener {

    /**
     * The cap is checked only against the details list, so passing a null list lets addItem add
     * without limit.
     */
    private static int maxItems = 4;

    private int userId;
    private ImageView checkView;
    private WebImageProxyView avatarView;
    private boolean checked;
    private Context context;

    /**
     * initView must run before setChecked, because setChecked uses checkView, which initView looks
     * up; calling setChecked earlier would throw a NullPointerException.
     */
    public RookieFriendItemView(Context context, int userId) {
        super(context);
        this.userId = userId;
        this.context = context;
        initView();
        setChecked(false);
    }

    public static void addItem(LinearLayout container, int userId, List<RookieFriendItemView> details) {
        if (container == null) {
            return;
        }

        if (details != null && details.size() >= maxItems){
            return;
        }

        container.setGravity(14);
        RookieFriendItemView item = new RookieFriendItemView(container.getContext(), userId);
        // Marks the new tile checked, overriding the false that the constructor set last.
        item.setChecked( true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = ViewHelper.dp2px(container.getContext(),11);
        params.setMargins(width,0,width,0);
        item.setLayoutParams(params);

        container.addView(item);
        if (details != null) {
            details.add(item);
        }
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.recomend_dialog, this);
        // When the tile is built through addItem, these params are replaced by addItem's
        // LinearLayout params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = findViewById(R.id.avatar_recommend);
        avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(context, 3)));
        // userId is assigned before initView runs, so the avatar loads for the right user.
        WebImageFacade.getInstance().displayAvatar(userId, avatarView);

        checkView = findViewById(R.id.chk_recommend);

        this.setOnClickListener(this);
        setChecked(true);
    }


    public int getUserId() {
        return userId;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkView.setSelected(checked);
    }

    @Override
    public void toggle() {
        // Flips the flag through setChecked so that the check image stays in sync with it.
        if (checked) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }


}
