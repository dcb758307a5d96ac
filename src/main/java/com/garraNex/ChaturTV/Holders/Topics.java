/*
 * Holds one name, set by the only constructor into a public field.
 */
package com.garraNex.ChaturTV.Holders;

/**
 * A topic name.
 */
public class Topics {

    public String name;

    public Topics(String name) {
        this.name = name;
    }
}
