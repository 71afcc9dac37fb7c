/*
 * Holds one record of an integer id, an integer channelId and a title; unlike the other beans here
 * it has no list or success flag, and unset ints read 0.
 */
package cn.com.peltario.baseactivity.upcustombus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class JsonArraryBean implements Serializable {
    private int id;
    private int channelId;
    private String title;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getChannelId() { return channelId; }
    public void setChannelId(int channelId) { this.channelId = channelId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
