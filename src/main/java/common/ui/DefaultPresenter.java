/*
 * A BaseViewController that only passes its ViewHost up.
 */
package common.ui;

public class DefaultPresenter extends BaseViewController {

    public DefaultPresenter(ViewHost viewHost) {
        super(viewHost);
    }

}
