// Stand-in for the Facebook SDK's GraphResponse.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject graphObject;

    GraphResponse(JSONObject graphObject) {
        this.graphObject = graphObject;
    }

    @Override
    public String toString() {
        // Always code 200 and no error here.
        return "{Response:  responseCode: 200, graphObject: " + graphObject + ", error: null}";
    }
}
