/*
 * Wraps a map so entries can be added in one chained call such as put(a, 1).put(b, 2). By default
 * the map is a TreeMap, so keys stay sorted. fillMap copies the entries into the caller's map and
 * returns that map.
 */
package com.quarerel.wxautojiaren.util;

import java.util.Map;
import java.util.TreeMap;

public class MapEntries<K, V> {

    private Map<K, V> map;

    public MapEntries() {
        this(new TreeMap<K, V>());
    }

    public MapEntries(Map<K, V> sourceMap) {
        this.map = sourceMap;
    }

    public MapEntries<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    public Map<K, V> getMap() {
        return map;
    }

    public Map<K, V> fillMap(Map<K, V> m) {
        m.putAll(map);
        return m;
    }

}
