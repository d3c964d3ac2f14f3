/*
 * Edit screen for a picture moment. The chosen photos live in MomentHelper's selected-photo list.
 * This fragment shows them in a grid, enables publishing when at least one exists, and asks before
 * leaving when photos or text would be lost. Picker results (request 20088) are rotated upright on
 * a new thread and stored back in MomentHelper, and message 40200040 then refreshes the grid and
 * closes the waiting dialog. Publishing sends a plain moment when no photo is selected; otherwise
 * it sends a picture moment with a computed threadFrom and a flag that says whether any photo
 * changed after the screen opened.
 */
package moment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;
import common.widget.dialog.AlertDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import moment.adapter.MomentPictureAdapter;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.model.AtUser;

/**
 * 发布图片动态Fragment
 */
public class PictureMomentEditFragment extends MomentEditFragment {

    private GridView gridView;
    private MomentPictureAdapter adapter;
    /**
     * The list handed to the adapter; in this class it is only cleared, because pictures arrive
     * through setPictures.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * The "extra_from" argument. Value 5 forces threadFrom to 1 and is handled specially when the
     * selection becomes empty.
     */
    private int fromType;
    /**
     * Passed to sendPictureMoment; publishVideo recomputes it for every picture post.
     */
    private int threadFrom = 0;
    /**
     * The time the view was created, which hasNewFiles compares with file modification times; it
     * stays -1 until then.
     */
    private long openTime = -1;
    /**
     * Set when message 40200005 arrives, and used to decide threadFrom for top posts.
     */
    private boolean hasPicked = false;

    private int[] messageIds = {
            40200005, 40200040
    };

    public PictureMomentEditFragment() {
    }

