package home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import api.cpp.response.PetResponse;

import app.AppState;
import app.pet2.PetInfoParams;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pet.widget.PetInfoDialog;

/**
 * Hitting someone's pet from its info card: the confirmation names the pet and what a hit costs.
 * The card's pet info query is kept from the server (the test gives the reply).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class PetHitDialogTest {

    @Test
    public void theHitConfirmationShowsThePetAndItsCost() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // As the app's start does (BaseApplication): the pet card shows the owner's avatar.
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(100);
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        new PetInfoDialog(new PetInfoParams(room, 2000000301L, 2000000301, 1001, 0)).show();
        PetResponse.onQueryPetInfo(0, "{\"_petID\":2000000301,\"_ownerID\":300,\"_petName\":\"Momo\",\"_hitGold\":30}");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.pet_hit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof PetHitDialog);
        assertEquals(app.getString(R.string.hit_pet_confirm_content, "Momo", 30),
                ((TextView) confirm.findViewById(R.id.tv_hit_content)).getText().toString());
        MasterManager.resetMaster();
    }
}
