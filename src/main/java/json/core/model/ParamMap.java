package json.core.model;

import java.util.LinkedHashMap;

/**
 * The key-value part of a JSON message, in insertion order.
 */
public class ParamMap extends LinkedHashMap<String, Object> {
}
