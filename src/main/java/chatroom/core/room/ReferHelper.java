/*
 * Manages @-mentions in an EditText: each mentioned user's text is covered by a ColorSpan holding
 * the user id, the expected "@name " text and the colors, and the caller's List<AtUser> is kept in
 * step with those spans. The add methods insert names at the cursor within a length limit of 200.
 * attachReferTextWatcher re-checks spans after every edit, drops users whose mention text changed,
 * removes a mention whole when a deletion ends at it, and calls back when "@" is typed. The other
 * methods convert between spans and ReferInfo offset records for saving and showing text. The
 * static referEnabled flag is shared by every watcher.
 */
package chatroom.core.room;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.widget.EditText;

import app.AppState;

import chatroom.core.model.ReferInfo;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.screen.Callback2;
import common.util.UserCardManager;

import home.widget.TextLengthFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import moment.model.AtUser;
import moment.model.ColorSpan;

public class ReferHelper {
	/**
	 * Shared by all watchers: while false, typing "@" does not fire onInsertAt, and each
	 * afterTextChanged sets it back to true, so setReferEnabled(false) only affects the next edit.
	 */
	private static boolean referEnabled = true;

	// 追加 at 对象
	public static void addRefers(EditText editText, List<AtUser> refers, List<Integer> userIds, int highlightColor) {
		addRefersWithColor(editText, refers, userIds, 0xfffc6577, highlightColor);
	}

	public static void addRefersWithColor(EditText editText, List<AtUser> refers, List<Integer> userIds, int color, int highlightColor) {
		addReferIfNotExist(editText, refers, userIds, color, highlightColor, true);
	}

	/**
	 * Users already in refers are skipped. The name comes from UserCardManager, and a user is
	 * added to refers only when the insert succeeded, so a mention rejected by the length limit
	 * stays out of the list.
	 */
	public static void addReferIfNotExist(EditText editText, List<AtUser> refers, List<Integer> userIds, int color, int highlightColor, boolean onlyName) {
		if (editText == null || refers == null || userIds == null) {
			Log.e("refer", "addReferIfNotExist: params null");
			return;
		}

		for (Integer userId : userIds) {
			AtUser at = new AtUser(userId);
			if (!refers.contains(at)) {
				at.setUserName(UserCardManager.getOrCreateCard(userId).getUserName());

				// The trailing space ends the mention and matches the "@name " pattern that
				// findReferInfos searches for.
				String fullName = at.getUserName() + " ";
                boolean result = insertReferSpan(editText, fullName, at, color, highlightColor, onlyName);

				if (result)
					refers.add(at);
			}
		}
	}

    private static boolean insertReferSpan(final EditText editText, String fullName, AtUser at, int color, int highlightColor, boolean onlyName) {
        String showText = "@" + fullName;
        int currentLen = TextLengthFilter.calcLength(editText.getText().toString());

        // 判断内容是否超出字数限制
        if (currentLen + TextLengthFilter.calcLength(showText) > 200) {
            ToastUtil.showToast(AppState.getApplication()
                    .getString(R.string.moment_input_limit, 200));

            return false;
        }

        // With onlyName only "name " is inserted, on the assumption that an "@" already sits just
        // before the cursor.
        if(onlyName) {
            insertAtCursor(editText, fullName);
        }else {
            insertAtCursor(editText, showText);
        }

        SpannableString spannable = new SpannableString(editText.getText());
        int startIndex;
        if(onlyName) {
            // In both branches the span ends up as long as showText. For "Amy" with the cursor at
            // 10 after inserting, onlyName gives 10-4-1=5 and the other branch gives 10-5=5, so
            // the span covers 5..10, exactly the five characters stored in the ColorSpan.
            startIndex = editText.getSelectionEnd() - fullName.length() - 1;
        }else {
            startIndex = editText.getSelectionEnd() - showText.length();
        }
        // Clamped so that a mention inserted near the start of the text never gets a negative span
        // start.
        if (startIndex < 0) {
            startIndex = 0;
        }
        int endIndex = editText.getSelectionEnd();
        ColorSpan span = new ColorSpan(at.getUserId(), showText, color);
        span.setLabel(at.getUserName());
        span.setHighlightColor(highlightColor);
        spannable.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces the content and moves the cursor, so the selection is put back at the
        // end of the new mention.
        editText.setText(spannable);
        editText.setSelection(endIndex);
        return true;
    }

