/*
 * Pairs an AdLoader with a type string. Both are fixed at construction and only read back through
 * the getters.
 */
package com.facebook;

public class AdEntry {
    private AdLoader loader;
    private String type;

    public AdEntry(AdLoader loader, String type) {
        this.loader = loader;
        this.type = type;
    }

    public AdLoader getLoader() {
        return loader;
    }

    public String getType() {
        return type;
    }
}
