/*
 * Name entry with a code and an extra field that sorts by the pinyin of its name. Only setName
 * computes the pinyin, through ChineseToPinyin, so the pinyin stays null until setName is called.
 */
package common.model2;

import cn.velmeria.lmkit.text.ChineseToPinyin;

public class PinyinName implements Comparable<PinyinName> {

    String code = "";

    String name = "";

    String extra = "";

    private String pinyin;

    /**
     * Compares pinyin case-insensitively. Both items need setName called first, because a null
     * pinyin on either side throws NullPointerException.
     */
    @Override
    public int compareTo(PinyinName pinyinName) {
        return pinyin.compareToIgnoreCase(pinyinName.getPinyin());
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getExtra() {
        return extra;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
        this.pinyin = ChineseToPinyin.getPinyin(name);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIndex(int index) {
    }

    @Override
    public String toString() {
        return String.format("name=%s,code=%s", name, code);
    }
}
