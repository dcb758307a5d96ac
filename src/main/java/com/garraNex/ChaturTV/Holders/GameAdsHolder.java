package com.garraNex.ChaturTV.Holders;

/**
 * One game promo image, mapped from a "GameAds" document.
 */
public class GameAdsHolder {

    public String img;

    public GameAdsHolder() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
