package com.soltator.helpers;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.soltator.models.BannerGrid;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.wine_adventure.models.ImageBand;
import com.soltator.wine_adventure.models.WineBand;

import org.commonmark.node.Image;
import org.commonmark.node.Node;
import org.commonmark.node.Paragraph;
import org.commonmark.parser.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImageSpanFactory;
import util.BottleEntry;

/**
 * Renders the app's markdown (with its HTML tags and video links) into text views, and splits
 * article and chapter content into its items. Content is markdown; a line holding only an image
 * becomes an image band, and a fenced block whose info string names a widget becomes that widget:
 * <pre>
 * ```explore            lines query=..., wines=3, show_all=true  (also explore_band)
 * ```wine_band          lines headline=..., query=...
 * ```vintage            line id=123
 * ```top_list           line id=45
 * ```slideshow          one image URL a line
 * ```banner_grid        title | image URL | link, one banner a line
 * ```voucher            the voucher as JSON
 * </pre>
 * Everything else stays markdown text, one text item between two widgets.
 */
public final class TextBinder {
    /** Video URLs of the links whose text starts with "vid ", by link destination. */
    public static final HashMap<String, String> videoUrls = new HashMap<>();

    /** The shared renderer, built on first use. */
    public static Markwon textStyleHelper;

    /** Image file names that carry their size, e.g. "1200x800.jpg". */
    private static final Pattern IMAGE_SIZE_PATTERN = Pattern.compile("(\\d+)x(\\d+)\\.(.*)");
    private static final Pattern WIDGET_START = Pattern.compile("^```\\s*([a-z_]+)\\s*$");
    private static final Pattern IMAGE_LINE = Pattern.compile("^\\s*!\\[[^\\]]*]\\([^)]*\\)\\s*$");

    private TextBinder() {
    }

