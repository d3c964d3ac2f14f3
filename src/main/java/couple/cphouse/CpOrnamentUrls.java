/*
 * Builds CDN URLs for couple ornament images and SVGA animations. A file name is appended to a
 * fixed path under the current CDN base.
 */
package couple.cphouse;

import common.ServerUrls;

import kotlin.jvm.internal.Intrinsics;

public final class CpOrnamentUrls {

   private CpOrnamentUrls() {}

   public final String getImageUrl(String fileName) {
      // A null fileName throws an exception before any URL is built.
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      return ServerUrls.getWdsCdnUrl() + "/cp_ornament/image/1/" + fileName;
   }

   public final String getSvgaUrl(String fileName) {
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      return ServerUrls.getWdsCdnUrl() + "/cp_ornament/svga/1/" + fileName;
   }

   public static final CpOrnamentUrls INSTANCE = new CpOrnamentUrls();
}
