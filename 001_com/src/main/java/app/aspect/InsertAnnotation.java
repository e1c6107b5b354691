/*
 * Runtime-visible method annotation carrying three required strings, a pattern, a kind and an
 * annotation; none has a default value.
 */
package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface InsertAnnotation {
    String pattern();
    String kind();
    String annotation();
}
