/*
 * Turns raw bank response strings for payable notes into updates on NotePayableInfo objects. Each
 * method first rejects raw text that contains "ErrMsg". It then unwraps the text with
 * MsgParser.getReceMsg, reads the response code via MsgParser.getResponse and walks response.body
 * in the JSON. parsePay records a batch submit outcome, parseBnkbilnegqry copies two query fields,
 * and parsePayResult maps a transaction detail query onto a PaymentState. Callers must pass a
 * non-empty list, since fields are written to element 0, and the only shared state is the static
 * logger.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

public class ParserPayable {

    /**
     * Passed to each MsgParser call in this class.
     */
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(ParserPayable.class);

    /**
     * Records a batch submit reply on the first info only. A rejection code other than SUC0000 in
     * batchBusOprZ1[0] yields UNKNOWN, not FAIL; otherwise the state is SUBMITED with bchSts as
     * the code.
     */
    public static void parsePay(List<NotePayableInfo> notePayableInfos, String rspStr) throws EBServiceException {
        // This is a substring test on the raw text before any parsing, so a null rspStr throws
        // NullPointerException, and the whole raw text becomes the error message.
        if (rspStr.contains("ErrMsg")) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%s", "ParserPayable_6", "ebg-note-banks-cmb-opa", new Object[0]), rspStr));
        }
        String res = MsgParser.getReceMsg(rspStr, logger);

        BankResponse response = MsgParser.getResponse(res, logger);
        // WAE0009 is the only code this method turns into FAIL instead of an exception, so it must
        // be tested before the SUC0000 check.
        if ("WAE0009".equals(response.getResponseCode())) {
            EBGNotePayableUtils.setPaymentState(notePayableInfos.get(0), PaymentState.FAIL, response.getResponseCode(),
                    response.getResponseMessage());
            return;
        }

        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%1$s", "ParserPayable_4", "ebg-note-banks-cmb-opa", new Object[0]),
                    response.getResponseMessage()));
        }

        // 解析交易结果
        JSONObject reply = JSONObject.parseObject(res);
        JSONObject resp = reply.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");
        JSONArray batchBusOprZ1 = body.getJSONArray("batchBusOprZ1");

        // Only the first batch entry is read; a missing path throws NullPointerException and an
        // empty array throws IndexOutOfBoundsException.
        JSONObject batchBusOpr = batchBusOprZ1.getJSONObject(0);
        String bchSts = batchBusOpr.getString("bchSts");
        String rjcCod = batchBusOpr.getString("rjcCod");
        String rjcRsn = batchBusOpr.getString("rjcRsn");
        String bchKey = batchBusOpr.getString("bchKey");
        // The key is set before the state decision, so it is kept even when a rejection code
        // follows.
        notePayableInfos.get(0).setBankRefKey(bchKey);
        // Example: an rjcCod that is null, empty or SUC0000 gives SUBMITED, while rjcCod E01 with
        // reason r gives UNKNOWN with E01 and r.
        if (!StringUtils.isEmpty(rjcCod) && !"SUC0000".equals(rjcCod)) {
            EBGNotePayableUtils.setPaymentState(notePayableInfos.get(0), PaymentState.UNKNOWN, rjcCod, rjcRsn);
        } else {
            EBGNotePayableUtils.setPaymentState(notePayableInfos.get(0), PaymentState.SUBMITED, bchSts, "");
        }

    }

    /**
     * Copies brnNbr into reserved1 and textNo into the contract number of the first info, and
     * never sets a payment state. It returns without change when comQryZ1, rtnDta or data is
     * absent or an array is empty. Every non-SUC0000 code throws, since there is no WAE0009 case
     * here.
     */
    public static void parseBnkbilnegqry(List<NotePayableInfo> infos,String rspStr){
        if (rspStr.contains("ErrMsg")) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%s", "ParserPayable_6", "ebg-note-banks-cmb-opa", new Object[0]), rspStr));
        }
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(res, logger);

        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("解析Bnkbilnegqry时银行返回异常：%1$s", "ParserPayable_5", "ebg-note-banks-cmb-opa", new Object[0]),
                    response.getResponseMessage()));
        }
        // 解析交易结果
        JSONObject reply = JSONObject.parseObject(res);
        JSONObject resp = reply.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");
        JSONArray comQryZ1 = body.getJSONArray("comQryZ1");
        if (comQryZ1!=null) {
            if (comQryZ1.size() == 0) {
                return;
            }
            JSONObject comQry = comQryZ1.getJSONObject(0);
            JSONObject rtnDta = comQry.getJSONObject("rtnDta");
            if (rtnDta == null) {
                return;
            }
            JSONArray data = rtnDta.getJSONArray("data");
            if (data == null || data.size() == 0) {
                return;
            }
            JSONObject result = data.getJSONObject(0);
            String brnNbr = result.getString("brnNbr");
            String textNo = result.getString("textNo");
            infos.get(0).setReserved1(brnNbr);
            infos.get(0).setContractNo(textNo);
        }

    }

    /**
     * Bill fields go to the first info, while state is set on the whole list. Order matters:
     * missing detail data gives UNKNOWN, and finFlg N stops at SUBMITED before bill info is
     * needed. Only after that are bill fields copied and prcSts, subBizType, bilSts, trdSts and
     * rstFlg consulted.
     */
    public static void parsePayResult(List<NotePayableInfo> infos, String rspStr) throws EBServiceException {

        if (rspStr.contains("ErrMsg")) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%s", "ParserPayable_6", "ebg-note-banks-cmb-opa", new Object[0]), rspStr));
        }
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(res, logger);

        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%1$s", "ParserPayable_4", "ebg-note-banks-cmb-opa", new Object[0]),
                    response.getResponseMessage()));
        }
        // 解析交易结果
        JSONObject reply = JSONObject.parseObject(res);
        JSONObject resp = reply.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");
        JSONArray cltTrsDetailEdcOutDto = body.getJSONArray("cltTrsDetailEdcOutDto");
        // An absent or empty detail array is not treated as an error.
        if (cltTrsDetailEdcOutDto == null || cltTrsDetailEdcOutDto.size() == 0) {
            EBGNotePayableUtils.setPaymentState(infos,  PaymentState.UNKNOWN, "", "");
            return;
        }
        JSONObject dto = cltTrsDetailEdcOutDto.getJSONObject(0);
        JSONObject intSrchZ1 = dto.getJSONObject("intSrchZ1");
        if (intSrchZ1 == null) {
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.UNKNOWN, "", "");
            return;
        }
        String oprStp = intSrchZ1.getString("oprStp");
        String rstFlg = intSrchZ1.getString("rstFlg");
        String rjcCod = intSrchZ1.getString("rjcCod");
        String rjcRsn = intSrchZ1.getString("rjcRsn");
        String finFlg = intSrchZ1.getString("finFlg");
        String prcSts = intSrchZ1.getString("prcSts");

        // Only the literal N is non-final; a null or any other finFlg falls through to the
        // final-state handling.
        if ("N".equals(finFlg)) {//非终态，继续轮询
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("交易处理中","ParserPayable_7", "ebg-note-banks-cmb-opa", new Object[0]));
            return;
        }
        JSONObject billFrontInfo = dto.getJSONObject("billFrontInfoEdcDto");
        // Once the state is final, missing bill info gives UNKNOWN with oprStp as the code, and no
        // bill fields are written.
        if (billFrontInfo == null) {
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.UNKNOWN, oprStp,ResManager.loadKDString("billFrontInfoEdcDto为空，交易状态未知", "ParserPayable_9", "ebg-note-banks-cmb-opa", new Object[0]));
            return;
        }
        String bilNbr = billFrontInfo.getString("bilNbr");
        infos.get(0).setBillNo(bilNbr);
        String bilSbs = billFrontInfo.getString("bilSbs");
        infos.get(0).setStartNo(bilSbs);
        String bilSbe = billFrontInfo.getString("bilSbe");
        infos.get(0).setEndNo(bilSbe);
        String bilSts = billFrontInfo.getString("bilSts");
        infos.get(0).setNoteStatus(bilSts);
        String trdSts = billFrontInfo.getString("trdSts");
        infos.get(0).setCirStatus(trdSts);
        // Plain concatenation, so a missing end prints as null: bilSbs 1 and bilSbe null give
        // 1-null.
        infos.get(0).setSubRange(bilSbs + "-" + bilSbe);
        // These four prcSts values always end as SUBMITED, and the branches below only pick the
        // message. note_cancle is tested first, so it gets the generic in-progress text whatever
        // bilSts and trdSts hold. Any bilSts and trdSts pair not listed gets the same text.
        if ("OPR".equals(prcSts) || "AUT".equals(prcSts) || "NTE".equals(prcSts) || "BNK".equals(prcSts)) {
            if ("note_cancle".equals(infos.get(0).getSubBizType())) {
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("交易处理中","ParserPayable_7", "ebg-note-banks-cmb-opa", new Object[0]));
            }else if ("CS01".equals(bilSts) && "TF0302".equals(trdSts)){//当前票据状态：提示承兑待签收。三联动出票，请继续同步票据状态
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("当前票据状态：提示承兑待签收。三联动出票，请继续同步票据状态","ParserPayable_10", "ebg-note-banks-cmb-opa", new Object[0]));
            }else if ("CS01".equals(bilSts) && "TF0101".equals(trdSts)){//当前票据状态：出票已登记。三联动出票，请继续同步票据状态
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("当前票据状态：出票已登记。三联动出票，请继续同步票据状态","ParserPayable_11", "ebg-note-banks-cmb-opa", new Object[0]));
            }else if ("CS02".equals(bilSts) && "TF0101".equals(trdSts)){//当前票据状态：提示承兑已签收。三联动出票，请继续同步票据状态
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("当前票据状态：提示承兑已签收。三联动出票，请继续同步票据状态","ParserPayable_12", "ebg-note-banks-cmb-opa", new Object[0]));
            }else if ("CS02".equals(bilSts) && "TF0302".equals(trdSts)){//当前票据状态：提示收票待签收。三联动出票，请继续同步票据状态
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("当前票据状态：提示收票待签收。三联动出票，请继续同步票据状态","ParserPayable_13", "ebg-note-banks-cmb-opa", new Object[0]));
            }else if ("CS03".equals(bilSts) && "TF0301".equals(trdSts)){//当前票据状态：提示收票已签收。三联动出票，请继续同步票据状态
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("当前票据状态：提示收票已签收。三联动出票，请继续同步票据状态","ParserPayable_14", "ebg-note-banks-cmb-opa", new Object[0]));
            }else {
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, ResManager.loadKDString("交易处理中","ParserPayable_7", "ebg-note-banks-cmb-opa", new Object[0]));
            }
        } else {
            // Reached for any other prcSts, null included. An empty rstFlg stays SUBMITED with
            // that empty value as the message. The else at the remit_register block binds to that
            // inner if, so the F check below pairs with the S test.
            if (StringUtils.isEmpty(rstFlg))
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, oprStp, rstFlg);
            else if ("S".equals(rstFlg))
                if ("remit_register".equals(infos.get(0).getSubBizType())){
                    if ("CS03".equals(bilSts) && "TF0301".equals(trdSts)){
                        EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUCCESS, rstFlg, "");
                    }
                }else {
                    EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUCCESS, rstFlg, "");
                }
            else if ("F".equals(rstFlg) || "R".equals(rstFlg) || "C".equals(rstFlg) || "T".equals(rstFlg) || "D".equals(rstFlg)) {
                EBGNotePayableUtils.setPaymentState(infos, PaymentState.FAIL, rjcCod, rjcRsn);
            }
        }


    }
}
