/*
 * Checks the receivable parser, which, unlike the payable one, writes state, code and message to
 * every info in the list, as assertStates checks on both. Tests cover the submission reply,
 * including how non-success head codes and a reply without the envelope are handled, and how the
 * detail query maps oprStp and rstFlg to a state. Bill fields, as for payables, reach only the
 * first info.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import static kd.ebg.note.banks.cmb.opa.service.note.util.Replies.assertBill;
import static kd.ebg.note.banks.cmb.opa.service.note.util.Replies.detail;
import static kd.ebg.note.banks.cmb.opa.service.note.util.Replies.reply;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

class ParserReceivableTest {

    private static List<NoteReceivableInfo> infos() {
        return List.of(new NoteReceivableInfo(), new NoteReceivableInfo());
    }

    private static void assertStates(List<NoteReceivableInfo> infos, PaymentState state, String code, String message) {
        for (NoteReceivableInfo info : infos) {
            assertEquals(state, info.getPaymentState());
            assertEquals(code, info.getResponseCode());
            assertEquals(message, info.getResponseMessage());
        }
    }

    private static List<NoteReceivableInfo> payResult(String intSrchZ1, String bill) {
        List<NoteReceivableInfo> infos = infos();
        ParserReceivable.parsePayResult(infos, reply("SUC0000", detail(intSrchZ1, bill)));
        return infos;
    }

    /**
     * bchSts OPR gives SUBMITED with code OPR and an empty message on both infos, whatever rjcCod
     * holds.
     */
    @Test
    void parsePaySubmitsWholeList() {
        List<NoteReceivableInfo> infos = infos();
        ParserReceivable.parsePay(infos, reply("SUC0000", "{'batchBusOprZ1':[{'bchSts':'OPR','rjcCod':'SUC0000'}]}"));
        assertStates(infos, PaymentState.SUBMITED, "OPR", "");
    }

    @Test
    void parsePayRejectionAndErrorCodes() {
        List<NoteReceivableInfo> infos = infos();
        ParserReceivable.parsePay(infos,
                reply("SUC0000", "{'batchBusOprZ1':[{'bchSts':'F','rjcCod':'E01','rjcRsn':'r'}]}"));
        assertStates(infos, PaymentState.UNKNOWN, "E01", "r");
        // Unlike payables, head code ERR0001 does not throw here: both infos become UNKNOWN with
        // the head code and message, overwriting the rejection above; only a reply without the
        // envelope throws.
        ParserReceivable.parsePay(infos, reply("ERR0001", "{}"));
        assertStates(infos, PaymentState.UNKNOWN, "ERR0001", "msg ERR0001");
        assertThrows(EBServiceException.class, () -> ParserReceivable.parsePay(infos(), "{\"ErrMsg\":\"down\"}"));
    }

    @Test
    void parsePayResultSucceedsWithBillFields() {
        List<NoteReceivableInfo> infos = payResult("'oprStp':'FIN','rstFlg':'S'",
                "'bilNbr':'B1','bilSbs':'1','bilSbe':'9','bilSts':'CS04','trdSts':'TF0401'");
        assertStates(infos, PaymentState.SUCCESS, "S", "");
        assertBill(infos, "CS04", "TF0401");
    }

    /**
     * Step AUT gives SUBMITED with a fixed text; OPR gives SUBMITED with rstFlg as message; NTE
     * with rstFlg F fails with the reject fields; FIN without a flag is SUBMITED with a null
     * message, FIN with flag Q sets nothing, and step BNK gives UNKNOWN with BNK as code and
     * message.
     */
    @Test
    void parsePayResultByOprStp() {
        assertStates(payResult("'oprStp':'AUT'", null), PaymentState.SUBMITED, "AUT", "待审批");
        assertStates(payResult("'oprStp':'OPR','rstFlg':'X'", null), PaymentState.SUBMITED, "OPR", "X");
        assertStates(payResult("'oprStp':'NTE','rstFlg':'F','rjcCod':'E02','rjcRsn':'no'", null),
                PaymentState.FAIL, "E02", "no");
        assertStates(payResult("'oprStp':'FIN'", null), PaymentState.SUBMITED, "FIN", null);
        assertStates(payResult("'oprStp':'FIN','rstFlg':'Q'", null), null, null, null);
        assertStates(payResult("'oprStp':'BNK'", null), PaymentState.UNKNOWN, "BNK", "BNK");
        // parsePayResult, unlike parsePay, throws on ERR0001, prefixing the head message.
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> ParserReceivable.parsePayResult(infos(), reply("ERR0001", "{}")));
        assertEquals("银行返回异常：msg ERR0001", e.getMessage());
    }
}
