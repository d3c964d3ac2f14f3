/*
 * Shows a list of hot moments as picture cards. Each card shows the first attachment of a moment
 * and a badge for its type. A non-empty list also gets one extra card at the end that opens the
 * latest moments list. Callers fill the list returned by getMoments. getItemCount adds the extra
 * slot, and onBindViewHolder compares the position with the list size to choose which of the two
 * layers in the same item layout to show. Each bind attaches a new click listener:
 * HotMomentItemClickListener for a moment, HotMomentMoreClickListener for the extra card.
 */
package home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.FrescoWebImageEngine;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemHotMomentBinding;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;
import moment.model.MomentInfo;

public final class HotMomentAdapter extends RecyclerView.Adapter<HotMomentAdapter.HotMomentViewHolder> {

    /**
     * Backing data for the adapter. It is never replaced, so callers fill it in place through
     * getMoments.
     */
    private final List<MomentInfo> moments = new ArrayList<>();

    /**
     * Chooses the badge by type code: 2, 3 and 4 show the record icon and 6 and 10 show the video
     * icon. Any other code hides the view, so a recycled holder never keeps an old badge.
     */
    private void updateTypeIcon(int types, ImageView view) {
        switch (types) {
            case 2:
            case 3:
            case 4:
                view.setImageResource(R.drawable.icon_hot_moment_type_record);
                view.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 10:
                view.setImageResource(R.drawable.icon_hot_moment_type_video);
                view.setVisibility(View.VISIBLE);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns the same list the adapter reads, not a copy. RecyclerView shows changes to it only
     * after the adapter is notified.
     */
    public final List<MomentInfo> getMoments() {
        return moments;
    }

    @Override
    public void onBindViewHolder(HotMomentViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The trailing item opens the latest moments list
        if (position >= moments.size()) {
            // Both layers are set on every bind, in both branches, because a holder used for a
            // moment may be reused for the extra card and the other way round.
            holder.getBinding().layoutLayer1.setVisibility(View.VISIBLE);
            holder.getBinding().layoutLayer2.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new HotMomentMoreClickListener());
            return;
        }

        holder.getBinding().layoutLayer1.setVisibility(View.GONE);
        holder.getBinding().layoutLayer2.setVisibility(View.VISIBLE);

        final MomentInfo moment = moments.get(position);
        // A null or empty attachment list leads to the reset branch instead of an index error.
        List<AttachInfo> attachInfos = moment.getAttachGroup().getAttachList();
        AttachInfo attachInfo;
        // Without attachments the picture view is reset so a recycled holder shows no old image.
        if (attachInfos != null && attachInfos.size() > 0) {
            attachInfo = attachInfos.get(0);
            MomentImageLoader.displayPictureDefault(attachInfo, holder.getPictureView());
        } else {
            FrescoWebImageEngine.ImageLoaderHolder.getPresenter().reset(holder.getPictureView());
        }
        updateTypeIcon(moment.getType(), holder.getTypeIcon());
        // A new listener is created on each bind, so a click always opens the moment bound last to
        // this holder.
        holder.itemView.setOnClickListener(new HotMomentItemClickListener(moment));
    }

    @Override
    public HotMomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemHotMomentBinding viewBinding = ItemHotMomentBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(viewBinding,
                "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");
        return new HotMomentViewHolder(viewBinding);
    }

    @Override
    public int getItemCount() {
        // With an empty list the count stays 0, so the extra card is not shown. With 3 moments the
        // count is 4, and position 3 reaches the extra-card branch in onBindViewHolder.
        return moments.size() > 0 ? moments.size() + 1 : moments.size();
    }

    /**
     * Takes the picture and badge views from the binding once, so each bind does no view lookups.
     * It also sets the rounded corners once for the life of the holder.
     */
    public static final class HotMomentViewHolder extends RecyclerView.ViewHolder {

        private final ItemHotMomentBinding binding;

        private final WebImageProxyView pictureView;

        private final ImageView typeIcon;

        public HotMomentViewHolder(ItemHotMomentBinding viewBinding) {
            super(viewBinding.getRoot());
            Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
            binding = viewBinding;

            WebImageProxyView webImageProxyView = viewBinding.momentPicture;
            Intrinsics.checkNotNullExpressionValue(webImageProxyView, "viewBinding.momentPicture");
            pictureView = webImageProxyView;

            ImageView imageView = viewBinding.momentPictureType;
            Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.momentPictureType");
            typeIcon = imageView;

            // Rounds the picture corners with an 8dp radius converted to pixels, using the
            // bitmap-only method.
            pictureView.setRoundParams(new RoundParams(
                    false,
                    RoundMethod.BITMAP_ONLY,
                    ViewHelper.dp2px(8.0F) * 1.0F
            ));
        }

        public final WebImageProxyView getPictureView() {
            return pictureView;
        }

        public final ImageView getTypeIcon() {
            return typeIcon;
        }

        public final ItemHotMomentBinding getBinding() {
            return binding;
        }
    }
}
