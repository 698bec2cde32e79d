// Stand-in for Paper's Book: one file per key holding the value's class (and a list's element class) and its JSON.
package io.paperdb;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class Book {
    private static final Gson GSON = new Gson();
    private final File mDir;

    Book(File dir) {
        mDir = dir;
    }

    public <T> Book write(String key, T value) {
        if (value == null) {
            throw new PaperDbException("Paper doesn't support writing null root values");
        }
        String type = value.getClass().getName();
        if (value instanceof List && !((List<?>) value).isEmpty() && ((List<?>) value).get(0) != null) {
            type += "<" + ((List<?>) value).get(0).getClass().getName() + ">";
        }
        try {
            mDir.mkdirs();
            // Values are stored as a class-name line plus Gson JSON rather than through Paper's
            // Kryo serializer, so only the top-level class and a list's first element class are
            // kept; a root map or a list of mixed classes can come back with other element types.
            Files.write(new File(mDir, key).toPath(), (type + "\n" + GSON.toJson(value)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            throw new PaperDbException("Couldn't save " + key, e);
        }
        return this;
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return defaultValue;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            String type = text.substring(0, text.indexOf('\n'));
            String json = text.substring(type.length() + 1);
            int lt = type.indexOf('<');
            if (lt < 0) {
                return (T) GSON.fromJson(json, Class.forName(type));
            }
            Class<?> raw = Class.forName(type.substring(0, lt));
            Class<?> element = Class.forName(type.substring(lt + 1, type.length() - 1));
            return (T) GSON.fromJson(json, TypeToken.getParameterized(raw, element).getType());
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            throw new PaperDbException("Couldn't read " + key, e);
        }
    }

    public void delete(String key) {
        new File(mDir, key).delete();
    }
}
