/*
 * Immutable value for one memo: an int userId, a non-null content string and a long insertDt, with
 * equality and hashing over all three. It has no Gson annotations and only one constructor, so
 * every instance is built by passing all three values.
 */
package couple.cphouse2;

import kotlin.jvm.internal.Intrinsics;

public final class CpMemo {
   private final int userId;
   private final String content;
   private final long insertDt;

   public CpMemo(int userId, String content, long insertDt) {
      Intrinsics.checkNotNullParameter(content, "content");
      this.userId = userId;
      this.content = content;
      this.insertDt = insertDt;
   }

   public final String getContent() {
      return this.content;
   }

   public final long getInsertDt() {
      return this.insertDt;
   }

   public final int getUserId() {
      return this.userId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CpMemo)) {
         return false;
      } else {
         CpMemo that = (CpMemo)other;
         if (this.userId != that.userId) {
            return false;
         } else if (!Intrinsics.areEqual(this.content, that.content)) {
            return false;
         } else {
            return this.insertDt == that.insertDt;
         }
      }
   }

   @Override
   public int hashCode() {
      // For example, userId 1, content "a" and insertDt 0 give (1 * 31 + 97) * 31 + 0 = 3968.
      return (this.userId * 31 + this.content.hashCode()) * 31 + Long.hashCode(this.insertDt);
   }

   @Override
   public String toString() {
      return "CpMemo(userId=" + this.userId + ", content=" + this.content + ", insertDt=" + this.insertDt + ')';
   }
}
