/*
 * Static helpers for context data: parsing a JSON object of UUID keys to strings, turning string
 * IDs into UUIDs, mapping UUIDs to context paths through a ContextCache, and parsing a Context
 * read response. getContextPathSet relies on the cache's UUID-to-path map, and it calls cleanCache
 * and reads the map again once when some UUIDs are missing. getContextFromReadResponse rebuilds
 * parent-child links after deserialisation, so that children point at the same Context objects
 * that appear in the parsed list.
 */
package org.cytato.informationsystem.resourceregistry.api.contexts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.cytato.com.fasterxml.jackson.core.JsonParseException;
import org.cytato.com.fasterxml.jackson.databind.JavaType;
import org.cytato.com.fasterxml.jackson.databind.JsonMappingException;
import org.cytato.com.fasterxml.jackson.databind.ObjectMapper;
import org.cytato.com.fasterxml.jackson.databind.type.TypeFactory;
import org.cytato.informationsystem.contexts.reference.entities.Context;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.informationsystem.resourceregistry.api.exceptions.contexts.ContextNotFoundException;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for Context references
 *
 */
public class ContextUtility {

    private static Logger logger = LoggerFactory.getLogger(ContextUtility.class);

    public static Map<UUID, String> getContextMap(String objectnode)
            throws JsonParseException, JsonMappingException, IOException {
        // Uses the shared ElementMapper mapper with a HashMap<UUID, String> target type, so each
        // JSON key must parse as a UUID or reading fails.
        ObjectMapper objectMapper = ElementMapper.getObjectMapper();
        TypeFactory typeFactory = objectMapper.getTypeFactory();
        JavaType mapType = typeFactory.constructMapType(HashMap.class, UUID.class, String.class);
        return objectMapper.readValue(objectnode, mapType);
    }

    /**
     * Duplicate strings collapse into one UUID, an empty collection gives an empty set, and a
     * string that is not a UUID makes UUID.fromString throw.
     */
    public static Set<UUID> getContextUUIDSet(Collection<String> contexts) throws Exception {
        Set<UUID> contextUUIDSet = new HashSet<UUID>();

        for (String contextUUID : contexts) {
            UUID uuid = UUID.fromString(contextUUID);
            contextUUIDSet.add(uuid);
        }
        return contextUUIDSet;
    }

    /**
     * An empty UUID collection passes containsAll and yields an empty set, and UUIDs that share a
     * path give a single entry.
     */
    public static Set<String> getContextPathSet(ContextCache contextCache, Collection<UUID> uuids) throws Exception {
        Set<String> contextPaths = new HashSet<String>();

        try {
            Map<UUID, String> uuidToContextPathAssociation = contextCache.getUUIDToContextPathAssociation();
            if (!uuidToContextPathAssociation.keySet().containsAll(uuids)) {
                logger.debug(
                        "{} does not contain all the contexts identified by the following UUID list {}. Trying to invalidate the cache",
                        ContextCache.class.getSimpleName(), uuids);
                // The map is read again after cleanCache, so a stale cache gets one more try; a
                // UUID still missing after that fails in the loop below.
                contextCache.cleanCache();
                uuidToContextPathAssociation = contextCache.getUUIDToContextPathAssociation();
            }

            for (UUID uuid : uuids) {
                String path = uuidToContextPathAssociation.get(uuid);
                if (path == null) {
                    throw new Exception(
                            "Unable to get the path of context with UUID " + uuid.toString());
                }
                contextPaths.add(path);
            }

            return contextPaths;
        } catch (Exception e) {
            throw new Exception("Unable to convert "
                    + "Set<UUID>" + " to " + "Set<String>" + " containing Context path"
                    + ". "
                    + "Be sure the cache has been configured to retrieve the context list"
                    + " or provide a valid UUID list", e);
        }
    }

    /**
     * Expects the serialization of a {@code List<Context>}; if the list is empty,
     * the method throws an exception. The children of each Context are re-linked
     * to the parsed Context objects with the same ID.
     * @param jsonContexts
     * @return the first Context of the response
     * @throws ContextNotFoundException
     * @throws ResourceRegistryException
     */
    public static Context getContextFromReadResponse(final String jsonContexts)
            throws ContextNotFoundException, ResourceRegistryException {
        List<Context> contexts;
        try {
            // Deserialisation errors become ResourceRegistryException, while a successfully parsed
            // but empty list is reported separately below as ContextNotFoundException.
            contexts = ElementMapper.unmarshalList(Context.class, jsonContexts);
        }
        catch (IOException e) {
            throw new ResourceRegistryException("Unable to deserialize the Context read response.", e);
        }
        if (contexts.isEmpty())
            throw new ContextNotFoundException("The Context read response is empty.");

        // re-establish context graphs after parsing
        final Map<UUID, Context> knownContexts = new HashMap<>();
        // Contexts are indexed by ID; if IDs repeat, the later entry wins.
        for (Context context : contexts)
            knownContexts.put(context.getID(), context);
        for (Context context : contexts) {
            List<Context> children = context.getChildren();
            // The children are copied before clearing so the loop can still read them while the
            // list returned by getChildren is emptied and then refilled through addChild.
            List<Context> parsedChildren = new ArrayList<>(children);
            children.clear();

            // re-point to known Context objects
            for (Context child : parsedChildren)
                context.addChild(knownContexts.getOrDefault(child.getID(), child));
        }

        // Only the first Context is returned; the others stay reachable only through the
        // re-pointed child links.
        return contexts.get(0);
    }
}
