/*
 * Callback that receives either a JSON response or a report payload.
 */
package app.logs;

import org.json.JSONObject;

import report.ReportData;

public interface JsonResultListener {

    void onResponse(JSONObject response);

    void onPayload(ReportData payload);
}
