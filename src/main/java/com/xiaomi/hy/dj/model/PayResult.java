package com.xiaomi.hy.dj.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The HY-DJ pay SDK's reading of an Alipay answer, "resultStatus={...};memo={...};result={...}". */
public class PayResult {
    private final String text;
    private final String resultStatus;

    public PayResult(String text) {
        this.text = text;
        // Null text reads as empty, and only the first resultStatus is taken.
        Matcher status = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(text == null ? "" : text);
        // With no match the status is "".
        resultStatus = status.find() ? status.group(1) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Null text prints as "null".
        return String.valueOf(text);
    }
}
