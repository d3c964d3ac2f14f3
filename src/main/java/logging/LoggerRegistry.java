/*
 * Hands out one AndroidLogger per tag, turning logger names into tags of at most 23 characters,
 * the length Log.isLoggable accepts on older Android releases. In a long dotted name, each package
 * part is cut to its first letter, with '*' marking a cut. When even that is too long, only the
 * last segment or the name's tail is kept. Loggers live in a concurrent map, so names that shorten
 * to the same tag share one logger.
 */
package logging;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

class LoggerRegistry implements y.b.a {

    private final ConcurrentMap<String, y.b.b> loggers = new ConcurrentHashMap<String, y.b.b>();

    /**
     * Returns the last segment when it fits in 23 characters. Otherwise it returns '*' plus the
     * final 22 characters, 23 in all; a name with no dot always takes this second path.
     */
    private static String lastSuffix(String name) {
        int length = name.length();
        int lastIndexOf = name.lastIndexOf('.');
        if (lastIndexOf != -1 && length - (lastIndexOf + 1) <= 23) {
            return name.substring(lastIndexOf + 1);
        }
        return '*' + name.substring(length - 23 + 1);
    }

    /**
     * For example, "com.example.app.MainActivity" (28 characters) builds "c*.e*.a*." and then
     * "c*.e*.a*.MainActivity" (21 characters). A one-letter part gets no '*'. A null name gives
     * "null", and names of up to 23 characters are returned as they are.
     */
    static String abbreviate(String name) {
        if (name == null) {
            return "null";
        }

        final int nameEnd = name.length();
        if (nameEnd <= 23) {
            return name;
        }

        StringBuilder awkwardTag = new StringBuilder(26);
        int indexOfDot;
        int indexOfTag = 0;
        int tagLength = 0;
        while ((indexOfDot = name.indexOf('.', indexOfTag)) != -1) {
            awkwardTag.append(name.charAt(indexOfTag));
            if ((indexOfDot - indexOfTag) > 1) {
                awkwardTag.append('*');
            }
            awkwardTag.append('.');
            indexOfTag = indexOfDot + 1;
            tagLength = awkwardTag.length();
            if (tagLength > 23) {
                return lastSuffix(name);
            }
        }

        if (tagLength == 0 || tagLength + (nameEnd - indexOfTag) > 23) {
            return lastSuffix(name);
        }

        awkwardTag.append(name, indexOfTag, nameEnd);
        return awkwardTag.toString();
    }

    @Override
    public y.b.b a(String name) {
        String tag = abbreviate(name);
        y.b.b logger = loggers.get(tag);
        if (logger == null) {
            logger = new AndroidLogger(tag);
            // putIfAbsent settles a race: if another thread stored a logger first, that logger is
            // returned and the new one is dropped, so each tag maps to a single instance.
            y.b.b existing = loggers.putIfAbsent(tag, logger);
            if (existing != null) {
                logger = existing;
            }
        }
        return logger;
    }
}
