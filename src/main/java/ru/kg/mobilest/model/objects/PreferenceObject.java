/*
 * Carries the application's connection and behaviour settings as one XML element named preference,
 * with a plain getter and setter per field. The Simple XML framework maps it field by field
 * through its Element annotations. Every element is required when reading except
 * isStateOfResourceRequired and truckKey. Either of those may be absent from the XML, and the
 * field is then left at its Java default.
 */
package ru.kg.mobilest.model.objects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "preference")
public class PreferenceObject {

    /**
     * The annotation gives no name, so the element is read and written under the field's own name.
     */
    @Element
    private String address;

    @Element
    private String port;

    @Element
    private String applicationURL;

    @Element
    private String vectorMapAddress;

    @Element
    private String OSMTileAddress;

    public String getVectorMapAddress() {
        return vectorMapAddress;
    }

    public void setVectorMapAddress(String vectorMapAddress) {
        this.vectorMapAddress = vectorMapAddress;
    }

    public String getOSMTileAddress() {
        return OSMTileAddress;
    }

    public void setOSMTileAddress(String OSMTileAddress) {
        this.OSMTileAddress = OSMTileAddress;
    }

    /**
     * The quality is kept as free text, and this class does not check its form.
     */
    @Element
    private String photoQuality;

    @Element
    private String adminPassword;

    @Element
    private boolean isGpsOn;

    @Element
    private int updateDelay;

    @Element
    private boolean isMapOnline;

    /**
     * required = false lets XML without this element still load, and the field then stays false.
     */
    @Element (required = false)
    private boolean isStateOfResourceRequired;

    /**
     * This element is optional like the flag above. When it is missing from the XML the field
     * stays null, so callers of getTruckKey must handle null.
     */
    @Element (required = false)
    private String truckKey;

    public String getPhotoQuality() {
        return photoQuality;
    }

    public void setPhotoQuality(String photoQuality) {
        this.photoQuality = photoQuality;
    }


    public boolean isMapOnline() {
        return isMapOnline;
    }

    /**
     * The setter names drop the is prefix (setMapOnline, setGpsOn, setStateOfResourceRequired)
     * while the getters keep it. The XML mapping uses the fields, not these methods.
     */
    public void setMapOnline(boolean isMapOnline) {
        this.isMapOnline = isMapOnline;
    }


    public String getTruckKey() {
        return truckKey;
    }

    public void setTruckKey(String truckKey) {
        this.truckKey = truckKey;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getApplicationURL() {
        return applicationURL;
    }

    public void setApplicationURL(String applicationURL) {
        this.applicationURL = applicationURL;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public boolean isGpsOn() {
        return isGpsOn;
    }

    public void setGpsOn(boolean isGpsOn) {
        this.isGpsOn = isGpsOn;
    }

    public int getUpdateDelay() {
        return updateDelay;
    }

    public void setUpdateDelay(int updateDelay) {
        this.updateDelay = updateDelay;
    }

    public boolean isStateOfResourceRequired() {
        return isStateOfResourceRequired;
    }

    public void setStateOfResourceRequired(boolean isStateOfResourceRequired) {
        this.isStateOfResourceRequired = isStateOfResourceRequired;
    }

}
