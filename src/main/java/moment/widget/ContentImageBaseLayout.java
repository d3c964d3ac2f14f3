/*
 * Renders a moment's text and its grid of attached images. Subclasses supply the layout resource,
 * which the constructor inflates, and override setImageText to fill in the text. setData stores
 * the moment and sets the text and its listeners: tapping the text opens the moment's details, a
 * user name or an @ mention opens that user's home page, a topic link opens the topic, and a long
 * press copies the content. Tapping a grid image builds preview data from the grid's child views
 * and opens a full-screen preview. A long press inside the preview opens a menu with a save item,
 * plus an accuse item when the moment belongs to someone else and its state is 0.
 */
package moment.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.config.AppSettings;
import common.toast.ToastUtil;
import common.permission.DialogManager;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;


import friend.FriendHomeUI;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

import moment.MomentTopicNewUI;
import moment.data.MomentHelper;
import moment.model.AtUser;
import moment.model.AttachInfo;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPlazaUI;

import preview.image.AttachPreviewUtil;
import preview.image.ImagePreviewHelper;

/**
 * 功能描述:Moment 只有图片和图片+文字两种类型
 */

public abstract class ContentImageBaseLayout extends LinearLayout implements View.OnLongClickListener, MomentLinkTextView.LinkClickListener, MomentLinkTextView.UserNameClickListener, MomentLinkTextView.ReferClickListener {

    /**
     * Lines are capped at 12 when showTextMore is true; imageTextMore is the button that lifts the
     * cap.
     */
    protected MomentLinkTextView imageText;
    protected TextView imageTextMore;
    protected MomentNineGridWraperGif imagesContainer;
    /**
     * The moment from the last non-null setData call; the click handlers read its user id and
     * content.
     */
    protected MomentInfo data;
    /**
     * Container around the text; ContentImageDefaultLayout hides it when the content is empty.
     */
    protected View contentLayout;
    protected boolean showTextMore = true;

    /**
     * setExitTransitionName does nothing while this is null.
     */
    private String transitionName = null;

    public ContentImageBaseLayout(Context context) {
        this(context, null);
    }

