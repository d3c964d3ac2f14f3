/*
 * Binds layout_emoji_download_view, whose FrameLayout root must contain eight required child
 * views. Four are text views (btnDownload, description, tvEmojiPkgName and tvGoGet), and the
 * others are a WebImageProxyView, an image view, a LinearLayout and a ProgressBar. Both inflate
 * overloads end in bind, which looks up the children one at a time in the same order as the
 * constructor parameters. It builds the binding only when all eight are found, and otherwise
 * throws NullPointerException naming the first absent ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Every child field is final and set once in the private constructor, so a binding obtained from
 * bind or inflate always holds all eight non-null views.
 */
public final class LayoutEmojiDownloadViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView btnDownload;

    @NonNull
    public final AppCompatTextView description;

    @NonNull
    public final WebImageProxyView ivEmojiPkgIcon;

    @NonNull
    public final AppCompatImageView ivEmojiTips;

    @NonNull
    public final LinearLayout llGetEmojiPkgTips;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvEmojiPkgName;

    @NonNull
    public final AppCompatTextView tvGoGet;

    private LayoutEmojiDownloadViewBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView btnDownload, @NonNull AppCompatTextView description,
            @NonNull WebImageProxyView ivEmojiPkgIcon, @NonNull AppCompatImageView ivEmojiTips,
            @NonNull LinearLayout llGetEmojiPkgTips, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView tvEmojiPkgName, @NonNull AppCompatTextView tvGoGet) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.description = description;
        this.ivEmojiPkgIcon = ivEmojiPkgIcon;
        this.ivEmojiTips = ivEmojiTips;
        this.llGetEmojiPkgTips = llGetEmojiPkgTips;
        this.progressBar = progressBar;
        this.tvEmojiPkgName = tvEmojiPkgName;
        this.tvGoGet = tvGoGet;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmojiDownloadViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmojiDownloadViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the FrameLayout root itself, with a given parent
        // only supplying layout params; attaching is done by the next step.
        View root = inflater.inflate(R.layout.layout_emoji_download_view, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmojiDownloadViewBinding bind(@NonNull View rootView) {
        // Holds the ID reported if a required view is missing.
        int id;
        // Every lookup first writes its ID to id, and the first null result breaks out of the
        // block. For example, if the first six views exist but tvEmojiPkgName is missing, id still
        // holds that ID at the break, so the message names it and the views already found are
        // dropped. tvGoGet is never searched in that case.
        missingId: {
            id = R.id.btnDownload;
            // The generic findViewById casts to the declared type, so a view with this ID but
            // another class throws ClassCastException rather than reaching the missing-view
            // message; the same holds for each lookup below.
            AppCompatTextView btnDownload = rootView.findViewById(id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = R.id.ivEmojiPkgIcon;
            WebImageProxyView ivEmojiPkgIcon = rootView.findViewById(id);
            if (ivEmojiPkgIcon == null) {
                break missingId;
            }

            id = R.id.ivEmojiTips;
            AppCompatImageView ivEmojiTips = rootView.findViewById(id);
            if (ivEmojiTips == null) {
                break missingId;
            }

            id = R.id.llGetEmojiPkgTips;
            LinearLayout llGetEmojiPkgTips = rootView.findViewById(id);
            if (llGetEmojiPkgTips == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvEmojiPkgName;
            AppCompatTextView tvEmojiPkgName = rootView.findViewById(id);
            if (tvEmojiPkgName == null) {
                break missingId;
            }

            id = R.id.tvGoGet;
            AppCompatTextView tvGoGet = rootView.findViewById(id);
            if (tvGoGet == null) {
                break missingId;
            }

            // Arguments are passed in the constructor's parameter order, and the root must be a
            // FrameLayout or the cast throws ClassCastException.
            return new LayoutEmojiDownloadViewBinding((FrameLayout) rootView, btnDownload, description,
                    ivEmojiPkgIcon, ivEmojiTips, llGetEmojiPkgTips, progressBar, tvEmojiPkgName, tvGoGet);
        }
        // Reached only through a break, when id holds the ID of the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
