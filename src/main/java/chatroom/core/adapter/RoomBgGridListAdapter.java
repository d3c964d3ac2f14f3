/*
 * Shows room backgrounds as grid cells and handles taps on them. bindView draws each cell in one
 * of three ways, chosen by the background's type id: 0 for the default picture, -1 for the user's
 * custom background, and any other value for a remote background with up to three magic entries
 * drawn by RoomBgMagicListAdapter. Selection state and upload-in-progress state are not stored
 * here; they are read from ChatRoomManager2 and RoomUiManager on every bind. A tap either asks the
 * server to switch to the tapped background or, for the custom cell, opens a single-photo picker
 * with cropping.
 */
package chatroom.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.core.model.MagicInfo;
import chatroom.core.model.RoomBgInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;
import common.server.config.keys.ConfigKey;
import common.file.FileUriHelper;
import common.gallery.PhotoPicker;
import common.audio.session.ChatRoomSendPermission;
import common.toast.ToastUtil;
import common.ui.BaseListAdapter;
import common.util.StoragePaths;
import common.widget.WrapHeightGridView;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomBgGridListAdapter extends BaseListAdapter<RoomBgInfo> {

    public RoomBgGridListAdapter(Context context) {
        super(context);
    }

    /**
     * A recycled cell keeps its holder in the view tag. The click listener is replaced on every
     * bind, so it always captures the current item and holder rather than the ones the view was
     * first built for.
     */
    @Override
    public View getView(RoomBgInfo item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_room_bg_gridview, parent, false);
            ItemViewHolder holder = new ItemViewHolder();
            holder.titleView = convertView.findViewById(com.bun.miitmdid.R.id.title);
            holder.bgView = convertView.findViewById(R.id.bg_view);
            holder.selectedView = convertView.findViewById(R.id.riv_selected);
            holder.loadingView = convertView.findViewById(R.id.riv_loading);
            holder.magicNameView = convertView.findViewById(R.id.magic_name);
            holder.magicList = convertView.findViewById(R.id.magic_list);
            holder.lineView = convertView.findViewById(R.id.line_img);
            holder.customBgView = convertView.findViewById(R.id.bg_custom_view);
            holder.customMaskView = convertView.findViewById(R.id.bg_custom_mask);
            convertView.setTag(holder);
        }

        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        bindView(holder, item, position);
        convertView.setOnClickListener(v -> onItemClick(item, holder, v));
        return convertView;
    }

    private void bindView(ItemViewHolder holder, RoomBgInfo info, int position) {
        holder.titleView.setText(info.getBackgroundName());
        // Puts every toggled view back to its baseline before the type branches run, because a
        // recycled cell may still show the marker, spinner or hidden magic list of the item it
        // showed before.
        resetViews(holder);

        // Default background: the picture depends on whether the current room is a solo room, and
        // the magic, separator and custom views are all hidden.
        if (info.getBgTypeId() == 0) { //普通背景
            if (ChatRoomManager2.isSoloRoom()) {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.accompany_room_bg, holder.bgView);
            } else {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.room_background_default, holder.bgView);
            }
            holder.magicNameView.setVisibility(View.GONE);
            holder.magicList.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.customBgView.setVisibility(View.GONE);
        } else if (info.getBgTypeId() == -1) { //自定义
            holder.customBgView.setVisibility(View.VISIBLE);
            if (!"".equals(RoomUiManager.getRoomTitle())) {
                if (RoomUiManager.isFirstLoad()) {
                    WebImageFacade.getImageDisplayHelperFromCompanion().displayImage(RoomUiManager.getCoverImage(), holder.customBgView);
                } else {
                    WebImageFacade.getBitmapHelperCompanion().displayCustomBackground(RoomUiManager.getRoomTitle(), true, holder.customBgView);
                }
                holder.customMaskView.setVisibility(View.VISIBLE);
            } else {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.room_background_custom, holder.customBgView);
            }
            holder.magicNameView.setVisibility(View.GONE);
            holder.magicList.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            // Any other type loads the remote background by its room background id.
            holder.customBgView.setVisibility(View.GONE);
            WebImageFacade.getBitmapHelperCompanion().displayBackground(info.getRoomBgId(), false, holder.bgView);
            List<MagicInfo> magicList = info.getMagicInfoList();
            if (!magicList.isEmpty()) {
                RoomBgMagicListAdapter bgMagicListAdapter = new RoomBgMagicListAdapter(getContext());
                //只现实前三个
                if (magicList.size() > 3) {
                    bgMagicListAdapter.setItems(magicList.subList(0, 3));
                } else {
                    bgMagicListAdapter.setItems(magicList);
                }
                holder.magicList.setAdapter(bgMagicListAdapter);
            } else {
                // With no magic entries only the name view is hidden here.
                holder.magicNameView.setVisibility(View.GONE);
            }
        }

        // The selection marker compares room background ids, not type ids, against the room's
        // current background.
        if (ChatRoomManager2.getRoomBgId() == info.getRoomBgId()) {
            holder.selectedView.setVisibility(View.VISIBLE);
        }

        // The spinner is shown for the custom entry (id -1) while its upload is still running, so
        // it stays visible across rebinds during the upload.
        if (info.getRoomBgId() == -1 && RoomUiManager.isCustomBgUploading()) {
            holder.loadingView.setVisibility(View.VISIBLE);
        }

        // The last cell hides its separator; with a count of 4 that is position 3.
        if (position == (getCount() - 1)) {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the background already in use does nothing. The custom entry with id -1 is the
     * exception: it can be tapped again to pick a new photo. Example: if the current id is 7,
     * tapping id 7 returns at once; if the current id is -1, tapping the custom cell still opens
     * the gallery.
     */
    private void onItemClick(RoomBgInfo info, ItemViewHolder holder, View view) {
        if (ChatRoomManager2.getRoomBgId() != -1
                && ChatRoomManager2.getRoomBgId() == info.getRoomBgId()) {
            return;
        }

        // Any non-custom background is applied straight away. The spinner is shown, the server
        // request is sent, and an app message carrying the id is posted. The spinner is hidden
        // again only when the cell is rebound and resetViews runs.
        if (info.getRoomBgId() != -1) {
            holder.loadingView.setVisibility(View.VISIBLE);
            ChatRoomRequest.setBackground(info.getRoomBgId());
            MessageProxy.sendMessage(40120310, 0, info.getRoomBgId());
            return;
        }

        // The custom entry needs image-sending permission. Without it, a toast shows the
        // configured limit read from ConfigKey, with 5 passed as the fallback value.
        if (ChatRoomSendPermission.getInstance().canSendImageByOnline()) {
            openGallery();
            holder.loadingView.setVisibility(View.VISIBLE);
        } else {
            int maxNum = ConfigKey.getInt(ConfigKey.ROOM_BG_LIMIT, 5);
            ToastUtil.show(String.format(getContext().getString(R.string.set_custom_room_bg_faild), maxNum));
        }
    }

    /**
     * Opens the photo picker for one image, cropped to the size of the window's visible area and
     * written under the accompany background directory. The context must be an Activity, because
     * it is cast both for the window lookup and for starting the picker.
     */
    private void openGallery() {
        AccompanyRoomManager.setMode(3);
        Uri mFinalCameraUri = FileUriHelper.getUri(getContext(), new File(StoragePaths.accompanyBgDir()));
        Rect aspectRect = new Rect();
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(aspectRect);
        // Multiplying by 1 keeps the frame size unchanged. A visible frame of 1080 by 2000 gives a
        // crop rect of (0, 0, 1080, 2000).
        int width = (int) (aspectRect.width() * 1);
        int height = (int) (aspectRect.height() * 1);
        Rect rect = new Rect(0, 0, width, height);
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.setPathList(new ArrayList());
        builder.setMaxSelectionCount(1);
        builder.cropWithAspectSize(mFinalCameraUri, rect, aspectRect);
        builder.showSelectionCount(false);
        builder.start((Activity) getContext());
    }

    private void resetViews(ItemViewHolder holder) {
        holder.selectedView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.GONE);
        holder.magicNameView.setVisibility(View.VISIBLE);
        holder.magicList.setVisibility(View.VISIBLE);
        holder.lineView.setVisibility(View.VISIBLE);
        holder.customBgView.setVisibility(View.GONE);
        holder.customMaskView.setVisibility(View.GONE);
    }

    /**
     * Caches a cell's child views so that findViewById runs only when the cell is first inflated.
     */
    private static class ItemViewHolder {
        private TextView titleView;
        private WebImageProxyView bgView;
        private ImageView selectedView;
        private ProgressBar loadingView;
        private TextView magicNameView;
        private WrapHeightGridView magicList;
        private View lineView;
        private WebImageProxyView customBgView;
        private RelativeLayout customMaskView;
    }
}
