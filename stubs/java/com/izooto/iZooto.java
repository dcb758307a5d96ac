// Stand-in for iZooto (stubs/): initialize(...).build() registers the listener; nothing is ever pushed here.
package com.izooto;

import android.content.Context;

public class iZooto {
    static NotificationHelperListener notificationListener;

    public static Builder initialize(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationHelperListener listener;

        public Builder setNotificationReceiveListener(NotificationHelperListener listener) {
            this.listener = listener;
            return this;
        }

        public void build() {
            notificationListener = listener;
        }
    }
}