    public static void addReferTextWatcher(EditText editText, final List<AtUser> refers, final Callback2 onInsertAt) {
        attachReferTextWatcher(editText, refers, onInsertAt, null);
    }

    public static void attachReferTextWatcher(final EditText editText, final List<AtUser> refers, final Callback2 onInsertAt, final SimpleTextWatcher textWatcher) {
        if (editText == null || refers == null) {
            Log.e("refer", "addTextWatcher: params null");
            return;
        }

        editText.addTextChangedListener(new SimpleTextWatcher() {
            // length holds the start offset of the last edit that removed text, or -1 when nothing
            // is pending; isRefer marks that such an edit happened.
            int length = -1;
            boolean isRefer = false;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (textWatcher != null)
                    textWatcher.onTextChanged(s, start, before, count);

                // A count of 0 means the edit only removed characters; that is the case
                // afterTextChanged handles.
                isRefer = isNoChange(count);
                this.length = start;

                if (!isNoChange(count)) {
                    refreshReferSpans(editText, refers, start);
                    // The inserted text must be exactly one "@"; pasting "@x" re-checks the spans
                    // but does not fire the callback.
                    if ((s != null && s.subSequence(start, start + count).toString().equals("@") && onInsertAt != null) && referEnabled) {
                        onInsertAt.accept(null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
                if (textWatcher != null)
                    textWatcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (textWatcher != null)
                    textWatcher.afterTextChanged(s);

                referEnabled = true;
                if (isRefer && length != -1) {
                    isRefer = false;
                    ColorSpan[] bgSpans = editText.getText().getSpans(0, editText.getText().length(), ColorSpan.class);

                    // Once the text is empty, every tracked mention is forgotten along with the
                    // spans.
                    if (editText.getText().length() == 0) {
                        // 内容删除完时清除已输入过的 @ 对象
                        refers.clear();
                    }

                    for (ColorSpan span : bgSpans) {
                        int spanEnd = editText.getText().getSpanEnd(span);
                        int spanStart = editText.getText().getSpanStart(span);
                        Log.e("xxc", "onTextChanged  start: " + length + ",spanStart: " + spanStart + ",spanEnd: " + spanEnd);

                        // The deletion ended exactly at this span's end, meaning characters were
                        // removed from the tail of the mention.
                        if (spanEnd == length) {
                            // Example: "@Amy " spans 5..10. Backspacing the space leaves 5..9 with
                            // deletion start 9, which equals spanEnd, while spanLastIndex is 10,
                            // so the remaining "@Amy" is deleted as a whole.
                            int spanLastIndex = spanStart + span.getText().length();
                            if (span.isHighlighted() && length != spanLastIndex) {
                                boolean isEqual = s.toString().equals(editText.getText().toString());
                                int tLength = editText.getText().length();
                                Log.e("xxc", "onTextChanged isRefer s: " + s + ",isEqual: " + isEqual + ",length: " + tLength + ",spanLenEnd: " + spanLastIndex);
                                // 手动删除 span
                                if (spanEnd > editText.getText().length()) {
                                    spanEnd = editText.getText().length();
                                }
                                editText.getText().delete(spanStart, spanEnd);
                                // Only spans with a positive id remove a user from refers; others
                                // are deleted from the text alone.
                                if (span.getSpanId() > 0) {
                                    AtUser user = new AtUser(span.getSpanId(), span.getText());
                                    refers.remove(user);
                                }
                            }
                        } else {
                            // Spans that do not end at the deletion point are re-checked against
                            // the deletion offset, like insertions.
                            updateReferSpan(span, editText, refers, length);
                        }
                    }
                    // Reset so that a later afterTextChanged without a pending deletion does
                    // nothing.
                    length = -1;
                }
            }
        });
    }

    // 提取 editable 中所有 ColorSpan
    public static List<ReferInfo> extractReferInfos(Editable editable) {
		List<ReferInfo> infos = new ArrayList<>();
		if (editable == null)
			return infos;

		// Spans with id 0 or not highlighted are skipped; offsets are read from the editable as
		// they are now. A null editable gives an empty list, never null.
		ColorSpan[] bgSpans = editable.getSpans(0, editable.length(), ColorSpan.class);
		if (bgSpans != null) {
			for (ColorSpan span : bgSpans) {
				if (span.getSpanId() == 0)
					continue;

                if (!span.isHighlighted())
                    continue;

                int start = editable.getSpanStart(span);
				int end = editable.getSpanEnd(span);
				infos.add(new ReferInfo(start, end, span.getSpanId(), span.getLabel()));
			}
		}

		return infos;
	}

	// 在 text 中查找 names 中所有对应名字的位置信息
	public static List<ReferInfo> findReferInfos(String text, Collection<String> names) {
		List<ReferInfo> result = new ArrayList<>();
		if (text == null || names == null)
			return result;

		// Non-overlapping matches for each name: for "@Amy hi @Amy " and the name Amy, this gives
		// 0..5 and 8..13. A name repeated in the collection produces repeated entries.
		for (String name : names) {
			String findMark = "@" + name + " ";
			int startIndex = 0;
			while (true) {
				int index = text.indexOf(findMark, startIndex);
				if (index == -1)
					break;

				startIndex = index + findMark.length();
				result.add(new ReferInfo(index, startIndex, name));
			}
		}

		return result;
	}

	/**
	 * 根据 ReferInfo 列表构建可变字符串（SpannableString），如果列表为空，返回 null
	 */
	public static SpannableString buildReferSpannable(String text, List<ReferInfo> referInfos, int normalColor, int highlightColor) {
		if (referInfos == null || text == null || referInfos.isEmpty())
			return null;

		SpannableString spannable = new SpannableString(text);
		for (ReferInfo info : referInfos) {
			// Entries that end past the text are skipped; the start offset is not checked.
			if (info.getEnd() > text.length())
				continue;

			int startIndex = info.getStart();
			int endIndex = info.getEnd();

			int spanId = info.getId();
			String label = info.getName();
			// The span's expected text is rebuilt as "@label ", so updateReferSpan treats the
			// mention as intact only while the covered range reads exactly that.
			String showText = "@" + label + " ";

			ColorSpan span = new ColorSpan(spanId, showText, normalColor);
			span.setLabel(label);
			span.setHighlightColor(highlightColor);
			spannable.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}

	public static boolean isNoChange(int count) {
		return count == 0;
	}

	private static void insertAtCursor(EditText editText, String name) {
		editText.getText().insert(editText.getSelectionStart(), name);
	}

	/**
	 * Runs on every insertion and re-checks each ColorSpan against the edit position.
	 */
	private static void refreshReferSpans(EditText editText, List<AtUser> refers, int start) {
		ColorSpan[] bgSpans = editText.getText().getSpans(0, editText.getText().length(), ColorSpan.class);
		for (ColorSpan span : bgSpans) {
            updateReferSpan(span, editText, refers, start);
		}
	}

	private static void updateReferSpan(ColorSpan span, EditText editText, List<AtUser> refers, int start) {
		if (span == null) {
			return;
		}

		int spanStart = editText.getText().getSpanStart(span);
		int spanEnd = editText.getText().getSpanEnd(span);
		// Only spans starting at or before the edit position are examined; spans lying wholly
		// after it are left alone.
		if (start >= spanStart && spanStart <= spanEnd) {
			String spanText = editText.getText().subSequence(spanStart, spanEnd).toString();// 获取 span 当前文本
			// If the covered text no longer matches the stored text, the user with a positive id
			// is dropped from refers and the span is switched with highlight(); otherwise
			// restore() is applied. Both are followed by invalidate so the change is redrawn.
			if (!span.getText().equals(spanText)) {// 判断文本是否被修改
			    if(span.getSpanId() > 0){
			        AtUser remove = new AtUser(span.getSpanId(), span.getText());
                    refers.remove(remove);
                }

				span.highlight();// 高亮显示 span
				editText.invalidate();// 更新 span 显示
			} else {
				span.restore();// 恢复 span 高亮
				editText.invalidate();// 更新 span 显示
			}
		}
	}

	public static void setReferEnabled(boolean referEnabled) {
		ReferHelper.referEnabled = referEnabled;
	}
}
