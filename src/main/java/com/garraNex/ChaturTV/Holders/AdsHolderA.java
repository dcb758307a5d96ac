/*
 * Mutable holder whose fields stay null, and price 0, until the matching setter runs, so any field
 * the ad JSON lacked reads as null. Getters exist for the notification message, tracker URL and
 * price; the other fields are only written through their setters.
 */
package com.garraNex.ChaturTV.Holders;

/**
 * One Adgebra native ad, filled field by field from the ad server's JSON.
 */
public class AdsHolderA {

    private String imageUrl;
    private String notificationMessage;
    private String trackerUrl;
    private String notificationTitle;
    private String icon;
    private String notificationImage;
    private String brandingLine;
    private String brandingImageUrl;
    private String img990x505;
    /**
     * A float, so prices keep about seven significant digits; larger or finer values are rounded.
     */
    private float price;

    /**
     * The empty constructor lets a parser create the holder before calling the setters one by one.
     */
    public AdsHolderA() {
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public String getTrackerUrl() {
        return trackerUrl;
    }

    public void setTrackerUrl(String trackerUrl) {
        this.trackerUrl = trackerUrl;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNotificationImage(String notificationImage) {
        this.notificationImage = notificationImage;
    }

    public void setBrandingLine(String brandingLine) {
        this.brandingLine = brandingLine;
    }

    public void setBrandingImageUrl(String brandingImageUrl) {
        this.brandingImageUrl = brandingImageUrl;
    }

    public void setImg990x505(String img990x505) {
        this.img990x505 = img990x505;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
