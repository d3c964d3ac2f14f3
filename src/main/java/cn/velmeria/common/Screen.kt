@file:JvmName("ScreenKt")

package cn.velmeria.common

import android.content.Context

/**
 * Width of the screen in pixels.
 */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/**
 * Height of the screen in pixels.
 */
fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels
