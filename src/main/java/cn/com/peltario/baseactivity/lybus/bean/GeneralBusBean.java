/*
 * Holds the fields of one order form: a title, route and spot ids, outbound and return times, a
 * back flag, a person count, contact details, a remark, and several strings that carry address,
 * spot and group lists as text. Each field has a plain getter and setter, so a JSON reader fills
 * it by name.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class GeneralBusBean implements Serializable {
    private String title;
    private int routeId;
    /**
     * spotId is text while routeId is an int, so an absent route id reads as 0 but an absent spot
     * id reads as null.
     */
    private String spotId;
    /**
     * startTime and backTime are kept as text with no format check here.
     */
    private String startTime;
    private String backTime;
    /**
     * isBack is an int, matching the int isBack of BusAddressParam.
     */
    private int isBack;
    /**
     * personNum reads as 0 when the key is absent.
     */
    private int personNum;
    private String contactName;
    private String contactMobile;
    private String remark;
    /**
     * addressInfo and backAddressInfo are single strings, so any list of addresses inside them
     * stays unparsed here; each back field pairs with its outbound field.
     */
    private String addressInfo;
    private String backAddressInfo;
    /**
     * listSpotIds and backListSpotIds are likewise single strings, not lists.
     */
    private String listSpotIds;
    private String backListSpotIds;
    /**
     * groupInfo and groupInfoName are separate strings; filling one does not fill the other.
     */
    private String groupInfo;
    private String groupInfoName;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getRouteId() { return routeId; }
    public void setRouteId(int routeId) { this.routeId = routeId; }
    public String getSpotId() { return spotId; }
    public void setSpotId(String spotId) { this.spotId = spotId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getBackTime() { return backTime; }
    public void setBackTime(String backTime) { this.backTime = backTime; }
    public int getIsBack() { return isBack; }
    public void setIsBack(int isBack) { this.isBack = isBack; }
    public int getPersonNum() { return personNum; }
    public void setPersonNum(int personNum) { this.personNum = personNum; }
    public String getContactName() { return contactName; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getContactMobile() { return contactMobile; }
    public void setContactMobile(String contactMobile) { this.contactMobile = contactMobile; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getAddressInfo() { return addressInfo; }
    public void setAddressInfo(String addressInfo) { this.addressInfo = addressInfo; }
    public String getBackAddressInfo() { return backAddressInfo; }
    public void setBackAddressInfo(String backAddressInfo) { this.backAddressInfo = backAddressInfo; }
    public String getListSpotIds() { return listSpotIds; }
    public void setListSpotIds(String listSpotIds) { this.listSpotIds = listSpotIds; }
    public String getBackListSpotIds() { return backListSpotIds; }
    public void setBackListSpotIds(String backListSpotIds) { this.backListSpotIds = backListSpotIds; }
    public String getGroupInfo() { return groupInfo; }
    public void setGroupInfo(String groupInfo) { this.groupInfo = groupInfo; }
    public String getGroupInfoName() { return groupInfoName; }
    public void setGroupInfoName(String groupInfoName) { this.groupInfoName = groupInfoName; }
}
