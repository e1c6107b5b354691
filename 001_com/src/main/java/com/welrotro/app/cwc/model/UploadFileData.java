/*
 * Holds an upload response's error number and link.
 */
package com.welrotro.app.cwc.model;

public class UploadFileData {
    private int errno;
    private String link;

    public int getErrno() {
        return errno;
    }

    public String getLink() {
        return link;
    }

    /**
     * Success means errno is exactly 0, which is also the default, so an instance whose errno was
     * never set reports success.
     */
    public boolean isSuccess() {
        return errno == 0;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
