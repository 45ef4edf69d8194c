package br.com.selsaren.MB;

public final class BuildConfig {

    public static final String APPLICATION_ID = "br.com.selsaren.MB";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "v_selsaren";
    public static final int VERSION_CODE = 57;
    public static final String VERSION_NAME = "MB_124";
    public static final boolean DEBUG = false;
    public static final String FLAVOR_SIGLA = "ASST";
}
