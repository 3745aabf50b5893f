/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {

    public EBServiceException(String message) {
        super(message);
    }
}
