package cn.velmeria.common;

import android.app.Application;

import s.f0.d.n_2;

/**
 * Process-wide Application holder that other helpers read.
 */
public final class GlobalKt {
   public static Application APPLICATION;

   public static final Application getAPPLICATION() {
      Application application = APPLICATION;
      // Reading before setAPPLICATION has been called throws instead of returning null.
      if (application == null) {
         n_2.t("APPLICATION");
         throw null;
      }
      return application;
   }

   public static final void setAPPLICATION(Application application) {
      n_2.e(application, "<set-?>");
      APPLICATION = application;
   }
}
