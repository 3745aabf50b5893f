/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.egf.common.framework.frame;

import java.util.UUID;

public class Sequence {

    /**
     * Gives a new id on each call.
     */
    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
