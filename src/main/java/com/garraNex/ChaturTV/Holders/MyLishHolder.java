/*
 * Realtime Database's getValue builds each entry through the empty constructor and fills the four
 * strings by matching child keys to these names; absent keys stay null.
 */
package com.garraNex.ChaturTV.Holders;

/**
 * One wish-list entry under UsersWishList/<uid>; type is "movie" or "WebShow".
 */
public class MyLishHolder {

    public String poster;
    public String name;
    public String type;
    public String postID;

    public MyLishHolder() {
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }
}
