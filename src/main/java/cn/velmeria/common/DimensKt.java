/*
 * Converts between dp, sp and pixels using the display metrics of the application stored in
 * GlobalKt, so every call throws until that application has been set.
 */
package cn.velmeria.common;

import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class DimensKt {
   public static final int getDp2px(float value) {
      // applyDimension multiplies by density and roundToInt rounds to nearest: 10 dp at density
      // 2.75 is 27.5 and becomes 28.
      return MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, GlobalKt.getAPPLICATION().getResources().getDisplayMetrics()));
   }

   public static final int getDp2px(Number value) {
      Intrinsics.checkNotNullParameter(value, "<this>");
      return MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.floatValue(), GlobalKt.getAPPLICATION().getResources().getDisplayMetrics()));
   }

   public static final float getPx2dp(int px) {
      // Stays a float and is not rounded: 30 px at density 3 gives 10.
      return (float)px / GlobalKt.getAPPLICATION().getResources().getDisplayMetrics().density;
   }

   public static final int getSp2px(float value) {
      // Sp values also scale with the user's font size setting, unlike dp.
      return MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, GlobalKt.getAPPLICATION().getResources().getDisplayMetrics()));
   }

   public static final int getSp2px(Number value) {
      Intrinsics.checkNotNullParameter(value, "<this>");
      return MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.floatValue(), GlobalKt.getAPPLICATION().getResources().getDisplayMetrics()));
   }
}
