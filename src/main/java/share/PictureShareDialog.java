package share;

import share.item.ShareItem;

/**
 * The share sheet for a picture (the daily sign-in card): it keeps the picture's path and the
 * request type, and tells its listener once an item has been used.
 */
public class PictureShareDialog extends ShareDialog {

    public interface OnShareDoneListener {
        void onShareDone(PictureShareDialog dialog);
    }

    private String imagePath;
    private int requestType;
    private OnShareDoneListener onShareDoneListener;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setOnShareDoneListener(OnShareDoneListener listener) {
        this.onShareDoneListener = listener;
    }

    @Override
    public void onItemClick(int position, ShareItem item) {
        super.onItemClick(position, item);
        if (onShareDoneListener != null) {
            onShareDoneListener.onShareDone(this);
        }
    }
}
