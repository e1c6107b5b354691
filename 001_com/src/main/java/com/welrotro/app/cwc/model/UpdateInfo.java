/*
 * Holds app update data: a firm string, an update note, an int status and a download url. The
 * getters expose these under different names, getUpdateLog, getUpdateType and getDownloadUrl,
 * while the setters keep the field names. This matters for any code that pairs getters with
 * setters by property name. The nested Firm class holds one int per vendor key and is a separate
 * type from the firm string.
 */
package com.welrotro.app.cwc.model;

public class UpdateInfo {

    private String firm;
    private String note;
    /**
     * Read through getUpdateType; the class gives the int no meaning, and it defaults to 0.
     */
    private int status;
    private String url;

    public String getFirm() {
        return firm;
    }

    public String getUpdateLog() {
        return note;
    }

    public int getUpdateType() {
        return status;
    }

    public String getDownloadUrl() {
        return url;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing UpdateInfo; nothing in this
     * class builds one from the firm string.
     */
    public class Firm {

        /**
         * Ten int fields, one per key, all 0 until set.
         */
        private int h5;
        private int huawei;
        private int iqoo;
        private int meizu;
        private int oneplus;
        private int oppo;
        private int realme;
        private int redmi;
        private int vivo;
        private int xiaomi;

        public int getH5() {
            return h5;
        }

        public int getHuawei() {
            return huawei;
        }

        public int getIqoo() {
            return iqoo;
        }

        public int getMeizu() {
            return meizu;
        }

        public int getOneplus() {
            return oneplus;
        }

        public int getOppo() {
            return oppo;
        }

        public int getRealme() {
            return realme;
        }

        public int getRedmi() {
            return redmi;
        }

        public int getVivo() {
            return vivo;
        }

        public int getXiaomi() {
            return xiaomi;
        }

        public void setH5(int h5) {
            this.h5 = h5;
        }

        public void setHuawei(int huawei) {
            this.huawei = huawei;
        }

        public void setIqoo(int iqoo) {
            this.iqoo = iqoo;
        }

        public void setMeizu(int meizu) {
            this.meizu = meizu;
        }

        public void setOneplus(int oneplus) {
            this.oneplus = oneplus;
        }

        public void setOppo(int oppo) {
            this.oppo = oppo;
        }

        public void setRealme(int realme) {
            this.realme = realme;
        }

        public void setRedmi(int redmi) {
            this.redmi = redmi;
        }

        public void setVivo(int vivo) {
            this.vivo = vivo;
        }

        public void setXiaomi(int xiaomi) {
            this.xiaomi = xiaomi;
        }
    }
}
