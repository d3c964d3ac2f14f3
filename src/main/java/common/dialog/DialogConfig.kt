/*
 * Describes what a shared dialog shows: optional title and subtitle text, the checkbox and each
 * button, the button labels as string resources, and untyped extra values.
 */
package common.dialog

import androidx.annotation.StringRes
import cn.velmeria.pengpeng.R

data class DialogConfig(
    val titleCharSequence: CharSequence? = null,
    val subTitleCharSequence: CharSequence? = null,
    val check: Boolean = false,
    val neg: Boolean = true,
    val pos: Boolean = true,
    @StringRes val negResId: Int = R.string.common_cancel,
    @StringRes val posResId: Int = R.string.common_confirmation,
    val extrasSubContent: Boolean = false,
    val extrasSubContentValue: Any? = null,
    val extras: Any? = null,
)
