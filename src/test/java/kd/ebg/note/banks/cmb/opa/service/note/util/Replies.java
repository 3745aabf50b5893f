package kd.ebg.note.banks.cmb.opa.service.note.util;

/**
 * Builds a bank reply envelope; bodies are written with single quotes for readability.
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
}
