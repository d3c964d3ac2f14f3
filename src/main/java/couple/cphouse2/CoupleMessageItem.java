/*
 * Represents a selectable message entry: a fixed numeric id and content, plus a mutable checked
 * state, label, remark and id text. The constructor derives the id text from the id and starts
 * label and remark as empty strings. The setters refuse null, so these strings are never null.
 */
package couple.cphouse2;

import kotlin.jvm.internal.Intrinsics;

public final class CoupleMessageItem {
    private final int id;
    private final String content;
    private boolean checked;
    private String label;
    private String remark;
    private String idText;

    public final String getContent() {
        return this.content;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final int getId() {
        return this.id;
    }

    public final String getIdText() {
        return this.idText;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }

    public final void setRemark(String remark) {
        Intrinsics.checkNotNullParameter(remark, "<set-?>");
        this.remark = remark;
    }

    public final void setIdText(String idText) {
        Intrinsics.checkNotNullParameter(idText, "<set-?>");
        this.idText = idText;
    }

    public CoupleMessageItem(int id, String content, long latestTs) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.id = id;
        this.content = content;
        // idText starts as the decimal form of id, so 42 becomes "42". setIdText can later change
        // it without touching id.
        this.idText = String.valueOf(this.id);
        this.label = "";
        this.remark = "";
    }
}
