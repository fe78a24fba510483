// Stand-in for Minecraft 1.20.1 (net.minecraft.network.chat.MutableComponent): component with style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    final String text;
    final String key;
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();
    final EnumSet<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);
    ChatFormatting color;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            color = null;
            formats.clear();
        } else if (format.isColor()) {
            color = format;
        } else {
            formats.add(format);
        }
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        copy.color = color;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        String format = Language.getInstance().m_6834_(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            int end = format.indexOf('s', i);
            if (c != '%' || i + 1 >= format.length()) {
                out.append(c);
            } else if (format.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (format.charAt(i + 1) == 's') {
                out.append(arg(next++));
                i++;
            } else if (end > i && format.substring(i + 1, end).matches("\\d+\\$")) {
                out.append(arg(Integer.parseInt(format.substring(i + 1, end - 1)) - 1));
                i = end;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private String arg(int index) {
        // An out-of-range index yields empty text. In Minecraft a bad index makes the whole raw
        // format string show instead.
        if (index < 0 || index >= args.length) {
            return "";
        }
        Object a = args[index];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }

    @Override
    public String toString() {
        return getString();
    }
}
