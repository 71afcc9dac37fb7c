/*
 * Holds one search-list entry: an id, a display name, an integer type and a boolean flag.
 */
package cn.com.peltario.baseactivity.transit.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class ListSearchBean implements Serializable {
    private String id;
    private String name;
    private int type;
    /**
     * Gson fills this from a key spelled "frist", exactly as the field is named.
     */
    private boolean frist;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isFrist() { return frist; }
    public void setFrist(boolean frist) { this.frist = frist; }
}
