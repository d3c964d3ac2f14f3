/*
 * Wraps the inflated moment editing layout so callers reach its views through typed final fields
 * instead of repeated lookups. Callers either call inflate, which inflates R.layout.ui_moment_edit
 * and hands the result to bind, or call bind directly on a root they already have. bind looks up
 * each required child in a fixed order, stops at the first one that is absent and reports it by
 * resource name. It calls the private constructor only when every lookup succeeds, so an instance
 * never holds a null field. The root itself must be a SoftInputObservableRoot and also fills
 * contentContainerLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;
import cn.velmeria.pengpeng.R;

import common.widget.emoji.EmojiViewFrame;
import common.widget.inputbox.SoftInputObservableRoot;

public final class UiMomentEditBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. It refers to the same object as contentContainerLayout,
     * because bind passes the root for both arguments.
     */
    @NonNull
    private final SoftInputObservableRoot rootView;

    @NonNull
    public final EditText content;

    /**
     * Not found by an ID: bind casts the root view to this type, so changes made through this
     * field affect the view returned by getRoot().
     */
    @NonNull
    public final SoftInputObservableRoot contentContainerLayout;

    @NonNull
    public final ImageView emoji;

    @NonNull
    public final EmojiViewFrame emojiContainer;

    @NonNull
    public final LinearLayout function;

    @NonNull
    public final ImageView functionCamera;

    @NonNull
    public final LinearLayout functionLayout;

    @NonNull
    public final ImageView functionRecord;

    @NonNull
    public final ImageView functionRefer;

    @NonNull
    public final ImageView functionSubject;

    @NonNull
    public final ImageView keyboard;

    @NonNull
    public final ImageView locationImage;

    @NonNull
    public final ImageView locationImageClose;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final LinearLayout locationTip;

    @NonNull
    public final FrameLayout momentContainer;

    @NonNull
    public final LinearLayout momentFunction;

    @NonNull
    public final ImageView momentTopicCloseImg;

    @NonNull
    public final LinearLayout momentTopicLl;

    @NonNull
    public final TextView momentTopicText;

    @NonNull
    public final DrawableCenterTextView powerTip;

    @NonNull
    public final TextView tvContentCount;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor itself just stores the references and does no checks.
     */
    private UiMomentEditBinding(@NonNull SoftInputObservableRoot rootView, @NonNull EditText content,
            @NonNull SoftInputObservableRoot contentContainerLayout, @NonNull ImageView emoji,
            @NonNull EmojiViewFrame emojiContainer, @NonNull LinearLayout function,
            @NonNull ImageView functionCamera, @NonNull LinearLayout functionLayout,
            @NonNull ImageView functionRecord, @NonNull ImageView functionRefer,
            @NonNull ImageView functionSubject, @NonNull ImageView keyboard,
            @NonNull ImageView locationImage, @NonNull ImageView locationImageClose,
            @NonNull TextView locationText, @NonNull LinearLayout locationTip,
            @NonNull FrameLayout momentContainer, @NonNull LinearLayout momentFunction,
            @NonNull ImageView momentTopicCloseImg, @NonNull LinearLayout momentTopicLl,
            @NonNull TextView momentTopicText, @NonNull DrawableCenterTextView powerTip,
            @NonNull TextView tvContentCount) {
        this.rootView = rootView;
        this.content = content;
        this.contentContainerLayout = contentContainerLayout;
        this.emoji = emoji;
        this.emojiContainer = emojiContainer;
        this.function = function;
        this.functionCamera = functionCamera;
        this.functionLayout = functionLayout;
        this.functionRecord = functionRecord;
        this.functionRefer = functionRefer;
        this.functionSubject = functionSubject;
        this.keyboard = keyboard;
        this.locationImage = locationImage;
        this.locationImageClose = locationImageClose;
        this.locationText = locationText;
        this.locationTip = locationTip;
        this.momentContainer = momentContainer;
        this.momentFunction = momentFunction;
        this.momentTopicCloseImg = momentTopicCloseImg;
        this.momentTopicLl = momentTopicLl;
        this.momentTopicText = momentTopicText;
        this.powerTip = powerTip;
        this.tvContentCount = tvContentCount;
    }

    /**
     * Returns the declared root type rather than a plain View, so callers can use
     * SoftInputObservableRoot methods without a cast.
     */
    @Override
    @NonNull
    public SoftInputObservableRoot getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached;
     * the caller must add it to a container.
     */
    @NonNull
    public static UiMomentEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater with attach set to false lets the root's layout attributes
     * become LayoutParams of the parent's type, while attaching is done separately below. When
     * attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static UiMomentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_moment_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static UiMomentEditBinding bind(@NonNull View rootView) {
        // Set before each lookup. When a lookup fails, break leaves the block with id still
        // holding that ID, and the error message below names it.
        int id;
        // Labeled block used as a jump target: each break skips the remaining lookups and the
        // constructor call and goes to the error path. Because lookups run in this order, only the
        // first missing view is reported. For example, if content and emoji are found but
        // emoji_container is absent, id ends as R.id.emoji_container and the later views are never
        // searched.
        missingId: {
            id = R.id.content;
            EditText content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // The root itself serves as this container, with no lookup. If the root is not a
            // SoftInputObservableRoot, this cast throws ClassCastException instead of the
            // missing-view error. The cast runs after content is found, so a layout that lacks
            // content reports that first.
            SoftInputObservableRoot contentContainerLayout = (SoftInputObservableRoot) rootView;

            id = R.id.emoji;
            ImageView emoji = rootView.findViewById(id);
            if (emoji == null) {
                break missingId;
            }

            id = R.id.emoji_container;
            EmojiViewFrame emojiContainer = rootView.findViewById(id);
            if (emojiContainer == null) {
                break missingId;
            }

            id = R.id.function;
            LinearLayout function = rootView.findViewById(id);
            if (function == null) {
                break missingId;
            }

            id = R.id.function_camera;
            ImageView functionCamera = rootView.findViewById(id);
            if (functionCamera == null) {
                break missingId;
            }

            id = R.id.function_layout;
            LinearLayout functionLayout = rootView.findViewById(id);
            if (functionLayout == null) {
                break missingId;
            }

            id = R.id.function_record;
            ImageView functionRecord = rootView.findViewById(id);
            if (functionRecord == null) {
                break missingId;
            }

            id = R.id.function_refer;
            ImageView functionRefer = rootView.findViewById(id);
            if (functionRefer == null) {
                break missingId;
            }

            id = R.id.function_subject;
            ImageView functionSubject = rootView.findViewById(id);
            if (functionSubject == null) {
                break missingId;
            }

            id = R.id.keyboard;
            ImageView keyboard = rootView.findViewById(id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.location_image;
            ImageView locationImage = rootView.findViewById(id);
            if (locationImage == null) {
                break missingId;
            }

            id = R.id.location_image_close;
            ImageView locationImageClose = rootView.findViewById(id);
            if (locationImageClose == null) {
                break missingId;
            }

            id = R.id.location_text;
            TextView locationText = rootView.findViewById(id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.location_tip;
            LinearLayout locationTip = rootView.findViewById(id);
            if (locationTip == null) {
                break missingId;
            }

            id = R.id.moment_container;
            FrameLayout momentContainer = rootView.findViewById(id);
            if (momentContainer == null) {
                break missingId;
            }

            id = R.id.moment_function;
            LinearLayout momentFunction = rootView.findViewById(id);
            if (momentFunction == null) {
                break missingId;
            }

            id = R.id.moment_topic_close_img;
            ImageView momentTopicCloseImg = rootView.findViewById(id);
            if (momentTopicCloseImg == null) {
                break missingId;
            }

            id = R.id.moment_topic_ll;
            LinearLayout momentTopicLl = rootView.findViewById(id);
            if (momentTopicLl == null) {
                break missingId;
            }

            id = R.id.moment_topic_text;
            TextView momentTopicText = rootView.findViewById(id);
            if (momentTopicText == null) {
                break missingId;
            }

            id = R.id.power_tip;
            DrawableCenterTextView powerTip = rootView.findViewById(id);
            if (powerTip == null) {
                break missingId;
            }

            id = R.id.tv_content_count;
            TextView tvContentCount = rootView.findViewById(id);
            if (tvContentCount == null) {
                break missingId;
            }

            // Reached only when every findViewById returned non-null. The root is cast again here
            // for the rootView field.
            return new UiMomentEditBinding((SoftInputObservableRoot) rootView, content, contentContainerLayout,
                    emoji, emojiContainer, function, functionCamera, functionLayout, functionRecord, functionRefer, functionSubject, keyboard, locationImage, locationImageClose, locationText, locationTip, momentContainer, momentFunction, momentTopicCloseImg, momentTopicLl, momentTopicText, powerTip, tvContentCount);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // layout ID rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure surfaces as a NullPointerException and no partly filled binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
