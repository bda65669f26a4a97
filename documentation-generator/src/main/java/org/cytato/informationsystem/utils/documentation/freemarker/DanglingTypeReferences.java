package org.cytato.informationsystem.utils.documentation.freemarker;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The names that descriptions link as types but that are no known type, with the files they
 * appear in. The templates record them while rendering.
 */
public class DanglingTypeReferences {

    /**
     * Names keep the order they were first recorded, which is the report's order. Each name's
     * files sit in a TreeSet, so they are sorted and listed once each.
     */
    private final Map<String, Set<String>> references = new LinkedHashMap<>();

    /** Records a name found in a file; returns an empty string, so a template can call it inline. */
    public String record(String name, String file) {
        // Recording the same name and file again changes nothing.
        references.computeIfAbsent(name, key -> new TreeSet<>()).add(file);
        return "";
    }

    public boolean isEmpty() {
        return references.isEmpty();
    }

    /** One line per name: the name and the files it appears in. */
    public String report() {
        StringBuilder report = new StringBuilder();
        // Every entry starts with a newline and two spaces, so the report is meant to follow a
        // message line; an empty collector gives "".
        references.forEach((name, files) -> report.append("\n  ").append(name).append(" in ").append(String.join(", ", files)));
        return report.toString();
    }
}
