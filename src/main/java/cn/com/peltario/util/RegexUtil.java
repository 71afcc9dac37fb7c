/*
 * Validates an ID card number through IdCardUtil, returning true only when isCorrect() reports 0;
 * a null number returns false without building one.
 */
package cn.com.peltario.util;

public class RegexUtil {

    /**
     * 判断身份证真实性
     */
    public static boolean isRealIDCard(String cardNumber){
        if(cardNumber == null){
            return false;
        }else{
            IdCardUtil idCardUtil = new IdCardUtil(cardNumber);
            if(idCardUtil.isCorrect()==0){
                return true;

            }else{
                return  false;
            }
        }
    }


}
