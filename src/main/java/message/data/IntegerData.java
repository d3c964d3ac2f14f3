/*
 * Holds a single int as message data of type 28, set and read only through setValue and getValue.
 */
package message.data;

/**
 * 整数
 * 
 */
public class IntegerData extends MessageData {

    private int value;

    public IntegerData() {
        super(28);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int integer) {
        this.value = integer;
    }

    @Override
    public void parseJson(String json) {
    }

    @Override
    public String buildJson() {
        return null;
    }

}
