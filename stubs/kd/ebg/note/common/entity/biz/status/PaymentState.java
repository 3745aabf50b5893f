/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.note.common.entity.biz.status;

public enum PaymentState {
    SUBMITED, UNKNOWN, FAIL, SUCCESS
}
