/*
 * Builds the parts of an outgoing request: the head that names the function and request id, and
 * the request object that wraps a head and a body.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    public static JSONObject getHead(String funcode, String reqid) {
        JSONObject head = new JSONObject();
        head.put("funcode", funcode);
        head.put("reqid", reqid);
        return head;
    }

    /**
     * Gives {"request":{"head":head,"body":body}}.
     */
    public static JSONObject getrequest(JSONObject head, JSONObject body) {
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("body", body);
        JSONObject result = new JSONObject();
        result.put("request", request);
        return result;
    }
}
