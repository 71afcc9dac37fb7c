package cn.com.peltario;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.peltario";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "v5.0.5";
  public static final String appKey = "YOUR_APP_KEY";
  public static final String appSecretKey = "YOUR_APP_SECRET_KEY";
  public static final String ConsumptionPay = "YOUR_CONSUMPTION_PAY_KEY";
  public static final boolean isModule = true;
  public static final String ConsumerCodeSign = "YOUR_CONSUMER_CODE_SIGN_KEY";
  public static final String MemberSign = "YOUR_MEMBER_SIGN_KEY";
  public static final String CommonCodeSign = "YOUR_COMMON_CODE_SIGN_KEY";
  public static final String TwoThreeSign = "YOUR_TWO_THREE_SIGN_KEY";
  public static final String RidingCodeSign = "YOUR_RIDING_CODE_SIGN_KEY";
  public static final String MemberSign2 = "YOUR_MEMBER_SIGN_KEY_2";
  public static final String CommonCodeSign2 = "YOUR_COMMON_CODE_SIGN_KEY_2";
  public static final String TwoThreeSign2 = "YOUR_TWO_THREE_SIGN_KEY_2";
  public static final String RidingCodeSign2 = "YOUR_RIDING_CODE_SIGN_KEY_2";
  public static final String ConsumerCodeSign2 = "YOUR_CONSUMER_CODE_SIGN_KEY_2";
}
