/*
 * RecyclerView adapter for the chat background screen, showing ChatBackground items by type: 1
 * customise, 2 downloadable scene, 3 solid colour, 4 no scene. A tap goes to applyBackground.
 * Types 3 and 4 finish at once with their style. A type 2 item that is not yet downloaded starts a
 * download through ChatBackgroundManager, and its progress comes back through
 * BackgroundDownloadListener row refreshes; once downloaded, it finishes with a cache identity.
 * Type 1 opens the photo picker. finishWithBackground sets the activity result, sends messages,
 * saves the choice under targetId and closes the screen. The context is cast to ChatBackgroundUI
 * or Activity on these paths.
 */
package message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;
import common.util.AnalyticsLogger;

import app.AppState;
import app.DrawableFactory;

import app.request.MessageRequests;

import app.device.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import message.ChatBackgroundUI;
import message.cache.EmoticonImageCache;
import message.cache.PhotoPicker;
import message.data.ChatBackground;
import message.data.ChatBackgroundInfo;
import message.data.Identity;
import message.manager.ChatBackgroundManager;
import message.manager.SceneManager;

import moment.download.DownloadInfo;
import moment.download.DownloadSubscriber;

public class ChatBackgroundAdapter extends RecyclerView.Adapter<ChatBackgroundAdapter.BackgroundViewHolder> {

    /**
     * Width of one grid cell for two columns: (screen width - 30dp) / 2. On a 1080 px screen at
     * density 3, that is (1080 - 90) / 2 = 495 px.
     */
    private int itemWidth;

    private List<ChatBackground> items;

    private Context context;

    /**
     * Id of the chat this screen serves. reportSelected sends it, finishWithBackground saves the
     * choice under it, and the click handler only asks for confirmation when it is positive.
     */
    private int targetId;
    private Drawable selectedBackground;
    private Drawable defaultBackground;
    private Drawable downloadingBackground;
    private Drawable borderBackground;

    private DownloadSubscriber downloadListener;
    /**
     * Holds strong references to every listener whose download actually started, since
     * ChatBackgroundManager only gets a WeakListener wrapper.
     */
    private List<DownloadSubscriber> activeListeners = new ArrayList<>();

