/*
 * Runtime-visible method annotation holding a target type, a member name and an int of modifiers,
 * all required with no defaults.
 */
package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MemberMatch {
    String targetType();
    String name();
    int modifiers();
}
