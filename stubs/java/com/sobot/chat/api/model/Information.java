// Stand-in for the Sobot customer-service SDK's Information: who opens a chat and the fields passed along.
package com.sobot.chat.api.model;

import java.util.Map;

public class Information {
    private String partnerid;
    private Map<String, String> params;

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "Information{partnerid=" + partnerid + ", params=" + params + "}";
    }
}
