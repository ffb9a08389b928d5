/*
 * Holds one header text; set copies it from another instance and get returns this same object.
 */
package com.brirotix.modules.entities;

public class AppBarStructure {
    public String resourceHeaderText;


    public void set(AppBarStructure value) {
        resourceHeaderText = value.resourceHeaderText;
    }

    public AppBarStructure get() {
        return this;
    }
}
