/*
 * Passes its host to the base Presenter and adds nothing else; both room ranking fragments create
 * one.
 */
package chatroom.roomrank;

import common.ui.Presenter;
import common.ui.PresenterHost;

public class RoomContributionPresenter extends Presenter {

    public RoomContributionPresenter(PresenterHost host) {
        super(host);
    }

}
