/*
 * Keeps password-entry state in static fields shared across the process: two entered values and a
 * re-entry flag. It also checks a value against a fixed list and against the first entry. setPsw1
 * must be called before inputsIsCongenial, and reset clears all state before a new entry.
 */
package cn.com.peltario.util;

public class PswVerifyUtils {
    private static String psw1;
    private static String psw2;
    private static boolean isReenterPassword;

    public static void setIsReenterPassword(boolean isReenterPassword) {
        PswVerifyUtils.isReenterPassword = isReenterPassword;
    }

    public static boolean getReenterPassword(){
        return isReenterPassword;
    }

    /**
     * isSimplePassword compares by exact string equality, so callers must pass pw in the same form
     * as these entries.
     */
    private static final String[] simplePswArrs = new String[]{"MDAwMDAw","MTExMTEx"
            ,"MjIyMjIy","MzMzMzMz","NDQ0NDQ0","NTU1NTU1","NjY2NjY2","Nzc3Nzc3"
            ,"ODg4ODg4","OTk5OTk5","MDEyMzQ1","MTIzNDU2","MjM0NTY3","MzQ1Njc4"
            ,"NDU2Nzg5","OTg3NjU0","ODc2NTQz","NzY1NDMy","NjU0MzIx","NTQzMjEw"};

    //判断是否为简单密码
    public static boolean isSimplePassword(String pw){
        for (String simplePsw : simplePswArrs) {
            if(simplePsw.equals(pw)){
                return  true;
            }
        }
        return false;
    }

    //判断两次密码是否相同
    public static boolean inputsIsCongenial(String pw){
        // Only psw1 is compared; the stored psw2 plays no part.
        if (psw1.equals(pw)) {
            return true;
        }else{
            return false;
        }
    }

    public static void setPsw1(String psw1) {
        PswVerifyUtils.psw1 = psw1;
    }

    public static void setPsw2(String psw2) {
        PswVerifyUtils.psw2 = psw2;
    }

    //重置输入状态
    public static void reset(){
        // Clears both stored entries and the re-entry flag together.
        psw1 = psw2 = null;
        isReenterPassword = false;
    }

    public static String getPsw1() {
        return psw1;
    }

    public static String getPsw2() {
        return psw2;
    }
}
