/*
 * Checked exception with a fixed message pointing to the AndroidManifest.xml entry.
 */
package calnetro.topmind;

public class ApiKeyNotFoundException extends Exception {
    public ApiKeyNotFoundException(){
        super("'TopmindApiKey' not found, check your AndroidManifest.xml");
    }
}
