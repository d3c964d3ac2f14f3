package message.manager;

/**
 * The recorder listener of the input box's record layer: records one voice message and uploads
 * it to the given URL, reporting to the layer's callback.
 */
public class MessageText extends RecordRequest {
    public MessageText(String uploadUrl, BaseFragment callback) {
        super(uploadUrl, callback);
    }
}
