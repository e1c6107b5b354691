/*
 * Runtime-visible method annotation with a required pointcut, message and error flag; none of its
 * three elements has a default.
 */
package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorLogHook {
    String pointcut();
    String message();
    boolean isError();
}
