/*
 * Turns raw bank response strings for receivable notes into NoteReceivableInfo updates, following
 * the same unwrap path as the payable parser. That path rejects text containing "ErrMsg", unwraps
 * it with MsgParser, checks the response code and then walks response.body. parsePay records a
 * batch submit outcome on the whole list. parsePayResult maps a detail query's oprStp and rstFlg
 * onto a PaymentState and copies bill fields to the first info.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.note.business.noteReceivable.util.EBGNoteReceivableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class ParserReceivable {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(ParserReceivable.class);

    /**
     * A non-SUC0000 response code does not throw here; instead the whole list is passed to
     * setPaymentState as UNKNOWN with the bank code and message. On success only batchBusOprZ1[0]
     * is read, and an absent or empty array throws.
     */
    public static void parsePay(List<NoteReceivableInfo> receivableInfos, String rspStr) {
        if (rspStr.contains("ErrMsg")) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%s", "ParserReceivable_0", "ebg-note-banks-cmb-opa", new Object[0]), rspStr));
        }
        String res = MsgParser.getReceMsg(rspStr, logger);

        BankResponse response = MsgParser.getResponse(res, logger);

        if (!"SUC0000".equals(response.getResponseCode())) {
            EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.UNKNOWN, response.getResponseCode(), response.getResponseMessage());
            return;
        } else {
            // 解析交易结果
            JSONObject reply = JSONObject.parseObject(res);
            JSONObject resp = reply.getJSONObject("response");
            JSONObject body = resp.getJSONObject("body");
            JSONArray batchBusOprZ1 = body.getJSONArray("batchBusOprZ1");

            JSONObject batchBusOpr = batchBusOprZ1.getJSONObject(0);
            String bchSts = batchBusOpr.getString("bchSts");
            String rjcCod = batchBusOpr.getString("rjcCod");
            String rjcRsn = batchBusOpr.getString("rjcRsn");
            // Example: rjcCod SUC0000 with bchSts set still counts as SUBMITED, because the
            // success code is excluded from the rejection test.
            if (!StringUtils.isEmpty(rjcCod) && !"SUC0000".equals(rjcCod)) {
                EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.UNKNOWN, rjcCod, rjcRsn);
            } else {
                EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.SUBMITED, bchSts, "");
            }
        }
    }

    /**
     * Unlike the payable version, this reads no finFlg or prcSts and decides on oprStp alone. Bill
     * fields are copied only when billFrontInfoEdcDto is present. A missing detail array or
     * intSrchZ1 throws rather than giving UNKNOWN.
     */
    public static void parsePayResult(List<NoteReceivableInfo> receivableInfos, String rspStr) {

        if (rspStr.contains("ErrMsg")) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%s", "ParserReceivable_0", "ebg-note-banks-cmb-opa", new Object[0]), rspStr));
        }
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(res, logger);

        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%s", "ParserReceivable_0", "ebg-note-banks-cmb-opa", new Object[0]), response.getResponseMessage()));
        } else {
            // 解析交易结果
            JSONObject reply = JSONObject.parseObject(res);
            JSONObject resp = reply.getJSONObject("response");
            JSONObject body = resp.getJSONObject("body");
            JSONArray cltTrsDetailEdcOutDto = body.getJSONArray("cltTrsDetailEdcOutDto");
            JSONObject dto = cltTrsDetailEdcOutDto.getJSONObject(0);
            JSONObject intSrchZ1 = dto.getJSONObject("intSrchZ1");
            String oprStp = intSrchZ1.getString("oprStp");
            String rstFlg = intSrchZ1.getString("rstFlg");
            String rjcCod = intSrchZ1.getString("rjcCod");
            String rjcRsn = intSrchZ1.getString("rjcRsn");
            JSONObject billFrontInfo = dto.getJSONObject("billFrontInfoEdcDto");
            // Missing bill info is tolerated; the state decision below still runs.
            if (billFrontInfo != null) {
                String bilNbr = billFrontInfo.getString("bilNbr");
                receivableInfos.get(0).setBillNo(bilNbr);
                String bilSbs = billFrontInfo.getString("bilSbs");
                receivableInfos.get(0).setStartNo(bilSbs);
                String bilSbe = billFrontInfo.getString("bilSbe");
                receivableInfos.get(0).setEndNo(bilSbe);
                String bilSts = billFrontInfo.getString("bilSts");
                receivableInfos.get(0).setNoteStatus(bilSts);
                String trdSts = billFrontInfo.getString("trdSts");
                receivableInfos.get(0).setCirStatus(trdSts);
                receivableInfos.get(0).setSubRange(bilSbs + "-" + bilSbe);
            }
            // AUT and OPR are treated as in progress and FIN and NTE as final. Any other oprStp,
            // null included, becomes UNKNOWN with oprStp as both code and message.
            if ("AUT".equals(oprStp)) {// 待审批
                EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("待审批","ParserReceivable_2", "ebg-note-banks-cmb-opa", new Object[0]));
            } else if ("OPR".equals(oprStp)) {
                // For OPR the rstFlg value, possibly null, is passed as the message.
                EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.SUBMITED, oprStp, rstFlg);
            } else if ("FIN".equals(oprStp) || "NTE".equals(oprStp)) {//终态标识
                // In a final step an empty rstFlg still stays SUBMITED. Failures carry the bank's
                // rjcCod and rjcRsn, and an rstFlg outside S, F, R, C, T and D sets no state.
                if (StringUtils.isEmpty(rstFlg)) {
                    EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.SUBMITED, oprStp, rstFlg);
                } else if ("S".equals(rstFlg)) {
                    EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.SUCCESS, rstFlg, "");
                } else if ("F".equals(rstFlg) || "R".equals(rstFlg) || "C".equals(rstFlg) || "T".equals(rstFlg) || "D".equals(rstFlg)) {
                    EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.FAIL, rjcCod, rjcRsn);
                }
            } else {
                EBGNoteReceivableUtils.setPaymentState(receivableInfos, PaymentState.UNKNOWN, oprStp, oprStp);
            }
        }
    }
}
