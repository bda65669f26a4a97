/*
 * Immutable key naming a service by group, name and entry name, used for cache lookups; equals and
 * hashCode both cover all three fields, null-safely, so equal Entries share one cache slot.
 */
package org.cytato.informationsystem.client.discovery;

import java.util.Objects;

public class Entry {

    private final String group;
    private final String name;
    private final String entryName;

    public Entry(String group, String name, String entryName) {
        this.group = group;
        this.name = name;
        this.entryName = entryName;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getEntryName() {
        return entryName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain Entry.
        if (o == null || getClass() != o.getClass()) return false;
        Entry entry = (Entry) o;
        return Objects.equals(group, entry.group) &&
                Objects.equals(name, entry.name) &&
                Objects.equals(entryName, entry.entryName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(group, name, entryName);
    }
}
