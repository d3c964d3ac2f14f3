/*
 * Provides the edit screen for forwarding an existing moment, showing a preview of the moment
 * being forwarded above the text editor. The moment arrives as a serialized argument. onCreate
 * either finishes the screen when it is absent or swaps in the inner moment when the argument is
 * itself a titled forward. onCreateView then picks a preview style from the moment's type and its
 * first image-like attachment. Publishing passes the text and the moment to
 * MomentManager.forwardMoment.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.List;

import moment.image2.MomentImageLoader;
import moment.image2.MomentPlayRecordHelper;
import moment.data.MomentManager;
import moment.model.AtUser;
import moment.model.AttachInfo;
import moment.model.ForwardInfo;
import moment.model.MomentInfo;
import moment.widget.RecordView;

public class RelayMomentEditFragment extends MomentEditFragment {
    private MomentInfo momentInfo;
    /**
     * Set when the argument is missing or when momentInfo is replaced by the inner forwarded
     * moment; onCreateView reads it together with momentInfo to decide whether to hide the
     * preview.
     */
    private boolean hasMissingOriginal;
    private RecordView recordView;

    /**
     * Stores the moment as a Serializable under "moment_info", the key onCreate reads it back
     * from.
     */
    public static RelayMomentEditFragment newInstance(MomentInfo momentInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("moment_info", momentInfo);
        RelayMomentEditFragment editFragment = new RelayMomentEditFragment();
        editFragment.setArguments(bundle);
        return editFragment;
    }

    @Override
    public void confirmExit() {
        getActivity().finish();
    }

    /**
     * relateId is not passed on; the moment being forwarded comes from the field set in onCreate.
     */
    @Override
    public void publishVideo(String text, int whoSee, List<AtUser> atUserList,
                      int topicId, List<Integer> modelTag, int relateId) {
        MomentManager.forwardMoment(text, momentInfo, whoSee, atUserList, topicId, modelTag);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no moment the activity is finished, but the fragment still goes on to create its
        // view, where the preview is hidden.
        momentInfo = (MomentInfo) getArguments().getSerializable("moment_info");
        if (momentInfo == null) {
            hasMissingOriginal = true;
            getActivity().finish();
        } else {
            ForwardInfo forwardInfo = momentInfo.getForwardInfo();
            // A forward that has both a title and a non-zero forward type is unwrapped, so the
            // preview and the publish call use the inner moment; that inner moment may be null.
            if (!TextUtils.isEmpty(forwardInfo.getForwardTitle()) && forwardInfo.getForwardType() != 0) {
                hasMissingOriginal = true;
                momentInfo = forwardInfo.getForwardMoment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_relay_moment_edit, container, false);
        TextView tvUsername = view.findViewById(R.id.up_user_name);
        TextView tvContent = view.findViewById(R.id.up_content);
        WebImageProxyView pictureView = view.findViewById(R.id.picture);
        // The picture, the record cover and the avatar all get the same 4dp bitmap-only rounding.
        pictureView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY,
                ViewHelper.dp2px(getContext(), 4)));
        ImageView ivPlayIcon = view.findViewById(R.id.video_icon);
        ImageView ivGifTag = view.findViewById(R.id.item_gif_img);
        recordView = view.findViewById(R.id.record_view);
        recordView.getImageView().setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY,
                ViewHelper.dp2px(getContext(), 4)));
        WebImageProxyView avatarView = view.findViewById(R.id.avatar);
        avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY,
                ViewHelper.dp2px(getContext(), 4)));

        View upMomentView = view.findViewById(R.id.relay_moment);
        View pictureLayout = view.findViewById(R.id.picture_layout);

        // Applies when there is no moment to show, either from the start or after unwrapping; the
        // early return skips every field access below.
        if (hasMissingOriginal && momentInfo == null) {
            upMomentView.setVisibility(View.GONE);
            return view;
        } else {
            upMomentView.setVisibility(View.VISIBLE);
        }

        tvUsername.setText(ParseIOSEmoji.getContainFaceString(getContext(), momentInfo.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        tvContent.setText(momentInfo.getContent());

        AttachInfo attachInfo = null;

        // Takes the first assist attachment of type 3 or 8 and stops there; if none matches,
        // attachInfo stays null and is still handed to the image loader.
        for (AttachInfo info : momentInfo.getAttachGroup().getAssist()) {
            if (info.getAttachType() == 3 || info.getAttachType() == 8) {
                attachInfo = info;
                break;
            }
        }

        // Moment types 2147483646 and 1 show the author's avatar, types 2 and 3 a playable record
        // cover, and types 6 and 10 a picture with a play icon; any other type, listed as default,
        // shows a plain picture.
        switch (momentInfo.getType()) {
            case 2147483646:
            case 1:
                recordView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                pictureLayout.setVisibility(View.GONE);
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(momentInfo.getUserId(), avatarView);
                break;
            default:
                recordView.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                pictureView.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.GONE);
                // The GIF tag is shown only when the chosen attachment has type 8.
                if (attachInfo != null && attachInfo.getAttachType() == 8) {
                    ivGifTag.setVisibility(View.VISIBLE);
                }
                // Type 5 always shows the bundled app icon instead of the attachment.
                if (momentInfo.getType() == 5) {
                    WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.raw.app_icon_large, pictureView);
                } else {
                    MomentImageLoader.displayPictureDefault(attachInfo, pictureView);
                }
                break;
            case 2:
            case 3:
                recordView.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                pictureLayout.setVisibility(View.GONE);
                MomentImageLoader.displayPictureDefault(attachInfo, recordView.getImageView());
                recordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The moment is stored on the view under the record_play tag before
                        // playback starts.
                        recordView.setTag(R.id.record_play, momentInfo);
                        MomentPlayRecordHelper.getInstance().playMoment(momentInfo);
                    }
                });
                break;
            case 6:
            case 10:
                recordView.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                pictureView.setVisibility(View.VISIBLE);
                ivPlayIcon.setVisibility(View.VISIBLE);
                MomentImageLoader.displayPictureDefault(attachInfo, pictureView);
                break;
        }

        return view;
    }
}
