package org.cytato.informationsystem.utils.documentation.generator;

import java.util.List;

import org.cytato.informationsystem.types.reference.Type;
import org.cytato.informationsystem.types.reference.properties.PropertyDefinition;

/** A type shown with other properties and a hierarchy diagram of its own. */
public class PropertyOverrideType extends Type {

    private final String diagram;

    private PropertyOverrideType(Type type, List<PropertyDefinition> properties, String diagram) {
        super(type);
        // A null list leaves the properties as the Type constructor set them.
        if (properties != null) {
            setProperties(properties);
        }
        this.diagram = diagram;
    }

    /** The type with the given properties (null keeps its own) and diagram. */
    public static Type withPropertiesAndDiagram(Type type, List<PropertyDefinition> properties, String diagram) {
        return new PropertyOverrideType(type, properties, diagram);
    }

    /**
     * Returns the stored diagram even when it is null, which hides whatever diagram the wrapped
     * type would give.
     */
    @Override
    public String getDiagram() {
        return diagram;
    }
}
