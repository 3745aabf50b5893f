/*
 * Reads the bank's replies. A raw reply is the envelope
 * {"response":{"head":{"resultcode":...,"resultmsg":...},"body":{...}},"signature":{...}};
 * getReceMsg keeps only its response part, and getResponse reads the result code and message
 * from the head of that part.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;

public class MsgParser {

    /**
     * Returns the JSON text of an object holding only the reply's response.
     */
    public static String getReceMsg(String rspStr, EBGLogger logger) {
        logger.info("receive: " + rspStr);
        JSONObject envelope = JSONObject.parseObject(rspStr);
        JSONObject result = new JSONObject();
        result.put("response", envelope.getJSONObject("response"));
        return result.toJSONString();
    }

    public static BankResponse getResponse(String res, EBGLogger logger) {
        JSONObject head = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("head");
        BankResponse response = new BankResponse();
        response.setResponseCode(head.getString("resultcode"));
        response.setResponseMessage(head.getString("resultmsg"));
        logger.info("response code: " + response.getResponseCode() + ", message: " + response.getResponseMessage());
        return response;
    }
}
