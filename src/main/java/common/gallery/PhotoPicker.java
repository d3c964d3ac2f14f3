/*
 * Collects picker options into a Bundle through chained setters, then launches PhotoPickerUI with
 * them to get a result back. builder() returns a new builder, and each of its setters writes one
 * or more keyed extras and returns the same builder, so calls can be chained. A later call that
 * writes the same key overwrites the earlier value. createIntent merges the collected extras into
 * the builder's Intent and points it at PhotoPickerUI; start and startForResult build that intent
 * and start it from the given activity.
 */
package common.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPicker {

    /**
     * Each call creates a new builder with its own Bundle and Intent, so options set for one
     * picker do not carry over to another.
     */
    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        /**
         * Holds every option set so far; each createIntent call merges it into the same intent
         * field below.
         */
        private Bundle extras = new Bundle();
        private Intent intent = new Intent();

        public Intent createIntent(Context context) {
            intent.setClass(context, PhotoPickerUI.class);
            intent.putExtras(extras);
            return intent;
        }

        public PhotoPickerBuilder cropOutput(Uri uri) {
            // The default crop bound is 480 by 480, which cropWithMaxSize marks as square because
            // its width equals its height.
            cropWithMaxSize(uri, new Rect(0, 0, 480, 480));
            return this;
        }

        /**
         * Turns on crop, stores the output uri and the bound, and sets the square flag from the
         * rect. For example, Rect(0, 0, 480, 320) has width 480 and height 320, so square is
         * false.
         */
        public PhotoPickerBuilder cropWithMaxSize(Uri uri, Rect maxSize) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Crop", true);
            extras.putParcelable("PhotoPickerUI_crop_output_path", uri);
            extras.putParcelable("PhotoPickerUI_crop_with_max_size", maxSize);
            extras.putBoolean("PhotoPickerUI_crop_as_square", maxSize.width() == maxSize.height());

            return this;
        }

        /**
         * Like cropWithMaxSize, but it also stores an aspect rect and sets the square flag to
         * false whatever sizes the rects have.
         */
        public PhotoPickerBuilder cropWithAspectSize(Uri uri, Rect maxSize, Rect aspect) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Crop", true);
            extras.putParcelable("PhotoPickerUI_crop_output_path", uri);
            extras.putParcelable("PhotoPickerUI_crop_with_max_size", maxSize);
            extras.putParcelable("PhotoPickerUI_crop_with_aspect_size", aspect);
            extras.putBoolean("PhotoPickerUI_crop_as_square", false);

            return this;
        }

        @Deprecated
        public PhotoPickerBuilder showSelectionCrop(boolean value) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Crop", value);
            return this;
        }

        public PhotoPickerBuilder setCustomEmoji(boolean value) {
            extras.putBoolean("custom_emoji", value);
            return this;
        }

        public PhotoPickerBuilder setSharingVideo(boolean value) {
            extras.putBoolean("is_sharing_video", value);
            return this;
        }

        public PhotoPickerBuilder showSelectionCount(boolean value) {
            extras.putBoolean("PhotoPickerUI_Is_Show_Selection_Count", value);
            return this;
        }

        public PhotoPickerBuilder showTakePhoto(boolean value) {
            extras.putBoolean("is_show_take_photo", value);
            return this;
        }

        public PhotoPickerBuilder setMaxSelectionCount(int count) {
            extras.putInt("PhotoPickerUI_Max_Selection_Count", count);
            return this;
        }

        public PhotoPickerBuilder setPathList(ArrayList<String> pathList) {
            extras.putStringArrayList("PhotoPickerUI_Path_List", pathList);
            return this;
        }

        public PhotoPickerBuilder supportGif(boolean value) {
            extras.putBoolean("support_gif", value);
            return this;
        }

        /**
         * Besides turning on video, this sets the edit and compress flags to true, replacing
         * anything setVideoOptions wrote before it. Call setVideoOptions afterwards to choose
         * those flags separately.
         */
        public PhotoPickerBuilder supportVideo(boolean value) {
            extras.putBoolean("support_video", value);
            extras.putBoolean("video_need_edit", true);
            extras.putBoolean("is_compress_video", true);
            return this;
        }

        /**
         * Sets all three video flags at once, each from its own argument.
         */
        public PhotoPickerBuilder setVideoOptions(boolean supportVideo, boolean needVideoEdit,
                                                  boolean isCompressVideo) {
            extras.putBoolean("support_video", supportVideo);
            extras.putBoolean("video_need_edit", needVideoEdit);
            extras.putBoolean("is_compress_video", isCompressVideo);
            return this;
        }

        public PhotoPickerBuilder setTopRightButtonText(String text) {
            extras.putString("top_right_btn_text", text);
            return this;
        }

        /**
         * Launches with the fixed request code 20088, so the result reaches the caller's
         * onActivityResult with that code.
         */
        public void start(Activity activity) {
            startForResult(activity, 20088);
        }

        /**
         * The activity serves as the Context for createIntent, so setClass resolves PhotoPickerUI
         * within that activity's package.
         */
        public void startForResult(Activity activity, int reqCode) {
            activity.startActivityForResult(createIntent(activity), reqCode);
        }
    }
}
