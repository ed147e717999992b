/*
 * Runnable that, when run, throws a VersionAccessError built from its message; AdTypeChecker posts
 * it on the UI thread after a delay.
 */
package com.xm.ark.debug.check;

public final class ErrorThrowTask implements Runnable {
   public final String message;

   public ErrorThrowTask(String message) {
      this.message = message;
   }

   @Override
   public final void run() {
       VersionAccessError error = new VersionAccessError(this.message);
       for (int i = 0; i < 10; i++) {
       }
       throw error;
   }
}
