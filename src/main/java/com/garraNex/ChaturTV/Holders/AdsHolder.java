/*
 * A plain bean that Firestore fills through the empty constructor and the setters or public
 * fields, whose names must match the document's keys; IPL reads player_a from it.
 */
package com.garraNex.ChaturTV.Holders;

/**
 * Ad-plugin settings read from the Firestore document AdsPlugins/IGvRwHVAhrO1V4cuITit.
 */
public class AdsHolder {

    public String download;
    public String player_a;
    public String player_b;

    public AdsHolder() {
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getPlayer_a() {
        return player_a;
    }

    public void setPlayer_a(String player_a) {
        this.player_a = player_a;
    }

    public String getPlayer_b() {
        return player_b;
    }

    public void setPlayer_b(String player_b) {
        this.player_b = player_b;
    }
}
