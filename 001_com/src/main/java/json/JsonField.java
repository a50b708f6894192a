/*
 * Marks a field for JSON mapping. The annotation is kept at run time because
 * JsonFieldAdapterFactory finds it by reflection.
 */
package json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON name of a field. Gson reads and writes it through {@link JsonFieldAdapterFactory};
 * several fields may carry one name, each then holds that member's value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    String value();
}
