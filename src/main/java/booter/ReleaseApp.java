package booter;

/**
 * 发布版的Application入口.
 */
public class ReleaseApp extends BaseApplication {

}
