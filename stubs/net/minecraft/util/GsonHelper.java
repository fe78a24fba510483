// Stand-in for Minecraft 1.20.1 (net.minecraft.util.GsonHelper): typed JSON access throwing JsonSyntaxException.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    private static JsonSyntaxException wrong(String name, String expected, JsonElement e) {
        // Prints the element itself, where Minecraft names only its kind.
        return new JsonSyntaxException("Expected " + name + " to be " + expected + ", was " + e);
    }

    public static JsonObject m_13918_(JsonElement element, String name) {
        if (element instanceof JsonObject o) {
            return o;
        }
        throw wrong(name, "a JsonObject", element);
    }

    public static JsonArray m_13933_(JsonObject object, String member) {
        JsonElement e = object.get(member);
        if (e == null) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a JsonArray");
        }
        if (e instanceof JsonArray a) {
            return a;
        }
        throw wrong(member, "a JsonArray", e);
    }

    public static String m_13805_(JsonElement element, String name) {
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        throw wrong(name, "a string", element);
    }
}
