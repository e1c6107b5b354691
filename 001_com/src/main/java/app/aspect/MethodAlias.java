/*
 * Runtime-visible method annotation with one required string named value, so it can be written as
 * @MethodAlias("...").
 */
package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodAlias {
    String value();
}
