/*
 * Checks how the payable parser fills a list of two infos from reply envelopes built by Replies:
 * the submission reply, the Bnkbilnegqry reply and the detail query reply. Each test builds fresh
 * infos, runs a parse call and asserts payment state, code and message, plus any fields copied to
 * the first info. Some tests reuse one list so that a later call is seen to overwrite an earlier
 * state.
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
import kd.ebg.note.common.model.NotePayableInfo;

class ParserPayableTest {

    /**
     * Single-quoted bill fields that Replies turns into JSON; with status CS03 and TF0301 the
     * success case, and the remit_register case with a success flag, both expect SUCCESS.
     */
    private static final String BILL = "'bilNbr':'B1','bilSbs':'1','bilSbe':'9','bilSts':'CS03','trdSts':'TF0301'";

    /**
     * Two infos let tests show which replies write only to the first; a null subBizType leaves
     * that field unset on both.
     */
    private static List<NotePayableInfo> infos(String subBizType) {
        List<NotePayableInfo> infos = List.of(new NotePayableInfo(), new NotePayableInfo());
        infos.forEach(info -> info.setSubBizType(subBizType));
        return infos;
    }

    private static void assertState(NotePayableInfo info, PaymentState state, String code, String message) {
        assertEquals(state, info.getPaymentState());
        assertEquals(code, info.getResponseCode());
        assertEquals(message, info.getResponseMessage());
    }

    /**
     * Wraps the given intSrchZ1 fields in a SUC0000 detail reply with one entry; a null bill
     * leaves out billFrontInfoEdcDto altogether.
     */
    private static List<NotePayableInfo> payResult(String subBizType, String intSrchZ1, String bill) {
        List<NotePayableInfo> infos = infos(subBizType);
        ParserPayable.parsePayResult(infos, reply("SUC0000", detail(intSrchZ1, bill)));
        return infos;
    }

    /**
     * bchSts OPR gives SUBMITED with OPR as code and an empty message, and bchKey becomes the bank
     * ref key; the second info stays untouched, so parsePay writes only to the first.
     */
    @Test
    void parsePaySubmitsFirstInfo() {
        List<NotePayableInfo> infos = infos(null);
        ParserPayable.parsePay(infos, reply("SUC0000", "{'batchBusOprZ1':[{'bchSts':'OPR','bchKey':'K1'}]}"));
        assertState(infos.get(0), PaymentState.SUBMITED, "OPR", "");
        assertEquals("K1", infos.get(0).getBankRefKey());
        assertNull(infos.get(1).getPaymentState());
    }

    /**
     * A rejected submission keeps the key and gives UNKNOWN with rjcCod and rjcRsn; head code
     * WAE0009 gives FAIL with the head message, while ERR0001 and a reply without the envelope
     * throw instead.
     */
    @Test
    void parsePayRejectionAndErrorCodes() {
        List<NotePayableInfo> infos = infos(null);
        ParserPayable.parsePay(infos,
                reply("SUC0000", "{'batchBusOprZ1':[{'bchSts':'F','bchKey':'K1','rjcCod':'E01','rjcRsn':'r'}]}"));
        assertState(infos.get(0), PaymentState.UNKNOWN, "E01", "r");
        assertEquals("K1", infos.get(0).getBankRefKey());

        // The same list is reused, so this call replaces the UNKNOWN state set by the rejection
        // above.
        ParserPayable.parsePay(infos, reply("WAE0009", "{}"));
        assertState(infos.get(0), PaymentState.FAIL, "WAE0009", "msg WAE0009");

        EBServiceException e = assertThrows(EBServiceException.class,
                () -> ParserPayable.parsePay(infos(null), reply("ERR0001", "{}")));
        assertEquals("银行返回异常：msg ERR0001", e.getMessage());
        // With no response part, the raw reply text itself follows the same message prefix as in
        // the ERR0001 case.
        String raw = "{\"ErrMsg\":\"down\"}";
        e = assertThrows(EBServiceException.class, () -> ParserPayable.parsePay(infos(null), raw));
        assertEquals("银行返回异常：" + raw, e.getMessage());
    }

    /**
     * brnNbr and textNo from the first data entry go to reserved1 and the contract number; this
     * call sets no payment state.
     */
    @Test
    void parseBnkbilnegqryCopiesBranchAndTextNo() {
        List<NotePayableInfo> infos = infos(null);
        ParserPayable.parseBnkbilnegqry(infos,
                reply("SUC0000", "{'comQryZ1':[{'rtnDta':{'data':[{'brnNbr':'755','textNo':'T9'}]}}]}"));
        assertEquals("755", infos.get(0).getReserved1());
        assertEquals("T9", infos.get(0).getContractNo());
        assertNull(infos.get(0).getPaymentState());
    }

    /**
     * Neither a missing rtnDta nor an empty data list throws, and both leave reserved1 null; a
     * non-success head code throws with a prefix of its own, where parsePay turned WAE0009 into
     * FAIL.
     */
    @Test
    void parseBnkbilnegqryMissingDataAndErrors() {
        List<NotePayableInfo> infos = infos(null);
        ParserPayable.parseBnkbilnegqry(infos, reply("SUC0000", "{'comQryZ1':[{}]}"));
        ParserPayable.parseBnkbilnegqry(infos, reply("SUC0000", "{'comQryZ1':[{'rtnDta':{'data':[]}}]}"));
        assertNull(infos.get(0).getReserved1());
        EBServiceException e = assertThrows(EBServiceException.class,
                () -> ParserPayable.parseBnkbilnegqry(infos(null), reply("WAE0009", "{}")));
        assertEquals("解析Bnkbilnegqry时银行返回异常：msg WAE0009", e.getMessage());
    }

    @Test
    void parsePayResultSucceedsWithBillFields() {
        // oprStp and prcSts FIN with finFlg Y and rstFlg S make every info SUCCESS with code S,
        // while bill fields reach only the first.
        List<NotePayableInfo> infos = payResult(null, "'oprStp':'FIN','finFlg':'Y','prcSts':'FIN','rstFlg':'S'", BILL);
        infos.forEach(info -> assertState(info, PaymentState.SUCCESS, "S", ""));
        assertBill(infos, "CS03", "TF0301");
    }

    /**
     * An empty detail list gives UNKNOWN with empty code and message; oprStp OPR gives SUBMITED
     * and copies no bill number even though BILL is present.
     */
    @Test
    void parsePayResultBeforeBillInfo() {
        List<NotePayableInfo> infos = infos(null);
        ParserPayable.parsePayResult(infos, reply("SUC0000", "{'cltTrsDetailEdcOutDto':[]}"));
        infos.forEach(info -> assertState(info, PaymentState.UNKNOWN, "", ""));

        infos = payResult(null, "'oprStp':'OPR','finFlg':'N','rstFlg':'S'", BILL);
        infos.forEach(info -> assertState(info, PaymentState.SUBMITED, "OPR", "交易处理中"));
        assertNull(infos.get(0).getBillNo());

        // A finished step without billFrontInfoEdcDto cannot be settled, so every info becomes
        // UNKNOWN with code FIN.
        infos = payResult(null, "'oprStp':'FIN','finFlg':'Y','rstFlg':'S'", null);
        infos.forEach(info -> assertState(info, PaymentState.UNKNOWN, "FIN", "billFrontInfoEdcDto为空，交易状态未知"));

        assertThrows(EBServiceException.class,
                () -> ParserPayable.parsePayResult(infos(null), reply("ERR0001", "{}")));
    }

    /**
     * With step AUT the message follows the bill status, CS01 and CS03 each giving their own text,
     * except for subBizType note_cancle, which gets the plain in-progress text; checking the
     * second info shows the state is set beyond the first.
     */
    @Test
    void parsePayResultInProgressMessages() {
        String inProgress = "'oprStp':'AUT','finFlg':'Y','prcSts':'AUT','rstFlg':'S'";
        String cs01 = "'bilSts':'CS01','trdSts':'TF0302'";
        assertState(payResult(null, inProgress, cs01).get(1), PaymentState.SUBMITED, "AUT",
                "当前票据状态：提示承兑待签收。三联动出票，请继续同步票据状态");
        assertState(payResult("note_cancle", inProgress, cs01).get(1), PaymentState.SUBMITED, "AUT", "交易处理中");
        assertState(payResult(null, inProgress, BILL).get(1), PaymentState.SUBMITED, "AUT",
                "当前票据状态：提示收票已签收。三联动出票，请继续同步票据状态");
    }

    /**
     * After FIN, an empty rstFlg leaves SUBMITED with an empty message and F gives FAIL with the
     * reject fields; for remit_register a success flag gives SUCCESS with bill status CS03, but
     * with CS02 no state is set at all.
     */
    @Test
    void parsePayResultFinalFlags() {
        String fin = "'oprStp':'FIN','finFlg':'Y','prcSts':'FIN',";
        assertState(payResult(null, fin + "'rstFlg':''", BILL).get(1), PaymentState.SUBMITED, "FIN", "");
        assertState(payResult(null, fin + "'rstFlg':'F','rjcCod':'E02','rjcRsn':'no'", BILL).get(1),
                PaymentState.FAIL, "E02", "no");
        assertState(payResult("remit_register", fin + "'rstFlg':'S'", BILL).get(1), PaymentState.SUCCESS, "S", "");
        assertNull(payResult("remit_register", fin + "'rstFlg':'S'", "'bilSts':'CS02','trdSts':'TF0301'")
                .get(1).getPaymentState());
    }
}
