// Stand-in for Architectury's @ExpectPlatform marker: a plain annotation; here the method bodies call the Fabric Impl directly.
package dev.architectury.injectables.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExpectPlatform {
}
