package com.garraNex.ChaturTV.Holders;

/**
 * A topic name.
 */
public class Topics {

    public String name;

    public Topics() {
    }

    public Topics(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
