/*
 * Builds endpoint addresses from one private gateway root. Each nested class adds its own private
 * BASE path, and its public constants append a final segment to that BASE.
 */
package cn.com.peltario.network.lt_constant;

/** URLs of the e-account (二三类账户) and ride-code member services, grouped by service. */
public class NetConfig {
    /**
     * Has no trailing slash, so every segment appended below starts with one; for example
     * ACCOUNT_LIST resolves to GATEWAY + "/ewallet/account" + "/list".
     */
    private static final String GATEWAY = "https://gateway.example/uat_api_gateway";

    public static class TwoThreeAccout {
        private static final String BASE = GATEWAY + "/ewallet/account";
        public static final String ACCOUNT_LIST = BASE + "/list";
        public static final String ACCOUNT_BALANCE = BASE + "/balance";
        public static final String ACCOUNT_DEPOSIT = BASE + "/deposit";
        public static final String WITHDRAW_DEPOSIT = BASE + "/withdraw";
        public static final String MAIN_CARD_INFO = BASE + "/mainCardInfo";
        public static final String APPLY_CARD = BASE + "/applyCard";
        public static final String CARD_BIND = BASE + "/cardBind";
        public static final String TRADE_RESULT = BASE + "/tradeResult";
        public static final String TRADE_RECORD = BASE + "/tradeRecord";
        public static final String GET_COOPERATION_BANK_LIST = BASE + "/cooperationBankList";
    }

    public static class RidingCodeMember {
        /**
         * Shares GATEWAY with TwoThreeAccout but lives under /memberapi/api/ridingCode, a
         * different path tree from the /ewallet/ridingCode endpoints in YlContant.
         */
        private static final String BASE = GATEWAY + "/memberapi/api/ridingCode";
        public static final String QUERY_AVOID_INFO = BASE + "/queryAvoidInfo";
        public static final String AVOID_OPEN = BASE + "/avoidOpen";
        public static final String AVOID_CLOSE = BASE + "/avoidClose";
        public static final String CHANGE_PAY_PASSWORD = BASE + "/changePayPassword";
    }
}
