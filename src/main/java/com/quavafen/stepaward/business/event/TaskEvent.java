/*
 * Mutable event whose fields are public and also set through setters, so build it fully before
 * posting.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/** Posted on EventBus when the user finished a task: its type and data. */
public class TaskEvent {
    public String type;
    public JSONObject data;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
