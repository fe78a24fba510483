// Stand-in for Simple Voice Chat (de.maxhenkel.voicechat.api.ForgeVoicechatPlugin): marks a plugin class for the voice chat mod to load.
package de.maxhenkel.voicechat.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ForgeVoicechatPlugin {
}
