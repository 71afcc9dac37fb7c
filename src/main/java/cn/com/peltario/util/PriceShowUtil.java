/*
 * Formats charging prices for display and picks out fees from a station's time-of-day fee strings.
 * The code reads each fee string as a label followed by one item or by comma-separated items of
 * the form start~end:price, with the price always after the last colon. getCurTimeServiceFee
 * returns the raw price of the current period. getNextTime finds the current period in the
 * service-fee list, steps to the next one, and sums that period's service and electricity prices
 * through getShowTotalPrice and getShowPrice. The time comes from the device clock as an HHmm
 * integer, so 14:05 becomes 1405.
 */
package cn.com.peltario.util;

import cn.com.peltario.recharge.bean.ChargeSiteItemBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PriceShowUtil {

    /**
     * Pads a value to at least four decimal places as text. 1.5 gives "1.5000"; 2 (scale 0) first
     * becomes 2.0 and then "2.0000"; 0.12345 has five decimals and is returned unchanged.
     */
    public static String getShowPrice(BigDecimal numBig){
        int len;
        String resultStr = "";
        String leftString,rightString;
        // compareTo is used rather than equals, so 0, 0.0 and 0.00 all return "0.0000" whatever
        // their scale.
        if(numBig.compareTo(new BigDecimal("0.0")) == 0){
            resultStr = "0.0000";
            return resultStr;
        }
        // Scale below 1 also covers negative scales. Raising the scale only adds digits, so
        // setScale(1) needs no rounding mode.
        if(numBig.scale() < 1){
            numBig = numBig.setScale(1);
        }
        String originNumStr = numBig.toString();
        LogUtils.loa_d("getShowPrice","原始:"+originNumStr);
        // The plain string must contain a '.'. A value with scale 0, such as 2, is first given
        // scale 1 so that it has one.
        leftString = originNumStr.substring(0,originNumStr.lastIndexOf("."));
        rightString =  originNumStr.substring(originNumStr.lastIndexOf(".")+1, originNumStr.length());
        LogUtils.loa_d("getShowPrice","rightString:"+(rightString));
        if(rightString.length() != 4){
            StringBuffer sb = new StringBuffer();
            sb.append(leftString);
            sb.append(".");
            sb.append(rightString);
            // This is negative when there are more than four decimals, and then the loop adds no
            // zeros.
            len = 4 - rightString.length();
            for(int i=0 ; i<len;i++){
                sb.append("0");
            }
            return sb.toString();
        }
        return originNumStr;
    }

    /**
     * Both strings go through the BigDecimal(String) constructor, so empty or non-numeric text
     * throws NumberFormatException. The sum keeps the larger scale: "0.8" plus "0.45" gives 1.25.
     */
    public static BigDecimal getShowTotalPrice(String serviceFee,String electriFee){

        BigDecimal priceOne = new BigDecimal(serviceFee);
        BigDecimal priceTwo = new BigDecimal(electriFee);
        BigDecimal result = priceOne.add(priceTwo);
        LogUtils.loa_d("getShowTotalPrice",priceOne.toString());
        LogUtils.loa_d("getShowTotalPrice",priceTwo.toString());
        LogUtils.loa_d("getShowTotalPrice",result.toString());
        return result;
    }

    /**
     * serviceFee selects a string rather than giving an amount: 0 reads the service-fee string and
     * any other value reads the electricity-fee string, with its label removed.
     */
    public static String getCurTimeServiceFee(ChargeSiteItemBean stationInfo,int serviceFee){

        SimpleDateFormat df = new SimpleDateFormat("HHmm");//设置日期格式
        String feeStr = "";
        // As an int, HHmm drops the leading zero, so 09:30 becomes 930, which still compares
        // correctly with times parsed the same way.
        int timeNow = Integer.parseInt(df.format(new Date()));// 当前的时间

        if( serviceFee == 0 ){
            feeStr = stationInfo.getServiceFee().replace("服务费:","");
        }else{
            feeStr = stationInfo.getElectricityFee().replace("电费:","");
        }

        // A single item has no range to check, so the text after its last colon is returned at any
        // time of day: "00:00~24:00:0.8000" gives "0.8000".
        if(!feeStr.contains(",")){
            int index = feeStr.lastIndexOf(":");
            String leftStr = feeStr.substring(0,index);
            String rightStr = feeStr.substring(index+1,feeStr.length());
            return rightStr;
        }

        String[] arrays = feeStr.split(",");
        LogUtils.loa_d("PriceShowUtil","总费用:"+feeStr);
        for(String oneData : arrays){
            int index = oneData.lastIndexOf(":");
            String leftStr = oneData.substring(0,index);
            String rightStr = oneData.substring(index+1,oneData.length());
            // Splitting on "~" separates start from end, and removing the colons turns "08:00"
            // into 800 for integer comparison.
            String[] leftArrays = leftStr.split("~");
            String startTime = leftArrays[0].replace(":","");
            String endTime = leftArrays[1].replace(":","");
            int startTimeInt = Integer.parseInt(startTime);
            int endTimeInt = Integer.parseInt(endTime);
            // Each range includes its start and excludes its end. When start is greater than end
            // the range wraps past midnight: 22:00~06:00 matches 2300 and 0500 but not 0600. An
            // equal start and end matches no time.
            if(startTimeInt <= endTimeInt ? (startTimeInt <= timeNow && timeNow < endTimeInt) : (startTimeInt <= timeNow || timeNow < endTimeInt)){
                LogUtils.loa_d("PriceShowUtil","费用:"+rightStr);
                return rightStr;
            }
        }

        // Returned when no item covers the current time.
        return "0.0000";
    }

    /**
     * Returns the period after the current one with its combined price. With service items
     * 00:00~08:00, 08:00~22:00 and 22:00~24:00, at 1000 the second item matches, pos moves to 2,
     * and the result reads like "22:00-24:00  0.9000元/度". When there is only one service-fee item,
     * a fixed notice string is returned instead.
     */
    public static String getNextTime(ChargeSiteItemBean stationInfo){
        SimpleDateFormat df = new SimpleDateFormat("HHmm");//设置日期格式
        // pos is increased at the end of each pass that finds no match, so it always equals the
        // index of the item being tested.
        int pos = 0;//时间段的下标
        String contentStr = "";
        int timeNow = Integer.parseInt(df.format(new Date()));// 当前的时间
        StringBuffer sb = new StringBuffer();
        String serviceFeeStr = stationInfo.getServiceFee().replace("服务费:","");
        String elecrtiFeeStr = stationInfo.getElectricityFee().replace("电费:","");
        if(!serviceFeeStr.contains(",")){
            LogUtils.loa_d("getNextTime","一条数据");
            int serviceFeeRightIndex = serviceFeeStr.lastIndexOf(":");
            int elecrtiFeeRightIndex = elecrtiFeeStr.lastIndexOf(":");
            String serviceFeeLeftStr = serviceFeeStr.substring(0,serviceFeeRightIndex);
            String serviceTemp = serviceFeeStr.substring(serviceFeeRightIndex+1,serviceFeeStr.length());
            String elecTemp = elecrtiFeeStr.substring(elecrtiFeeRightIndex+1,elecrtiFeeStr.length());
            BigDecimal totalBig = getShowTotalPrice(serviceTemp,elecTemp);
            String showPrice = getShowPrice(totalBig);
            sb.append(serviceFeeLeftStr).append("  ").append(showPrice).append("元/度");
            contentStr = "价格因时段改变";
            return contentStr;
        }
        //多条费用
        LogUtils.loa_d("getNextTime","多条数据");
        String[] serviceFeeArrays = serviceFeeStr.split(",");
        // The electricity list is read with the same pos, so both strings must list the same
        // periods in the same order.
        String[] elecrtiFeeArrays = elecrtiFeeStr.split(",");
        for(String oneData : serviceFeeArrays){
            int index = oneData.lastIndexOf(":");
            String leftStr = oneData.substring(0,index);
            String[] leftArrays = leftStr.split("~");
            String startTime = leftArrays[0].replace(":","");
            String endTime = leftArrays[1].replace(":","");
            int startTimeInt = Integer.parseInt(startTime);
            int endTimeInt = Integer.parseInt(endTime);
            if(startTimeInt <= endTimeInt ? (startTimeInt <= timeNow && timeNow < endTimeInt) : (startTimeInt <= timeNow || timeNow < endTimeInt)){
                // Steps to the next period and wraps from the last item back to the first: with
                // three items and the third one current, pos becomes 0.
                pos = serviceFeeArrays.length -1 == pos ? 0 : pos+1;
                String serviceFeeLeftStr = serviceFeeArrays[pos].substring(0,serviceFeeArrays[pos].lastIndexOf(":"));
                int serviceFeeRightIndex = serviceFeeArrays[pos].lastIndexOf(":");
                int elecrtiFeeRightIndex = elecrtiFeeArrays[pos].lastIndexOf(":");
                String serviceTemp = serviceFeeArrays[pos].substring(serviceFeeRightIndex+1,serviceFeeArrays[pos].length());
                String elecTemp = elecrtiFeeArrays[pos].substring(elecrtiFeeRightIndex+1,elecrtiFeeArrays[pos].length());

                BigDecimal totalBig = getShowTotalPrice(serviceTemp,elecTemp);
                String showPrice = getShowPrice(totalBig);

                sb.append(serviceFeeLeftStr);
                sb.append("  ");
                sb.append(showPrice);
                sb.append("元/度");

                break;
            }
            pos+=1;
        }
        // Gives an empty string if no period covers the current time; "~" becomes "-" in the range
        // shown.
        return sb.toString().replace("~", "-");
    }

}
