/*
 * Searches a WFS 2.0 server for features whose name or description matches the given text, and
 * turns up to a requested number of them into GpsLocation objects. The request is a GetFeature XML
 * document posted over HTTP. The Simple XML Persister reads the reply into AddressesResponse and
 * its member entries, and each entry's name and first coordinate pair become a location. The
 * static ADDRESS is also read by tile sources when they build their map request URLs.
 */
package ru.kg.mapmodule.services.geoservices.samgis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.osmdroid.util.GeoPoint;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ru.kg.mapmodule.bo.GpsLocation;
import ru.kg.mapmodule.interfaces.IGeoService;
import ru.kg.mapmodule.services.geoservices.samgis.responseObjects.AddressResponse;
import ru.kg.mapmodule.services.geoservices.samgis.responseObjects.AddressesResponse;

public class SamaraGeoService implements IGeoService {

	/**
	 * Public and not final: tile sources copy it into their URL when they are constructed, so a
	 * later change reaches only sources created afterwards.
	 */
	public static String ADDRESS = "http://10.0.1.40/wms1";
	
	@Override
	public List<GpsLocation> getFromAddressName(String address, int maxResult)
			throws IOException {
		List<GpsLocation> result = new ArrayList<GpsLocation>();

		// A fresh client is made for each call, and its connection manager is shut down in the
		// finally block, so no connection outlives the search.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(ADDRESS);
		try {
			// The same escaped text goes into both Literal elements. XML escaping leaves the
			// filter's own wildcard characters alone, so a '*' in the input matches any run of
			// characters and a '#' matches any single character.
			String literal = escapeXml(address);
			StringEntity se = new StringEntity(
					"<wfs:GetFeature"
					+ " service=\"WFS\""
	    			+ " version=\"2.0.0\""
	    			+ " outputFormat=\"application/gml+xml; version=3.2\""
	    			+ " xsi:schemaLocation=\"http://www.opengis.net/wfs/2.0 http://schemas.opengis.net/wfs/2.0.0/wfs.xsd\""
	    			+ " xmlns:geosmr=\"http://www.geosamara.ru/wfs/geosmr/namespace\""
	    			+ " xmlns:wfs=\"http://www.opengis.net/wfs/2.0\""
	    			+ " xmlns:fes=\"http://www.opengis.net/fes/2.0\""
	    			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
	    			+ " <wfs:Query srsName=\"EPSG:4326\" typeNames=\"geosmr:SVGK_1_5\" useAreaRestriction=\"false\"> "
	    			+ "<fes:Filter> <fes:Or> <fes:PropertyIsLike wildCard=\"*\" singleChar=\"#\" escapeChar=\"!\"> <fes:ValueReference>geosmr:Name</fes:ValueReference>"
	    			+ " <fes:Literal>" + literal + "</fes:Literal> </fes:PropertyIsLike> "
	    			+ "<fes:PropertyIsLike wildCard=\"*\" singleChar=\"#\" escapeChar=\"!\"> <fes:ValueReference>geosmr:Description</fes:ValueReference> "
	    			+ "<fes:Literal>" + literal +"</fes:Literal> "
	    			+ "</fes:PropertyIsLike> "
	    			+ "</fes:Or> </fes:Filter> "
	    			+ "</wfs:Query> "
	    			+ "</wfs:GetFeature>", "UTF-8");
			se.setContentType("text/xml");
			post.setEntity(se);
			
			HttpResponse response = httpClient.execute(post);
			HttpEntity respEntity = response.getEntity();
			String respText = EntityUtils.toString(respEntity);
			Serializer s = new Persister();
            // If the response has no member elements, addresses stays null, giving an empty list.
            AddressesResponse respAddresses = s.read(AddressesResponse.class, respText);
			int size = 0;
			// Stops at maxResult entries or at the end of the list, whichever comes first: 5
			// members with maxResult 3 give 3 locations, and maxResult 0 or less gives an empty
			// list.
			while (size < maxResult && respAddresses.addresses != null && respAddresses.addresses.size() > size) {
				AddressResponse respAddress = respAddresses.addresses.get(size);
				
				GpsLocation addr = new GpsLocation();
				addr.fullAddress = respAddress.name;
				addr.shortAddress = respAddress.name;
				// posList holds space-separated numbers, and the first two are taken as latitude
				// and longitude: "10.5 20.25 11 21" gives GeoPoint(10.5, 20.25). With fewer than
				// two values, geoPoint is left unset.
				String[] curPos = respAddress.posList != null ? respAddress.posList.split(" ") : new String[0];
				if (curPos.length > 1) {
					addr.geoPoint = new GeoPoint(Double.parseDouble(curPos[0]), Double.parseDouble(curPos[1]));
				}
				result.add(addr);
				size++;
			}
		} catch (ClientProtocolException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
            throw new IOException(e);
        } finally {
			httpClient.getConnectionManager().shutdown();
		}
		// Never null: any failure is thrown as an IOException, otherwise the parsed locations,
		// possibly an empty list.
		return result;
	}

	// Escapes user text before it is placed inside the XML request body
	private static String escapeXml(String value) {
		// Null passes through unchanged. '&' is replaced first so the ampersands of the later
		// entities are not escaped again.
		if (value == null) return null;
		return value.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
	
	@Override
	public List<GpsLocation> getFromAddressName(String addressName,
			int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
			double upperRightLatitude, double upperRightLongitude)
			throws IOException {
		return null;
	}

	@Override
	public List<GpsLocation> getFromLocation(double lat, double lng)
			throws IOException {
		return null;
	}
	
}
