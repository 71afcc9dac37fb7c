/*
 * Models a charging station and renders it as a station row. Its nested ConnectorInfosBean models
 * one connector of that station and renders a connector row. The station bind step fills in the
 * name, distance, address, current price and the fast and slow idle counts, and asks PriceShowUtil
 * for the price and the next-time tip with this bean as input. Both row types report taps through
 * OnItemClick, but the station row passes a view id where the connector row passes a position. The
 * station holds its connector list and its picture addresses.
 */
package cn.com.peltario.recharge.bean;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltario.R;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RVBaseViewHolder;
import cn.com.peltario.custom.lt.lt_recyclerview.base.RvBaseCell;
import cn.com.peltario.custom.lt.lt_recyclerview.callback.OnItemClick;
import cn.com.peltario.util.PriceShowUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChargeSiteItemBean extends RvBaseCell implements Serializable {
    private String address;//地址
    private String operatorId;
    private String stationId;
    /**
     * These four counts are shown as idle/total pairs per charge type, for example 2 idle of 6
     * slow chargers reads " 慢充2/6".
     */
    private int slowChargeTotalNumber;//充电桩总数(慢充)
    private int fastChargeTotalNumber;//充电桩总数(快充)
    private int slowChargeIdleQuantity;//空闲充电桩(慢充)
    private int fastChargeIdleQuantity;//空闲充电桩(快充)
    /**
     * Fees are kept as text. The row's price is not read from this field or serviceFee directly;
     * PriceShowUtil.getCurTimeServiceFee derives it from the whole bean.
     */
    private String electricityFee;//电费费用
    /**
     * Printed straight from the double with a "km" suffix, so 1.5 shows as "1.5km" and 2.0 as
     * "2.0km".
     */
    private double distance;//距离
    private String stationName;//地址名
    private double lat;//纬度lat
    private double lng;//经度lng
    private String serviceFee;//服务费

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    /**
     * Picture addresses as plain strings; within this class only the getter and setter touch the
     * list.
     */
    private List<String> stationPicture;//图片地址
    /**
     * Connectors of this station. Each element is itself a bindable cell, so the list can be
     * handed to a list adapter of RvBaseCell items as it is.
     */
    private List<ConnectorInfosBean> connectorInfos;

    public List<String> getStationPicture() {
        return stationPicture;
    }

    public void setStationPicture(List<String> stationPicture) {
        this.stationPicture = stationPicture;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    public void setElectricityFee(String electricityFee) {
        this.electricityFee = electricityFee;
    }

    public int getFastChargeIdleQuantity() {
        return fastChargeIdleQuantity;
    }

    public void setFastChargeIdleQuantity(int fastChargeIdleQuantity) {
        this.fastChargeIdleQuantity = fastChargeIdleQuantity;
    }

    public int getFastChargeTotalNumber() {
        return fastChargeTotalNumber;
    }

    public void setFastChargeTotalNumber(int fastChargeTotalNumber) {
        this.fastChargeTotalNumber = fastChargeTotalNumber;
    }

    public int getSlowChargeTotalNumber() {
        return slowChargeTotalNumber;
    }

    public void setSlowChargeTotalNumber(int slowChargeTotalNumber) {
        this.slowChargeTotalNumber = slowChargeTotalNumber;
    }

    public int getSlowChargeIdleQuantity() {
        return slowChargeIdleQuantity;
    }

    public void setSlowChargeIdleQuantity(int slowChargeIdleQuantity) {
        this.slowChargeIdleQuantity = slowChargeIdleQuantity;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_charge_site_layout, parent, false);
        RVBaseViewHolder holder = new RVBaseViewHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, final OnItemClick onItemClick) {
        holder.setText(R.id.name,stationName);
        // Double-to-string concatenation keeps at least one decimal place, so a value of 3 appears
        // as "3.0km".
        holder.setText(R.id.distance,distance+"km");
        holder.setText(R.id.address,address);
        // Current local clock time formatted as HHmm and turned into an int, so 09:30 gives "0930"
        // and then 930, and 14:05 gives 1405.
        String curSystemTime = new SimpleDateFormat("HHmm").format(new Date());
        int time = Integer.parseInt(curSystemTime);
        // The displayed price comes from two getCurTimeServiceFee calls on this station, with
        // selectors 0 and 1. getShowTotalPrice combines them and getShowPrice formats the result.
        // No unit suffix is appended here, unlike the cost-detail rows.
        holder.setText(R.id.charge_price,
                PriceShowUtil.getShowPrice(PriceShowUtil.getShowTotalPrice(
                        PriceShowUtil.getCurTimeServiceFee(this, 0),
                        PriceShowUtil.getCurTimeServiceFee(this, 1))));
        // The ids and contents cross over: the view with id fastChargeTotalNumber gets the idle
        // count and the view with id fastChargeIdleQuantity gets the total. With 3 idle of 8 they
        // read " 快充3" and "/8". The slow pair below follows the same pattern.
        holder.setText(R.id.fastChargeTotalNumber," 快充"+fastChargeIdleQuantity);
        holder.setText(R.id.fastChargeIdleQuantity,"/"+fastChargeTotalNumber);
        holder.setText(R.id.slowChargeTotalNumber," 慢充"+slowChargeIdleQuantity);
        holder.setText(R.id.slowChargeIdleQuantity,"/"+slowChargeTotalNumber);
        // The tip text is whatever getNextTime derives from this station's fields.
        holder.setText(R.id.price_tip,PriceShowUtil.getNextTime(this));
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick!=null){
                    // The first argument is the clicked view's id, not the row position. The
                    // listener tells a row tap from a navigation tap by comparing it with
                    // R.id.item or R.id.navigation, and it reads the station from the second
                    // argument.
                    onItemClick.ItemClick(R.id.item,ChargeSiteItemBean.this);
                }
            }
        });
        holder.getView(R.id.navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClick!=null){
                    // Same callback as the row tap, told apart only by R.id.navigation as the
                    // first argument.
                    onItemClick.ItemClick(R.id.navigation,ChargeSiteItemBean.this);
                }
            }
        });
    }

    public List<ConnectorInfosBean> getConnectorInfos() {
        return connectorInfos;
    }

    public void setConnectorInfos(List<ConnectorInfosBean> connectorInfos) {
        this.connectorInfos = connectorInfos;
    }

    /**
     * Static nested, so an instance carries no hidden reference to a station and serializes on its
     * own. It describes one connector and binds into the charging-pile row layout.
     */
    public static class ConnectorInfosBean extends RvBaseCell implements Serializable {
        private String itemOperatorId;
        private String connectorTypeName;//充电桩类型
        private String connectorId;//充电桩端口
        private String connectorName;//充电桩名字
        private int power;//充电桩的功率
        private String nationalStandard;//充电桩国标
        private int status;//充电桩状态,1代表空闲
        private String voltage;

        public String getItemOperatorId() {
            return itemOperatorId;
        }

        public void setItemOperatorId(String itemOperatorId) {
            this.itemOperatorId = itemOperatorId;
        }

        public String getConnectorTypeName() {
            return connectorTypeName;
        }

        public void setConnectorTypeName(String connectorTypeName) {
            this.connectorTypeName = connectorTypeName;
        }

        public String getConnectorId() {
            return connectorId;
        }

        public void setConnectorId(String connectorId) {
            this.connectorId = connectorId;
        }

        public String getConnectorName() {
            return connectorName;
        }

        public void setConnectorName(String connectorName) {
            this.connectorName = connectorName;
        }

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getNationalStandard() {
            return nationalStandard;
        }

        public void setNationalStandard(String nationalStandard) {
            this.nationalStandard = nationalStandard;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVoltage() {
            return voltage;
        }

        public void setVoltage(String voltage) {
            this.voltage = voltage;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_charging_pile_layout, parent, false);
            RVBaseViewHolder holder = new RVBaseViewHolder(mView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, final int position, final OnItemClick onItemClick) {
            TextView idle = holder.getTextView(R.id.status);
            // Only status 1 gets the idle background and white "空闲中". Every other value, including
            // the default 0, gets the busy background, grey text and "占线中".
            if (status == 1) {//空闲
                idle.setBackgroundResource(R.drawable.shape_idle_text_bg);
                idle.setTextColor(Color.parseColor("#FFFFFF"));
                idle.setText("空闲中");
            } else {
                idle.setBackgroundResource(R.drawable.shape_use_text_bg);
                idle.setTextColor(Color.parseColor("#9C9C9C"));
                idle.setText("占线中");
            }
            // Name followed by the id in parentheses, for example "A" and "01" show as "A(01)".
            holder.setText(R.id.connectorName,connectorName+"("+connectorId+")");
            // power is an int printed with a W suffix, so 7000 with voltage "220V" shows "7000W |
            // 220V". A null voltage prints as "null".
            holder.setText(R.id.voltage,power+"W | "+voltage);
            holder.setText(R.id.connectorTypeNameAndNationalStandard,connectorTypeName+" | "+nationalStandard);
            holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClick!=null){
                        // Unlike the station row, this passes the adapter position together with
                        // the connector bean.
                        onItemClick.ItemClick(position,ConnectorInfosBean.this);
                    }
                }
            });
        }
    }
}
