/*
 * Color helpers that build black with a chosen alpha and read the alpha byte of an ARGB int.
 */
package cn.velmeria.common;

import android.graphics.Color;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ColorKt {
   public static final int blackAlphaColor(float alpha) {
      float clamped = Math.min(1.0F, Math.max(0.0F, alpha));
      // The clamped fraction is scaled to 0–255 and truncated: 0.5 gives 127, hex 7f, and 0.02
      // gives 5, padded below to 05, so the parsed strings are #7f000000 and #05000000.
      String alphaHex = Integer.toHexString((int)(255.0F * clamped));
      Intrinsics.checkNotNullExpressionValue(alphaHex, "toHexString(intAlpha)");
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
      alphaHex = alphaHex.toLowerCase(locale);
      Intrinsics.checkNotNullExpressionValue(alphaHex, "(this as java.lang.String).toLowerCase(locale)");
      String hex;
      if (alphaHex.length() < 2) {
         hex = Intrinsics.stringPlus("0", alphaHex);
      } else {
         hex = alphaHex;
      }

      return Color.parseColor(Intrinsics.stringPlus("#" + hex, "000000"));
   }

   public static final float alphaPercent(int color) {
      return NumberKt.percentF(alpha(color), 255);
   }

   public static final int alpha(int color) {
      // The unsigned shift keeps the top byte in 0–255 even when the int is negative.
      return color >>> 24;
   }
}
