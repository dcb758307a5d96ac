// Stand-in for BlurImage (stubs/): blurs a bitmap (box blur on a scaled-down copy) into an ImageView, optionally off the main thread.
package com.jackandphantom.blurimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class BlurImage {

    private static final int SCALE = 4;
    private Bitmap source;
    private float intensity = 10;
    private boolean async;

    private BlurImage() { }

    /**
     * The context is ignored here, while the library uses it to set up its RenderScript blur; this
     * stub blurs by hand in blur(), on a copy shrunk to a quarter per side, with radius
     * intensity/4 rounded (10 gives 3).
     */
    public static BlurImage with(Context context) {
        return new BlurImage();
    }

    public BlurImage load(Bitmap bitmap) {
        source = bitmap;
        return this;
    }

    public BlurImage intensity(float intensity) {
        this.intensity = intensity;
        return this;
    }

    public BlurImage Async(boolean async) {
        this.async = async;
        return this;
    }

    public void into(ImageView view) {
        if (!async) {
            view.setImageBitmap(blur());
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap out = blur();
            main.post(() -> view.setImageBitmap(out));
        }).start();
    }

    private Bitmap blur() {
        int w = Math.max(1, source.getWidth() / SCALE), h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.round(intensity / SCALE));
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(px, tmp, w, h, r, 1, w);   // rows
        pass(tmp, px, h, w, r, w, 1);   // columns
        small.setPixels(px, 0, w, 0, 0, w, h);
        return small;
    }

    // One box-blur pass over `lines` lines of `len` pixels; step moves along a line, stride between lines.
    private static void pass(int[] in, int[] out, int len, int lines, int r, int step, int stride) {
        for (int l = 0; l < lines; l++) {
            int base = l * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24; red += (c >> 16) & 255; g += (c >> 8) & 255; b += c & 255; n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
