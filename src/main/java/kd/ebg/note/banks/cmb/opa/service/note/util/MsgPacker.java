/*
 * Turns an outgoing request object into the text that is sent to the bank.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.log.EBGLogger;

public class MsgPacker {

    public static String getSendMsg(JSONObject msg, EBGLogger logger, String funcode) {
        String sendMsg = msg.toJSONString();
        logger.info(funcode + " send: " + sendMsg);
        return sendMsg;
    }
}
