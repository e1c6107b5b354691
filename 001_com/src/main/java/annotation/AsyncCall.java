package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要切换线程执行的调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AsyncCall {
    boolean mainThread() default false;

    boolean async() default false;

    boolean logged() default false;

    boolean returnsView() default false;

    boolean safe() default false;
}
