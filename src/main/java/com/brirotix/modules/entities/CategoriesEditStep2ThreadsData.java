/*
 * Bundles a return event name, a direction string, a list of tblField rows, an action id and a
 * position, each with a plain getter and setter. set copies every field from another instance, and
 * get returns this same object, not a copy.
 */
package com.brirotix.modules.entities;

import com.brirotix.modules.tables.tblField;

import java.util.List;

public class CategoriesEditStep2ThreadsData {
    public String returnEventName;
    public String direction;
    public List<tblField> fields;
    public Integer actionId;
    public Integer position;
    public Integer getActionId() {
        return actionId;
    }

    public String getDirection() {
        return direction;
    }

    public List<tblField> getFields() {
        return fields;
    }

    public Integer getPosition() {
        return position;
    }

    public String getReturnEventName() {
        return returnEventName;
    }

    public void set(CategoriesEditStep2ThreadsData value) {
        this.returnEventName = value.returnEventName;
        this.direction = value.direction;
        // Only the list reference is copied, so both instances then share one list and a change to
        // its contents shows in both.
        this.fields = value.fields;
        this.actionId = value.actionId;
        this.position = value.position;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFields(List<tblField> fields) {
        this.fields = fields;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setReturnEventName(String returnEventName) {
        this.returnEventName = returnEventName;
    }

    public CategoriesEditStep2ThreadsData get() {
        return this;
    }
}
