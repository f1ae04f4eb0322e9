/*
 * Turns coordinates or a place name into a list of android Address objects using Google's
 * geocoding JSON service. Each public lookup builds a query fragment, either latlng=lat,lng or a
 * URL-encoded address=. getGeoCoding then sends a GET request and reads the JSON body, and
 * getAddress converts each result into an Address. For each address component, the first type
 * string selects a handler from the shared static mHandlerMap, and that handler fills the matching
 * Address field. Call setMaxResults before any lookup, because the cap starts at 0 and the list
 * comes back empty.
 */
package cn.jalvetix.moviefinder.model.googleAPI;

import android.location.Address;

import cn.jalvetix.moviefinder.model.HttpExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoCoding {
	
	/**
	 * Fallback key used when a component's types array has no first entry; it maps to a handler
	 * that does nothing.
	 */
	private static final String TYPE_DEFAULT = "";

	private static final String TYPE_ROUTE = "route";

	private static final String TYPE_LOCALITY = "locality";

	private static final String TYPE_SUBLOCALITY = "sublocality";

	private static final String TYPE_COUNTRY = "country";

	private static final String TYPE_ADMINISTRATIVE_AREA_LEVEL_1 = "administrative_area_level_1";

	/**
	 * Built once when the class loads and shared by every instance; the keys are Google
	 * address-component type names.
	 */
	private static Map<String, Handler> mHandlerMap = initHandlerMap();
	
	/**
	 * Caps how many results getAddress converts; it stays 0 until setMaxResults is called.
	 */
	private int mMaxResults;

	
	public void setMaxResults(int maxResults) {
		mMaxResults = maxResults;
	}
	
	/**
	 * 通过坐标获取地理位置信息
	 * @param latitude
	 * @param longitude
	 * @return
	 * @throws IOException
	 */
	public List<Address> getFromLatLon(double latitude, double longitude) throws IOException {
		// If the request or parsing fails, the JSONObject is null and getAddress returns a null
		// list.
		return getAddress(getGeoCodingByLatLon(latitude, longitude));
			
	}

	/**
	 * 通过地址获取地理位置信息
	 * @param locationName
	 * @return
	 * @throws IOException 
	 */
	public List<Address> getFromLocationName(String locationName) throws IOException {	
		return getAddress(getGeoCodingByAddress(locationName));
	}

	/**
	 * 通过地址获取地理位置信息
	 * @param address
	 * @return
	 */
	private JSONObject getGeoCodingByAddress(String address) {
		JSONObject jobj = null;
		try {
			// URLEncoder.encode without a charset uses the platform default encoding; encoding
			// keeps spaces and Chinese characters valid inside the query string.
			jobj = getGeoCoding("address="+URLEncoder.encode(address));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return  jobj;
	}

	/**
	 * 通过坐标获取地理位置信息
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	private JSONObject getGeoCodingByLatLon(double latitude, double longitude){
		JSONObject jobj = null;
		try {
			// Example: 39.9 and 116.4 become latlng=39.9,116.4, using Java's default double
			// formatting.
			jobj = getGeoCoding("latlng="+latitude+","+longitude);
		} catch (Exception e) {		
			e.printStackTrace();
		} 
		return  jobj;
	}

	/**
	 * 根据输入条件获取地理位置信息
	 * @param mode
	 * @return
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws Exception
	 */
	private JSONObject getGeoCoding(String mode) throws IllegalStateException, IOException, Exception {
		// The fragment goes in front of sensor=false and language=zh-CN, so names come back in
		// Chinese.
		String uri = String.format("http://ditu.google.cn/maps/api/geocode/json?%s&sensor=false&language=zh-CN", mode);

		// The anonymous subclass supplies onSuccess, which turns the response stream into a
		// JSONObject; whatever execute yields is returned unchanged.
		HttpExecutor<JSONObject> executor =  new HttpExecutor<JSONObject>(
				new HttpGet(uri)) {
			protected JSONObject onSuccess(InputStream inputStream) {

				try {
					BufferedReader postResponseReader = new BufferedReader (new InputStreamReader(inputStream));
					StringBuffer buffter = new StringBuffer ();
					// Reads the whole body line by line and joins the lines without separators,
					// which JSON parsing tolerates.
					String result  = postResponseReader.readLine();
					while (result != null) {					
						buffter.append(result);
						result = postResponseReader.readLine();					
					}
					return new JSONObject(buffter.toString());

				} catch (Exception e) {					
					// Any read or parse error gives null instead of an exception.
					e.printStackTrace();
					try {
						return null;
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				return null;
			};
		};
		return executor.execute();
	}

	/**
	 * 把获取的地理位置信息转换为简单的Address信息
	 * @param jobj
	 * @return
	 */
	private List<Address> getAddress(JSONObject jobj) {
		
		List<Address> addressList = null;
		
		try {
			// A list is created only when status equals OK, ignoring case; otherwise addressList
			// stays null, as it does for a null jobj.
			if (jobj != null && "OK".equalsIgnoreCase(jobj.getString("status"))) {
				addressList = new ArrayList<Address>();
				JSONArray results = jobj.getJSONArray("results");
				int length = results.length();
				// Example: 7 results with mMaxResults 5 processes only the first 5. Results
				// without coordinates are then skipped and not replaced, so the list can hold
				// fewer than the cap.
				length = (length > mMaxResults) ? mMaxResults : length;
				Address address = null;
				JSONObject result = null;
				for (int i = 0; i < length; i++) {
					result = (JSONObject) results.get(i);
					// Locale.CHINA matches the zh-CN language requested in the URI.
					address = new Address(Locale.CHINA);
					parseAddressComponents(result.optJSONArray("address_components"), address);
					if(parseGeometry(result.optJSONObject("geometry"), address)) {
						// formatted_address overwrites any thoroughfare the route handler set
						// during parseAddressComponents.
						address.setThoroughfare(result.optString("formatted_address")); 					
						address.setFeatureName(result.optJSONArray("types").optString(0));
						addressList.add(address);    				
					}
				}
			} 
		} catch (JSONException e) {
			// A JSON error discards any partial list and returns null.
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return addressList;
	}
	
	/**
	 * 解析地址组成分量对象式获取到的地址信息
	 * @param addressComponents
	 * @param address
	 * @throws JSONException
	 */
	private void parseAddressComponents(JSONArray addressComponents, Address address) throws JSONException {
		if (addressComponents != null) {
			int length = addressComponents.length();
			Handler handler = null;
			JSONObject addressComponent = null;
			JSONArray types = null;
			for (int i = 0; i < length; i++) {
				addressComponent = addressComponents.getJSONObject(i);

				types = addressComponent.optJSONArray("types");
				if (types != null) {
					// Only the first type of each component chooses a handler; types with no entry
					// in the map get no field set.
					handler = mHandlerMap.get(types.optString(0, TYPE_DEFAULT));
					if (handler != null) {
						handler.setType(addressComponent.optString("long_name"), addressComponent.optString("short_name"),
								address);
					}
				}

				// Address line i follows the component order, including components with no
				// handler, so every long_name is kept as an address line.
				address.setAddressLine(i, addressComponent.optString("long_name"));
			}
		}
	}

	/**
	 * 解析获取到的几何位置对象
	 * @param geometry
	 * @param address
	 * @return
	 * @throws JSONException
	 */
	private boolean parseGeometry(JSONObject geometry, Address address) throws JSONException {
		boolean result = false;

		if (geometry != null) {
			// getJSONObject throws when location is absent, which makes getAddress return null for
			// the whole response.
			JSONObject locationObject = geometry.getJSONObject("location");

			double latitude = locationObject.optDouble("lat");
			double longitude = locationObject.optDouble("lng");
			// optDouble yields NaN for a missing or non-numeric value; such a result returns false
			// and is left out of the list.
			if(!Double.isNaN(latitude) && !Double.isNaN(longitude)){
				address.setLatitude(latitude);
				address.setLongitude(longitude);
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 初始化地址组成分量handler map
	 * @return
	 */
	protected static Map<String, Handler> initHandlerMap() {
		Map<String, Handler> handlerMap = new HashMap<String, Handler>();

		handlerMap.put(TYPE_DEFAULT, new Handler() {
			@Override
			public void setType(String longName, String shortName, Address out) {
				// do nothing
			}
		});
		handlerMap.put(TYPE_ROUTE, new Handler() {
			@Override
			public void setType(String longName, String shortName, Address out) {
				out.setThoroughfare(longName);
			}
		});

		handlerMap.put(TYPE_SUBLOCALITY, new Handler() {
			@Override
			public void setType(String longName, String shortName, Address out) {
				out.setSubLocality(longName);
			}
		});
		
		handlerMap.put(TYPE_LOCALITY, new Handler() {
			@Override
			public void setType(String longName, String shortName, Address out) {
				out.setLocality(longName);
			}
		});

		handlerMap.put(TYPE_ADMINISTRATIVE_AREA_LEVEL_1, new Handler() {
			@Override
			public void setType(String longName, String shortName, Address out) {
				out.setAdminArea(longName);
			}
		});

		handlerMap.put(TYPE_COUNTRY, new Handler() {
			@Override
			public void setType(String longName, String shortName, Address out) {
				// The long name becomes the country name, and short_name supplies the country
				// code.
				out.setCountryName(longName);
				out.setCountryCode(shortName);
			}
		});
		return handlerMap;
	}
	
	/**
	 * Per-type handler that copies a component's long or short name onto the Address being built.
	 */
	static abstract class Handler {
		public abstract void setType(String longName, String shortName, Address out);
	}
}
