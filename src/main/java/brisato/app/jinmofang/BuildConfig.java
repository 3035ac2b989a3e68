package brisato.app.jinmofang;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "brisato.app.jinmofang";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "anzhi";
    public static final int VERSION_CODE = 192;
    public static final String VERSION_NAME = "1.9.2";
}
