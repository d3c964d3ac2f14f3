package pet.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import api.cpp.response.PetResponse;

import app.AppState;
import app.pet.ChatActions;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.pengpeng.R;

import common.ui.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Another user's pet card, opened as a room's like list opens a pet's row: Message, a typed word and Send send it to the pet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PetLeaveMessageDialogTest {
    @Test
    public void aWordTypedOnThePetCardsMessageIsSentByTouch() throws Exception {
        start.Host.install();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppState.setTopActivity(room); // as the app's screens (BaseActivity) do on resume
        ChatActions.openPetProfile(room, 2000000301);
        // the server: the pet the card asked for
        PetResponse.onQueryPetInfo(0, "{\"_petID\":" + RecordingPpcpClient.last("queryPetInfo").getInt("_petID")
                + ",\"_ownerID\":300,\"_petName\":\"Momo\",\"_hitGold\":30}");
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pet_leave_word));
        Dialog word = ShadowDialog.getLatestDialog();
        ((EditText) word.findViewById(R.id.dialog_edit_text)).setText("Nice pet");
        RecordingPpcpClient.clear();
        Finger.tap(word.findViewById(R.id.dialog_positive_button));

        assertEquals("Nice pet", RecordingPpcpClient.last("sendPetMsg").getString("_content"));
        word.dismiss();
        AppState.setTopActivity(null);
    }
}
