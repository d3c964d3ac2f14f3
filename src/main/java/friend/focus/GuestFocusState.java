/*
 * Pages the focus list: refresh asks from the stored status offset, reset restarts from 0.
 */
package friend.focus;

import app.request.UserCardApi;

public class GuestFocusState extends FocusState {

    @Override
    public void refresh() {
        UserCardApi.getFocusList(getStatus());
    }

    @Override
    public void reset() {
        setStatus(0);
        UserCardApi.getFocusList(0);
    }
}
