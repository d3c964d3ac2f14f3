/*
 * Numeric helpers that clamp negatives to zero and turn a value and a total into a ratio capped at
 * 1.
 */
package cn.velmeria.common;

public final class NumberKt {
   public static final int getMinZero(int value) {
      int result = value;
      if (value < 0) {
         result = 0;
      }

      return result;
   }

   public static final long getMinZero(long value) {
      long result = value;
      if (value < 0L) {
         result = 0L;
      }

      return result;
   }

   public static final double percentD(double value, double total) {
      double result;
      // A total of zero or less gives 0 instead of dividing. Only the top is capped, so a negative
      // value stays negative: 5 of 4 gives 1, 3 of 4 gives 0.75, and -2 of 4 gives -0.5.
      if (total <= 0.0D) {
         result = 0.0D;
      } else if (value >= total) {
         result = 1.0D;
      } else {
         result = value / total;
      }

      return result;
   }

   public static final double percentD(int value, int total) {
      double result;
      if (total <= 0) {
         result = 0.0D;
      } else if (value >= total) {
         result = 1.0D;
      } else {
         // The cast before dividing avoids integer division, which would turn 3 of 4 into 0.
         result = (double)value / total;
      }

      return result;
   }

   public static final float percentF(double value, double total) {
      float result;
      if (total <= 0.0D) {
         result = 0.0F;
      } else if (value >= total) {
         result = 1.0F;
      } else {
         result = (float)(value / total);
      }

      return result;
   }

   public static final float percentF(int value, int total) {
      float result;
      if (total <= 0) {
         result = 0.0F;
      } else if (value >= total) {
         result = 1.0F;
      } else {
         result = (float)value / total;
      }

      return result;
   }
}