    private static synchronized Markwon markwon(Context context) {
        if (textStyleHelper == null) {
            textStyleHelper = Markwon.builder(context.getApplicationContext())
                    .usePlugin(HtmlPlugin.create())
                    .usePlugin(new AbstractMarkwonPlugin() {
                        // Image spans come from an images plugin, which is not served: core's factory.
                        @Override
                        public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
                            builder.setFactory(Image.class, new ImageSpanFactory());
                        }
                    })
                    .usePlugin(new SoltatorMarkdownPlugin())
                    .build();
        }
        return textStyleHelper;
    }

    /** Shows the markdown in the view; null or empty text clears it. */
    public static void setText(TextView textView, String markdown) {
        if (TextUtils.isEmpty(markdown)) {
            textView.setText(null);
            return;
        }
        markwon(textView.getContext()).setMarkdown(textView, markdown);
    }

    /**
     * Width (first) and height (second) of an image whose file name starts with its size, or null
     * when the name does not tell.
     */
    public static BottleEntry<Integer, Integer> getImageDimensions(String imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        String path = imageUrl;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Matcher matcher = IMAGE_SIZE_PATTERN.matcher(name);
        if (!matcher.matches()) {
            return null;
        }
        try {
            int width = Integer.parseInt(matcher.group(1));
            int height = Integer.parseInt(matcher.group(2));
            return width > 0 && height > 0 ? new BottleEntry<>(width, height) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The items of the content, in order. A voucher gets the campaign's tracking parameters when
     * a campaign is given.
     */
    public static ArrayList<ChapterContentItemBase> parseContent(String content, MerchandizingCampaign campaign) {
        ArrayList<ChapterContentItemBase> items = new ArrayList<>();
        if (content == null) {
            return items;
        }
        StringBuilder text = new StringBuilder();
        String[] lines = content.split("\r?\n", -1);
        int i = 0;
        while (i < lines.length) {
            String line = lines[i];
            Matcher widget = WIDGET_START.matcher(line);
            if (widget.matches()) {
                // The block runs to the closing fence (or the end of the content).
                List<String> body = new ArrayList<>();
                int end = i + 1;
                while (end < lines.length && !lines[end].trim().equals("```")) {
                    body.add(lines[end]);
                    end++;
                }
                ChapterContentItemBase item = parseWidget(widget.group(1), body, campaign);
                if (item != null) {
                    addText(items, text);
                    items.add(item);
                    i = end + 1;
                    continue;
                }
            } else if (IMAGE_LINE.matcher(line).matches()) {
                Image image = parseImage(line);
                if (image != null) {
                    addText(items, text);
                    items.add(new ImageBand(image));
                    i++;
                    continue;
                }
            }
            text.append(line).append('\n');
            i++;
        }
        addText(items, text);
        return items;
    }

    private static void addText(List<ChapterContentItemBase> items, StringBuilder text) {
        if (text.toString().trim().length() > 0) {
            items.add(new Default(text.toString()));
        }
        text.setLength(0);
    }

    private static Image parseImage(String line) {
        Node document = Parser.builder().build().parse(line.trim());
        Node paragraph = document.getFirstChild();
        if (paragraph instanceof Paragraph && paragraph.getFirstChild() instanceof Image
                && paragraph.getFirstChild().getNext() == null) {
            return (Image) paragraph.getFirstChild();
        }
        return null;
    }

    /** The widget of a fenced block, or null for an unknown name (then the block stays text). */
    private static ChapterContentItemBase parseWidget(String name, List<String> body, MerchandizingCampaign campaign) {
        HashMap<String, String> values = keyValues(body);
        switch (name) {
            case "explore": {
                Explore explore = new Explore();
                explore.exploreQuery = values.get("query");
                explore.numberOfWines = toInt(values.get("wines"));
                explore.showAll = "true".equals(values.get("show_all"));
                return explore.exploreQuery != null ? explore : null;
            }
            case "explore_band": {
                ExploreBand band = new ExploreBand();
                band.exploreQuery = values.get("query");
                band.numberOfWines = toInt(values.get("wines"));
                band.showAll = "true".equals(values.get("show_all"));
                return band.exploreQuery != null ? band : null;
            }
            case "wine_band": {
                WineBand band = new WineBand();
                band.headline = values.get("headline");
                band.exploreQuery = values.get("query");
                return band.exploreQuery != null ? band : null;
            }
            case "vintage": {
                OneVintage vintage = new OneVintage();
                vintage.vintageId = toInt(values.get("id"));
                return vintage.vintageId > 0 ? vintage : null;
            }
            case "top_list": {
                TopListBand band = new TopListBand();
                band.topListId = toInt(values.get("id"));
                return band.topListId > 0 ? band : null;
            }
            case "slideshow": {
                Slideshow slideshow = new Slideshow();
                for (String line : body) {
                    if (!line.trim().isEmpty()) {
                        slideshow.images.add(line.trim());
                    }
                }
                return slideshow.images.isEmpty() ? null : slideshow;
            }
            case "banner_grid": {
                BannerGrid grid = new BannerGrid();
                for (String line : body) {
                    String[] parts = line.split("\\|", -1);
                    if (parts.length < 2) {
                        continue;
                    }
                    BannerGrid.Banner banner = new BannerGrid.Banner();
                    banner.title = emptyToNull(parts[0]);
                    banner.image = emptyToNull(parts[1]);
                    banner.link = parts.length > 2 ? emptyToNull(parts[2]) : null;
                    grid.banners.add(banner);
                }
                return grid.banners.isEmpty() ? null : grid;
            }
            case "voucher": {
                VoucherCode voucher;
                try {
                    voucher = new Gson().fromJson(TextUtils.join("\n", body), VoucherCode.class);
                } catch (JsonParseException e) {
                    return null;
                }
                if (voucher == null) {
                    return null;
                }
                if (campaign != null) {
                    voucher.setTrackingParams(campaign.cmsContentId, null, campaign.cmsCampaignName, campaign.cmsCampaignType);
                }
                return voucher;
            }
            default:
                return null;
        }
    }

    /** "key=value" pairs, one a line; the value runs to the end of the line. */
    private static HashMap<String, String> keyValues(List<String> body) {
        HashMap<String, String> values = new HashMap<>();
        for (String line : body) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return values;
    }

    private static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String emptyToNull(String value) {
        String trimmed = value.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

}
