/*
 * Runnable that performs the activity's blocking public-IP lookup, tagged "fromA", and prints any
 * exception instead of letting it escape run.
 */
package com.garraNex.ChaturTV.Activitys;

//Fetch IP address
class IpLookupTask implements Runnable {

    final WebViewPlayer activity;

    IpLookupTask(WebViewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            activity.getMobileIPAddress("fromA");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
