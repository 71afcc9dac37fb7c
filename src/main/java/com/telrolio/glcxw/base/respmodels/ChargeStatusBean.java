/*
 * Carries one charging-session status record as public fields, each with a plain getter and
 * setter, plus a toString that prints every field. Nothing is validated or derived: setters store
 * the argument as given. Because the fields are public, direct assignment and the setters reach
 * the same storage. Unset strings stay null and unset numbers stay zero.
 */
package com.telrolio.glcxw.base.respmodels;

public class ChargeStatusBean {
	public String ConnectorID;
	public int ConnectorStatus;
	public double ElecMoney;
	public String EndTime;
	public double ServiceMoney;
	public double Soc;
	public String StartChargeSeq;
	public int StartChargeSeqStat;
	public String StartTime;
	public double TotalMoney;
	public double TotalPower;

	public String getConnectorID() {
		return ConnectorID;
	}

	public int getConnectorStatus() {
		return ConnectorStatus;
	}

	public double getElecMoney() {
		return ElecMoney;
	}

	public String getEndTime() {
		return EndTime;
	}

	public double getServiceMoney() {
		return ServiceMoney;
	}

	public double getSoc() {
		return Soc;
	}

	public String getStartChargeSeq() {
		return StartChargeSeq;
	}

	public int getStartChargeSeqStat() {
		return StartChargeSeqStat;
	}

	public String getStartTime() {
		return StartTime;
	}

	public double getTotalMoney() {
		return TotalMoney;
	}

	public double getTotalPower() {
		return TotalPower;
	}

	public void setConnectorID(String ConnectorID) {
		this.ConnectorID = ConnectorID;
	}

	public void setConnectorStatus(int ConnectorStatus) {
		this.ConnectorStatus = ConnectorStatus;
	}

	public void setElecMoney(double ElecMoney) {
		this.ElecMoney = ElecMoney;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public void setServiceMoney(double ServiceMoney) {
		this.ServiceMoney = ServiceMoney;
	}

	public void setSoc(double Soc) {
		this.Soc = Soc;
	}

	public void setStartChargeSeq(String StartChargeSeq) {
		this.StartChargeSeq = StartChargeSeq;
	}

	public void setStartChargeSeqStat(int StartChargeSeqStat) {
		this.StartChargeSeqStat = StartChargeSeqStat;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	public void setTotalMoney(double TotalMoney) {
		this.TotalMoney = TotalMoney;
	}

	public void setTotalPower(double TotalPower) {
		this.TotalPower = TotalPower;
	}

	@Override
	public String toString() {
		// Fields are printed in a fixed order that differs from declaration order. A null string
		// field appears as the text null, because StringBuilder.append writes that for a null
		// String.
		final StringBuilder stringBuilder = new StringBuilder("ChargeStatusBean{");
		stringBuilder.append("StartChargeSeqStat=").append(StartChargeSeqStat);
		// ConnectorStatus is an int but is wrapped in single quotes like the text fields, so a
		// status of 2 prints as ConnectorStatus='2'.
		stringBuilder.append(", ConnectorStatus='").append(ConnectorStatus).append('\'');
		stringBuilder.append(", StartChargeSeq='").append(StartChargeSeq).append('\'');
		stringBuilder.append(", Soc=").append(Soc);
		stringBuilder.append(", StartTime='").append(StartTime).append('\'');
		stringBuilder.append(", EndTime='").append(EndTime).append('\'');
		stringBuilder.append(", TotalPower=").append(TotalPower);
		stringBuilder.append(", ServiceMoney=").append(ServiceMoney);
		stringBuilder.append(", TotalMoney=").append(TotalMoney);
		stringBuilder.append(", ElecMoney=").append(ElecMoney);
		stringBuilder.append(", ConnectorID='").append(ConnectorID).append('\'');
		stringBuilder.append('}');
		return stringBuilder.toString();
	}
}
