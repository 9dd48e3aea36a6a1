/*
 * Supplies the parent request's API configuration as two fixed strings, an application id and an
 * application secret.
 */
package com.nortafen.kevo.network;

import com.nortafen.sdk.residential.network.legacy.ApiConfig;

class UniKeyApiConfig implements ApiConfig {
    
    @Override
    public String getApplicationId() {
        return "YOUR_APPLICATION_ID";
    }

    @Override
    public String getApplicationSecret() {
        return "YOUR_APPLICATION_SECRET";
    }
}
