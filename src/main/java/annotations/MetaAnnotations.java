package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Groups marker annotations.
 * 
 * @see MethodTypeMarker
 * @see MethodTypeAltMarker
 * @see NamedValue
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
     * Attaches a name to fields, local variables and parameters.
     */
    @Target({ ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER })
    @Documented
    public @interface NamedValue {
        // Annotation element named value, so it can be written in the short form @NamedValue("x")
        // without naming the element.
        String value();
    }

    /**
     * Marks a type that stands in for another type.
     */
    @Target(ElementType.TYPE)
    @Documented
    public @interface AlternateType {
    }

}
