/*
 * Holds three payment-related strings, form, result and status, with no parsing or interpretation
 * of any of them.
 */
package com.welrotro.app.cwc.model;

public class PayInfo {
    private String form;
    private String result;
    private String status;

    public String getForm() {
        return form;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
