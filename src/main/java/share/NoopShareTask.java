/*
 * A ShareTask whose onShare and setShareContent both do nothing.
 */
package share;

public final class NoopShareTask extends ShareTask {

    @Override
    protected void onShare(Object extraData) {

    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {

    }
}
