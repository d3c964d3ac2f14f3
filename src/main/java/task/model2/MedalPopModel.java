/*
 * Describes a pop-up for a completed medal. It loads the medal's full image by id. When
 * TaskManager finds the id, it also fills in a description with the medal's name, coloured by the
 * medal type of its level.
 */
package task.model2;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.MedalTypeConfig;

import task.image.TaskImageLoader;
import task.manage.TaskManager;

/**
 * describe:独立图片弹窗
 */
public class MedalPopModel extends TaskPopBaseModel {

    private int medalId;


    public MedalPopModel(int medalId) {
        this.medalId = medalId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_medal;
    }

    @Override
    protected int getPriority() {
        return 2;
    }

    @Override
    protected boolean hasParticles() {
        return true;
    }

    @Override
    protected boolean bindViewData(ViewGroup mRootLayout) {

        MedalInfo taskInfo = TaskManager.findTaskById(medalId);
        ImageOptions options = getImageOptions();
        TaskImageLoader.displayImage(String.valueOf(medalId),(RecyclingImageView)mRootLayout.findViewById(R.id.pop_model_img), options);
        // A medal that is not found still shows its image, but the description text and colour
        // stay as the layout sets them.
        if (null != taskInfo) {
            String titleName = taskInfo.getName();
            TextView textView = mRootLayout.findViewById(R.id.pop_describe);
            textView.setText(mRootLayout.getContext().getString(R.string.task_pop_medal, titleName));
            MedalTypeConfig medalTypeConfig = ConfigTableManager.INSTANCE.getTable(MedalTypeConfig.class);
            if (medalTypeConfig != null) {
                // The colour comes from the medal type matching the entry's levelValue and is
                // applied only when the config table is loaded.
                int color = medalTypeConfig.getMedalType(taskInfo.getLevelValue()).getColor();
                textView.setTextColor(color);
            }
        }

        return true;
    }

    /**
     * Built once on first use and then shared by all medal pops: not rounded, with the same
     * default medal drawable shown while loading and on failure.
     */
    private static ImageOptions cachedOptions;

    private static ImageOptions getImageOptions() {
        if (cachedOptions != null) {
            return cachedOptions;
        }
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnLoading(R.drawable.default_avatar_medal);
        builder.showImageOnFail(R.drawable.default_avatar_medal);
        cachedOptions = builder.build();
        return cachedOptions;
    }
}
