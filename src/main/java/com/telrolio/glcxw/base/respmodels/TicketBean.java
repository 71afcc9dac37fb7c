/*
 * Carries only a ticket id, with plain accessors.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Ticket answer. */
public class TicketBean implements java.io.Serializable {
    public String ticketId;
    public String getTicketId() { return ticketId; }
    public void setTicketId(String v) { this.ticketId = v; }
}
