// Stand-in for iZooto's Payload (stubs/): a received push's data.
package com.izooto;

public class Payload {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
