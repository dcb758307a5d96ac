/*
 * A record holding a single note string, with the no-argument constructor and accessors that a
 * Firebase mapper needs; properties the class lacks are ignored.
 */
package com.garraNex.ChaturTV.Holders;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class NotificationHolder {
    public String note;

    public NotificationHolder(String note) {
        this.note = note;
    }

    public NotificationHolder() {
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
