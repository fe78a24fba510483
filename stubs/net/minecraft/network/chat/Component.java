// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.Component): literal/translatable chat text, JSON form.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;
import net.minecraft.ChatFormatting;

public interface Component extends Message, FormattedText {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    MutableComponent m_6881_();

    /** Stand-in print form: the text, then its colour in brackets when it has one (else its parts' colours). */
    static String shown(Component c) {
        MutableComponent m = (MutableComponent) c;
        java.util.List<String> colors = new java.util.ArrayList<>();
        if (m.color != null) colors.add(m.color.name());
        else m.siblings.stream().map(s -> ((MutableComponent) s).color).filter(java.util.Objects::nonNull).forEach(f -> colors.add(f.name()));
        return c.getString() + (colors.isEmpty() ? "" : " " + colors.toString().toLowerCase(java.util.Locale.ROOT));
    }

    final class Serializer {
        private Serializer() {
        }

        public static String toJson(Component component) {
            return write(component).toString();
        }

        public static MutableComponent fromJson(String json) {
            return read(JsonParser.parseString(json));
        }

        private static JsonElement write(Component component) {
            MutableComponent c = (MutableComponent) component;
            JsonObject o = new JsonObject();
            if (c.key == null) {
                o.addProperty("text", c.text);
            } else {
                o.addProperty("translate", c.key);
                if (c.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : c.args) {
                        // Numbers and booleans go out as JSON numbers and booleans, while
                        // Minecraft writes every non-component argument as a string.
                        with.add(a instanceof Component ac ? write(ac)
                            : a instanceof Number n ? new JsonPrimitive(n)
                            : a instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(String.valueOf(a)));
                    }
                    o.add("with", with);
                }
            }
            if (c.color != null) {
                o.addProperty("color", c.color.getName());
            }
            c.formats.forEach(f -> o.addProperty(f.getName(), true));
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                c.siblings.forEach(s -> extra.add(write(s)));
                o.add("extra", extra);
            }
            return o;
        }

        private static MutableComponent read(JsonElement json) {
            if (json.isJsonPrimitive()) {
                return m_237113_(json.getAsString());
            }
            if (json.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement e : json.getAsJsonArray()) {
                    first = first == null ? read(e) : first.m_7220_(read(e));
                }
                return first == null ? m_237119_() : first;
            }
            JsonObject o = json.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement a = with.get(i);
                    // Keeps numbers and booleans as such. Minecraft reads each argument as a
                    // component and turns plain text back into a string.
                    args[i] = a.isJsonPrimitive() ? (a.getAsJsonPrimitive().isNumber() ? a.getAsNumber()
                        : a.getAsJsonPrimitive().isBoolean() ? a.getAsBoolean() : a.getAsString()) : read(a);
                }
                c = m_237110_(o.get("translate").getAsString(), args);
            } else {
                // An object with neither key gives empty text here, where Minecraft throws a
                // JsonParseException.
                c = m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            }
            if (o.has("color")) {
                // Takes only formatting names, so a hex colour throws IllegalArgumentException
                // here, though Minecraft accepts hex colours.
                c.m_130940_(ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            }
            for (ChatFormatting f : ChatFormatting.values()) {
                if (!f.isColor() && o.has(f.getName()) && o.get(f.getName()).getAsBoolean()) {
                    c.m_130940_(f);
                }
            }
            if (o.has("extra")) {
                o.getAsJsonArray("extra").forEach(e -> c.m_7220_(read(e)));
            }
            return c;
        }
    }
}
