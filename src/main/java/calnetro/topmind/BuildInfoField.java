package calnetro.topmind;

/**
 * Holds key names, not values; each string equals its constant's name.
 */
public interface BuildInfoField {
    /** App package. */
    String APPLICATION_ID = "APPLICATION_ID";
    /** Build type. */
    String BUILD_TYPE = "BUILD_TYPE";
    /** App version. */
    String VERSION_NAME = "VERSION_NAME";
    /** App int version. */
    String VERSION_CODE = "VERSION_CODE";
    /** App flavor. */
    String FLAVOR = "FLAVOR";
}
