/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.egf.common.utils.string;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
