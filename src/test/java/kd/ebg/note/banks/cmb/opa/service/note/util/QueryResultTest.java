/*
 * Checks that packQuery builds a biltrsdetailqry request from an account and a detail id.
 */
package kd.ebg.note.banks.cmb.opa.service.note.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class QueryResultTest {

    /**
     * Here the client number equals the first ten digits of the sixteen-digit account, in both
     * qryHdr and the detail entry, while the full account goes to oprAcc and cltEac and the detail
     * id to bchKey.
     */
    @Test
    void packQueryBuildsDetailRequest() {
        JSONObject request = JSONObject.parseObject(QueryResult.packQuery("1234567890123456", "D1"))
                .getJSONObject("request");
        assertEquals("biltrsdetailqry", request.getJSONObject("head").getString("funcode"));
        JSONObject body = request.getJSONObject("body");
        JSONObject qryHdr = body.getJSONArray("qryHdr").getJSONObject(0);
        assertEquals("ND0010", qryHdr.getString("flwTyp"));
        assertEquals("1234567890123456", qryHdr.getString("oprAcc"));
        assertEquals("1234567890", qryHdr.getString("cltNbr"));
        JSONObject detail = body.getJSONArray("cltTrsDetailEdcInpDto").getJSONObject(0);
        assertEquals("1234567890", detail.getString("cltNbr"));
        assertEquals("1234567890123456", detail.getString("cltEac"));
        assertEquals("D1", detail.getString("bchKey"));
    }
}
