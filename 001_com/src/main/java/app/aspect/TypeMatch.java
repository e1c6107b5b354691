/*
 * Runtime-visible method annotation holding a target type pattern, parent types as one string, and
 * an extends flag, all required.
 */
package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TypeMatch {
    String targetTypePattern();
    String parentTypes();
    boolean isExtends();
}
