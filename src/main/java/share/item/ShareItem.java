/*
 * Holds one entry of a share menu: a label, an icon given either as a resource id or as
 * RoundImageButton options, the ShareTask attached to it and an order number that the constructors
 * can pass on to that task. ShareItemConfig extends it with display state, and the menu code
 * builds lists of it.
 */
package share.item;

import common.widget.RoundImageButton;

import share.ShareTask;

public class ShareItem {

    private String label;
    private int order;
    private int               iconRes;       //icon资源id
    private RoundImageButton.Options icon;    //icon图像
    private ShareTask         listener;

    public ShareItem() {
    }

    public RoundImageButton.Options getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public ShareTask getListener() {
        return listener;
    }

    public int getOrder() {
        return order;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ShareItem(String label, int iconRes, ShareTask listener) {
        this.label = label;
        this.iconRes = iconRes;
        this.listener = listener;
    }


    /** An item with no task yet; the order number names the share target, such as 6 for WeChat. */
    public ShareItem(String label, int iconRes, int order) {
        this.label = label;
        this.iconRes = iconRes;
        this.order = order;
    }

    /**
     * Copies order into the task as well, so listener must not be null or this throws
     * NullPointerException.
     */
    public ShareItem(String label, int iconRes, ShareTask listener, int order) {
        this.label = label;
        this.iconRes = iconRes;
        this.listener = listener;
        listener.setOrder(order);
        this.order = order;
    }
}
