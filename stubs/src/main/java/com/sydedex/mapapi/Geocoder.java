/*
 * Stand-in for the sydedex map SDK's geocoder, which no registry serves: a point's address is the
 * city of the app stand-in's place data whose centre lies nearest (stubs.server.GeoServer), named
 * in full as this geocoder names cities, with the suffix 市.
 */
package com.sydedex.mapapi;

import android.content.Context;
import android.location.Address;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.server.GeoServer;

public class Geocoder {
    public Geocoder(Context context, String apiKey) {
    }

    public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<Address>();
        GeoServer.Place city = GeoServer.nearestCity(latitude, longitude);
        if (city != null && maxResults > 0) {
            Address a = new Address(Locale.CHINA);
            a.setLocality(city.city() + "市");
            a.setAdminArea(city.city() + "市");
            a.setCountryName("中国");
            a.setCountryCode("CN");
            a.setLatitude(city.lat());
            a.setLongitude(city.lon());
            found.add(a);
        }
        return found;
    }
}
