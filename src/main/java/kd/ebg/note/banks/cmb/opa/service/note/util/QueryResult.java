/*
 * Builds the outgoing biltrsdetailqry request that asks the bank for one transaction's detail,
 * using an account number and a batch key.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.log.EBGLogger;

public class QueryResult {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(QueryResult.class);

    /**
     * The body holds a one-element qryHdr array and a one-element cltTrsDetailEdcInpDto array;
     * detailID goes in as bchKey, the field name parsePay reads back from batchBusOprZ1.
     */
    public static String packQuery(String accno, String detailID) throws EBServiceException {

        // 组body
        JSONObject body = new JSONObject();
        JSONArray qryHdrs = new JSONArray();
        JSONObject qryHdr = new JSONObject();
        qryHdr.put("flwTyp", "ND0010");
        qryHdr.put("oprAcc", accno);
        // accno must have at least ten characters or substring throws; for a 16-character account
        // the first ten become cltNbr here and below.
        qryHdr.put("cltNbr", accno.substring(0, 10));//截取前十位
        qryHdrs.add(qryHdr);
        body.put("qryHdr", qryHdrs);

        JSONArray cltTrsDetails = new JSONArray();
        JSONObject cltTrsDetailEdcInpDto = new JSONObject();
        cltTrsDetailEdcInpDto.put("cltNbr", accno.substring(0, 10));
        cltTrsDetailEdcInpDto.put("cltEac", accno);
        cltTrsDetailEdcInpDto.put("bchKey", detailID);

        cltTrsDetails.add(cltTrsDetailEdcInpDto);

        body.put("cltTrsDetailEdcInpDto", cltTrsDetails);
        // 组请求头
        JSONObject head = JsonUtil.getHead("biltrsdetailqry", Sequence.genSequence());
        // 组请求报文
        JSONObject result = JsonUtil.getrequest(head, body);
        return MsgPacker.getSendMsg(result, logger, "biltrsdetailqry");
    }
}
