package com.garraNex.ChaturTV.Holders;

/**
 * One IPL match, mapped from an "IPLMatches" document. channel is the logo shown, img the link a
 * flagged match opens.
 */
public class TempHolder {

    public String title;
    public String channel;
    public String img;
    public boolean flag;

    public TempHolder() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
