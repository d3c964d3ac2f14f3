/*
 * Holds one eagerly built LoggerRegistry behind a singleton. getLogger returns that registry, and
 * getName reports the registry's class name rather than the factory's own.
 */
package logging;

public class LoggerFactory {

    private final static LoggerFactory instance = new LoggerFactory();

    public static String VERSION = "1.6.99";

    private static final String CLASS_NAME = LoggerRegistry.class.getName();

    private final y.b.a logger;

    private LoggerFactory() {
        logger = new LoggerRegistry();
    }

    public static LoggerFactory getInstance() {
        return instance;
    }

    public y.b.a getLogger() {
        return logger;
    }

    public String getName() {
        return CLASS_NAME;
    }
}
