/*
 * A named, colored label that can be written to a Parcel. Equality and hash code use the name
 * alone, so color, count, group and both flags are ignored. selected is carried through the Parcel
 * but checked is not, so checked is false after reading one back.
 */
package profile.label.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Label implements Parcelable {
    private final String color;
    private final int count;
    private int groupId;
    private boolean checked;
    private final String name;
    private boolean selected;

    public static final Label.LabelCreator CREATOR = new Label.LabelCreator();

    /**
     * checked starts false; only setChecked changes it.
     */
    public Label(String labelName, String color, int count, boolean selected, int groupId) {
        super();
        name = labelName;
        this.color = color;
        this.count = count;
        this.selected = selected;
        this.groupId = groupId;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public int getColorValue() {
        return Color.parseColor(this.color);
    }

    public String getColor() {
        return this.color;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Labels with the same name are equal even when their groups or colors differ.
     */
    public boolean equals(Object obj) {
        String myName = this.name;
        Label other = (Label) obj;
        return Intrinsics.areEqual(myName, other == null ? null : other.name);
    }

    public int hashCode() {
        return this.name.hashCode();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void toggleSelected() {
        this.selected = !this.selected;
    }

    /**
     * Reads fields in the order writeToParcel writes them: name, color, count, a selected byte,
     * then group id. Changing either side alone corrupts the fields. A null name becomes empty and
     * a null color gets a fallback value.
     */
    public Label(Parcel parcel) {
        super();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String inName = parcel.readString();
        name = inName != null ? inName : "";
        String inColor = parcel.readString();
        color = inColor != null ? inColor : "#f5f5f5";
        count = parcel.readInt();
        selected = parcel.readByte() != (byte) 0;
        groupId = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel writes nothing.
        if (parcel != null) {
            parcel.writeString(this.getName());
            parcel.writeString(this.getColor());
            parcel.writeInt(this.getCount());
            parcel.writeByte((byte) (this.isSelected() ? 1 : 0));
            parcel.writeInt(this.getGroupId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class LabelCreator implements Parcelable.Creator<Label> {
        public LabelCreator() {
        }

        @Override
        public Label createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Label(parcel);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    }
}
