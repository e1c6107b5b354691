/*
 * One permission entry, with a public mutable name and description.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * 应用权限：名称与说明。
 */
public class AppPermission implements Serializable {

    public String name;
    public String desc;
}
