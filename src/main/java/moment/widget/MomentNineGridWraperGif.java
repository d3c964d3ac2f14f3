/*
 * Nine-grid of attachments where each cell holds a still picture plus GIF views; GIF items are
 * collected into GifViewHolder objects for callers to play later. clearItems resets the per-bind
 * state and bindItem adds to it per item, after which isGifFound, getGifCount and getGifPlayViews
 * report what was found. Every item, GIF or not, has its still picture loaded into a rounded proxy
 * view.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.AppState;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import moment.gif.cache.GifViewHolder;
import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;

import pl.droidsonroids.gif.GifImageView;

public class MomentNineGridWraperGif extends NineGridWraper<AttachInfo, View> {
    /**
     * Per-bind results, reset in clearItems; gifPlayViews stays null until the first clearItems,
     * so bindItem needs that call to have happened first.
     */
    private boolean gifFound;
    private int gifCount;
    private ArrayList<GifViewHolder> gifPlayViews;

    public MomentNineGridWraperGif(Context context) {
        this(context, null);
    }

    public MomentNineGridWraperGif(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    }

    @Override
    protected View createItemView() {
        // Inflated without a parent from item_nine_grid_img_layout, which holds the proxy image,
        // GIF view, GIF marker and progress bar looked up in bindItem.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_nine_grid_img_layout, null, false);
        view.setClickable(true);
        return view;
    }

    @Override
    protected void clearItems() {
        gifFound = false;
        gifCount = 0;
        gifPlayViews = new ArrayList<>();
    }

    public boolean isGifFound() {
        return gifFound;
    }

    @Override
    protected void bindItem(AttachInfo attachInfo, View view, String url) {
        view.setTag(R.id.moment_img_attach_size, attachInfo.getAttachSize());

        WebImageProxyView proxyView = view.findViewById(R.id.item_nine_grid_img);
        // Rounds the still picture with a 4dp radius applied to the bitmap only.
        proxyView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(AppState.getApplication(), 4.0F)));

        ImageView imageView = view.findViewById(R.id.item_nine_gif_img);
        GifImageView gifImageView = view.findViewById(R.id.item_nine_grid_gif_img);
        ProgressBar progressBar = view.findViewById(R.id.item_nine_grid_gif_progress);
        // 8: GIF attachment
        if (attachInfo.getAttachType() == 8) {
            imageView.setVisibility(View.VISIBLE);

            // The holder gathers the request and all four views so the GIF can be played later
            // through getGifPlayViews; nothing is played here.
            GifViewHolder holder = new GifViewHolder();
            holder.setRequest(attachInfo);
            holder.setProxyView(proxyView);
            holder.setGifView(gifImageView);
            holder.setImageView(imageView);
            holder.setProgressBar(progressBar);

            gifPlayViews.add(holder);

            gifFound = true;
            gifCount++;
        } else {
            // Non-GIF cells hide the GIF marker and GIF view; INVISIBLE keeps their space in the
            // cell layout.
            imageView.setVisibility(View.INVISIBLE);
            gifImageView.setVisibility(View.INVISIBLE);
        }

        // Runs for every item, so GIF cells also get the still picture in the proxy view.
        MomentImageLoader.displayPictureOfSize(attachInfo, proxyView, MomentImageLoader.getDefaultOptions(), url);
    }

    public int getGifCount() {
        return gifCount;
    }

    /**
     * Returns the live list, not a copy; clearItems replaces it with a new one.
     */
    public ArrayList<GifViewHolder> getGifPlayViews() {
        return gifPlayViews;
    }

    public void setPlaying(boolean playing) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
