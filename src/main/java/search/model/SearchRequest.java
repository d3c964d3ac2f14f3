/*
 * Carries the parameters of one search (type, keyword or label, exact flag, count, page, loading
 * and status flags) and can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the eight fields in one fixed order, and both sides must keep
 * that order identical.
 */
package search.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SearchRequest implements Parcelable {
    private int type;
    private String keyword = "";
    private boolean exact;
    private boolean loading;
    private int status;
    private int page;
    private String label;
    private int count;

    public SearchRequest() {

    }

    public SearchRequest(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Keyword search: exact is forced off and label stays null, which getLabel turns into "".
     */
    public SearchRequest(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
        this.exact = false;
    }

    /**
     * Label search: exact is on and keyword keeps its "" default, so pages that prefer the label
     * over the keyword use the label here.
     */
    public SearchRequest(int type, String label, int count) {
        this.exact = true;
        this.type = type;
        this.label = label;
        this.count = count;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * one side without the other shifts every later read. Each boolean travels as one byte, and
     * any non-zero byte reads as true.
     */
    protected SearchRequest(Parcel in) {
        type = in.readInt();
        keyword = in.readString();
        exact = in.readByte() != 0;
        loading = in.readByte() != 0;
        status = in.readInt();
        page = in.readInt();
        label = in.readString();
        count = in.readInt();
    }

    public int getCount() {
        return count;
    }

    public int getPage() {
        return page;
    }

    /**
     * Null and "" both come back as "", so callers can test or pass the label on without a null
     * check.
     */
    public String getLabel() {

        return TextUtils.isEmpty(label) ? "" : label;

    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isExact() {
        return exact;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setExact(boolean exact) {
        this.exact = exact;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(keyword);
        dest.writeByte((byte) (exact ? 1 : 0));
        dest.writeByte((byte) (loading ? 1 : 0));
        dest.writeInt(status);
        dest.writeInt(page);
        dest.writeString(label);
        dest.writeInt(count);
    }

    /**
     * Used by the platform to rebuild instances from a Parcel and to create typed arrays of a
     * given size.
     */
    public static final Parcelable.Creator<SearchRequest> CREATOR = new Creator<SearchRequest>() {
        @Override
        public SearchRequest createFromParcel(Parcel in) {
            return new SearchRequest(in);
        }

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };
}
