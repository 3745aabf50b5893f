/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.note.business.noteReceivable.util;

import java.util.List;

import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class EBGNoteReceivableUtils {

    public static void setPaymentState(List<NoteReceivableInfo> infos, PaymentState state, String code, String message) {
        for (NoteReceivableInfo info : infos) {
            info.setPaymentState(state, code, message);
        }
    }
}
