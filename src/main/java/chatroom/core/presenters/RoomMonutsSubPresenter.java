/*
 * Plays mount entrance animations one at a time from the pending queue in RoomUiManager. One room
 * message, or a direct call, starts showEntranceSvga; the showing flag stops a second animation
 * from starting while one is running. Each animation gets a dynamic entity holding the nickname
 * text and the rounded avatar. When it finishes, the queue head is removed and the method calls
 * itself to play the next entry, stopping once the queue is empty.
 */
package chatroom.core.presenters;

import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.core.util.Pair;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import chatroom.core.BaseRoomUI;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.MountsInfo;

import cn.velmeria.common.torvedor.config.configtable.ConfigTableManager;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGADynamicEntity;

import common.avatar.AvatarLoader;
import common.config.table.MountsConfigTable;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.svga.YWSVGAView;
import common.svga.SvgaFinishCallback;
import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

public class RoomMonutsSubPresenter extends SubPresenter<BaseRoomUI> {

    private YWSVGAView svgaView;
    private Bitmap avatarBitmap;
    /**
     * Set while an animation plays and cleared in the finish callback; it is the only guard
     * against playing animations at the same time.
     */
    private boolean showing = false;

    public RoomMonutsSubPresenter(BaseRoomUI container) {
        super(container);
        svgaView = findView(R.id.chat_room_monuts_svga);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.add(40120339, message -> showEntranceSvga())
                .build();
    }

    public void showEntranceSvga() {
        // Returns early while busy or when the queue is empty. The entry read here is removed only
        // in the finish callback, so the same entry stays at the head for the whole animation.
        if (showing) {
            return;
        }
        MountsInfo mountsInfo = RoomUiManager.getPendingMounts();
        if (mountsInfo == null) {
            return;
        }
        showing = true;
        svgaView.setVisibility(View.VISIBLE);
        // The remote URI and the local storage path both come from the member's mounts id, and the
        // entity is built before play starts.
        svgaView.play(AvatarLoader.getMountsSvgaUri(mountsInfo.getMember().getMountsId()).toString(), StoragePaths.getMountsSvgaPath(mountsInfo.getMember().getMountsId()), buildEntranceEntity(mountsInfo), new SvgaFinishCallback() {
            @Override
            public void onFinished() {
                // The avatar bitmap is recycled and cleared before the next entry builds a new
                // one, so each animation owns exactly one bitmap.
                if (avatarBitmap != null) {
                    avatarBitmap.recycle();
                    avatarBitmap = null;
                }
                svgaView.setVisibility(View.GONE);
                RoomUiManager.removePendingMounts();
                showing = false;
                // play the next queued entrance, if any
                showEntranceSvga();
            }
        });
    }

    /**
     * Adds a title prefix only when the config table returns an entry with a positive id for the
     * title id. The user name is shortened with limitName (limit 3) and placed after that prefix.
     */
    private SVGADynamicEntity buildEntranceEntity(MountsInfo mounts) {
        SVGADynamicEntity entity = new SVGADynamicEntity();

        MountsConfigTable configTable = ConfigTableManager.getConfigTable(MountsConfigTable.class);
        String prefix = "";
        if (configTable.getConfig(mounts.getTitleInfo().getTitleId()).getId() > 0) {
            prefix = configTable.getTitle((int) mounts.getTitleInfo().getTitleId()) + " ";
        }
        String nick = prefix + ChatRoomHelper.limitName(UserCardManager.getUserName(mounts.getMember().getUserId()), 3);
        String layoutText = getContainer().getString(R.string.chat_room_mounts_custom_tips, nick, mounts.getMember().getMountsName());

        avatarBitmap = FrescoHelper.getBitmapFormDiskCache(AvatarLoader.getAvatarUri(mounts.getMember().getUserId()));
        SpannableStringBuilder span = new SpannableStringBuilder(layoutText);
        // Colours the first nick.length() characters of the formatted text, which includes any
        // title prefix.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe325")), 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextPaint paint = new TextPaint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(22);
        StaticLayout layout = new StaticLayout(span, 0, span.length(), paint, 0, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        entity.setDynamicText(layout, "img_joinRoomTextKey");

        // The avatar read from Fresco's disk cache is replaced by its rounded copy, and the image
        // slot is filled only if that copy is not null; otherwise the animation plays without an
        // avatar.
        avatarBitmap = FrescoHelper.getRoundedCornerBitmap(avatarBitmap);
        if (avatarBitmap != null) {
            entity.setDynamicImage(avatarBitmap, "img_joinRoomHasMountsAvatarKey");
        }
        return entity;
    }
}
