// Stand-in for WorkManager's Data: the string-keyed values handed to a worker, at most 10240 bytes once serialized.
package androidx.work;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    public static final int MAX_DATA_BYTES = 10240;
    public static final Data EMPTY = new Data(new HashMap<>());

    private final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    /** The string under the key, or null. */
    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** Serializes the data; throws IllegalStateException when it is over the work input limit. */
    public static byte[] toByteArrayInternal(Data data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeInt(data.values.size());
            for (Map.Entry<String, Object> entry : data.values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeObject(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException("input data does not serialize", e);
        }
        if (bytes.size() > MAX_DATA_BYTES) {
            throw new IllegalStateException("input data is " + bytes.size() + " bytes serialized, over the limit of " + MAX_DATA_BYTES);
        }
        return bytes.toByteArray();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
