/*
 * Holds one movie document: the title, type, story, release date, three link fields, poster,
 * genre, run time, server, YouTube ID, subtitle, a searchKey list and a date. Firestore's toObject
 * builds it through the no-argument constructor and fills fields that share the document's field
 * names. It is Serializable, so an instance can be passed as a Serializable extra.
 */
package com.garraNex.ChaturTV.Holders;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MovieHolder implements Serializable {

    public String movieName;
    public String movieType;
    public String story;
    public String releaseDate;
    public String link480;
    public String link780;
    public String link1080;
    public String poster;
    /**
     * docID is not read from the document's fields. Each list screen fills it from the snapshot
     * ID after mapping.
     */
    public String docID;
    public String movieGen;
    public String runTime;
    public String server;
    public String youtubeID;
    public String subTitle;
    /**
     * SearchFragment's array-contains query matches against this list, so a movie shows up for a
     * key only when one of these strings equals that key exactly.
     */
    public List<String> searchKey;
    /**
     * A Firestore timestamp field is converted to java.util.Date when the document is mapped.
     */
    public Date date;

    /**
     * toObject needs this no-argument constructor to create an instance before it fills the
     * fields.
     */
    public MovieHolder() {
    }

    /**
     * Takes every field, including docID, which Firestore mapping never fills by itself.
     */
    public MovieHolder(String movieName, String movieType, String story, String releaseDate, String link480, String link780, String link1080, String poster, String docID, String movieGen, String runTime, String server, String youtubeID, String subTitle, List<String> searchKey, Date date) {
        this.movieName = movieName;
        this.movieType = movieType;
        this.story = story;
        this.releaseDate = releaseDate;
        this.link480 = link480;
        this.link780 = link780;
        this.link1080 = link1080;
        this.poster = poster;
        this.docID = docID;
        this.movieGen = movieGen;
        this.runTime = runTime;
        this.server = server;
        this.youtubeID = youtubeID;
        this.subTitle = subTitle;
        this.searchKey = searchKey;
        this.date = date;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLink480() {
        return link480;
    }

    public void setLink480(String link480) {
        this.link480 = link480;
    }

    public String getLink780() {
        return link780;
    }

    public void setLink780(String link780) {
        this.link780 = link780;
    }

    public String getLink1080() {
        return link1080;
    }

    public void setLink1080(String link1080) {
        this.link1080 = link1080;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDocID() {
        return docID;
    }

    /**
     * The list screens' snapshot parsers call this right after toObject.
     */
    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getMovieGen() {
        return movieGen;
    }

    public void setMovieGen(String movieGen) {
        this.movieGen = movieGen;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getYoutubeID() {
        return youtubeID;
    }

    public void setYoutubeID(String youtubeID) {
        this.youtubeID = youtubeID;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<String> getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(List<String> searchKey) {
        this.searchKey = searchKey;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
