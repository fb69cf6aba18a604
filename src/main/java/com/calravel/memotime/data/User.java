/*
 * Carries a user's id, type and name as plain values, of which only the id has a setter.
 */
package com.calravel.memotime.data;

public class User {
    private String id;
    private String type;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
