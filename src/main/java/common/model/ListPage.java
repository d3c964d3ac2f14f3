/*
 * Serializable page of items with a result code and a list type, read and written by Gson through
 * @SerializedName keys. The list may arrive under "list", "_list" or "mData". The main constructor
 * rejects a null list, and equals and hashCode cover all three fields.
 */
package common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListPage<T> implements Serializable {

    private final int code;

    @SerializedName("_listType")
    private int listType;

    @SerializedName(value = "list", alternate = {"_list", "mData"})
    private List<? extends T> list;

    public ListPage(int code, int listType, List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.code = code;
        this.listType = listType;
        this.list = list;
    }

    /**
     * Unchecked cast from the wildcard list: callers get List<T>, but the elements are whatever
     * was stored.
     */
    public final List<T> getList() {
        return (List<T>) list;
    }

    public final int getListType() {
        return listType;
    }

    // 默认参数构造：mask 的各位表示对应参数使用默认值
    public ListPage(int code, int listType, List list, int mask, Object marker) {
        // With mask 5, for example, code becomes 0, listType is kept and the list becomes the
        // empty list. Mask 7 defaults all three.
        this((mask & 1) != 0 ? 0 : code, ((mask & 2) != 0 ? 0 : listType), ((mask & 4) != 0 ? kotlin.collections.CollectionsKt.emptyList() : list));
    }

    public ListPage() {
        this(0, 0, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if ((other instanceof ListPage) == false) return false;
        ListPage that = (ListPage) other;
        if (this.code != that.code) {
            return false;
        }
        if (this.listType != that.listType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, that.list)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.code;
        // For code 1, listType 2 and an empty list (hash 1): (1*31+2)*31+1 = 1024.
        result = (result * 31 + this.listType) * 31 + this.list.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Extras(code=" + this.code + ", listType=" + this.listType + ", list=" + this.list + ")";
    }
}
