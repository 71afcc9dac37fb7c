/*
 * Holds one bus line: its names, first and last times, price, length, favourite flag and reverse
 * line id, plus its stations in order. Each station carries its position and the other lines a
 * rider can transfer to there.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** One bus line with its stations in order. */
public class LineDetailBean implements java.io.Serializable {
    public String lineId;
    public String lineName;
    public String departureLineName;
    public String directionLineName;
    public String startTime;
    public String lastTime;
    /**
     * Price and length are strings as answered.
     */
    public String ticketPrice;
    public String lineLength;
    /**
     * The favourite flag is an int, not a boolean.
     */
    public int isCollection;
    /** The same line in the other direction. */
    public String reverseLineId;
    /**
     * The list order is the order of the stations along the line.
     */
    public List<LineStationsBean> lineStations;
    public String getLineId() { return lineId; }
    public void setLineId(String v) { this.lineId = v; }
    public String getLineName() { return lineName; }
    public void setLineName(String v) { this.lineName = v; }
    public String getDepartureLineName() { return departureLineName; }
    public void setDepartureLineName(String v) { this.departureLineName = v; }
    public String getDirectionLineName() { return directionLineName; }
    public void setDirectionLineName(String v) { this.directionLineName = v; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String v) { this.startTime = v; }
    public String getLastTime() { return lastTime; }
    public void setLastTime(String v) { this.lastTime = v; }
    public String getTicketPrice() { return ticketPrice; }
    public void setTicketPrice(String v) { this.ticketPrice = v; }
    public String getLineLength() { return lineLength; }
    public void setLineLength(String v) { this.lineLength = v; }
    public int getIsCollection() { return isCollection; }
    public void setIsCollection(int v) { this.isCollection = v; }
    public List<LineStationsBean> getLineStations() { return lineStations; }
    public void setLineStations(List<LineStationsBean> v) { this.lineStations = v; }
    /**
     * One station on the line with its coordinates and transfers.
     */
    public static class LineStationsBean implements java.io.Serializable {
        public String stationId;
        public String stationName;
        public double lat;
        public double lon;
        /**
         * The other lines that stop at this station.
         */
        public List<TransferInfoBean> transferInfo;
        public String getStationId() { return stationId; }
        public void setStationId(String v) { this.stationId = v; }
        public String getStationName() { return stationName; }
        public void setStationName(String v) { this.stationName = v; }
        public double getLat() { return lat; }
        public void setLat(double v) { this.lat = v; }
        public double getLon() { return lon; }
        public void setLon(double v) { this.lon = v; }
        public List<TransferInfoBean> getTransferInfo() { return transferInfo; }
        public void setTransferInfo(List<TransferInfoBean> v) { this.transferInfo = v; }
    }
    /**
     * One transfer line.
     */
    public static class TransferInfoBean implements java.io.Serializable {
        /**
         * The field keeps a capital D, and its accessors getLineID and setLineID follow it.
         */
        public String lineID;
        public String lineName;
        public String getLineID() { return lineID; }
        public void setLineID(String v) { this.lineID = v; }
        public String getLineName() { return lineName; }
        public void setLineName(String v) { this.lineName = v; }
    }
}
