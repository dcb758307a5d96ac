/*
 * One clip inside a web-show season: its link, clip name, run time and subtitle. WebShowHolder
 * keeps each season as a list of these, so a season's array of maps becomes a List of SeasonHolder
 * when the parent document is mapped. It is Serializable so it can be serialized together with its
 * Serializable parent.
 */
package com.garraNex.ChaturTV.Holders;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class SeasonHolder implements Serializable {

    public String link;
    public String clipName;
    public  String runTime;
    public String subTitle;

    /**
     * The mapper uses this constructor for each map in a season array, then fills the fields by
     * name.
     */
    public SeasonHolder() {
    }

    public SeasonHolder(String link, String clipName, String runTime, String subTitle) {
        this.link = link;
        this.clipName = clipName;
        this.runTime = runTime;
        this.subTitle = subTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
