package share;

/**
 * Something that shares a title, text, picture and link to its channel.
 */
public interface ShareSender {
    void share(String title, String content, String imagePath, String url);
}
