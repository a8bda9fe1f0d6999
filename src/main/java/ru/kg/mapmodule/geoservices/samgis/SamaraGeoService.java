/*
 * Looks up address names by posting a WFS 2.0 GetFeature query to a fixed HTTP endpoint and
 * mapping the XML reply to GpsLocation objects. The name search builds the request body, sends it
 * with a fresh DefaultHttpClient, and parses the reply with Simple XML into AddressesResponse. It
 * then copies each member's name and first coordinate pair. Failures during the exchange reach the
 * caller as an IOException, and the client's connection manager is shut down in a finally block.
 * The constructor stores nothing, so each call is independent.
 */
package ru.kg.mapmodule.geoservices.samgis;

import android.content.Context;
import android.text.TextUtils;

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
import ru.kg.mapmodule.geoservices.samgis.responseObjects.AddressResponse;
import ru.kg.mapmodule.geoservices.samgis.responseObjects.AddressesResponse;
import ru.kg.mapmodule.interfaces.IGeoService;

public class SamaraGeoService implements IGeoService {

	public static String ADDRESS = "http://10.0.1.40/wms1";

	public SamaraGeoService(Context context) {
	}

	@Override
	public List<GpsLocation> getFromAddressName(String addressName, int maxResults) throws IOException {
		List<GpsLocation> list = new ArrayList<GpsLocation>();
		HttpClient client = null;
		HttpPost req = null;
		HttpResponse resp = null;
		HttpEntity e = null;
		String respString = null;

		client = new DefaultHttpClient();
		req = new HttpPost(ADDRESS);

		try {
			// HTML-encoding sends markup characters such as < and & as entities, so they stay text
			// inside the Literal element. The same escaped literal feeds both filters.
			String literal = escapeXml(addressName);
			// Matches features whose Name or Description is like the text, with * as the wildcard,
			// # as a single character and ! as the escape. Coordinates are requested in EPSG:4326.
			StringEntity entity = new StringEntity("<wfs:GetFeature service=\"WFS\" version=\"2.0.0\" outputFormat=\"application/gml+xml; version=3.2\" "
					+ "xsi:schemaLocation=\"http://www.opengis.net/wfs/2.0 http://schemas.opengis.net/wfs/2.0.0/wfs.xsd\" "
					+ "xmlns:geosmr=\"http://www.geosamara.ru/wfs/geosmr/namespace\" xmlns:wfs=\"http://www.opengis.net/wfs/2.0\" "
					+ "xmlns:fes=\"http://www.opengis.net/fes/2.0\" " + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
					+ " <wfs:Query srsName=\"EPSG:4326\" typeNames=\"geosmr:SVGK_1_5\" useAreaRestriction=\"false\"> <fes:Filter>"
					+ " <fes:Or> <fes:PropertyIsLike wildCard=\"*\" singleChar=\"#\" escapeChar=\"!\"> <fes:ValueReference>geosmr:Name</fes:ValueReference> <fes:Literal>"
					+ literal
					+ "</fes:Literal> </fes:PropertyIsLike> <fes:PropertyIsLike wildCard=\"*\" singleChar=\"#\" escapeChar=\"!\"> <fes:ValueReference>geosmr:Description</fes:ValueReference> <fes:Literal>"
					+ literal
					+ "</fes:Literal> </fes:PropertyIsLike> </fes:Or> </fes:Filter> </wfs:Query> </wfs:GetFeature>");
			entity.setContentType("text/xml");

			req.setEntity(entity);
			resp = client.execute(req);
			e = resp.getEntity();
			respString = EntityUtils.toString(e);
			Serializer serializer = new Persister();

			// Persister maps the FeatureCollection root and its member elements onto
			// AddressesResponse. A parse failure throws and is wrapped into an IOException below.
			AddressesResponse addr = serializer.read(AddressesResponse.class, respString);
			// Stops at maxResults or at the end of the list, whichever comes first. A null member
			// list or a maxResults of zero or less yields an empty result.
			for (int i = 0; i < maxResults && addr.addresses != null && addr.addresses.size() > i; i++) {
				AddressResponse response = addr.addresses.get(i);
				GpsLocation location = new GpsLocation();

				// The member name serves as both addresses; if the element is absent both are
				// null, and toString then returns "".
				location.fullAddress = response.name;
				location.shortAddress = response.name;

				// posList holds space-separated numbers, and the first two become latitude and
				// longitude in that order: "53.2 50.1 53.3 50.1" gives GeoPoint(53.2, 50.1). With
				// fewer than two values the point stays at its default (0, 0). A non-numeric value
				// throws NumberFormatException, which is wrapped as an IOException.
				String[] arrayGeometry = response.posList != null ? response.posList.split(" ") : new String[0];
				if (arrayGeometry.length > 1) {
					location.geoPoint = new GeoPoint(Double.parseDouble(arrayGeometry[0]), Double.parseDouble(arrayGeometry[1]));
				}
				list.add(location);
			}

		} catch (ClientProtocolException e1) {
			// ClientProtocolException is an IOException subclass, so it has to be caught before
			// IOException; both are rethrown unchanged.
			throw e1;
		} catch (IOException e1) {
			throw e1;
		} catch (Exception e1) {
			// Any other exception, such as a Simple XML parse error, is wrapped so callers only
			// have to handle IOException.
			throw new IOException(e1);
		} finally {
			// Releases the client's connections whether the exchange succeeded or threw.
			client.getConnectionManager().shutdown();
		}

		// Never null: any failure is thrown as an IOException, otherwise the parsed locations,
		// possibly an empty list.
		return list;
	}

	/** Escapes user text for use inside an XML element; null stays null. */
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		return TextUtils.htmlEncode(text);
	}

	@Override
	public List<GpsLocation> getFromAddressName(String addressName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
			double upperRightLatitude, double upperRightLongitude) throws IOException {
		return null;
	}

	@Override
	public List<GpsLocation> getFromLocation(double latitude, double longitude) throws IOException {
		return null;
	}
}
