/*
 * Describes a 256-pixel WMS tile source for zoom levels 0 to 18 whose request asks for a fixed set
 * of layers in EPSG:4326.
 */
package ru.kg.mapmodule.tileproviders.gis;

public class EPSG4326GisZuluTileSource extends BaseTileSource {

	private static final String ADDRESS_GIS_ZULE_SERVICE = "http://172.16.34.43:6473/ws?";
	
	/**
	 * Formatted once when the class loads, fixing height and width at 256 to match the tile size
	 * given to the superclass.
	 */
	private static String URL_REQUEST = String.format("service=WMS&request=GetMap&version=1.1.1&layers=Test_seti:Kanal1,Test_seti:Kanal2,"
			+ "Test_seti:Kanal3,Test_seti:Kanal4,Test_seti:Kanal5,Test_seti:Kanal6,Test_seti:Kanal7,test_topo:Construct,test_topo:test_Topo,Test_seti:voda1&styles="
			+ "&format=image/png&transparent=1&height=%s&width=%s&srs=EPSG:4326&bbox=", 
			256, 256); 

	private String url;
	
	/// <summary>
	/// The name of the tile system.
	/// </summary>
	public static final String NAME = "GisZulu";

	public EPSG4326GisZuluTileSource() {
		super(NAME, 0, 18, 256, ".png", new String[] {});
		// The trailing %s is where a bbox value would be put in with String.format.
		url = ADDRESS_GIS_ZULE_SERVICE+URL_REQUEST+"%s";
	}
}
