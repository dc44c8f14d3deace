// Stand-in for the Amap search SDK: a listener argument type; the stand-in only searches driving routes.
package com.amap.api.services.route;

public class RideRouteResult {
}
