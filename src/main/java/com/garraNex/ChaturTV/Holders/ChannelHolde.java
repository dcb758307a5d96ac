/*
 * Firestore's toObject builds it through the empty constructor and fills the three strings by
 * matching document keys to these names; a missing key leaves its field null.
 */
package com.garraNex.ChaturTV.Holders;

/**
 * One live channel of the IPL screen, mapped from an "IPL" document.
 */
public class ChannelHolde {

    public String channelLogoUri;
    public String channelName;
    public String channelUri;

    public ChannelHolde() {
    }

    public String getChannelLogoUri() {
        return channelLogoUri;
    }

    public void setChannelLogoUri(String channelLogoUri) {
        this.channelLogoUri = channelLogoUri;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUri() {
        return channelUri;
    }

    public void setChannelUri(String channelUri) {
        this.channelUri = channelUri;
    }
}
