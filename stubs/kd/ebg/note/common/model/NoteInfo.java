/* Stand-in for the bank-gateway platform, which is not to be had here: only the members this library calls. */
package kd.ebg.note.common.model;

import kd.ebg.note.common.entity.biz.status.PaymentState;

/**
 * What the payable and receivable infos share: the payment state with its code and message, and
 * the bill fields the parsers copy from a detail query.
 */
public abstract class NoteInfo {

    private PaymentState paymentState;
    private String responseCode;
    private String responseMessage;
    private String billNo;
    private String startNo;
    private String endNo;
    private String noteStatus;
    private String cirStatus;
    private String subRange;

    public void setPaymentState(PaymentState paymentState, String responseCode, String responseMessage) {
        this.paymentState = paymentState;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public PaymentState getPaymentState() {
        return paymentState;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getStartNo() {
        return startNo;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public String getEndNo() {
        return endNo;
    }

    public void setEndNo(String endNo) {
        this.endNo = endNo;
    }

    public String getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(String noteStatus) {
        this.noteStatus = noteStatus;
    }

    public String getCirStatus() {
        return cirStatus;
    }

    public void setCirStatus(String cirStatus) {
        this.cirStatus = cirStatus;
    }

    public String getSubRange() {
        return subRange;
    }

    public void setSubRange(String subRange) {
        this.subRange = subRange;
    }
}
