/*
 * Runs the application's public-IP lookup and prints any exception, so the thread ends without
 * crashing. The lookup blocks on network I/O, so this runnable belongs on a background thread.
 */
package com.garraNex.ChaturTV.Holders;

class IpLookupRunnable implements Runnable {

    final MyFriendClass app;

    IpLookupRunnable(final MyFriendClass app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Lookup the public IP address

        try {
            app.getMobileIPAddress("fromA");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
