/*
 * Gives typed access to the six views of the message_item_share_left layout. inflate puts the
 * layout's views directly into the required parent and binds that parent. The parent therefore
 * becomes the root returned by getRoot and is the view searched for ids. bind looks up record,
 * video, image, content, subtitle and title in that order and throws naming the first one missing;
 * only bind calls the private constructor.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.Objects;

public final class MessageItemShareLeftBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView isRecord;

    @NonNull
    public final ImageView isVideo;

    @NonNull
    public final WebImageProxyView shareImage;

    @NonNull
    public final TextView shareLinkContent;

    @NonNull
    public final TextView shareLinkSubTitle;

    @NonNull
    public final TextView shareLinkTitle;

    private MessageItemShareLeftBinding(@NonNull View rootView, @NonNull ImageView isRecord,
            @NonNull ImageView isVideo, @NonNull WebImageProxyView shareImage,
            @NonNull TextView shareLinkContent, @NonNull TextView shareLinkSubTitle,
            @NonNull TextView shareLinkTitle) {
        this.rootView = rootView;
        this.isRecord = isRecord;
        this.isVideo = isVideo;
        this.shareImage = shareImage;
        this.shareLinkContent = shareLinkContent;
        this.shareLinkSubTitle = shareLinkSubTitle;
        this.shareLinkTitle = shareLinkTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemShareLeftBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here, before inflation, with the message parent.
        Objects.requireNonNull(parent, "parent");
        // Given a parent, this two-argument inflate adds the inflated content to it and returns
        // the parent, so the return value is not needed.
        inflater.inflate(R.layout.message_item_share_left, parent);
        // Lookups start at parent, so if it already held a view with one of these ids,
        // findViewById may return that earlier view instead of the new one.
        return bind(parent);
    }

    @NonNull
    public static MessageItemShareLeftBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        missingId: {
            id = R.id.is_record;
            ImageView isRecord = rootView.findViewById(id);
            if (isRecord == null) {
                break missingId;
            }

            id = R.id.is_video;
            ImageView isVideo = rootView.findViewById(id);
            if (isVideo == null) {
                break missingId;
            }

            id = R.id.share_image;
            WebImageProxyView shareImage = rootView.findViewById(id);
            if (shareImage == null) {
                break missingId;
            }

            id = R.id.share_link_content;
            TextView shareLinkContent = rootView.findViewById(id);
            if (shareLinkContent == null) {
                break missingId;
            }

            id = R.id.share_link_sub_title;
            TextView shareLinkSubTitle = rootView.findViewById(id);
            if (shareLinkSubTitle == null) {
                break missingId;
            }

            id = R.id.share_link_title;
            TextView shareLinkTitle = rootView.findViewById(id);
            if (shareLinkTitle == null) {
                break missingId;
            }

            // rootView is kept as a plain View, so no cast is made and any container holding all
            // six ids binds.
            return new MessageItemShareLeftBinding(rootView, isRecord, isVideo, shareImage,
                    shareLinkContent, shareLinkSubTitle, shareLinkTitle);
        }
        // For example, with is_record and is_video found but share_image missing, id still holds
        // share_image and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