    public static PictureMomentEditFragment newInstance(int from, int threadFrom) {
        PictureMomentEditFragment fragment = new PictureMomentEditFragment();
        Bundle args = new Bundle();
        args.putInt("extra_from", from);
        args.putInt("extra_thread_from", threadFrom);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshPictures() {
        if (adapter != null) {
            // The adapter gets a copy, so later changes to MomentHelper's list do not reach the
            // adapter's data.
            adapter.setPictures(new ArrayList<>(MomentHelper.getSelectedPhotos()));
        }
        if (getListener() != null) {
            getListener().setPublishEnabled(MomentHelper.getSelectedPhotos().size() > 0);
        }
    }

    /**
     * 是否需要提示用户确认退出
     */
    @Override
    public boolean needsConfirmExit() {
        String content = getListener() != null ? getListener().getContent() : "";
        // Confirmation is needed when any photo is selected or MomentHelper.hasText accepts the
        // content. With no listener, the text counts as empty.
        return MomentHelper.getSelectedPhotos().size() > 0 || MomentHelper.hasText(content);
    }

    /**
     * 显示确认退出的窗口
     */
    @Override
    public void confirmExit() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.moment_cancel_edit_tips);
        // Confirming finishes the hosting activity, and cancel only closes the dialog.
        builder.setPositiveButtonRes(R.string.common_ok, (view, dialogPlus) -> onDiscardConfirmed(view, dialogPlus));
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(false).show(getChildFragmentManager(), "alert_exit_moment_edit");
    }

    /**
     * 点击确认退出
     */
    private void onDiscardConfirmed(View v, boolean shouldExport) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 执行发布
     */
    @Override
    public void publishVideo(String content, int priv, List<AtUser> atUsers, int isTop, List<Integer> labelId, int postSecret) {
        showWaitingDialog(R.string.moment_can_not_operation_tip);
        if (MomentHelper.getSelectedPhotos().size() == 0) {
            // 无图片
            MomentManager.sendPlainMoment(content, priv, atUsers, isTop, labelId, postSecret);
        } else {
            boolean hasNewFiles = hasNewFiles(MomentHelper.getSelectedPhotos());
            // A top post uses threadFrom 0 if the picker delivered photos on this screen, and 1
            // otherwise. Posts that are not top always use 0. Example: isTop 1 without any
            // 40200005 message gives threadFrom 1.
            if (isTop == 1) {
                if (hasPicked) {
                    threadFrom = 0;
                } else {
                    threadFrom = 1;
                }
            } else {
                threadFrom = 0;
            }
            // 有图片
            MomentManager.sendPictureMoment(content, priv, MomentHelper.getSelectedPhotos(), atUsers, isTop, threadFrom, labelId, hasNewFiles);
        }
    }

    /**
     * 判断图片是否为最新
     */
    private boolean hasNewFiles(List<String> filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        for (int i = 0; i < filePath.size(); i++) {
            File file = new File(filePath.get(i));
            // A file is new only when it was modified after openTime, and while openTime is -1 no
            // file counts. Example: openTime 1000 and a photo rotated at 1500 gives true.
            if (file.lastModified() > openTime && openTime != -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200005:
                hasPicked = true;
                // When fromType is 5 and the selection is now empty, the screen falls back to
                // fromType 0 with a fresh empty adapter instead of updating the old one.
                if (fromType == 5) {
                    if (MomentHelper.getSelectedPhotos().size() == 0) {
                        fromType = 0;
                        pathList.clear();
                        adapter = new MomentPictureAdapter(getContext(), pathList, fromType);
                        gridView.setAdapter(adapter);
                        break;
                    }
                }
                if (adapter != null) {
                    // This call passes MomentHelper's list itself, unlike refreshPictures, which
                    // passes a copy.
                    adapter.setPictures(MomentHelper.getSelectedPhotos());
                }
                break;
            case 40200040:
                refreshPictures();
                dismissWaitingDialog();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 20088) {
            // A cancelled pick only redraws from the current selection, and a null data intent
            // does nothing.
            if (resultCode != Activity.RESULT_CANCELED) {
                if (data != null) {
                    // The waiting dialog has a 5000 timeout, and message 40200040 also closes it.
                    showWaitingDialog("图片正在努力处理中...", 5000);
                    Dispatcher.runOnNewThread(() -> {
                        List<String> imagePathList = data.getExtras().getStringArrayList("PhotoPickerUI_Path_List");
                        List<String> photos = new ArrayList<>();
                        // A photo whose ImageUtil.getPhotoDegree value is above 0 is rotated into
                        // a new file under the moment image directory, named with the current
                        // time, with 1080 and 1920 passed on. If the rotation fails, the original
                        // path is kept, so each input path yields exactly one output path.
                        for (int i = 0; i < imagePathList.size(); i++) {
                            String oldImagePath = imagePathList.get(i);
                            int degree = ImageUtil.getPhotoDegree(oldImagePath);
                            if (degree > 0) {
                                String newImagePath = StoragePaths.momentImageDir() + System.currentTimeMillis();
                                if (ImageUtil.rotateImgByPhotoDegree(degree, oldImagePath, newImagePath, 1080, 1920, false)) {
                                    photos.add(newImagePath);
                                } else {
                                    photos.add(oldImagePath);
                                }
                            } else {
                                photos.add(oldImagePath);
                            }
                        }
                        // An empty result leaves the previous selection in place, but the message
                        // is sent anyway so the waiting dialog closes.
                        if (photos.size() > 0) {
                            MomentHelper.setSelectedPhotos(photos);
                        }
                        MessageProxy.sendMessage(40200040);
                    });
                }
            } else {
                refreshPictures();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fromType = getArguments().getInt("extra_from");
        threadFrom = getArguments().getInt("extra_thread_from", 0);
        // Source 5 publishes with threadFrom 1, whatever the argument said.
        if (fromType == 5) {
            threadFrom = 1;
        }
        View rootView = inflater.inflate(R.layout.ui_picture_moment_edit_new, container, false);
        gridView = rootView.findViewById(R.id.moment_edit_picture_container);
        adapter = new MomentPictureAdapter(getContext(), pathList, fromType);
        gridView.setAdapter(adapter);
        registerMessages(messageIds);
        // Photos modified after this moment count as new in hasNewFiles.
        openTime = System.currentTimeMillis();
        // Shows photos that were already selected before the fragment opened.
        if (MomentHelper.getSelectedPhotos().size() != 0) {
            refreshPictures();
        }
        return rootView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back is consumed only when confirmation is needed; otherwise the parent handles it.
            if (needsConfirmExit()) {
                confirmExit();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
