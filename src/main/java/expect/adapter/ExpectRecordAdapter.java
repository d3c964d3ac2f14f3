/*
 * Shows a list of RecordCard entries as rows, each with a cover image, a name, a type label, a
 * status line, a progress bar, a room label and a nested horizontal list of avatars.
 * onCreateViewHolder inflates a row, and its holder looks up the views and builds its own nested
 * ExposedUserAdapter once. onBindViewHolder then runs eight bind helpers that style the row from
 * the record, mostly switching on getDuration (1 or 2) and getPrice. Some helpers touch the same
 * view, so their call order matters.
 */
package expect.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meet.RecordCard;

import app.image.FrescoWebImageEngine;

import app.webapi.PrologueRepo;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemPublishExpectRecordBinding;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class ExpectRecordAdapter extends RecyclerView.Adapter<ExpectRecordAdapter.ExpectRecordViewHolder> {
    /**
     * Held by reference, not copied, so callers who change this list must notify the adapter
     * themselves.
     */
    private final List<RecordCard> records;

    public ExpectRecordAdapter(List<RecordCard> records) {
        this.records = records;
    }

    /**
     * With duration 1 the cover gets 16dp rounded corners and shows one of two images: the local
     * default drawable for card level 0, or a remote image for other levels that falls back to
     * that drawable on failure. Any other duration clears the image by displaying resource 0 and
     * uses the rounded-corner background instead.
     */
    private void bindCover(RecordCard record, ExpectRecordViewHolder holder) {
        if (record.getDuration() == 1) {
            float roundRadius = ViewHelper.dp2px(16.0f);
            RoundParams roundParams = new RoundParams(false, RoundMethod.BITMAP_ONLY, roundRadius * 1.0f);
            holder.cover.setRoundParams(roundParams);
            if (record.getCardLevel() == 0) {
                FrescoWebImageEngine.INSTANCE.getPresenter().displayResource(R.drawable.ic_expect_list_expect_card_default_bg, holder.cover);
            } else {
                DisplayOptions displayOptions = new DisplayOptions();
                displayOptions.setFailureImageResID(R.drawable.ic_expect_list_expect_card_default_bg);
                displayOptions.setScaleType(DisplayScaleType.FIT_XY);
                String url = PrologueRepo.getPrologueUrl(record.getCardLevel(), 3);
                FrescoWebImageEngine.INSTANCE.getPresenter().display(Uri.parse(url), holder.cover, displayOptions);
            }
        } else {
            FrescoWebImageEngine.INSTANCE.getPresenter().displayResource(0, holder.cover);
            holder.cover.setBackgroundResource(R.drawable.bg_corners16dp);
        }
    }

    /**
     * Duration 1 is the case where bindCover draws an image behind the row, and here the name is
     * drawn white; every other duration uses the title colour.
     */
    private void bindContent(RecordCard record, ExpectRecordViewHolder holder) {
        Context context = holder.content.getContext();
        holder.content.setText(record.getCardName());
        if (record.getDuration() == 1) {
            holder.content.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.content.setTextColor(ContextCompat.getColor(context, R.color.title));
        }
    }

    private void bindCardType(RecordCard record, ExpectRecordViewHolder holder) {
        if (record.getDuration() == 1) {
            holder.cardType.setText(R.string.expect_card);
        } else if (record.getDuration() == 2) {
            holder.cardType.setText(R.string.room_card);
        } else {
            // Any duration other than 1 or 2 gets empty text, so a recycled row never keeps the
            // previous record's label.
            holder.cardType.setText("");
        }
    }

    /**
     * A price of 2 gives the warning style: a red icon, 12sp text in the primary colour, the
     * failure message for duration 1 or 2, and a hidden avatar list. Otherwise the line shows the
     * interested-people text at 14sp with no icon, and it is visible only when the record has
     * tags.
     */
    private void bindStatus(RecordCard record, ExpectRecordViewHolder holder) {
        Context context = holder.status.getContext();
        if (record.getPrice() == 2) {
            holder.status.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_red_warning, 0, 0, 0);
            holder.status.setTextSize(12);
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.primary_color));
            if (record.getDuration() == 1) {
                holder.status.setText(context.getString(R.string.expect_record_verify_failure));
            } else if (record.getDuration() == 2) {
                holder.status.setText(context.getString(R.string.room_card_content_verify_failure));
            }
            holder.status.setVisibility(View.VISIBLE);
            // This overrides bindExposedUsers, which runs earlier in onBindViewHolder; swapping
            // their order would show the avatar list for a price-2 record that has tags.
            holder.exposedList.setVisibility(View.GONE);
        } else {
            if (record.getTags().isEmpty()) {
                holder.status.setVisibility(View.GONE);
            } else {
                holder.status.setVisibility(View.VISIBLE);
            }
            // Clears the warning icon that a recycled row may still carry from a price-2 record.
            holder.status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            if (record.getDuration() == 1) {
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.white_99));
            } else {
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.content));
            }
            holder.status.setTextSize(14);
            holder.status.setText(R.string.expect_interested_people);
        }
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max. On a
     * recycled row with old max 5, setting count 8 first would clamp it to 5, and it would stay at
     * 5 after the max became 10.
     */
    private void bindProgress(RecordCard record, ExpectRecordViewHolder holder) {
        holder.progress.setMax(record.getRank());
        holder.progress.setProgress(record.getCount());
    }

    /**
     * Tags are used as user ids and handed to the nested adapter by reference;
     * notifyDataSetChanged is needed because setUserIds only swaps the list.
     */
    private void bindExposedUsers(RecordCard record, ExpectRecordViewHolder holder) {
        if (record.getTags().size() > 0) {
            holder.exposedList.setVisibility(View.VISIBLE);
            holder.exposedAdapter.setUserIds(record.getTags());
            holder.exposedAdapter.notifyDataSetChanged();
        } else {
            holder.exposedList.setVisibility(View.GONE);
        }
    }

    /**
     * The drawable is set on every bind, so a recycled row switches correctly between the two
     * variants.
     */
    private void bindProgressDrawable(RecordCard record, ExpectRecordViewHolder holder) {
        Context context = holder.progress.getContext();
        if (record.getDuration() == 1) {
            holder.progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.expect_list_horizontal_progress_drawable_for_transparent));
        } else {
            holder.progress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.expect_list_horizontal_progress_drawable));
        }
    }

    /**
     * The label shows only for duration 2 with a non-empty room tag (TextUtils.isEmpty also treats
     * null as empty); otherwise it is hidden and its text is cleared.
     */
    private void bindRoomLabel(RecordCard record, ExpectRecordViewHolder holder) {
        if (record.getDuration() == 2 && !TextUtils.isEmpty(record.getRoomTag())) {
            holder.roomLabel.setVisibility(View.VISIBLE);
            holder.roomLabel.setText(record.getRoomTag());
        } else {
            holder.roomLabel.setVisibility(View.GONE);
            holder.roomLabel.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(ExpectRecordViewHolder holder, int position) {
        RecordCard record = records.get(position);

        bindProgress(record, holder);

        bindExposedUsers(record, holder);

        bindContent(record, holder);

        bindStatus(record, holder);

        bindProgressDrawable(record, holder);

        bindCover(record, holder);

        bindCardType(record, holder);

        bindRoomLabel(record, holder);
    }

    @Override
    public ExpectRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        ItemPublishExpectRecordBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_publish_expect_record, parent, false);
        return new ExpectRecordViewHolder(viewBinding);
    }

    /**
     * Looks up each row view once, when the holder is created, so every bind reuses them.
     */
    public static class ExpectRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * 期望卡背景
         */
        WebImageProxyView cover = itemView.findViewById(R.id.iv_item_bg);

        /**
         * 期望卡或跨房内容
         */
        TextView content = itemView.findViewById(R.id.tv_expect_content);

        /**
         * 跨房标签
         */
        TextView roomLabel = itemView.findViewById(R.id.tvRoomLabel);

        /**
         * 卡片类型名称
         */
        TextView cardType = itemView.findViewById(R.id.tvCardTypeName);

        /**
         * 期望/跨房卡进度
         */
        ProgressBar progress = itemView.findViewById(R.id.recordProgress);

        /**
         * 期望用户人数或文案状态
         */
        TextView status = itemView.findViewById(R.id.tv_expect_status);

        /**
         * 暴露用户列表
         */
        RecyclerView exposedList;

        /**
         * 暴露用户列表适配器
         */
        ExposedUserAdapter exposedAdapter;

        /**
         * The field initializers above run right after super(), so itemView is already set when
         * they call findViewById. The nested list is laid out horizontally with its own adapter,
         * which starts empty and is refilled by bindExposedUsers on each bind.
         */
        public ExpectRecordViewHolder(ItemPublishExpectRecordBinding binding) {
            super(binding.getRoot());
            exposedList = itemView.findViewById(R.id.exposedUserList);
            exposedList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            exposedAdapter = new ExposedUserAdapter(new ArrayList<>());
            exposedList.setAdapter(exposedAdapter);
        }
    }
}
