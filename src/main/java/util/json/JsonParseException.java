package util.json;

/**
 * Text that is no JSON of the expected shape.
 */
public class JsonParseException extends Exception {
    public JsonParseException(Throwable cause) {
        super(cause);
    }
}
