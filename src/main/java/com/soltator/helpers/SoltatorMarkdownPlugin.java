package com.soltator.helpers;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;

import java.util.HashMap;
import java.util.List;

public final class SoltatorMarkdownPlugin extends tv.a_2 {
    @Override
    public final void c(tv.g_2.a_2 registry) {
        // Looks up the HTML plugin and registers the custom tag handler for its tags
        tv.o_2 registryImpl = (tv.o_2) registry;
        // Already-registered plugins are checked first, then the pending list. A plugin found in
        // the pending list is registered now, and if it is in neither list this throws.
        tv.g_2 plugin = tv.o_2.b(registryImpl.b);
        if (plugin == null) {
            List plugins = registryImpl.a;
            plugin = tv.o_2.b(plugins);
            if (plugin == null) {
                throw new IllegalStateException("Requested plugin is not added: " + xv.e_2.class.getName()
                        + ", plugins: " + plugins);
            }
            registryImpl.a(plugin);
        }
        xv.e_2 htmlPlugin = (xv.e_2) plugin;
        SmallTextSpanProvider tagHandler = new SmallTextSpanProvider(CoreApplication.instance);
        xv.l_2.a_2 handlers = htmlPlugin.a;
        // Tag handlers can only be added before the handler builder is built. After that this
        // throws.
        if (handlers.b) {
            throw new IllegalStateException("Builder has been already built");
        }
        for (String tag : tagHandler.b()) {
            // A tag that is already mapped gets this handler instead.
            handlers.a.put(tag, tagHandler);
        }
    }

    @Override
    public final void g(uv.r_2.a_2 builder) {
        builder.h = new float[]{1.32f, 1.2f, 1.17f, 1.0f, 0.83f, 0.67f};
        builder.g = 0;
        builder.f = 0;
        builder.a = ContextCompat.getColor(CoreApplication.instance, R.color.smoke);
    }

    @Override
    public final void i(w20.r_2 visitor) {
        // Remembers links whose text starts with "vid " by their destination
        for (w20.r_2 firstChild = visitor.b; firstChild != null; firstChild = firstChild.e) {
            w20.r_2 item = firstChild.b;
            if (item instanceof w20.l_2) {
                w20.l_2 link = (w20.l_2) item;
                String destination = link.f;
                w20.r_2 ch = link.b;
                if (ch instanceof w20.w_2 && destination != null) {
                    String literal = ((w20.w_2) ch).f;
                    // replaceFirst strips only the prefix: link text "vid abc" stores "abc" under
                    // the link's destination.
                    if (literal.startsWith("vid ")) {
                        String replaceFirst = literal.replaceFirst("vid ", "");
                        TextBinder.videoUrls.put(destination, replaceFirst);
                    }
                }
            }
        }
    }

    @Override
    public final void j(tv.i_2.a_2 builder) {
        HashMap hashMap = builder.a;
        // Both default factories must exist because the new providers wrap them. A missing one
        // throws NullPointerException naming the node class.
        tv.p_2 spanFactory = (tv.p_2) hashMap.get(w20.l_2.class);
        if (spanFactory == null) {
            throw new NullPointerException(w20.l_2.class.getName());
        }
        tv.p_2 wrappedSpanFactory = (tv.p_2) hashMap.get(w20.n_2.class);
        if (wrappedSpanFactory == null) {
            throw new NullPointerException(w20.n_2.class.getName());
        }
        builder.a(w20.v_2.class, new GraphikSpanFactory());
        builder.a(w20.f_2.class, new ParagraphSpanProvider());
        builder.a(w20.x_2.class, new NullValueProvider());
        builder.a(w20.i_2.class, new HeadingSpanProvider());
        builder.a(w20.l_2.class, new VideoLinkSpanProvider(spanFactory));
        builder.a(w20.n_2.class, new TypefaceSpanProvider(wrappedSpanFactory));
    }
}
