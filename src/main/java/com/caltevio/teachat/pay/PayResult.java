package com.caltevio.teachat.pay;

import java.util.Map;

/**
 * The outcome the Alipay SDK's payV2 returns as a map; parseResult picks out its resultStatus
 * ("9000" paid, "6001" cancelled by the user, anything else failed).
 */
public class PayResult {

    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
