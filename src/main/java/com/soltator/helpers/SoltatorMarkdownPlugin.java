/*
 * Customizes Markwon rendering in four ways. It adds a custom HTML tag handler and sets heading
 * sizes. It hides the heading break and colours links. It records video images and swaps the span
 * factories for emphasis, headings, thematic breaks, images and links. The image and link
 * providers wrap the factories already registered, so those defaults must exist when
 * configureSpansFactory runs. beforeRender fills the static TextBinder.videoUrls map from the
 * parsed document before each render.
 */
package com.soltator.helpers;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.soltator.views.R;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.html.HtmlPlugin;

import org.commonmark.node.Emphasis;
import org.commonmark.node.Heading;
import org.commonmark.node.Image;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;

public final class SoltatorMarkdownPlugin extends AbstractMarkwonPlugin {
    @Override
    public final void configure(MarkwonPlugin.Registry registry) {
        // Looks up the HTML plugin and registers the custom tag handler for its tags. A plugin
        // that is not added makes require throw.
        SmallTextSpanProvider tagHandler = new SmallTextSpanProvider(CoreApplication.instance);
        // Tag handlers can only be added before the handler builder is built. After that this
        // throws. A tag that is already mapped gets this handler instead.
        registry.require(HtmlPlugin.class, htmlPlugin -> htmlPlugin.addHandler(tagHandler));
    }

    @Override
    public final void configureTheme(MarkwonTheme.Builder builder) {
        // There is one multiplier per heading level, h1 first, and h4 keeps the base text size.
        builder.headingTextSizeMultipliers(new float[]{1.32f, 1.2f, 1.17f, 1.0f, 0.83f, 0.67f});
        // A transparent colour and a zero height make the line under headings invisible.
        builder.headingBreakColor(0);
        builder.headingBreakHeight(0);
        builder.linkColor(ContextCompat.getColor(CoreApplication.instance, R.color.smoke));
    }

    @Override
    public final void beforeRender(Node visitor) {
        // Remembers images whose text starts with "vid " by their destination
        for (Node firstChild = visitor.getFirstChild(); firstChild != null; firstChild = firstChild.getNext()) {
            Node item = firstChild.getFirstChild();
            if (item instanceof Image) {
                Image link = (Image) item;
                String destination = link.getDestination();
                Node ch = link.getFirstChild();
                if (ch instanceof Text && destination != null) {
                    String literal = ((Text) ch).getLiteral();
                    if (literal.startsWith("vid ")) {
                        // Only the leading "vid " is stripped. For example, alt text "vid intro"
                        // stores "intro" under the image destination, and a later image with the
                        // same destination overwrites it.
                        String replaceFirst = literal.replaceFirst("vid ", "");
                        TextBinder.videoUrls.put(destination, replaceFirst);
                    }
                }
            }
        }
    }

    @Override
    public final void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        // The current image and link factories are read before being replaced, so the new
        // providers can build on them; a missing one fails at once with the node class name.
        SpanFactory spanFactory = builder.getFactory(Image.class);
        if (spanFactory == null) {
            throw new NullPointerException(Image.class.getName());
        }
        SpanFactory wrappedSpanFactory = builder.getFactory(Link.class);
        if (wrappedSpanFactory == null) {
            throw new NullPointerException(Link.class.getName());
        }
        builder.setFactory(StrongEmphasis.class, new GraphikSpanFactory());
        builder.setFactory(Emphasis.class, new ParagraphSpanProvider());
        builder.setFactory(ThematicBreak.class, new NullValueProvider());
        builder.setFactory(Heading.class, new HeadingSpanProvider());
        // Only the image and link providers are given the previous factory to build on.
        builder.setFactory(Image.class, new VideoLinkSpanProvider(spanFactory));
        builder.setFactory(Link.class, new TypefaceSpanProvider(wrappedSpanFactory));
    }
}
