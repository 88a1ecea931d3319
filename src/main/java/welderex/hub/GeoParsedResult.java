/*
 * Holds a geographic point parsed from scanned content, with an altitude and an optional query. It
 * renders the point either as readable text or as a geo: URI.
 */
package welderex.hub;

import com.google.zxing.client.result.ParsedResultType;

/**
 * Represents a parsed result that encodes a geographic coordinate -- latitude, longitude
 * and optional altitude.
 */
public final class GeoParsedResult extends ParsedResult {

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final String query;

    /**
     * Package-private, so instances come from code in this package. query may be null.
     */
    GeoParsedResult(double latitude, double longitude, double altitude, String query) {
        super(ParsedResultType.GEO);
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.query = query;
    }

    @Override
    public String getDisplayResult() {
        StringBuilder result = new StringBuilder(20);
        result.append(latitude);
        result.append(", ");
        result.append(longitude);
        // Altitude is shown only when it is above 0, so zero and negative values are dropped.
        // Example: 39.9, 116.4, altitude 50 and query "park" give "39.9, 116.4, 50.0m (park)".
        if (altitude > 0.0) {
            result.append(", ");
            result.append(altitude);
            result.append('m');
        }
        if (query != null) {
            result.append(" (");
            result.append(query);
            result.append(')');
        }
        return result.toString();
    }

    public String toGeoURI() {
        StringBuilder result = new StringBuilder();
        result.append("geo:");
        result.append(latitude);
        result.append(',');
        result.append(longitude);
        // Uses the same rules as getDisplayResult but with no spaces and no unit, and puts the
        // query after '?' unchanged. The example gives "geo:39.9,116.4,50.0?park".
        if (altitude > 0.0) {
            result.append(',');
            result.append(altitude);
        }
        if (query != null) {
            result.append('?');
            result.append(query);
        }
        return result.toString();
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * Latitude, in degrees
     * 获取纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Longitude, in degrees
     * 获取经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 获取位置查询
     */
    public String getQuery() {
        return query;
    }
}
