/*
 * Drives the single-match entry screen: it picks same- or opposite-sex matching, shows how many
 * users of the target sex are online, lets the user toggle a mask, and starts a match. The
 * constructor first settles the master user's gender. With gender type 0 it fetches the user card
 * and continues in the callback; otherwise it continues at once. Either way it queries match info
 * and applies the saved same-sex preference. Each sex switch updates the layout, refreshes the
 * online count and copies the target sex into SingleMatchManager, which onStart reads back.
 */
package call.singlematch;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import api.cpp.request.SingleMatchApi;

import call.singlematch.manager.SingleMatchManager;
import call.singlematch.model.SingleMatchRoom;
import call.singlematch.widget.MaskAdapter;
import call.singlematch.widget.SexChooseLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.ui.Presenter;
import common.util.UserCardManager;
import common.widget.danmaku.DanmakuView;

/**
 * 单人匹配入口的presenter
 */

public class SingleMatchEntryPresenter extends Presenter<SingleMatchEntryUI> {

    private final ImageView startButton;
    private final TextView describeText;
    private final TextView sameSexButton;
    private final TextView oppositeSexButton;
    private final RecyclerView maskList;
    private final DanmakuView danmakuView;
    private final SexChooseLayout sexChooseLayout;
    /**
     * Attached to maskList in the constructor; its selected mask supplies the id sent when a match
     * starts.
     */
    private final MaskAdapter maskAdapter;

    public SingleMatchEntryPresenter(SingleMatchEntryUI ui) {
        super(ui);

        findView(R.id.root).setBackgroundResource(R.drawable.single_matching_bg);

        startButton = (ImageView) findView(R.id.button_start_match);
        describeText = (TextView) findView(R.id.text_describe);
        sameSexButton = (TextView) findView(R.id.button_same_sex);
        oppositeSexButton = (TextView) findView(R.id.button_opposite_sex);
        maskList = (RecyclerView) findView(R.id.mask_list);
        danmakuView = (DanmakuView) findView(R.id.single_danmaku);
        sexChooseLayout = (SexChooseLayout) findView(R.id.sex_choose_layout);
        maskAdapter = new MaskAdapter(getContext2());
        maskAdapter.attachTo(maskList);
        // With gender type 0 the card is requested again, and the rest of setup waits for the
        // callback.
        if (UserCardManager.getMasterCard().getGenderType() == 0) {
            UserCardManager.getUserCard(MasterManager.getMasterId(), new Callback() {
                @Override
                public void onCallback(int operation, int code, Object obj) {
                    onUserCardLoaded(operation, code, (UserCard) obj);
                }

                public void onUserCardLoaded(int operation, int code, UserCard obj) {
                    // Follows the same steps as the else branch, after first passing the fetched
                    // gender to the layout.
                    sexChooseLayout.setUserGender(obj.getGenderType());
                    SingleMatchApi.queryMatchInfo();
                    if (AppSettings.isSameSexPreferred())
                        startSameSexMatch();
                    else
                        startOppositeSexMatch();
                }

                @Override
                public void onTimeout(int operation) {

                }
            }, true, true);

        } else {
            SingleMatchApi.queryMatchInfo();
            if (AppSettings.isSameSexPreferred())
                startSameSexMatch();
            else
                startOppositeSexMatch();
        }

    }

    void updateOnlineCount(){
        int sex = sexChooseLayout.getTargetSex();
        SingleMatchRoom room = SingleMatchManager.getRoom();
        // Until a room exists, the description text keeps its current value; the activity calls
        // this again when message 40190026 is handled.
        if (room == null) {
            return;
        }

        int online = room.getOnlineCount(sex);
        // Target sex 2 selects the female string and any other value the male one. For example,
        // with sex 2 and 35 online, the female string is formatted with 35.
        int text = sex == 2 ? R.string.single_match_online_female : R.string.single_match_online_male;
        describeText.setText(getContext2().getString(text, online));
    }

    void startMatch() {
        // The selected mask is read twice: once for its id in the request and once to store it.
        // Then SingleMatchUI opens and this activity finishes, so the entry screen does not stay
        // behind it.
        SingleMatchApi.startMatch(maskAdapter.getSelectedMask().getId());
        SingleMatchManager.setMask(maskAdapter.getSelectedMask());
        SingleMatchUI.start(getContainer());
        getContainer().finish();
    }


    void showMask() {
        maskAdapter.switchMask(true);
    }

    void hideMask() {
        maskAdapter.switchMask(false);
    }

    void startSameSexMatch() {
        // The layout is updated first so that updateOnlineCount and the manager both read the new
        // target sex.
        sexChooseLayout.selectSameSex();
        updateOnlineCount();
        SingleMatchManager.setTargetSex(sexChooseLayout.getTargetSex());
    }

    void startOppositeSexMatch() {
        sexChooseLayout.selectOppositeSex();
        updateOnlineCount();
        SingleMatchManager.setTargetSex(sexChooseLayout.getTargetSex());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(sexChooseLayout != null) {
            // Restores the target sex saved in SingleMatchManager each time the screen starts.
            sexChooseLayout.setTargetSex(SingleMatchManager.getTargetSex());
        }
    }
}
