/*
 * A plain record of one activated user: a user ID, an IMEI number, a document ID and an activation
 * date. It has a no-argument constructor and getters and setters, so a Firebase mapper can build
 * and read it, and the annotation tells that mapper to ignore properties the class lacks.
 */
package com.garraNex.ChaturTV.Holders;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Date;

@IgnoreExtraProperties
public class ActivatedUserHolder {

    /**
     * The fields are public and also have accessors, and both routes read and write the same
     * values.
     */
    public String userID;
    public String imeiNumber;
    public String docID;
    public Date activationDate;

    public ActivatedUserHolder(String userID, String imeiNumber, String docID, Date activationDate) {
        this.userID = userID;
        this.imeiNumber = imeiNumber;
        this.docID = docID;
        this.activationDate = activationDate;
    }

    public ActivatedUserHolder() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }
}
