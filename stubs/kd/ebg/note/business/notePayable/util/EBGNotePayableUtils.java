/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.note.business.notePayable.util;

import java.util.List;

import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

public class EBGNotePayableUtils {

    public static void setPaymentState(NotePayableInfo info, PaymentState state, String code, String message) {
        info.setPaymentState(state, code, message);
    }

    public static void setPaymentState(List<NotePayableInfo> infos, PaymentState state, String code, String message) {
        for (NotePayableInfo info : infos) {
            setPaymentState(info, state, code, message);
        }
    }
}
