/*
 * Answers whether layout runs left-to-right or right-to-left, either from the default locale at
 * call time or from a given view's resolved layout direction. The static methods do the work; the
 * single INSTANCE, built by a private constructor, holds no state.
 */
package cn.velmeria.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class RTL {
   public static final RTL INSTANCE = new RTL();

   private RTL() {
   }

   public static final int getLAYOUT_DIRECTION() {
      // Reads the current default locale on every call, so a locale change is seen at once, but a
      // view's own direction setting is not.
      return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
   }

   public static void getLAYOUT_DIRECTION$annotations() {
   }

   public static final boolean isLTR() {
      boolean result;
      if (getLAYOUT_DIRECTION() == View.LAYOUT_DIRECTION_LTR) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static void isLTR$annotations() {
   }

   @SuppressLint("ObsoleteSdkInt")
   public static final boolean isLTR(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      boolean result;
      // Below API 17 views have no layout direction, so this method and isRTL(view) both return
      // false there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && view.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final boolean isRTL() {
      boolean result;
      if (getLAYOUT_DIRECTION() == View.LAYOUT_DIRECTION_RTL) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static void isRTL$annotations() {
   }

   @SuppressLint("ObsoleteSdkInt")
   public static final boolean isRTL(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      boolean result;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection()) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
