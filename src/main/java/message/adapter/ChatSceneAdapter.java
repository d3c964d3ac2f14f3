/*
 * Shows chat scenes as cards in a RecyclerView. setItems copies a list into the adapter's own list
 * and refreshes every row. onCreateViewHolder paints the backgrounds that don't depend on the
 * item, once per holder. onBindViewHolder resets each toggled view, then picks the placeholder,
 * download tip, flag and music icon from the scene's type, id, download state and background-music
 * flag. The card whose id equals SceneManager.getSceneProgress() gets an outline, images load
 * through Fresco at a size derived from itemWidth, and clicks go to the single
 * OnSceneClickListener if one is set.
 */
package message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemChatSceneBinding;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.DrawableFactory;

import java.util.ArrayList;
import java.util.List;

import message.scene.ChatSceneInfo;
import message.manager.SceneManager;

public class ChatSceneAdapter extends RecyclerView.Adapter<ChatSceneAdapter.SceneViewHolder> {

    /**
     * Owned list that setItems refills in place; it is never replaced, so the reference returned
     * by getItems stays valid across updates.
     */
    private final List<ChatSceneInfo> items;
    /**
     * Target decode width in pixels for scene images, zero until setItemWidth is called; loadImage
     * derives the decode height from it.
     */
    private int itemWidth;

    private OnSceneClickListener clickListener;


    @Override
    public ChatSceneAdapter.SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_chat_scene, parent, false);
        SceneViewHolder holder = new SceneViewHolder(itemView);

        // These backgrounds depend only on the context, not the item, so they are built once per
        // holder instead of on every bind. The tip gradient passes 0 for two corner radii and the
        // 6dp radius for the other two.
        int radii = ViewHelper.dp2px(holder.itemView.getContext(), 6.0F);
        Drawable drawable = DrawableFactory.createGradientCorners(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#b3ff8968"), Color.parseColor("#b3ff4486")}, 0, 0, radii, radii);
        holder.tipLayout.setBackground(drawable);

        Drawable drawablePro = DrawableFactory.createGradientRoundRect(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#fff110"), Color.parseColor("#ffc600")}, ViewHelper.dp2px(parent.getContext(), 4.0F));
        holder.flagView.setBackground(drawablePro);

        Drawable drawabelBg = DrawableFactory.createRoundRect(parent.getContext().getResources().getColor(R.color.v5_ui_background_color), ViewHelper.dp2px(parent.getContext(), 6.0F));
        holder.itemBackground.setBackground(drawabelBg);

        holder.downloadingLayout.setBackground(DrawableFactory.createRoundRect(parent.getContext().getResources().getColor(R.color.scene_downloading_transparent),
                ViewHelper.dp2px(parent.getContext(), 6.0F)));

        // The placeholder icon is fixed here; binding only toggles its visibility.
        holder.placeholderImage.setImageResource(R.drawable.icon_scene_no);

        return holder;
    }

    @Override
    public void onBindViewHolder(SceneViewHolder holder, int position) {

        ChatSceneInfo info = items.get(position);
        holder.binding.setInfo(info);
        holder.binding.executePendingBindings();

        // A scene is outlined as selected when its id equals the value
        // SceneManager.getSceneProgress() returns at bind time. The else branch clears the outline
        // because holders are recycled and may still carry one from another scene.
        int progress = SceneManager.getSceneProgress();
        Context context = holder.itemView.getContext();
        if (info.getId() == progress) {
            Drawable drawable = DrawableFactory.createStrokeRoundRect(0, Color.parseColor("#ff8968"), ViewHelper.dp2px(context, 4.0F), ViewHelper.dp2px(context, 6.0F));
            holder.selectBackground.setBackground(drawable);
        } else {
            holder.selectBackground.setBackground(null);
        }

        // Clears the previous scene's image so a recycled holder doesn't show it while the new
        // request loads, or when this scene loads no image at all.
        holder.image.setImageBitmap(null);

        holder.titleView.setText(info.getText());
        // Every view toggled below is reset to GONE first, so each branch only turns on what it
        // needs; the music icon shows only when getHaveBgMusic() is exactly 1.
        holder.flagView.setVisibility(View.GONE);
        holder.tipLayout.setVisibility(View.GONE);
        holder.musicIcon.setVisibility(info.getHaveBgMusic() == 1 ? View.VISIBLE : View.GONE);
        holder.placeholderImage.setVisibility(View.GONE);

        // Type 0 with id 0 shows only the placeholder and loads no image. A downloaded value other
        // than 1 adds the tip layout over the loaded image, with the download label when the value
        // is 0. Downloaded 1 shows just the image. In both image cases type 2 also shows the flag,
        // so type 2, id 7, downloaded 0 shows image, download tip and flag.
        if (info.getType() == 0 && info.getId() == 0) {
            holder.placeholderImage.setVisibility(View.VISIBLE);
        } else if (info.getDownloaded() != 1) {
            holder.tipLayout.setVisibility(View.VISIBLE);
            if (info.getDownloaded() == 0) {
                holder.tipText.setText(holder.itemView.getContext().getResources().getString(R.string.common_download));
            } else {
                info.getDownloaded();
            }
            holder.image.setVisibility(View.VISIBLE);
            this.loadImage(holder.image, info.getImgUrl());
            if (info.getType() == 2) {
                holder.flagView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.image.setVisibility(View.VISIBLE);
            this.loadImage(holder.image, info.getImgUrl());
            if (info.getType() == 2) {
                holder.flagView.setVisibility(View.VISIBLE);
            }
        }
        // The lambda captures this position and info at bind time; setItems rebinds every row
        // through notifyDataSetChanged, so both stay current after a full replacement.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, info, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ChatSceneAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * Returns the live internal list, not a copy; a caller that changes it directly must notify
     * the adapter itself.
     */
    public List<ChatSceneInfo> getItems() {
        return items;
    }

    /**
     * A null argument is ignored and keeps the current items; otherwise the contents are copied
     * in, so later changes to the caller's list don't reach the adapter.
     */
    public void setItems(List<ChatSceneInfo> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void setOnSceneClickListener(OnSceneClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The view argument is not forwarded, and with no listener set the click is dropped.
     */
    private void notifyItemClick(int position, ChatSceneInfo info, View v) {
        if (clickListener != null) {
            clickListener.onSceneClick(position, info);
        }
    }

    private void loadImage(SimpleDraweeView imageView, String url) {
        if (imageView != null) {
            // The decode size keeps a 3:4 width-to-height ratio: with itemWidth 300 the height is
            // 399.0, so the request is resized to 300 by 399.
            float height = itemWidth * 1.33f;
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            builder.setResizeOptions(new ResizeOptions(itemWidth, (int) height));
            ImageRequest request = builder.build();
            // Passing the view's current controller lets Fresco reuse it instead of building a
            // fresh one on each bind.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(imageView.getController())
                    .build();

            imageView.setController(controller);
        }
    }

    /**
     * Should be set before rows bind; nothing here triggers a rebind, so rows already shown keep
     * the old decode size.
     */
    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    /**
     * Looks up the data binding and child views once per inflated row, so binds don't repeat
     * findViewById.
     */
    public static class SceneViewHolder extends RecyclerView.ViewHolder {
        public ItemChatSceneBinding binding;
        public View itemBackground;
        public View selectBackground;
        public SimpleDraweeView image;
        public TextView flagView;
        public TextView tipText;
        public View tipLayout;
        public TextView titleView;
        public SimpleDraweeView placeholderImage;
        public View downloadingLayout;
        public ImageView musicIcon;

        public SceneViewHolder(View itemView) {
            super(itemView);
            // Binding sets the info variable on each bind, while titles, images and visibility are
            // also set directly on the cached views.
            binding = DataBindingUtil.bind(itemView);
            itemBackground = itemView.findViewById(R.id.item_bg);
            selectBackground = itemView.findViewById(R.id.item_bg_select);
            image = itemView.findViewById(R.id.item_img);
            flagView = itemView.findViewById(R.id.item_img_flag);
            tipText = itemView.findViewById(R.id.item_img_tip_lay_text);
            tipLayout = itemView.findViewById(R.id.item_img_tip_lay);
            titleView = itemView.findViewById(R.id.item_title);
            placeholderImage = itemView.findViewById(R.id.item_img_placeholder);
            downloadingLayout = itemView.findViewById(R.id.item_downloadIng_lay);
            ProgressBar downloadProgress = itemView.findViewById(R.id.item_downloadIng_progress);
            TextView downloadProgressText = itemView.findViewById(R.id.item_downloadIng_progress_txt);
            musicIcon = itemView.findViewById(R.id.item_music);
        }
    }

    /**
     * Receives the adapter position and the scene captured when the row was bound.
     */
    public interface OnSceneClickListener {
        void onSceneClick(int position, ChatSceneInfo info);
    }
}
