package util.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array (over org.json).
 */
public class JsonArrayNode {
    final JSONArray array;

    JsonArrayNode(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JsonNode get(int index) throws JsonParseException {
        try {
            return new JsonNode(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }
}
