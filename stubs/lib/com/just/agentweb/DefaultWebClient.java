// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, not served): the option enum the app names.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
