/*
 * Pairs an Integer id with a resource string, both given to the constructor and exposed as public
 * fields and getters.
 */
package com.brirotix.modules.entities;

public class CategoryIcon {

    public Integer Id;
    public String ResourceString;

    public CategoryIcon(Integer id, String resourceString) {
        super();
        Id = id;
        ResourceString = resourceString;
    }

    public Integer getId() {
        return Id;
    }

    public String getResourceString() {
        return ResourceString;
    }
}
