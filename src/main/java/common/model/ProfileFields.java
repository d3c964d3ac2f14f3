/*
 * Plain holder of fifteen numbered text slots, text1 through text15, each with its own getter and
 * setter and null until set. Slots are independent, with no validation or trimming, and the
 * accessors appear in no numeric order. setPlaceholder takes a value but has an empty body, so it
 * changes no slot.
 */
package common.model;

public class ProfileFields {

    /**
     * Each slot is only a numbered string. Nothing in this class gives a slot a meaning or ties it
     * to another.
     */
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;
    private String text8;
    private String text9;
    private String text10;
    private String text11;
    private String text12;
    private String text13;
    private String text14;
    private String text15;

    /**
     * Setters store the reference as passed, null included, and a later get returns that same
     * value.
     */
    public void setText3(String text3) {
        this.text3 = text3;
    }



    public void setText9(String text9) {
        this.text9 = text9;
    }

    public void setText12(String text12) {
        this.text12 = text12;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * Calling this leaves every textN field as it was.
     */
    public void setPlaceholder(String value) {

    }

    /**
     * Getters follow the same unordered sequence as the setters around them, so find a slot by
     * name when editing.
     */
    public String getText5() {
        return text5;
    }

    public String getText14() {
        return text14;
    }

    public String getText4() {
        return text4;
    }

    public String getText13() {
        return text13;
    }

    public String getText8() {
        return text8;
    }

    public String getText15() {
        return text15;
    }

    public String getText10() {
        return text10;
    }

    public String getText11() {
        return text11;
    }

    public String getText7() {
        return text7;
    }

    public String getText6() {
        return text6;
    }

    public String getText1() {
        return text1;
    }

    public String getText3() {
        return text3;
    }

    public String getText9() {
        return text9;
    }

    public String getText12() {
        return text12;
    }

    public String getText2() {
        return text2;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public void setText14(String text14) {
        this.text14 = text14;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public void setText13(String text13) {
        this.text13 = text13;
    }

    public void setText8(String text8) {
        this.text8 = text8;
    }

    public void setText15(String text15) {
        this.text15 = text15;
    }

    public void setText10(String text10) {
        this.text10 = text10;
    }

    public void setText11(String text11) {
        this.text11 = text11;
    }

    public void setText7(String text7) {
        this.text7 = text7;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }




}
