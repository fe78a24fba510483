// Stand-in for Minecraft 1.20.1 (net.minecraft.locale.Language): en_us.json of every namespace on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    private Language() {
        ClassLoader loader = Language.class.getClassLoader();
        try {
            Set<URL> files = new LinkedHashSet<>();
            for (Enumeration<URL> roots = loader.getResources("assets"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                File[] namespaces = "file".equals(root.getProtocol()) ? new File(root.toURI()).listFiles() : null;
                for (File ns : namespaces == null ? new File[0] : namespaces) {
                    File lang = new File(ns, "lang/en_us.json");
                    if (lang.isFile()) {
                        files.add(lang.toURI().toURL());
                    }
                }
            }
            for (String ns : new String[] {"minecraft", "drstone"}) {
                files.addAll(Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json")));
            }
            for (URL url : files) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) {
                        // Values are stored as read, while Minecraft's language loader rewrites %d
                        // and %f style format codes to %s, which this stub skips.
                        entries.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot load en_us.json", e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    public String m_6834_(String key) {
        return entries.getOrDefault(key, key);
    }
}
