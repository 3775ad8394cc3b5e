/*
 * Maps identifiers to map names in one HashMap. It offers forward lookup, reverse lookup by a
 * linear scan, and a one-line-per-entry text dump. The copy constructor builds a new map, so a
 * copy and its source never share entries.
 */
package com.talmevo.app.interfaceKit;

import java.util.HashMap;

public class MapNameMapping implements DeepCopyable<MapNameMapping> {
    public HashMap<String, String> idMap = new HashMap<String, String>();

    public MapNameMapping() { }

    public MapNameMapping (final MapNameMapping copy) {
        // A null source map leaves this copy with the empty map from the field initializer.
        if (copy.idMap != null) {
            this.idMap = new HashMap<String, String>();
            for (final String key : copy.idMap.keySet()) {
                this.idMap.put(key, copy.idMap.get(key));
            }
        }
    }

    @Override
    public MapNameMapping deepCopy() {
        return new MapNameMapping(this);
    }

    public String getMapping(String identifier) {
        // Returns null when the identifier has no mapping.
        return idMap.get(identifier);
    }

    /**
     * Returns the first identifier in HashMap order whose value equals mapName, so duplicate
     * values give an unspecified one. With no match, the name itself comes back. A null value in
     * the map throws NullPointerException.
     */
    public String getMappingReverse(String mapName) {
        for (final String id : idMap.keySet()) {
            if (idMap.get(id).equals(mapName)) {
                return id;
            }
        }
        return mapName;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (final String key : idMap.keySet()) {
            b.append(key).append(" => ").append(idMap.get(key));
            b.append("\n");
        }

        return b.toString();
    }

    public void put(String key, String value) {
        idMap.put(key, value);
    }
}
