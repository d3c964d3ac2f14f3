/*
 * Adds nothing to Presenter, so all of its hooks keep their defaults.
 */
package common.ui;

public class DumpPresenter extends Presenter {

    public DumpPresenter(PresenterHost host) {
        super(host);
    }

}
