/*
 * Lays out one grid cell per MedalInfo: each cell loads a medal image keyed by the medal's state,
 * and the constructor flags can add progress connectors, a selection checkbox and a duration
 * label. getView creates a cell and its GridViewHolder once and applies any icon size override at
 * that point. On every call it rebinds the image, connectors, checkbox and label. The checkbox
 * reads a separate list given to setMedals, which stays null until that setter is called, and
 * containsMedal matches against it.
 */
package task.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

import task.image.TaskImageLoader;
import task.manage.TaskManager;
import task.model2.MedalInfo;

public class MedalGridAdapter extends BaseListAdapter<MedalInfo> {

    /**
     * Selection list read by containsMedal; it is separate from the displayed data and is null
     * until setMedals is called.
     */
    private List<MedalInfo> medals;
    private ImageOptions imageOptions;
    /**
     * Passed with each medal state to TaskManager.hasActiveTaskInChain to choose between the full
     * image and the thumbnail.
     */
    private int userId;

    //是否在底部显示完成时长
    private boolean showDuration;
    //是否在左右两侧显示进度条
    private boolean showProgress;
    //显示选中状态
    private boolean showCheckbox;
    //是否展示大尺寸勋章
    private boolean largeSize;
    //是否展示小尺寸勋章
    private boolean smallSize;

    public MedalGridAdapter(Context context, List<MedalInfo> listData, int userId, boolean showDuration, boolean showProgress, boolean isLarge, boolean smallSize, boolean showCheckbox) {
        super(context, listData);
        this.userId = userId;
        this.showDuration = showDuration;
        this.showProgress = showProgress;
        this.largeSize = isLarge;
        this.showCheckbox = showCheckbox;
        this.smallSize = smallSize;
        // The same placeholder drawable is shown while loading and on failure, and images are not
        // rounded.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnLoading(R.drawable.default_avatar_medal);
        builder.showImageOnFail(R.drawable.default_avatar_medal);
        imageOptions = builder.build();
    }

    /**
     * Picks the label from the unit string: 小时 divides by 3600 and 分钟 by 60 using integer
     * division, while 天 and 秒 show the number unchanged. Any other unit shortens values of 10000
     * or more to whole 万. For example, 7200 with 小时 gives 2小时, and 25000 with another unit gives
     * 2万 followed by that unit. Every branch appends the unit after the number, and a null unit
     * throws NullPointerException at the string switch.
     */
    private void setDurationText(GridViewHolder holder, String timeUnit, int duration) {
        String result;
        switch (timeUnit) {
            case "天":
                result = String.valueOf(duration);
                holder.durationText.setText(result);
                holder.durationText.append(timeUnit);
                break;
            case "小时":
                result = String.valueOf((duration / 60 / 60));
                holder.durationText.setText(result);
                holder.durationText.append(timeUnit);
                break;
            case "分钟":
                result = String.valueOf((duration / 60));
                holder.durationText.setText(result);
                holder.durationText.append(timeUnit);
                break;
            case "秒":
                result = String.valueOf(duration);
                holder.durationText.setText(result);
                holder.durationText.append(timeUnit);
                break;
            default:
                result = String.valueOf(duration);
                if (duration >= 10000) {
                    result = String.format("%s万", duration / 10000);
                }
                holder.durationText.setText(result);
                holder.durationText.append(timeUnit);
                break;
        }
    }

    /**
     * Matches by getState only and returns on the first equal state; with no selection list set,
     * nothing counts as selected.
     */
    private boolean containsMedal(MedalInfo medalInfo) {
        if (getMedals() != null) {
            for (MedalInfo medalTmp : getMedals()) {
                if (medalTmp.getState() == medalInfo.getState()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<MedalInfo> getMedals() {
        return medals;
    }

    @Override
    public View getView(MedalInfo medalinfo, int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new GridViewHolder();
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied to the cell.
            view = getLayoutInflater().inflate(R.layout.item_user_medal_gridview, null);
            holder.icon = view.findViewById(R.id.item_medal_icon);
            holder.progressLeft = view.findViewById(R.id.item_medal_progress_left);
            holder.progressRight = view.findViewById(R.id.item_medal_progress_right);
            holder.durationText = view.findViewById(R.id.item_medal_describe);
            holder.checkBox = view.findViewById(R.id.medal_icon_checkbox);
            // Size overrides are applied only when a cell is first created, and recycled cells
            // keep them. If both flags are set, the 50dp size wins because it is applied last.
            if (largeSize) {
                holder.icon.getLayoutParams().width = ViewHelper.dp2px(getContext(), 60.0F);
                holder.icon.getLayoutParams().height = ViewHelper.dp2px(getContext(), 60.0F);
                holder.icon.requestLayout();
            }
            if (smallSize) {
                holder.icon.getLayoutParams().width = ViewHelper.dp2px(getContext(), 50.0F);
                holder.icon.getLayoutParams().height = ViewHelper.dp2px(getContext(), 50.0F);
                holder.icon.requestLayout();
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridViewHolder) view.getTag();
        }
        // A null item returns the cell without binding anything.
        if (medalinfo == null) {
            return view;
        }
        // Both calls use the state number as the image key; only the loader method differs.
        if (TaskManager.hasActiveTaskInChain(userId, medalinfo.getState())) {
            TaskImageLoader.displayImage(String.valueOf(medalinfo.getState()), holder.icon, imageOptions);
        } else {
            TaskImageLoader.displayThumbnail(String.valueOf(medalinfo.getState()), holder.icon, imageOptions);
        }

        // Both connectors are shown, then the left one is hidden on the first cell and the right
        // one on the last; a single-item grid hides both.
        if (showProgress) {
            holder.progressLeft.setVisibility(View.VISIBLE);
            holder.progressRight.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.progressLeft.setVisibility(View.GONE);
            }
            if (position == getCount() - 1) {
                holder.progressRight.setVisibility(View.GONE);
            }
        }

        if (showCheckbox) {
            holder.checkBox.setChecked(containsMedal(medalinfo));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // The label needs both the flag and a non-zero getRequiredValue. getColorHex is passed as
        // the unit and getRewardShard as the value.
        if (showDuration) {
            if (medalinfo.getRequiredValue() != 0) {
                setDurationText(holder, medalinfo.getColorHex(), medalinfo.getRewardShard());
                holder.durationText.setVisibility(View.VISIBLE);
            } else {
                holder.durationText.setVisibility(View.GONE);
            }
        } else {
            holder.durationText.setVisibility(View.GONE);
        }
        return view;
    }

    public void setMedals(List<MedalInfo> medals) {
        this.medals = medals;
    }

    private static class GridViewHolder {
        RecyclingImageView icon;
        ImageView progressLeft;
        ImageView progressRight;
        TextView durationText;
        public CheckBox checkBox;
    }
}
