// Stand-in for Appnext's Appnext (stubs/): there is no network to set up.
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
