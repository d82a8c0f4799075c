/*
 * Lets a service report whether it provides data and resolve a key to a path.
 */
package com.amazon.cymeren.services;

public interface DataProvider {
    public String getDataPath(String key);

    public boolean isDataProvider();
}
