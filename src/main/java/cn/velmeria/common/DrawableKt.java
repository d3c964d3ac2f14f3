/*
 * Loads a drawable resource by id, choosing the Resources overload by platform version.
 */
package cn.velmeria.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableKt {
   @SuppressLint({"UseCompatLoadingForDrawables"})
   public static final Drawable toDrawable(int resId, Context ctx) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      Drawable drawable;
      // From API 21 the overload with a theme argument is used, here with no theme; older versions
      // only have the one-argument form. Either way a null result makes the check throw.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         drawable = ctx.getResources().getDrawable(resId, null);
         Intrinsics.checkNotNullExpressionValue(drawable, "{\n        ctx.resources.getDrawable(this, null)\n    }");
      } else {
         drawable = ctx.getResources().getDrawable(resId);
         Intrinsics.checkNotNullExpressionValue(drawable, "{\n        ctx.resources.getDrawable(this)\n    }");
      }

      return drawable;
   }
}
