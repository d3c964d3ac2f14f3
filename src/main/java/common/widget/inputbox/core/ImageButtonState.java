/*
 * Pairs a button's config with its ImageView so that enabled and visibility changes are applied to
 * both at once and stay in step.
 */
package common.widget.inputbox.core;

import android.widget.ImageView;

public class ImageButtonState {
    private ImageButtonConfig config;
    private ImageView imageView;

    public ImageButtonState(ImageButtonConfig config, ImageView view) {
        this.config = config;
        this.imageView = view;
    }

    public ImageButtonConfig getConfig() {
        return config;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * <p>同时设置配置和ImageView的可用状态</p>
     */
    public void setEnabled(boolean enabled) {
        config.setEnabled(enabled);
        imageView.setEnabled(enabled);
    }
    /**
     * Stores the visibility in the config, then applies the same constant to the view.
     */
    public void setVisibility(int visibility) {
        config.setVisibility(visibility);
        imageView.setVisibility(visibility);
    }
}
