/*
 * Holds the application instance for helpers such as DimensKt; the getter throws
 * UninitializedPropertyAccessException until setAPPLICATION has been called, and the setter
 * rejects null.
 */
package cn.velmeria.common;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalKt {
   public static Application APPLICATION;

   public static final Application getAPPLICATION() {
      Application application = APPLICATION;
      if (application == null) {
         Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
         throw null;
      }
      return application;
   }

   public static final void setAPPLICATION(Application application) {
      Intrinsics.checkNotNullParameter(application, "<set-?>");
      APPLICATION = application;
   }
}
