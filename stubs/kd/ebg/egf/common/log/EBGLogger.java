/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.egf.common.log;

public class EBGLogger {

    private static final EBGLogger INSTANCE = new EBGLogger("");

    private final String name;

    private EBGLogger(String name) {
        this.name = name;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(type.getName());
    }

    /**
     * Writes the line to standard error.
     */
    public void info(String message) {
        System.err.println("INFO " + name + " - " + message);
    }
}
