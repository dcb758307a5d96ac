/*
 * Holds one document from the WebShows collection as WebShowFrag maps it: descriptive strings, a
 * poster, a searchKey list, a date and ten season fields, each a list of SeasonHolder clips.
 * Fields are matched to document fields by name, so a season that a document lacks stays null.
 * postID is not stored in the document; the list screen sets it from the snapshot ID after
 * toObject. It is Serializable, so a whole show, seasons included, can be passed as a Serializable
 * extra.
 */
package com.garraNex.ChaturTV.Holders;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@IgnoreExtraProperties
public class WebShowHolder implements Serializable {

    public String movieName;
    public String movieType;
    public String story;
    public String releaseDate;
    public String poster;
    /**
     * Filled from the snapshot ID by the parser in WebShowFrag, not from document data.
     */
    public String postID;
    public String movieGen;
    public String server;
    public String review;
    public List<String> searchKey;
    /**
     * WebShowFrag orders by this field, newest first; a document without it is left out of that
     * list.
     */
    public Date date;
    /**
     * Seasons are fixed fields, not one list. A show with three seasons fills season1 to season3,
     * and season4 to season10 stay null, so callers must check for null before reading a season.
     */
    public List<SeasonHolder> season1;
    public List<SeasonHolder> season2;
    public List<SeasonHolder> season3;
    public List<SeasonHolder> season4;
    public List<SeasonHolder> season5;
    public List<SeasonHolder> season6;
    public List<SeasonHolder> season7;
    public List<SeasonHolder> season8;
    public List<SeasonHolder> season9;
    public List<SeasonHolder> season10;

    /**
     * Needed by toObject to create the instance before it assigns the mapped fields.
     */
    public WebShowHolder() {
    }

    /**
     * Takes all fields, including postID and all ten seasons; any season may be passed as null.
     */
    public WebShowHolder(String movieName, String movieType, String story, String releaseDate, String poster, String postID, String movieGen, String server, String review, List<String> searchKey, Date date, List<SeasonHolder> season1, List<SeasonHolder> season2, List<SeasonHolder> season3, List<SeasonHolder> season4, List<SeasonHolder> season5, List<SeasonHolder> season6, List<SeasonHolder> season7, List<SeasonHolder> season8, List<SeasonHolder> season9, List<SeasonHolder> season10) {
        this.movieName = movieName;
        this.movieType = movieType;
        this.story = story;
        this.releaseDate = releaseDate;
        this.poster = poster;
        this.postID = postID;
        this.movieGen = movieGen;
        this.server = server;
        this.review = review;
        this.searchKey = searchKey;
        this.date = date;
        this.season1 = season1;
        this.season2 = season2;
        this.season3 = season3;
        this.season4 = season4;
        this.season5 = season5;
        this.season6 = season6;
        this.season7 = season7;
        this.season8 = season8;
        this.season9 = season9;
        this.season10 = season10;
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

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPostID() {
        return postID;
    }

    /**
     * Called by WebShowFrag's snapshot parser straight after mapping.
     */
    public void setPostID(String postID) {
        this.postID = postID;
    }

    public String getMovieGen() {
        return movieGen;
    }

    public void setMovieGen(String movieGen) {
        this.movieGen = movieGen;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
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

    /**
     * Returns the list as stored, or null when the document has no season1 field.
     */
    public List<SeasonHolder> getSeason1() {
        return season1;
    }

    public void setSeason1(List<SeasonHolder> season1) {
        this.season1 = season1;
    }

    public List<SeasonHolder> getSeason2() {
        return season2;
    }

    public void setSeason2(List<SeasonHolder> season2) {
        this.season2 = season2;
    }

    public List<SeasonHolder> getSeason3() {
        return season3;
    }

    public void setSeason3(List<SeasonHolder> season3) {
        this.season3 = season3;
    }

    public List<SeasonHolder> getSeason4() {
        return season4;
    }

    public void setSeason4(List<SeasonHolder> season4) {
        this.season4 = season4;
    }

    public List<SeasonHolder> getSeason5() {
        return season5;
    }

    public void setSeason5(List<SeasonHolder> season5) {
        this.season5 = season5;
    }

    public List<SeasonHolder> getSeason6() {
        return season6;
    }

    public void setSeason6(List<SeasonHolder> season6) {
        this.season6 = season6;
    }

    public List<SeasonHolder> getSeason7() {
        return season7;
    }

    public void setSeason7(List<SeasonHolder> season7) {
        this.season7 = season7;
    }

    public List<SeasonHolder> getSeason8() {
        return season8;
    }

    public void setSeason8(List<SeasonHolder> season8) {
        this.season8 = season8;
    }

    public List<SeasonHolder> getSeason9() {
        return season9;
    }

    public void setSeason9(List<SeasonHolder> season9) {
        this.season9 = season9;
    }

    public List<SeasonHolder> getSeason10() {
        return season10;
    }

    public void setSeason10(List<SeasonHolder> season10) {
        this.season10 = season10;
    }
}
