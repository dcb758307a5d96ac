// Stand-in for iZooto's NotificationHelperListener (stubs/): push callbacks.
package com.izooto;

public interface NotificationHelperListener {
    void onNotificationReceived(Payload payload);

    void onNotificationOpened(String data);
}
