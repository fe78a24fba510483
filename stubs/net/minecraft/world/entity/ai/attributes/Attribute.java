// Stand-in for Minecraft 1.20.1 (net.minecraft.world.entity.ai.attributes.Attribute): an attribute, named by id.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String id;

    Attribute(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
