/*
 * Runnable that calls the splash screen's getMobileIPAddress, which does blocking network reads,
 * and only prints any exception it throws.
 */
package com.garraNex.ChaturTV.Activitys;

class MobileIpLookup implements Runnable {
    private final SplashActitity activity;

    MobileIpLookup(SplashActitity activity){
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
