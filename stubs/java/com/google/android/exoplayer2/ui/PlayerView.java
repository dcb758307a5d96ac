// Stand-in for ExoPlayer 2's PlayerView (stubs/): a container (its controls are its layout children) that holds the resize mode; draws no video.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private int resizeMode;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    // The controls never hide by themselves here, so the listener is never called.
    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
    }
}
