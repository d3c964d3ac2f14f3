/*
 * Holds a static setFlag whose body ignores its argument.
 */
package login.util;

public class LoginFlags {

    public static void setFlag(boolean flag) {
    }
}