    public ChatBackgroundAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        computeItemWidth();
        initDrawables();
    }

    private void computeItemWidth() {
        itemWidth = (ScreenUtils.getScreenWidth(context) - ViewHelper.dp2px(context, 30f)) / 2;
    }

    private void initDrawables() {
        int radius = ViewHelper.dp2px(context, 6f);
        selectedBackground = DrawableFactory.createGradientCorners(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#b3ff8968"), Color.parseColor("#b3ff4486")},
                0, 0, radius, radius);

        defaultBackground = DrawableFactory.createRoundRect(context.getResources().getColor(R.color.v5_ui_background_color),
                ViewHelper.dp2px(context, 6f));

        downloadingBackground = DrawableFactory.createRoundRect(context.getResources().getColor(R.color.scene_downloading_transparent),
                ViewHelper.dp2px(context, 6f));

        borderBackground = DrawableFactory.createStrokeRoundRect(0,
                Color.parseColor("#ff8968"),
                ViewHelper.dp2px(context, 4f),
                ViewHelper.dp2px(context, 6f));
    }

    /**
     * Customise tile: it shows the customise icon over the default background and takes its title
     * from the style's extra text.
     */
    private void bindDefault(ChatBackground background, final BackgroundViewHolder holder) {
        holder.itemBackground.setBackground(defaultBackground);
        holder.placeholderImage.setImageResource(R.drawable.chat_background_customize);
        holder.placeholderImage.setVisibility(View.VISIBLE);
        holder.titleText.setText(background.getStyle().getExtra());
    }

    private void bindNoScene(ChatBackground background, final BackgroundViewHolder holder) {
        holder.itemBackground.setBackground(defaultBackground);
        holder.placeholderImage.setImageResource(R.drawable.icon_scene_no);
        holder.placeholderImage.setVisibility(View.VISIBLE);
        holder.titleText.setText(background.getStyle().getExtra());
    }

    private void bindColor(ChatBackground background, final BackgroundViewHolder holder) {
        Identity item = background.getStyle();
        if (item == null) {
            return;
        }

        holder.titleText.setText(item.getExtra());

        Drawable drawable = DrawableFactory.createRoundRect(Color.parseColor(item.getName()), ViewHelper.dp2px(context, 6f));
        holder.itemBackground.setBackground(drawable);
    }

    /**
     * The background's position field is read as a download state here: 1 shows the "download"
     * tip, 2 shows the progress bar with sequence as a percent, and 3 hides the download overlay.
     */
    private void bindDownload(ChatBackground background, final BackgroundViewHolder holder) {
        if (background.getPosition() != 3) {
            holder.imgTipLayout.setVisibility(View.VISIBLE);
            if (background.getPosition() == 1) {
                holder.downloadLayout.setVisibility(View.GONE);
                holder.imgTipText.setText(holder.itemView.getContext().getResources().getString(R.string.common_download));
            } else if (background.getPosition() == 2) {
                holder.downloadLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(background.getSequence());
                holder.progressText.setText(background.getSequence() + "%");
            }
        } else {
            holder.downloadLayout.setVisibility(View.GONE);
        }

        ChatBackgroundInfo info = background.getInfo();
        holder.titleText.setText(info.getName());

        holder.image.setVisibility(View.VISIBLE);
        // The image request is made only when the item is not downloading or is still at 0%.
        // Progress refreshes at 1% and up therefore do not replace the image already shown.
        if (background.getPosition() != 2 || background.getSequence() <= 0) {
            loadImage(holder.image, background.getUrl());
        }
    }

    /**
     * Reached only from the confirmation dialog; the view and checked flag are ignored and the
     * choice is applied with reporting on.
     */
    private void onSetPicConfirmed(int position, View who, boolean checked) {
        applyBackground(position, true);
    }

    private void loadImage(SimpleDraweeView imgView, String url) {
        if (imgView == null) return;

        // Decodes at cell size with a 1.33 aspect, so a 495 px cell asks for 495 x 658 and the
        // full-size image is never kept in memory.
        float height = itemWidth * 1.33f;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        builder.setResizeOptions(new ResizeOptions(itemWidth, (int) height));
        ImageRequest request = builder.build();

        AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(request);
        // Passing the old controller lets Fresco reuse it for the recycled view instead of
        // building a new one each bind.
        controllerBuilder.setOldController(imgView.getController());
        imgView.setController(controllerBuilder.build());
    }

    /**
     * report is true only on the confirmed-dialog path; it then sends reportSelected for types 2,
     * 3 and 4, or enables SceneManager for type 1.
     */
    private void applyBackground(int position, boolean report) {
        ChatBackground item;
        switch (items.get(position).getType()) {
            case 3:
            case 4:
                if (items.get(position).getType() == 4) {
                    AnalyticsLogger.logTraceTemp(18);
                }
                if (report) reportSelected();
                items.get(position).setSelected(true);
                notifyItemChanged(position);
                // Solid colour and no-scene items finish at once with their own style Identity.
                finishWithBackground(items.get(position).getStyle());
                break;
            case 2:
                item = items.get(position);
                // Not yet downloaded: the method starts a download and returns without selecting
                // or finishing; with no network it only shows a toast.
                if (item.getPosition() != 3) {
                    ChatBackgroundUI ui = (ChatBackgroundUI) context;
                    if (!NetworkHelper.isAvailable(context)) {
                        ToastUtil.showToast(R.string.common_network_unavailable);
                        return;
                    }
                    // The adapter keeps the strong references to the listeners. The manager
                    // receives a WeakListener, so the callbacks live only as long as the adapter.
                    downloadListener = new BackgroundDownloadListener(this, item, ui, position);
                    // Only when downloadBackground reports success is the listener kept and the
                    // row redrawn to show its download state.
                    if (ChatBackgroundManager.downloadBackground(item, new WeakListener(downloadListener))) {
                        activeListeners.add(downloadListener);
                        notifyItemChanged(position);
                    }
                    return;
                }

                AnalyticsLogger.logTraceTemp(20);
                if (report) reportSelected();
                item.setSelected(true);

                notifyItemChanged(position);
                // A downloaded scene is returned as an Identity with id 2 whose name is the
                // manager's cache id for this background.
                finishWithBackground(new Identity(2, ChatBackgroundManager.bgCacheId(item.getBackgroundId())));
                break;
            case 1:
                AnalyticsLogger.logTraceTemp(19);
                if (report) SceneManager.setEnabled(true);
                // The screen stays open here; picking a photo is handled elsewhere.
                PhotoPicker.openPicker((Activity) context);
                break;
            default:
                break;
        }
    }

    private void showSetPicTip(int position) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.message_chat_scene_tip_set_pic);
        builder.setPositiveButtonRes(R.string.common_ok, (who, checked) -> {
            onSetPicConfirmed(position, who, checked);
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        // The dialog is shown on the current top activity, not on this adapter's context.
        builder.build(false)
                .showSafely(AppState.getTopActivity(), "alert_for_set_pic");
    }

    public void reportSelected() {
        MessageRequests.setChatscene(targetId, 0);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, final int position) {
        final ChatBackground item = items.get(position);

        // Overlay drawables and visibility are reset on every bind because holders are recycled
        // across item types.
        holder.imgTipLayout.setBackground(selectedBackground);
        holder.downloadLayout.setBackground(downloadingBackground);

        holder.placeholderImage.setVisibility(View.GONE);
        holder.imgTipLayout.setVisibility(View.GONE);
        if (item.isSelected()) {
            holder.selectBackground.setBackground(borderBackground);
        } else {
            holder.selectBackground.setBackground(null);
        }

        switch (item.getType()) {
            case 1:
                holder.downloadLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.INVISIBLE);
                bindDefault(item, holder);
                break;
            case 2:
                bindDownload(item, holder);
                break;
            case 3:
                holder.downloadLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.INVISIBLE);
                bindColor(item, holder);
                break;
            case 4:
                holder.downloadLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.INVISIBLE);
                bindNoScene(item, holder);
                break;
            default:
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is used only when targetId is positive and the scene
                // progress map holds a value above 0 for it. Even then, starting a download skips
                // the dialog.
                boolean hasSupports = targetId > 0 && (SceneManager.getSceneProgressMap().containsKey(targetId) &&
                        SceneManager.getSceneProgressMap().get(targetId) > 0);
                if (hasSupports) {
                    if (item.getType() == 2 && item.getPosition() != 3) {
                        // Uses the position captured at bind time, so the tap acts on the index
                        // the row had when it was last bound.
                        applyBackground(position, false);
                    } else {
                        showSetPicTip(position);
                    }
                } else {
                    applyBackground(position, false);
                }
            }
        });
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_background, parent, false);
        return new BackgroundViewHolder(view);
    }


    /**
     * With a null background, no result is set and nothing is saved, but the 40500003 message is
     * still sent and the screen still finishes.
     */
    public void finishWithBackground(Identity background) {
        ChatBackgroundUI ui = (ChatBackgroundUI) context;
        if (background != null) {
            Intent data = new Intent();
            data.putExtra("extra_background", background);
            ui.setResult(Activity.RESULT_OK, data);
            MessageProxy.sendMessage(40500007, background);
            EmoticonImageCache.save(targetId, background);
        }
        MessageProxy.sendEmptyMessage(40500003);

        ui.finish();
    }

    /**
     * Clears every selection, then marks each item whose style has the same id and name as the
     * given identity. Type 1 items are skipped, so the customise tile is never marked; a null
     * identity leaves the selection unchanged.
     */
    public void markSelected(Identity identity) {
        if (identity == null) return;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(false);

            Identity item = items.get(i).getStyle();
            if (item != null && item.getId() == identity.getId()) {
                if (items.get(i).getType() == 1) continue;
                if (identity.getName().equals(item.getName())) {
                    items.get(i).setSelected(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setData(List<ChatBackground> dataSet) {
        items.clear();
        // A null list leaves the adapter empty.
        if (dataSet == null) {
            notifyDataSetChanged();
            return;
        }
        if (dataSet.size() > 0) {
            items.addAll(dataSet);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once, when the row is created, for reuse across binds.
     */
    static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public SimpleDraweeView image;

        public View downloadLayout;
        public ProgressBar progressBar;
        public TextView progressText;

        public View imgTipLayout;
        public View itemBackground;
        public View selectBackground;
        public TextView imgTipText;
        public SimpleDraweeView placeholderImage;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            itemBackground = itemView.findViewById(R.id.item_bg);
            selectBackground = itemView.findViewById(R.id.item_bg_select);
            image = itemView.findViewById(R.id.item_img);
            imgTipText = itemView.findViewById(R.id.item_img_tip_lay_text);
            imgTipLayout = itemView.findViewById(R.id.item_img_tip_lay);
            titleText = itemView.findViewById(R.id.item_title);
            downloadLayout = itemView.findViewById(R.id.item_downloadIng_lay);
            progressBar = itemView.findViewById(R.id.item_downloadIng_progress);
            progressText = itemView.findViewById(R.id.item_downloadIng_progress_txt);
            placeholderImage = itemView.findViewById(R.id.item_img_placeholder);
        }
    }

    /**
     * 下载弱引用监听器
     */
    private static class WeakListener extends DownloadSubscriber {

        /**
         * Each of the four callbacks is forwarded only while the wrapped listener is still
         * reachable; after it is collected, progress, completion and errors are dropped without
         * notice.
         */
        WeakReference<DownloadSubscriber> listenerRef;

        public WeakListener(DownloadSubscriber subscriber) {
            listenerRef = new WeakReference<>(subscriber);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable s) {
            DownloadSubscriber subscriber = listenerRef.get();
            if (subscriber != null) {
                subscriber.onSubscribe(s);
            }
        }

        @Override
        public void onNext(DownloadInfo downloadInfo) {
            DownloadSubscriber subscriber = listenerRef.get();
            if (subscriber != null) {
                subscriber.onNext(downloadInfo);
            }
        }

        @Override
        public void onComplete() {
            DownloadSubscriber subscriber = listenerRef.get();
            if (subscriber != null) {
                subscriber.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            DownloadSubscriber subscriber = listenerRef.get();
            if (subscriber != null) {
                subscriber.onError(t);
            }
        }
    }
}
