/*
 * Builds a SpannableString from a format template in which each argument whose color differs from
 * highlightValue is shown in that color, and arguments equal to highlightValue stay plain. addArg
 * records argument-to-color pairs in insertion order. buildSpannable then formats the template
 * with the colored arguments wrapped in brackets, finds those bracketed pieces with one regex
 * group each, strips the brackets and puts a ForegroundColorSpan over each piece.
 */
package common.screen

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.util.Locale
import java.util.regex.Pattern

/**
 * 将模板中包含"[%s]"的可变参数将%s替换为高亮参数，并构建Spannable
 */
class HighlightFormatter(
    private val format: String,
    private val highlightValue: Int
) {
    // 参数 -> 颜色值
    private val argValues = mutableMapOf<Any, Int>()

    /**
     * The map keeps insertion order, so adding the same argument again changes its color but keeps
     * its first position.
     */
    private fun putArg(arg: Any, color: Int): HighlightFormatter {
        argValues[arg] = color
        return this
    }

    // 获取值不等于 highlightValue 的参数，这些参数将被着色
    private fun unhighlightedArgs(): Array<Any> {
        return argValues.filterValues { it != highlightValue }.keys.toTypedArray()
    }

    // 获取格式化用的参数，值等于 highlightValue 的参数原样使用，其余参数使用方括号包装
    private fun bracketArgs(): Array<Any> {
        return argValues.map { (k, v) ->
            if (v == highlightValue) k else "[%s]".format(Locale.ENGLISH, k)
        }.toTypedArray()
    }

    fun addArg(arg: String, color: Int): HighlightFormatter {
        putArg(arg, color)
        return this
    }

    fun buildSpannable(): SpannableString {
        // 根据模板构造字符串，使用带括号的参数
        val args = bracketArgs()
        // 得到需要着色的参数数组
        val unhighlightedArray = unhighlightedArgs()
        // Filtered from the same map in the same order as unhighlightedArgs, so colors[idx]
        // belongs to unhighlightedArray[idx].
        val colors = argValues.values.filter { it != highlightValue }
        val formattedString = format.format(Locale.ENGLISH, *args)
        val builder = StringBuilder(formattedString)
        // One capture group per colored argument; matches() needs the whole string and "." skips
        // line breaks, so multi-line text gets no span.
        val pattern = Pattern.compile(".*?(\\[.+?])".repeat(unhighlightedArray.size) + ".*?")
        val m = pattern.matcher(formattedString)
        val spanBeans = if (m.matches()) {
            (1..m.groupCount()).map { group ->
                val idx = group - 1
                val replacement = unhighlightedArray[idx].toString()
                // Example: "%s and %s" with "a" and "b" both colored gives "[a] and [b]", with
                // groups at 0..3 and 8..11. The first replace gives "a and [b]" and a span at
                // 0..1. The second group shifts to 6..9 and gives "a and b" with a span at 6..7.
                val subStart = m.start(group)
                // 前面每个参数去掉方括号后少 2 个字符
                val start = subStart - 2 * idx
                val end = m.end(group) - 2 * idx
                val end2 = replacement.length + start
                builder.replace(start, end, replacement)
                SpanBean(ForegroundColorSpan(colors[idx]), start, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            // With no match the builder is never edited, so the text keeps its brackets and gets
            // no spans.
            null
        }
        val spannable = SpannableString(builder)
        spanBeans?.forEach { span ->
            spannable.setSpan(span.what, span.start, span.end, span.flag)
        }
        return spannable
    }
}
