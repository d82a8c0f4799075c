package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker for methods and/or types.
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Documented
public @interface TypeMethodMarker {
}
