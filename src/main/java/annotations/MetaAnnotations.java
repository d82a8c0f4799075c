package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Groups marker annotations.
 * 
 * @see MethodTypeMarker
 * @see MethodTypeAltMarker
 */
public class MetaAnnotations {

    /**
     * Marker for methods and/or types.
     */
    @Target({ ElementType.METHOD, ElementType.TYPE })
    @Documented
    public @interface MethodTypeMarker {
    }

    /**
     * Second marker for methods and/or types, distinct from
     * {@link MethodTypeMarker}.
     */
    @Target({ ElementType.METHOD, ElementType.TYPE })
    @Documented
    public @interface MethodTypeAltMarker {
    }

    /**
     * Marks a type that stands in for another type.
     */
    @Target(ElementType.TYPE)
    @Documented
    public @interface AlternateType {
    }

}
