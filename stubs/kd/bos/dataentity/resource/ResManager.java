/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.bos.dataentity.resource;

public class ResManager {

    /**
     * Gives the text itself; the platform would look up its translation by key and project.
     */
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
