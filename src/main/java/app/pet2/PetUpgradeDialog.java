/*
 * A popup that shows a pet's new grade name and description and plays its level-up animation in
 * the avatar view. The constructor registers a main-thread handler for the message id in
 * messageIds, and onDismiss unregisters it. Once the views are bound, a resource version check
 * decides the next step: a true result downloads the pet's resources, and a false result plays the
 * animation. The registered message also plays it.
 */
package app.pet2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import java.lang.ref.SoftReference;

import app.pet.PetResManager;
import task.model2.TaskPopBaseModel;

public class PetUpgradeDialog extends TaskPopBaseModel {
    private RecyclingImageView avatarView;
    private PetUpgradeInfo info;
    private ImageOptions imageOptions;
    /**
     * The same array is passed to register and to unregister, so the handler is removed for
     * exactly the ids it was added for.
     */
    private int[] messageIds = {40320010};
    private UpgradeHandler handler;

    public PetUpgradeDialog(PetUpgradeInfo info) {
        this.info = info;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        imageOptions = builder.build();
        handler = new UpgradeHandler(this);
        MessageProxy.register(messageIds, handler);
    }

    /**
     * A message with any other id is ignored.
     */
    private void onUpgradeMessage(Message message) {
        int what = message.what;
        if (what == 40320010) {
            playLevelUp();
        }
    }

    /**
     * true starts a download of the pet's resources and plays nothing here; false plays the
     * animation straight away.
     */
    private void onConfirmResult(Boolean confirmed) {
        if (confirmed) {
            PetResManager.downloadPetRes(info.getPetId(), info.getPetType());
        } else {
            playLevelUp();
        }
    }

    private void showAvatar(String path) {
        PetResManager.displayFileImage(path, avatarView, imageOptions);
    }

    /**
     * Does nothing until bindViewData has set avatarView, so a message that arrives earlier is
     * dropped. The file path comes later through the async callback and is then shown in the
     * avatar view.
     */
    private void playLevelUp() {
        if (avatarView != null && info != null) {
            PetResManager.getAnimFileAsync(info.getPetId(), info.getPetType(), "level_up", path -> showAvatar(path));
        }
    }

    @Override
    protected int getPriority() {
        return 1;
    }

    @Override
    protected boolean hasParticles() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pet_upgrade_dialog;
    }

    @Override
    protected boolean bindViewData(ViewGroup root) {
        avatarView = root.findViewById(R.id.pet_upgrade_avatar);
        TextView gradeView = root.findViewById(R.id.pet_upgrade_grade_value);
        TextView describeView = root.findViewById(R.id.pet_upgrade_describe);
        // With a null info the two text views are left unset and no version check runs; the method
        // still returns true.
        if (info != null) {
            gradeView.setText(info.getGradeName());
            describeView.setText(info.getDescribe());
            PetResManager.checkResVersion(info.getPetId(), info.getPetType(), confirmed -> onConfirmResult(confirmed));
        }
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        MessageProxy.unregister(messageIds, handler);
    }

    /**
     * Runs on the main looper and holds the dialog through a SoftReference, so a pending message
     * does not keep the dialog strongly reachable. Once the dialog has been collected, incoming
     * messages are dropped.
     */
    private static class UpgradeHandler extends Handler {
        private UpgradeHandler(PetUpgradeDialog dialog) {
            super(Looper.getMainLooper());
            dialogRef = new SoftReference<>(dialog);
        }

        SoftReference<PetUpgradeDialog> dialogRef;

        @Override
        public void handleMessage(Message msg) {
            PetUpgradeDialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.onUpgradeMessage(msg);
            }
        }
    }
}