    public ContentImageBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentImageBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Runs from the constructor, so getLayoutID is called before any subclass field is
     * initialised. The inflated layout must contain image_text_more, or the setVisibility call
     * below throws.
     */
    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayoutID(), this);
        imageText = findViewById(R.id.image_text);
        imageTextMore = findViewById(R.id.image_text_more);
        imageTextMore.setVisibility(GONE);
        imagesContainer = findViewById(R.id.images_container);
        contentLayout = findViewById(R.id.moment_content_layout);
    }

    /**
     * Ignores the parameters and opens the details screen for the given moment.
     */
    private void onContentClick(MomentInfo data, View view) {
        MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(data));
    }

    /**
     * Removes the line cap and hides the button, so the full text shows until the next
     * setImageText call applies the cap again.
     */
    private void expandText(View view) {
        imageText.setMaxLines(Integer.MAX_VALUE);
        imageTextMore.setVisibility(GONE);
    }

    /**
     * The limit of 12 matches the cap set in setImageText; the button appears only when the text
     * runs past it.
     */
    private void checkTextLines() {
        if (imageText.getLineCount() > 12) {
            imageTextMore.setVisibility(VISIBLE);
        } else {
            imageTextMore.setVisibility(GONE);
        }
    }

    /**
     * The origin name passed on is MomentPlazaUI when the host is FrameworkUI, and otherwise the
     * host context's own class name.
     */
    @Override
    public void onUserNameClick(View view) {
        Class<?> clsz;
        if (getContext() instanceof FrameworkUI){
            clsz = MomentPlazaUI.class;
        }else {
            clsz = getContext().getClass();
        }
        FriendHomeUI.openFriendHomeFrom(getContext(), data.getUserId(),
                23, 12, clsz.getSimpleName());
    }

    @Override
    public void onLinkClick(String linkTitle) {
        MomentTopicNewUI.launchByTitle(getContext(), linkTitle);
    }

    /**
     * Mentions that are null or have a user id of 0 or less are ignored.
     */
    @Override
    public void onReferClick(AtUser atUser) {
        if (atUser != null && atUser.getUserId() > 0) {
            Class<?> clsz;
            if (getContext() instanceof FrameworkUI){
                clsz = MomentPlazaUI.class;
            }else {
                clsz = getContext().getClass();
            }
            FriendHomeUI.openFriendHomeFrom(getContext(), atUser.getUserId(),
                    23, 12, clsz.getSimpleName());
        }
    }

    /**
     * Only a long press on the text copies the content. Returning false reports the long press as
     * not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.image_text:
                MomentHelper.copyContent(getContext(), data.getContent());
                break;
        }
        return false;
    }

    /**
     * A null moment is ignored and the previous data stays. Listeners are set again on every call,
     * so a recycled view acts on the latest moment.
     */
    public void setData(MomentInfo momentInfo) {
        if (momentInfo == null) {
            return;
        }
        this.data = momentInfo;
        // 赋值@用户list数据
        if (this.data.getAtUsers() != null) imageText.setReferInfos(this.data.getAtUsers().getList());
        // Called before the listeners are set. Subclasses fill in the text here, and the base
        // applies the line cap and schedules the line check.
        setImageText(momentInfo);
        imageText.setOnClickUserNameListener(this);
        imageText.setOnLongClickListener(this);
        imageText.setOnClickLinkListener(this);
        imageText.setOnClickReferListener(this);
        imageText.setOnClickListener(v -> onContentClick(momentInfo, v));

        if (momentInfo.getAttachGroup() != null) {
            final List<AttachInfo> attachInfoList = momentInfo.getAttachGroup().getList();
            if (attachInfoList != null) {
                // An empty list hides the grid but is still passed to setData, so the grid clears
                // its old items.
                if (attachInfoList.size() <= 0) {
                    imagesContainer.setVisibility(GONE);
                } else {
                    imagesContainer.setVisibility(VISIBLE);
                }
                imagesContainer.setData(attachInfoList);
                // The listener captures this call's attachment list and moment, so a tap always
                // previews the data bound at that time.
                imagesContainer.setItemClickListener(new NineGridWraper.ItemClickListener() {

                    @Override
                    public void onItemClick(View iv, int position) {
                        // Taps whose position lies outside the attachment list are ignored.
                        if (position >= 0 && position < attachInfoList.size()) {

                            List<PreviewData> list = new ArrayList<>();
                            // Pairs each attachment with the grid child at the same index, so the
                            // preview can animate from that view. Extra children beyond the
                            // attachment count are skipped; for example, 3 attachments and 9
                            // children give 3 entries.
                            ViewGroup nineGridView = (ImageNewLayout) imagesContainer.findViewById(R.id.nine_grid);
                            for (int i = 0, size = nineGridView.getChildCount(); i < size; i++) {
                                View view = nineGridView.getChildAt(i);
                                if (i < attachInfoList.size()) {
                                    list.add(AttachPreviewUtil.buildPreviewData(attachInfoList.get(i), view));
                                }
                            }

                            // The builder callback is a Kotlin function type, so the lambda
                            // returns kotlin.Unit.INSTANCE.
                            ImagePreviewHelper.show(getContext(), builder -> {
                                builder.setPreviewData(list)
                                        .setIndex(position)
                                        .setFailurePlaceHolder(R.drawable.moment_default_pic)
                                        .setTransitionsViewRadius(ViewHelper.dp2px(8))
                                        .setOnPreviewLongClickListener((activity, iActivityHosting, bigImageView, index, previewData) -> {
                                            onPreviewLongClick(activity, iActivityHosting, bigImageView, index, previewData, momentInfo);
                                        });
                                return kotlin.Unit.INSTANCE;
                            });
                        }
                    }

                    // Runs inside the preview; the save action uses the preview's activity and
                    // image view, not this layout's context.
                    private void onPreviewLongClick(Activity activity, IActivityHosting activityHosting, BigImageView bigImageView, int index, PreviewData previewData, MomentInfo info) {
                        showImageMenu(activity, info, () -> saveImage(activity, activityHosting, bigImageView));
                    }
                });
            } else {
                imagesContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * On Lollipop and later, gives the grid child at position the stored transition name and
     * clears the name on every other child, so only one view matches the returning preview. A
     * position above the child count becomes the last index, and a negative one becomes 0; for
     * example, 4 children and position 7 select index 3.
     */
    public void setExitTransitionName(int position) {
        if (imagesContainer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (transitionName != null) {
                ViewGroup nineGridView = (ImageNewLayout) imagesContainer.findViewById(R.id.nine_grid);
                // 避免集合越界
                int childCount = nineGridView.getChildCount();
                if (position > childCount) position = childCount - 1;
                else if (position < 0) position = 0;

                for (int i = 0; i < childCount; i++) {
                    View view = nineGridView.getChildAt(i);
                    if (i == position) {
                        // 第一页把预当前的View的TransitionName 设为和预览操作传递进来的TransitionName相同
                        view.setTransitionName(transitionName);
                    } else {
                        // 清除原有的Name
                        view.setTransitionName("");
                    }
                }
            }
        }
    }

    /**
     * 保存图片
     *
     * @param activity          当前传过来的activity
     * @param activityHosting   图片托管
     * @param bigImageView      大图控件
     */
    private void saveImage(Activity activity, IActivityHosting activityHosting, BigImageView bigImageView) {
        // A null activity means there is no screen to save from, so nothing happens.
        if (activity == null) {
            return;
        }
        activityHosting.saveImageIntoGallery(bigImageView, new OnPreviewSavePicturesListener() {
            @Override
            public void onShowRequestPermissionRationale() {
                // Shown when the user should be told why the storage permission is needed; the
                // dialog's result is not used.
                DialogManager.getInstance().showPermissionDialog(activity, R.string.permission_denied_dialog_content, (view, confirmed) -> {

                });
            }

            @Override
            public void onRequestPermissionDenied() {
                ToastUtil.showToast(R.string.reg_save_failed);
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtil.showToast(R.string.reg_save_failed);
            }

            @Override
            public void onSuccess(String localPath) {
                ToastUtil.showToast(R.string.signin_daily_signin_save_pic_success);
            }
        });
    }

    /**
     * 保存图片弹窗
     *
     * @param context  当前的activity
     * @param runnable 保存事件
     */
    private void showImageMenu(Context context, MomentInfo momentInfo, Runnable runnable) {
        if (context == null) {
            return;
        }
        // The accuse item depends on whether the moment's author is the last logged-in user.
        boolean myself = momentInfo.getUserId() == AppSettings.getLastLoginId();
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(AppState.getString(cn.velmeria.lmkit.R.string.common_prompt));
        builder.addItem(new MenuItem(AppState.getString(R.string.common_save), v -> runnable.run()));
        // 不是自己且状态为0时，显示投诉
        if (!myself && momentInfo.getState() == 0) {
            builder.addItem(new MenuItem(AppState.getString(R.string.common_accuse), v -> MomentHelper.accuseMoment(momentInfo)));
        }
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        builder.show((FragmentActivity) context);
    }

    /**
     * Called from the base constructor, before subclass fields are set, so it must return a
     * constant resource id.
     */
    protected abstract int getLayoutID();

    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }

    /**
     * Sets only the line cap and the more button; subclasses call this first and then set the
     * text. The 100 ms delay lets the text be laid out before checkTextLines reads its line count.
     */
    protected void setImageText(MomentInfo momentInfo) {
        if (showTextMore) {
            imageText.setMaxLines(12);
            imageTextMore.setOnClickListener(this::expandText);
            imageText.postDelayed(this::checkTextLines, 100);
        } else {
            imageText.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
