/*
 * Builds a user background URL of the form cdnBase/background/user/1/dir/fileName, formatting
 * under an English locale so the number is printed with ASCII digits.
 */
package app.webapi;

import common.ServerUrls;

import java.util.Locale;

public class BackgroundUrl {

    private static final int DEFAULT_CLASS = 1;

    public static String buildBackgroundUrl(String fileName, String dir) {
        return String.format(Locale.ENGLISH, "%1$s/background/user/%2$d/%3$s/%4$s",
                ServerUrls.getWdsCdnUrl(), DEFAULT_CLASS, dir, fileName);
    }

}
