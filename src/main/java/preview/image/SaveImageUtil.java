/*
 * Offers a long-press menu for a previewed image and saves images to shared storage. For type 10,
 * showImageMenu offers only adding the emoji by download; for other types it offers adding a
 * custom emoji and saving. Saving goes through requestStoragePermission. On grant, it either
 * inserts the file into MediaStore or copies it into the DCIM Camera folder and asks the media
 * scanner to index it. File work runs on Dispatcher background threads and reports the outcome by
 * toast.
 */
package preview.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.FileUtil;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.toast.ToastUtil;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.util.AnalyticsLogger;
import common.util.StoragePaths;

import common.widget.emoji.custom.CustomEmojiUploadHelper;
import common.widget.emoji.download.EmojiRepository;

import java.io.File;

public class SaveImageUtil {

    /**
     * Read and write external storage are requested together before any save.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void saveImageToGallery(Context context, String picPath) {
        Dispatcher.runOnCommonThread(() -> {
            String title = String.valueOf(System.currentTimeMillis());
            File file = new File(picPath);
            // A missing source file ends the task silently, with no toast.
            if (file.exists()) {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), title, null);
                    ToastUtil.showToast(R.string.signin_daily_signin_save_pic_success);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(R.string.reg_save_failed);

                }
            }
        });
    }

    public static void saveFileToCameraDir(final Context context, final String source, final String fileType) {
        Dispatcher.runOnCommonThread(() -> {
            // The destination is the Camera folder under DCIM on primary external storage; the
            // file name is the millisecond time plus the given suffix, for example 1234.jpg.
            String baseFolder = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator
                    + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            //生成文件名称，以时间命名
            long time = System.currentTimeMillis();
            String fileName = time + "." + fileType;
            String desPath = baseFolder + "/" + fileName;
            // Failure is reported when the copy fails or the copied file cannot be found
            // afterwards; only on success is the media scanner told about the new file.
            if (FileUtil.copyFile(source, desPath)) {
                File desFile = new File(desPath);
                if (desFile.exists()) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(desFile)));
                    ToastUtil.showToast(R.string.signin_daily_signin_save_pic_success);
                } else {
                    ToastUtil.showToast(R.string.reg_save_failed);
                }
            } else {
                ToastUtil.showToast(R.string.reg_save_failed);
            }
        });
    }

    public static void saveToCustomDir(Context context, final String source, final String fileType) {
        // Unlike the other savers, this runs on a new thread, ignores the copy result and shows no
        // toast, broadcasting a scan for the destination either way.
        Dispatcher.runOnNewThread(() -> {
            String baseFolder = StoragePaths.torvedorVideosDir();
            //生成文件名称，以时间命名
            long time = System.currentTimeMillis();
            String fileName = time + "." + fileType;
            String desPath = baseFolder + "/" + fileName;
            FileUtil.copyFile(source, desPath);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + desPath)));
        });
    }


    /**
     * 请求sd卡权限
     *
     * @param context    上下文
     * @param source     要保存的图片路径
     * @param fileSuffix 文件后缀名  为null时保存到相册中，不为null就保存到相机目录下
     */
    private static void requestStoragePermission(final Context context, final String source, final String fileSuffix) {
        // The permission request and the denial dialog use the current top activity, not the
        // passed context, which serves only the save itself.
        final FragmentActivity activity = AppState.getTopActivity();
        PermissionHelper.getInstance().requestPermissions(activity, PERMISSIONS, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                if (fileSuffix == null) {
                    saveImageToGallery(context, source);
                } else {
                    saveFileToCameraDir(context, source, fileSuffix);
                }
            }

            @Override
            public void onShowRationale(String permission) {

            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showMessageDialog(activity, R.string.permission_denied_dialog_content, (dialog, which) -> {
                });
            }
        });
    }


    public static void saveImage(Context mContext, String imagePath, String fileType) {
        // From Android 10 (API 29) the suffix is dropped, so the image goes through MediaStore;
        // earlier versions copy the file with fileType as its extension.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestStoragePermission(mContext, imagePath, null);
        } else {
            requestStoragePermission(mContext, imagePath, fileType);
        }
    }


    /**
     * 保存单张图片或GIF
     */
    public static void showImageMenu(final String source, final int senderId, Context context, final int messageType, final int roomId, final int userId) {
        final String sdkEmojiPath = source;
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(AppState.getString(cn.velmeria.lmkit.R.string.common_prompt));
        // For type 10 the menu has only the add-emoji item, and it is not shown at all when userId
        // is the current master id.
        if (messageType == 10) {
            //如果是系统的表情，下载到本地
            if (userId == MasterManager.getMasterId()) {
                return;
            }
            builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji), menuItem -> {
                EmojiRepository.INSTANCE.downloadFile(sdkEmojiPath, senderId);
            }));
        } else {
            builder.addItem(new MenuItem(AppState.getString(R.string.emoji_add_emoji), menuItem -> {
                // A result of -2 from the crop and upload shows the too-large toast; other results
                // show nothing here.
                CustomEmojiUploadHelper.cropUploadCustomEmoji(AppState.getApplication().getContentResolver(), source, customEmojiModel -> {
                    if (customEmojiModel == -2) {
                        ToastUtil.showToastLong(R.string.emoji_gif_too_large);
                    }
                });
            }));

            builder.addItem(new MenuItem(AppState.getString(R.string.group_chat_save_photo), menuItem -> {

                // roomId 1 logs an analytics trace before the permission request.
                if (roomId == 1) {
                    AnalyticsLogger.logTraceTemp(15);
                }
                // Only types 8 and 2 save, as gif and jpg; with any other type this item does
                // nothing.
                if (messageType == 8) {
                    requestStoragePermission(context, source, "gif");
                } else if (messageType == 2) {
                    requestStoragePermission(context, source, "jpg");
                }
            }));
        }


        // The context must be a FragmentActivity, otherwise this cast throws.
        builder.show((FragmentActivity) context);

    }

    /**
     * 保存单张图片
     */
    public static void showImageMenuSimple(String source, Context context, int messageType, int userId) {
        // Passes senderId 0 and roomId -1, so the analytics trace is never logged from this path.
        showImageMenu(source, 0, context, messageType, -1, userId);
    }

    /**
     * 保存单张图片  聊天信息中的图片
     */
    public static void showImageMenuForChat(String source, Context context, int messageType, int senderId, int userId) {
        // The caller's senderId becomes roomId here, while the menu's own senderId is fixed at 0.
        showImageMenu(source, 0, context, messageType, senderId, userId);
    }
}
