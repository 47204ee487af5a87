/*
 * Checked exception declared by the TopMind constructor, carrying a fixed manifest message.
 */
package calnetro.topmind;

public class ClientIdNotFoundException extends Exception {
    public ClientIdNotFoundException(){
        super("TopmindClientId' not found, check your AndroidManifest.xml");
    }
}
