package kd.ebg.note.banks.cmb.opa.service.note.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import kd.ebg.note.common.model.NoteInfo;

/**
 * Builds bank reply envelopes, with bodies written in single quotes for readability, and checks
 * the bill fields both parsers copy.
 */
final class Replies {

    static String reply(String code, String body) {
        return ("{'response':{'head':{'resultcode':'" + code + "','resultmsg':'msg " + code + "'},'body':" + body
                + "},'signature':{'sigdat':'s'}}").replace('\'', '"');
    }

    /**
     * A detail query body with the given intSrchZ1 fields and, when bill is not null, bill info.
     */
    static String detail(String intSrchZ1, String bill) {
        return "{'cltTrsDetailEdcOutDto':[{'intSrchZ1':{" + intSrchZ1 + "}"
                + (bill == null ? "" : ",'billFrontInfoEdcDto':{" + bill + "}") + "}]}";
    }

    /**
     * Bill B1, numbers 1 to 9, with the given statuses, copied to the first info only.
     */
    static void assertBill(List<? extends NoteInfo> infos, String bilSts, String trdSts) {
        NoteInfo first = infos.get(0);
        assertEquals("B1", first.getBillNo());
        assertEquals("1", first.getStartNo());
        assertEquals("9", first.getEndNo());
        assertEquals(bilSts, first.getNoteStatus());
        assertEquals(trdSts, first.getCirStatus());
        assertEquals("1-9", first.getSubRange());
        assertNull(infos.get(1).getBillNo());
    }
}
