/*
 * Cache key for an image, made of a local file path and a web path; either field stays null until
 * set. DiskImageCache prefers the local path when it is non-empty.
 */
package common.imagecache;

public class ImagePath {
    private String localPath;
    private String webPath;
    
    public String getLocalPath() {
        return localPath;
    }
    
    public String getWebPath() {
        return webPath;
    }
    
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    
    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }
    
    @Override
    public String toString() {
        return "{" + "localPath:" + localPath + ", webPath:" + webPath + "}";
    }
}
