// Stand-in for Google Play services' LocationSettingsRequest (not served by any registry here).
package com.google.android.gms.location;

/**
 * Every request needs the GPS provider here, and the settings screen is always offered when it is
 * off, so the check needs nothing from the request.
 */
public class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
