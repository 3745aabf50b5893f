/*
 * A short example doing the platform's part: it builds a query request, or hands a bank reply read
 * from a file to one of the parsers with a list of two infos and prints what the parser set.
 *
 *   packQuery ACCNO DETAILID
 *   payable.parsePay | payable.parseBnkbilnegqry | payable.parsePayResult FILE [SUBBIZTYPE]
 *   receivable.parsePay | receivable.parsePayResult FILE
 */
import com.alibaba.fastjson.JSON;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.note.banks.cmb.opa.service.note.util.ParserPayable;
import kd.ebg.note.banks.cmb.opa.service.note.util.ParserReceivable;
import kd.ebg.note.banks.cmb.opa.service.note.util.QueryResult;
import kd.ebg.note.common.model.NotePayableInfo;
import kd.ebg.note.common.model.NoteReceivableInfo;

public class Example {

    public static void main(String[] args) throws Exception {
        if ("packQuery".equals(args[0])) {
            System.out.println(QueryResult.packQuery(args[1], args[2]));
            return;
        }
        String rspStr = Files.readString(Path.of(args[1]));
        List<NotePayableInfo> payables = List.of(new NotePayableInfo(), new NotePayableInfo());
        payables.forEach(info -> info.setSubBizType(args.length > 2 ? args[2] : null));
        List<NoteReceivableInfo> receivables = List.of(new NoteReceivableInfo(), new NoteReceivableInfo());
        try {
            switch (args[0]) {
                case "payable.parsePay" -> ParserPayable.parsePay(payables, rspStr);
                case "payable.parseBnkbilnegqry" -> ParserPayable.parseBnkbilnegqry(payables, rspStr);
                case "payable.parsePayResult" -> ParserPayable.parsePayResult(payables, rspStr);
                case "receivable.parsePay" -> ParserReceivable.parsePay(receivables, rspStr);
                case "receivable.parsePayResult" -> ParserReceivable.parsePayResult(receivables, rspStr);
                default -> throw new IllegalArgumentException("unknown job: " + args[0]);
            }
        } catch (EBServiceException e) {
            System.out.println("error: " + e.getMessage());
            return;
        }
        for (Object info : args[0].startsWith("payable.") ? payables : receivables) {
            System.out.println(JSON.toJSONString(info));
        }
    }
}
