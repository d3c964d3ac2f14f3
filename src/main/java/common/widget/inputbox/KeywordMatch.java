/*
 * Describes one keyword hit in the input as its text plus start offset and length, and can be
 * passed through an Android Parcel. Equality looks at the text alone, so list lookup and removal
 * treat two hits with the same text as the same entry.
 */
package common.widget.inputbox;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * Text内容匹配关键词的对象
 */

public class KeywordMatch implements Parcelable {
    private String text;    //匹配关键的内容
    private int start;      //匹配关键词在输入串中的起始位置
    private int length;     //匹配串的长度

    public KeywordMatch(String text, int start, int length) {
        this.text = text;
        this.start = start;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public String getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    @Override
    public boolean equals(Object obj) {
        // Start and length are ignored here, so matches at different positions with equal text
        // count as equal. Anything that is not a KeywordMatch falls back to identity.
        if (obj instanceof KeywordMatch) {
            KeywordMatch km = (KeywordMatch) obj;
            if (text.equals(km.getText())) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields go out as text, start, length; the Parcel constructor must read them back in
        // exactly that order.
        parcel.writeString(text);
        parcel.writeInt(start);
        parcel.writeInt(length);
    }

    protected KeywordMatch(Parcel parcel) {
        text = parcel.readString();
        start = parcel.readInt();
        length = parcel.readInt();
    }

    public static final Creator<KeywordMatch> CREATOR = new Creator<KeywordMatch>() {
        @Override
        public KeywordMatch createFromParcel(Parcel parcel) {
            return new KeywordMatch(parcel);
        }

        @Override
        public KeywordMatch[] newArray(int size) {
            return new KeywordMatch[size];
        }
    };
}
