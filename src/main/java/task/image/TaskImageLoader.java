/*
 * Shows a task's medal picture in an image view. Each entry point turns the task id into a Uri
 * built from TaskWebApi.getMedalKey. It then hands that Uri to ImageDisplayHelper or, for a
 * WebImageProxyView, to the Fresco-backed presenter. A null view makes each method return without
 * loading anything.
 */
package task.image;

import android.net.Uri;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import app.image.FrescoWebImageEngine;

import app.webapi.TaskWebApi;

import common.image.ImageDisplayHelper;

import image.view.WebImageProxyView;

/**
 * 功能描述：
 * 任务列表图片display辅助工具
 */

public class TaskImageLoader {

    public static void displayThumbnail(String taskId, RecyclingImageView imageView, ImageOptions options) {
        if (null == imageView) {
            return;
        }

        ImageDisplayHelper.display(null, imageView, toThumbUri(taskId), options);
    }

    public static void displayImage(String taskId,RecyclingImageView imageView, ImageOptions options) {
        if (null == imageView) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, toOriginalUri(taskId), options);
    }

    public static void displayWebImage(String taskId, WebImageProxyView imageView) {
        if (null == imageView) {
            return;
        }
        FrescoWebImageEngine.ImageLoaderHolder.getPresenter().display(
                toOriginalUri(taskId), imageView);
    }

    /**
     * The second argument to getMedalKey picks the variant: true gives the key used by
     * displayThumbnail, and false gives the key used by displayImage and displayWebImage.
     */
    private static Uri toThumbUri(String taskId) {
        return Uri.parse(TaskWebApi.getMedalKey(taskId, true));
    }

    private static Uri toOriginalUri(String taskId) {
        return Uri.parse(TaskWebApi.getMedalKey(taskId, false));
    }
}
