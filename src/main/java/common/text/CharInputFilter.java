/*
 * Removes every listed character from text entering an editable field and leaves text that has
 * none of them unchanged.
 */
package common.text;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * A [InputFilter] used to banned input chars
 */
public final class CharInputFilter implements InputFilter {
  private final char[] filterChars;

  public CharInputFilter(char[] filterChars) {
    Intrinsics.checkNotNullParameter( filterChars, "filterChars");
    this.filterChars = filterChars;
  }

  private boolean isFilterChar(char c) {
    for (char filterChar : filterChars) {
      if (filterChar == c) return true;
    }
    return false;
  }

  /**
   * Checks the whole source, not just start to end, as a quick test before any copying is done.
   */
  private boolean containsFilterChar( CharSequence source) {
    String sourceString = source.toString();
    for (char filterChar : filterChars) {
      if (StringsKt.indexOf(sourceString, filterChar, 0, false) >= 0) return true;
    }
    return false;
  }

  @Override
  public CharSequence filter(
      CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    // Returning null tells the framework to accept the change as given.
    if (source == null) {
      return null;
    }
    // For filter chars {'#'} and source "a##b" with start 0 and end 4: index 1 copies "a" and
    // moves the mark to 2, index 2 copies nothing because the run is empty and moves the mark to
    // 3, and the tail copies "b", giving "ab".
    if (containsFilterChar(source)) {
      // 如果source中存在需要过滤的字符，就把这些字符在输入的字符串中删除掉
      SpannableStringBuilder filteredStringBuilder = new SpannableStringBuilder();
      // keepOriginalStart marks the start of the run of allowed characters that has not been
      // copied yet.
      int keepOriginalStart = start;
      // 在source的start到end的范围中判断是否包含需要过滤的字符
      while (start < end) {
        if (isFilterChar(source.charAt(start))) {
          // filteredStringBuilder用来复制过滤字符之前的输入的字符
          if (start != keepOriginalStart) {
            filteredStringBuilder.append(
                source.subSequence(keepOriginalStart, start));
          }
          // 更新开始复制的位置
          keepOriginalStart = start + 1;
        }
        start++;
      }
      if (keepOriginalStart < end) {
        // 增加最后一次满足条件的copy
        filteredStringBuilder.append(source.subSequence(keepOriginalStart, end));
      }
      return filteredStringBuilder;
    }
    return source;
  }

  /**
   * Delegates to the companion, which builds a filter from an empty array, so the filter removes
   * nothing; createEmpty behaves the same way.
   */
  public static CharInputFilter create() {
    return Companion.create();
  }

  public static CharInputFilter createEmpty() {
    return Companion.createEmpty();
  }

  /** Factory of [CharInputFilter]. */
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }

    /** Default [CharInputFilter]. */
    public final CharInputFilter create() {
      return new CharInputFilter(new char[]{});
    }

    /** Empty [CharInputFilter]. */
    public final CharInputFilter createEmpty() {
      char[] charArray = {};
      return new CharInputFilter(charArray);
    }
  }
}
