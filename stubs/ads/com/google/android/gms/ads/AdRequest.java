// Stand-in for the ads SDK's ad request (play-services-ads is not served here): no ad network is
// asked, so the builder takes the app's settings and drops them.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {
        /**
         * Both builder methods ignore their arguments here, while the real builder records the
         * test devices and network extras in the request it builds.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
