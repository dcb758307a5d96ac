/*
 * Runs the adapter's blocking IP lookup and ad request on the executing thread, printing any
 * exception instead of rethrowing it.
 */
package com.garraNex.ChaturTV.Adepters;

class IpLookupRunnable implements Runnable {
   final WebShowSeasonDataAdepter adapter;

   IpLookupRunnable(final WebShowSeasonDataAdepter adapter) {
      this.adapter = adapter;
   }

   public void run() {
      try {
         this.adapter.getMobileIPAddress("fromA");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
