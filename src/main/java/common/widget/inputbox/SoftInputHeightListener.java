/*
 * Callbacks that check a soft-input height and receive one to set.
 */
package common.widget.inputbox;

public interface SoftInputHeightListener {
    boolean onSoftInputHeightCheck(int inputHeight);
    void setSoftInputHeight(int inputHeight);
}
