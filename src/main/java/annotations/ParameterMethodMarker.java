package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marker for methods and method parameters.
 */
@Target({ ElementType.METHOD, ElementType.PARAMETER })
@Documented
public @interface ParameterMethodMarker {
}
