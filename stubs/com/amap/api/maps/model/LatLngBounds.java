// Stand-in for the Amap map SDK: the box around the points included by its builder (the stand-in map has no camera to fit it).
package com.amap.api.maps.model;

public class LatLngBounds {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
