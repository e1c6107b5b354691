/*
 * Runtime-visible method annotation holding two required strings, a pointcut and an exception
 * type; neither has a default.
 */
package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CatchHook {
    String pointcut();
    String exceptionType();
}
