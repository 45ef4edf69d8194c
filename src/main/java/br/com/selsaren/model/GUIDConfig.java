package br.com.selsaren.model;

/**
 * GUID of the initial configuration (read from the QR code), sent with the device registration.
 */
public class GUIDConfig {

    /**
     * Final; readParcel rebuilds the object from this string and keeps no object when it is null.
     */
    private final String guid;

    public GUIDConfig(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}
