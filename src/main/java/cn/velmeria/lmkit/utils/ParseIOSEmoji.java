/*
 * Turns face codes written as a slash plus two characters into inline image spans, and offers
 * small helpers that colour or underline substrings and cut names to a display width. Callers go
 * through the static methods, which build a SpannableStringBuilder from the input, may add colour
 * spans, and then hand it to replaceFacename on the shared instance from getInstance. That
 * instance holds the face name list and two lazily filled drawable caches, one per EmojiType, all
 * indexed by a name's position in the list. The same position also picks the resource from
 * FaceList's small or big thumb id arrays, so those arrays must follow the name list's order.
 */
package cn.velmeria.lmkit.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.text.VerticalImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将文本中的表情文字替换为表情图片
 */
public class ParseIOSEmoji {

    /**
     * Chooses which FaceList thumb id array, and which drawable cache, a face code is drawn from.
     */
    public enum EmojiType {
        SMALL,
        BIG,
    }

    /**
     * Shared instance created once by getInstance; volatile so the double-checked lock there
     * publishes a fully built object.
     */
    private static volatile ParseIOSEmoji sParseIOSEmoji;
    /**
     * Face codes from FaceList; a code's index here is also its slot in both caches and in the
     * thumb id arrays.
     */
    private List<String> strings;
    /**
     * Cache of BIG face drawables, filled on first use in replaceFacename; a null slot has not
     * been loaded yet.
     */
    private Drawable[] bigFaceDrawables;
    private Drawable[] smallFaceDrawables;

    /**
     * The context is not used here; drawables are resolved later from the context given to
     * replaceFacename.
     */
    private ParseIOSEmoji(Context context) {
        strings = Arrays.asList(FaceList.getFacenameStr());
        bigFaceDrawables = new Drawable[strings.size()];
        smallFaceDrawables = new Drawable[strings.size()];
    }

    /**
     * 按字节长度截取字符串
     *
     * @param str  要截取的字串
     * @param size 截取的字节数
     * @return 截取后的字符串
     **/
    private static String byteSubstring(String str, int size) throws Exception {
        // Counts display width rather than chars: a char whose high byte is zero, such as ASCII,
        // counts one, any other char counts two, and counting stops once size is reached.
        int stringLength = 0;

        // The "Unicode" charset encodes as UTF-16 with a two-byte byte order mark in front, which
        // is why the scan starts at index 2 and why the decode at the end reads the bytes in the
        // same order.
        byte[] bs = str.getBytes("Unicode");
        int index;
        // 从2开始，跳过字节序标记
        for (index = 2; index < bs.length && stringLength < size; index++) {
            // 偶数位置为UTF-16编码中两个字节的高字节，为0时不计数
            // 奇数位置为两个字节中的低字节，总是计数
            if (index % 2 == 1 || bs[index] != 0) {
                stringLength++;
            }
        }

        // An odd index means the loop stopped right after a high byte, halfway through a char. A
        // nonzero high byte is backed off so a wide char that would exceed size is dropped; for
        // example "ab中" with size 3 stops at index 7 after the high byte of 中, index becomes 6 and
        // the result is "ab".
        if (index % 2 == 1) {
            if (bs[index - 1] != 0) {
                index = index - 1;
            } else {
                // A zero high byte is never counted, so the low byte that follows is taken too,
                // keeping the char whole.
                index = index + 1;
            }
        }

        // index is even here, so the range holds the mark plus whole UTF-16 units only.
        return new String(bs, 0, index, "Unicode");
    }

