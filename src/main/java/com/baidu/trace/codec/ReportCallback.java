/*
 * Callbacks for a report: one receives a JSON result, the other signals completion.
 */
package com.baidu.trace.codec;

import org.json.JSONObject;

public interface ReportCallback {
    void onFinish();

    void onResult(JSONObject jsonObject);
}
