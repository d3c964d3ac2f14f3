/*
 * Gender codes 1 and 2, compared with expression types.
 */
package chatroom.expression.model2;

public enum Gender {
    MAN(1),
    WOMAN(2),
    ;

    private int code;

    Gender(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
