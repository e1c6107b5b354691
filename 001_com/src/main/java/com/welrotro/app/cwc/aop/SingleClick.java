/*
 * Method annotation, kept at runtime, that sets a minimum time between clicks.
 */
package com.welrotro.app.cwc.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *    desc   : 防重复点击注解：标在点击方法上，value 为两次点击的最小间隔（毫秒）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /**
     * One second unless set.
     */
    long value() default 1000;
}
