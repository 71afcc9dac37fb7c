/*
 * Holds a single complimentary-ticket URL string behind a plain getter and setter.
 */
package com.telrolio.glcxw.base.respmodels;

public class ComplimentaryTicketBean {

	public String ComplimentaryUrl;

	public String getComplimentaryUrl() {
		return ComplimentaryUrl;
	}

	public void setComplimentaryUrl(String ComplimentaryUrl) {
		this.ComplimentaryUrl = ComplimentaryUrl;
	}
}
