package lib.bridge.data;

import json.core.model.ParamMap;

/**
 * The data part of a result handed back over the JS bridge.
 */
public class BridgeData extends ParamMap {
}
