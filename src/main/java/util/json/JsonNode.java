package util.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object (over org.json).
 */
public class JsonNode {
    final JSONObject object;

    public JsonNode(String text) throws JsonParseException {
        try {
            this.object = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            throw new JsonParseException(e);
        }
    }

    JsonNode(JSONObject object) {
        this.object = object;
    }

    public JsonArrayNode getArray(String name) throws JsonParseException {
        try {
            return new JsonArrayNode(object.getJSONArray(name));
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }

    public String getString(String name) throws JsonParseException {
        try {
            return object.getString(name);
        } catch (JSONException e) {
            throw new JsonParseException(e);
        }
    }
}