    /**
     * length is in wide chars: it is doubled into the width used by byteSubstring, so 5 allows
     * five CJK chars or ten ASCII ones. If anything throws, the name is returned uncut.
     */
    public static String cutUserName(String userName, int length) {
        int nameLength = length * 2;

        try {
            String nname = byteSubstring(userName, nameLength);

            // The ellipsis is added only when something was cut off.
            if (!nname.equals(userName)) {
                nname += "...";
            }

            return nname;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userName;
    }

    /**
     * 给字符串中的子串着色并加下划线
     *
     * @param sourceString 原字符串
     * @param centerString 需要着色的子串
     * @param color        色值
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getColorAndUnderlineString(String sourceString, String centerString, int color) {
        // Only the first occurrence of centerString gets the spans; a null or empty centerString,
        // or one that is not found, returns the plain copy.
        SpannableStringBuilder builder = new SpannableStringBuilder(sourceString);
        int start = 0;
        if (centerString == null || centerString.length() == 0) {
            return builder;
        }

        try {
            start = sourceString.indexOf(centerString);
            if (start == -1) {
                return builder;
            } else {
                builder.setSpan(new ForegroundColorSpan(color), start,
                        start + centerString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The underline is exclusive-inclusive, so text later inserted right after the
                // match extends the underline, while the colour span, exclusive at both ends, does
                // not grow.
                builder.setSpan(new UnderlineSpan(), start, start
                                + centerString.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * 给字符串中的子串着色
     *
     * @param strFull    原字符串
     * @param strInclude 需要着色的子串
     * @param color      色值
     * @return SpannableStringBuilder
     */
    @SuppressWarnings({"UnusedAssignment", "SameParameterValue"})
    public static SpannableStringBuilder getColorString(String strFull, String strInclude, int color) {
        // Colours only the first occurrence; a null, empty or missing strInclude returns the plain
        // copy.
        SpannableStringBuilder builder = new SpannableStringBuilder(strFull);
        int start = 0;
        if (strInclude == null || strInclude.length() == 0) {
            return builder;
        }

        try {
            start = strFull.indexOf(strInclude);
            if (start == -1) {
                return builder;
            } else {
                builder.setSpan(new ForegroundColorSpan(color), start,
                        start + strInclude.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * 给已有的SpannableStringBuilder中的子串着色
     *
     * @param builder 原内容
     * @param str     需要着色的子串
     * @param color   色值
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getColorStringEx(SpannableStringBuilder builder, String str, int color) {
        // Unlike the other colour helpers this one changes and returns the builder it is given, so
        // spans already on it are kept.
        if (str == null || str.length() == 0) {
            return builder;
        }

        try {
            int start = builder.toString().indexOf(str);
            if (start == -1) {
                return builder;
            } else {
                builder.setSpan(new ForegroundColorSpan(color), start,
                        start + str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * Colours every char of strFull that equals any char of strFind, letters compared without
     * case, regardless of order or position, then turns face codes into images. For example
     * strFind "ab" in "Cab Bay" colours a, b, B and a. A null strFind ends in the catch and yields
     * an empty builder.
     */
    public static SpannableStringBuilder getContainFaceColorString(
            Context context, String strFull, String strFind, EmojiType emojiType) {
        if (context == null || TextUtils.isEmpty(strFull)) {
            return new SpannableStringBuilder("");
        }

        try {
            ParseIOSEmoji parseIOSEmoji = ParseIOSEmoji.getInstance(context);
            SpannableStringBuilder builder;
            builder = new SpannableStringBuilder(strFull);
            if (TextUtils.isEmpty(strFull)) {
                return getContainFaceString(context, strFull, emojiType);
            } else {
                // The nested scan makes len1 times len2 comparisons, and a char repeated in
                // strFind adds a second span over the same position.
                int len1 = strFind.length();
                int len2 = strFull.length();
                for (int i = 0; i < len1; i++) {
                    for (int j = 0; j < len2; j++) {
                        char char1 = strFind.charAt(i);
                        char char2 = strFull.charAt(j);
                        if (Character.isLetter(char1) && Character.isLetter(char2)) {
                            if (Character.toLowerCase(char1) == Character
                                    .toLowerCase(char2)) {
                                builder.setSpan(new ForegroundColorSpan(0xfff23a4b),
                                        j, j + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            // When either char is not a letter, the two must be identical to
                            // match.
                            String findText = "" + strFind.charAt(i);
                            String fullText = "" + strFull.charAt(j);
                            if (findText.toString().equals(fullText.toString())) {
                                builder.setSpan(new ForegroundColorSpan(0xfff23a4b),
                                        j, j + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }

            // Colour spans come first and image spans then cover the face codes, so a coloured
            // char inside a code is drawn as part of the image.
            return parseIOSEmoji.replaceFacename(context, builder, emojiType);
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableStringBuilder("");
        }
    }

    /**
     * Copies msg with its spans into a builder and replaces face codes; a null context, empty text
     * or any exception gives an empty builder.
     */
    public static SpannableStringBuilder getContainFaceString(Context context, CharSequence msg, EmojiType emojiType) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return new SpannableStringBuilder("");
        }

        try {
            ParseIOSEmoji parseIOSEmoji = ParseIOSEmoji.getInstance(context);
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            return parseIOSEmoji.replaceFacename(context, builder, emojiType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new SpannableStringBuilder("");
    }

    /**
     * Places one face image over three chars starting at spanPos, the length of a slash plus two
     * characters as matched in replaceFacename. Unlike replaceFacename it loads a new drawable on
     * every call instead of using the caches, and selectImageId must be a valid index into the
     * chosen thumb id array.
     */
    static SpannableStringBuilder getExpressionString(Context context, int spanPos, int selectImageId,
                                                      SpannableStringBuilder builder,
                                                      EmojiType emojiType) {
        Drawable d;
        if (emojiType == EmojiType.BIG) {
            d = context.getResources().getDrawable(FaceList.getBThumbIds()[selectImageId]);
        } else {
            d = context.getResources().getDrawable(FaceList.getThumbIds()[selectImageId]);
        }

        // An image span draws the drawable within its bounds, so they are set to the intrinsic
        // size before the span is made.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        builder.setSpan(new VerticalImageSpan(d), spanPos, spanPos + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    // 单例
    public static ParseIOSEmoji getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner one stops two threads that both saw null from building two instances. Only the
        // context of the very first call reaches the constructor.
        if (sParseIOSEmoji == null) {
            synchronized (ParseIOSEmoji.class) {
                if (sParseIOSEmoji == null) {
                    sParseIOSEmoji = new ParseIOSEmoji(context);
                }
            }
        }
        return sParseIOSEmoji;
    }

    /**
     * Reads key-value lines, trimmed and lowercased with the default locale, skipping blank ones.
     * The key runs to the last '-' and the value from the first, so "a-b-c" gives key "a-b" and
     * value "b-c". A later duplicate key overwrites the earlier one, and a nonblank line without
     * '-' throws StringIndexOutOfBoundsException, which the IOException catch does not handle.
     */
    @SuppressWarnings("unused")
    private HashMap<String, String> parseFile(InputStream in) {
        HashMap<String, String> data = new HashMap<>();
        InputStreamReader inputStreamReader = null;
        try {
            String line;
            inputStreamReader = new InputStreamReader(in);
            BufferedReader buffreader = new BufferedReader(inputStreamReader);
            while ((line = buffreader.readLine()) != null) {
                line = line.toString().trim().toLowerCase(Locale.getDefault());
                if (line.equals("")) {
                    continue;
                }
                data.put(
                        line.substring(0, line.lastIndexOf("-")),
                        line.substring(line.indexOf("-") + 1));
            }
        } catch (IOException e) {
            // 读取失败时返回已解析的内容
        } finally {
            try {
                if (inputStreamReader != null) {
                    // Closing the reader also closes the stream that was passed in.
                    inputStreamReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Returns one entry per Unicode code point, so a surrogate pair yields a single int; "a"
     * followed by one supplementary character is three chars but gives an array of length 2.
     */
    @SuppressWarnings("unused")
    private int[] toCodePointArray(String str) {
        char[] achar = str.toCharArray();
        int[] result = new int[Character.codePointCount(achar, 0, achar.length)];
        int j = 0;

        // The step is two chars when cp came from a surrogate pair and one otherwise.
        for (int i = 0, cp; i < achar.length; i += Character.charCount(cp)) {
            cp = Character.codePointAt(achar, i);
            result[j] = cp;
            j++;
        }

        return result;
    }

    /**
     * Finds each slash followed by two characters, each a CJK unified ideograph, '~' or 'X', and
     * covers every known code with an image span sized to its drawable. Matches not in strings
     * stay as text. The builder itself is changed and returned; its characters remain, only their
     * drawing changes.
     */
    public SpannableStringBuilder replaceFacename(Context context, SpannableStringBuilder builder, EmojiType emojiType) {
        Pattern p = Pattern.compile("/[\u4e00-\u9fff\\~X]{2}");

        Matcher m = p.matcher(builder);

        while (m.find()) {
            String s = m.group();

            // Linear search by equal text; the index found is shared by the name list, both cache
            // arrays and FaceList's thumb id arrays.
            int drawableId = strings.indexOf(s);
            if (drawableId == -1) {
                continue;
            }

            Drawable drawable;
            if (emojiType == EmojiType.BIG) {
                drawable = bigFaceDrawables[drawableId];
                // The first use of a face in this size loads it and sets its bounds once; later
                // matches reuse the same Drawable instance in their spans.
                if (drawable == null) {
                    drawable = context.getResources().getDrawable(FaceList.getBThumbIds()[drawableId]);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    bigFaceDrawables[drawableId] = drawable;
                }
            } else {
                drawable = smallFaceDrawables[drawableId];
                if (drawable == null) {
                    drawable = context.getResources().getDrawable(FaceList.getThumbIds()[drawableId]);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    smallFaceDrawables[drawableId] = drawable;
                }
            }

            // m.start() and m.end() are always three chars apart, the same width
            // getExpressionString uses.
            builder.setSpan(new VerticalImageSpan(drawable), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
