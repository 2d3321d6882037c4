#!/usr/bin/env python3
"""Writes placeholder drawables for R3 into src/main/res (run from /work/main)."""
import os, re, sys, zlib, struct, hashlib

RES = 'src/main/res'
NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'

# Colours (most mirror values/colors.xml so the placeholders match the app's palette)
RUBY = '#A6223A'; RUBY_BOLD = '#7A1428'; RUBY_BRIGHT = '#FDF3F5'
SMOKE = '#6E6E73'; SMOKE_LIGHT = '#A9A9AF'; SMOKE_BACKDROP = '#E4E4E8'; SMOKE_BRIGHT = '#F4F4F6'
GLASS = '#FFFFFF'; GLASS_BACKDROP = '#F5F5F5'; DIVIDER = '#E0E0E0'
CORK = '#C98A3D'; CORK_BRIGHT = '#FDF3E4'; CASH = '#3C8D5A'; CASH_BRIGHT = '#EAF5EE'
GRAPE = '#45236F'; GRAPE_BRIGHT = '#F7F2FC'
GREEN = '#3C8D5A'; LIGHT_GREEN = '#8BC34A'; YELLOW = '#F2C230'; AMBER = '#F29D0C'; RED = '#D32F2F'
GOLD = '#C9A227'
WINE = {'red': '#7B1E3A', 'white': '#D8C36A', 'rose': '#E88FA6', 'sparkling': '#B7C95A',
        'dessert': '#D39A2B', 'fortified': '#7A3B1C', 'unknown': '#8D8D93', 'other': '#5E7C8B'}
BRAND = {'facebook': '#1877F2', 'twitter': '#1DA1F2', 'instagram': '#C13584', 'gmail': '#EA4335',
         'google': '#EA4335', 'paypal': '#003087', 'ideal': '#CC0066'}
PALETTE = ['#1565C0', '#00897B', '#6A4C93', '#EF6C00', '#2E7D32', '#AD1457', '#5D4037',
           '#00838F', '#9E9D24', '#4527A0', '#C62828', '#37474F']


def hashed(name):
    return PALETTE[int(hashlib.md5(name.encode()).hexdigest(), 16) % len(PALETTE)]


def colour(name):
    n = name
    for k, v in BRAND.items():
        if k in n:
            return v if not re.search(r'_fill_16pt$', n) else SMOKE_LIGHT
    m = re.match(r'star_(one|two|three|four|five)_with_border', n)
    if m:
        return {'one': RED, 'two': AMBER, 'three': YELLOW, 'four': LIGHT_GREEN, 'five': GREEN}[m.group(1)]
    m = re.match(r'ic_body_(red|white)_(\d)', n)
    if m:
        shades = {'red': ['#E8A0B0', '#D0607A', '#A6223A', '#7B1E3A', '#4A0F22'],
                  'white': ['#F5EDC0', '#EADB8C', '#D8C36A', '#BFA23E', '#8E7420']}
        return shades[m.group(1)][int(m.group(2)) - 1]
    m = re.match(r'landscape_(\d)', n)
    if m:
        return ['#7FA36B', '#A3B86C', '#C9A66B', '#8FA9C4', '#B58DB6'][int(m.group(1)) - 1]
    m = re.match(r'winetype_(red|white|other)(_active)?$', n)
    if m:
        return WINE[m.group(1)] if m.group(2) else '#66' + WINE[m.group(1)][1:]
    for w in ('red', 'white', 'rose', 'sparkling', 'dessert', 'fortified', 'other'):
        if re.search(r'(^|_)%s(_|$)' % w, n) and re.search(r'wine|bottle|body|^red$|^white$', n):
            if re.search(r'(^|_)(default|off)$', n):
                return SMOKE_LIGHT
            return WINE[w]
    if re.search(r'_white_', n):
        return SMOKE_BRIGHT
    if 'smoke_light' in n:
        return SMOKE_LIGHT
    if re.search(r'on_hold|in_progress|incomplete', n):
        return AMBER
    if re.search(r'(^|_)(not_rated|deselected|default|off|locked|grey|gray|fallback|placeholder|disabled)(_|$)', n):
        return SMOKE_LIGHT
    if re.search(r'(^|_)(selected|active|on|checked|unlocked|complete|circlecheck|checkmark)(_|$)', n):
        return RUBY
    if re.search(r'positive|happy|good|thumbs_up|thumbsup|delivered|confirmed|success|cheers|ready|winner', n):
        return GREEN if 'unhappy' not in n else RED
    if re.search(r'negative|sad|poor|unhappy|thumbs_down|cancel|error|warning|problem|issue|no_match|refunded|nointernet|no_internet|trash|delete|past_peak|not_my', n):
        return RED
    if re.search(r'neutral|hold|in_progress|moved|awaiting|shipping|shipped|skipped|incomplete|unknown|timer', n):
        return AMBER
    if re.search(r'premium|plus|gold|award|laurel|trophy|rosette|honour|badge|featured', n):
        return GOLD
    if re.search(r'price|coin|bill|cash|payment|discount', n):
        return CASH
    if re.search(r'smoke|close|cross|back|chevron|search|menu|drag|edit|calendar|date|refresh|collapse|expand', n):
        return SMOKE
    if re.search(r'ruby|soltator|logo|launcher|notification', n):
        return RUBY
    return hashed(n)


SIZES = {  # (width, height) in dp for names without a size in them
    r'^(bottle_generic_\d+|bottle_placeholder|ic_bottle_placeholder|thumbnail_placeholder|edit_wine_bottle|edit_year_bottle|placeholder_soltator_thumbnail)$': (48, 120),
    r'^(bottle_and_phone|winelist_and_phone|no_internet|server_connection_error|wine_success_image|wine_menu_good|announcement_error|plate_with_knife_and_fork|ic_truck_of_wine|ic_soltator_confetti|ic_soltator_logo_with_premium_bg|list_img_cellar|awaiting_manual_matching)$': (120, 120),
    r'^(landscape_\d|premium_gift_banner|red_bubbles_placeholder|ic_premium_bg|winecard_(red|dark)_placeholder)$': (320, 180),
    r'^loading_frame_collapsed$': (320, 96), r'^loading_frame_expanded$': (320, 240),
    r'^(ic_soltator_premium_text|premium_logo|ic_logo_smoke|ic_logomark|ic_soltator|pay_with_googlepay_button_content|google_pay|paypal|ideal)$': (96, 32),
    r'^(not_my_\w+|filter_\w+|trophy|laurel|ic_empty_bottle|ic_premium_badge|plus_active_badge|region_icon|flag_00|flavor_group_\w+|icon_large_featured|ic_shop_store_big|ic_friends_big|ic_home_48|ic_delivery_48)$': (48, 48),
    r'^(dot_indicator_mini)$': (6, 6),
    r'^(particle_\w+)$': (16, 16),
    r'^(icon_\w+_16pt|ic_\w+_16)$': (16, 16),
}


def size(name):
    for pat, wh in SIZES.items():
        if re.search(pat, name):
            return wh
    m = re.search(r'_(\d+)(dp|pt)?(_|$)', name)
    if m and 8 <= int(m.group(1)) <= 128:
        return (int(m.group(1)),) * 2
    return (24, 24)


def shape_of(name):
    if name.startswith('loading_frame'):
        return 'rect'
    if re.search(r'(^|_)back(_|$)|chevron|arrow|play|expand|collapse|popover|share_up|rocket', name):
        return 'triangle'
    if re.search(r'circle|dot|round|avatar|user|badge|smiley|happy|sad|coin|pin_|particle_circle|match|flag|profile|friend|face|launcher|response|bubble|insight|cheers|check|star|shutter|camera_button|laurel|rosette|outline', name):
        return 'circle'
    return 'rect'


def direction(name):
    if re.search(r'back|left', name):
        return 'left'
    if re.search(r'expand|inverted|down', name):
        return 'down'
    if re.search(r'collapse|share_up|up|rocket', name):
        return 'up'
    return 'right'


def fmt(v):
    return ('%.2f' % v).rstrip('0').rstrip('.')


def vector(name, fill=None):
    w, h = size(name)
    c = fill or colour(name)
    kind = shape_of(name)
    if kind == 'circle':
        r = min(w, h) / 2.0 * 0.9
        cx, cy = w / 2.0, h / 2.0
        path = 'M%s,%sa%s,%s 0 1,0 %s,0a%s,%s 0 1,0 %s,0z' % (
            fmt(cx - r), fmt(cy), fmt(r), fmt(r), fmt(2 * r), fmt(r), fmt(r), fmt(-2 * r))
    elif kind == 'triangle':
        i = min(w, h) * 0.15
        d = direction(name)
        pts = {'right': [(i, i), (w - i, h / 2.0), (i, h - i)],
               'left': [(w - i, i), (i, h / 2.0), (w - i, h - i)],
               'down': [(i, i), (w - i, i), (w / 2.0, h - i)],
               'up': [(i, h - i), (w / 2.0, i), (w - i, h - i)]}[d]
        path = 'M' + 'L'.join('%s,%s' % (fmt(x), fmt(y)) for x, y in pts) + 'z'
    else:
        i = min(w, h) * 0.1 if min(w, h) <= 64 else 0
        path = 'M%s,%sH%sV%sH%sz' % (fmt(i), fmt(i), fmt(w - i), fmt(h - i), fmt(i))
    return ('<?xml version="1.0" encoding="utf-8"?>\n'
            '<!-- Placeholder art: one solid shape. -->\n'
            '<vector %s\n    android:width="%ddp"\n    android:height="%ddp"\n'
            '    android:viewportWidth="%d"\n    android:viewportHeight="%d">\n'
            '    <path\n        android:fillColor="%s"\n        android:pathData="%s" />\n'
            '</vector>\n') % (NS, w, h, w, h, c, path)


def shape(fill=None, stroke=None, radius=0, oval=False, w=None, h=None, comment='Placeholder background', stroke_w=1):
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- %s. -->' % comment,
             '<shape %s\n    android:shape="%s">' % (NS, 'oval' if oval else 'rectangle')]
    lines += inner(fill, stroke, radius, w, h, stroke_w, '    ')
    lines.append('</shape>')
    return '\n'.join(lines) + '\n'


def inner(fill, stroke, radius, w, h, stroke_w, ind):
    out = []
    if fill:
        out.append('%s<solid android:color="%s" />' % (ind, fill))
    if stroke:
        out.append('%s<stroke android:width="%ddp" android:color="%s" />' % (ind, stroke_w, stroke))
    if radius:
        if isinstance(radius, tuple):
            tl, tr, bl, br = radius
            out.append('%s<corners android:topLeftRadius="%ddp" android:topRightRadius="%ddp"\n%s    android:bottomLeftRadius="%ddp" android:bottomRightRadius="%ddp" />' % (ind, tl, tr, ind, bl, br))
        else:
            out.append('%s<corners android:radius="%ddp" />' % (ind, radius))
    if w or h:
        out.append('%s<size android:width="%ddp" android:height="%ddp" />' % (ind, w or 1, h or 1))
    return out


def selector(states, comment):
    """states: list of (state attrs string, shape kwargs)"""
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- %s. -->' % comment, '<selector %s>' % NS]
    for st, kw in states:
        lines.append('    <item%s>' % ((' ' + st) if st else ''))
        lines.append('        <shape android:shape="%s">' % ('oval' if kw.get('oval') else 'rectangle'))
        lines += inner(kw.get('fill'), kw.get('stroke'), kw.get('radius', 0), kw.get('w'), kw.get('h'), kw.get('stroke_w', 1), '            ')
        lines.append('        </shape>')
        lines.append('    </item>')
    lines.append('</selector>')
    return '\n'.join(lines) + '\n'


def divider(c):
    return shape(fill=c, h=1, comment='Divider: a 1dp line')


SHAPES = {
    'address_finder_divider': divider(DIVIDER),
    'divider_1dp': divider(DIVIDER),
    'divider_premium_sisu': divider(SMOKE_BACKDROP),
    'divider_smoke_bright': divider(SMOKE_BRIGHT),
    'glass_backdrop_divider': divider(GLASS_BACKDROP),
    'glass_divider': divider(GLASS),
    'smoke_bright_backdrop_divider': divider(SMOKE_BACKDROP),
    'available_vintage_item_background': shape(GLASS, SMOKE_BACKDROP, 8, comment='Vintage option, not chosen: white with a grey edge'),
    'available_vintage_item_selected_background': shape(RUBY, None, 8, comment='Vintage option, chosen: ruby, for white text'),
    'background_join': shape(SMOKE_BACKDROP, None, 12, comment='Status pill for an expired plan: light grey'),
    'plus_active_badge': shape(CASH, None, 12, comment='Status pill for an active plan: green, for white text'),
    'background_page_detail_item': shape(GLASS_BACKDROP, None, 0, comment='Row background on detail pages'),
    'background_subscription_status_active': shape(GRAPE_BRIGHT, None, 12, comment='Active wine club status pill: pale grape'),
    'buy_button_non_inset_shape': shape(CASH, None, 4, comment='Filled green button, for white text'),
    'follow_hollow_button_shape': shape(GLASS, CASH, 4, comment='Hollow button with a green edge, for green text'),
    'follow_request_button_shape': shape(SMOKE_BRIGHT, SMOKE_LIGHT, 4, comment='Pending follow request: grey'),
    'cash_bright_background': shape(CASH_BRIGHT, CASH, 8, comment='Liked / done: pale green with a green edge'),
    'cork_bright_background': shape(CORK_BRIGHT, CORK, 8, comment='Not liked: pale cork with a cork edge'),
    'rounded_button_shape': shape(GLASS, SMOKE_BACKDROP, 8, comment='Plain rounded button: white with a grey edge'),
    'fancy_price_button_shape': shape(GRAPE_BRIGHT, GRAPE, 8, comment='Preference button, nothing set yet: pale grape'),
    'change_background_shape': shape('#99000000', None, 16, comment='Dark translucent pill over a photo, for white text'),
    'content_merchant_section_background': shape(GLASS_BACKDROP, SMOKE_BACKDROP, 8, w=48, h=24, comment='Section toggle placeholder'),
    'field_type_list_header_item_background': shape(SMOKE_BRIGHT, None, (8, 8, 0, 0), comment='Highlighted first row: light grey, top corners rounded'),
    'filter_chip_background': shape(GLASS, SMOKE_BACKDROP, 16, comment='Filter chip, off: white with a grey edge'),
    'filter_chip_selected_background': shape(RUBY, None, 16, comment='Filter chip, on: ruby, for white text'),
    'filter_item_count_basic': shape(RUBY, None, oval=True, w=16, h=16, comment='Count badge: ruby dot'),
    'glass_bright_allrounded_corners': shape(GLASS, None, 16, comment='White sheet, all corners rounded'),
    'glass_bright_toprounded_corners': shape(GLASS, None, (16, 16, 0, 0), comment='White sheet, top corners rounded'),
    'keyword_item_default': shape(SMOKE_LIGHT, None, 8, comment='Keyword row, highlighted (tinted by the code)'),
    'keyword_item_background': shape(GLASS, SMOKE_BACKDROP, 8, comment='Keyword row: white with a grey edge'),
    'ripple_smoke_backdrop_shape': shape(SMOKE_BACKDROP, None, 8, comment='Neutral pill: light grey'),
    'rounded_gray_background': shape(SMOKE_BACKDROP, None, 8, w=48, h=48, comment='Grey rounded square behind a "+n" count'),
    'ruby_bold_background': shape(RUBY_BOLD, None, 0, comment='Dark ruby backdrop while an image loads'),
    'wine_adventure_background': shape(GRAPE_BRIGHT, None, 0, comment='Adventure chapter backdrop: pale grape'),
    'offers_gradient': shape(RUBY_BRIGHT, None, 0, w=360, h=120, comment='Offers band backdrop'),
    'shimmer_effect': shape('#66FFFFFF', None, 0, comment='Loading shimmer: translucent white'),
    'default_circle_indicator_shape': shape(SMOKE_LIGHT, None, oval=True, w=8, h=8, comment='Indicator dot, not current: grey'),
    'selected_circle_indicator_shape': shape(RUBY, None, oval=True, w=8, h=8, comment='Indicator dot, current: ruby'),
    'chapter_default_circle_indicator_shape': shape(SMOKE_BACKDROP, None, oval=True, w=8, h=8, comment='Chapter dot, not current: light grey'),
    'chapter_selected_circle_indicator_shape': shape(RUBY_BOLD, None, oval=True, w=8, h=8, comment='Chapter dot, current: dark ruby'),
    'extended_info_default_circle_shape': shape(SMOKE_LIGHT, None, oval=True, w=6, h=6, comment='Info page dot, not current: grey'),
    'extended_info_selected_circle_shape': shape(SMOKE, None, oval=True, w=6, h=6, comment='Info page dot, current: dark grey'),
    'pay_button_background': None,  # filled below (selector)
}
for net, c in (('facebook', BRAND['facebook']), ('google', BRAND['google']), ('twitter', BRAND['twitter'])):
    SHAPES['social_pill_item_%s_background' % net] = shape(GLASS, c, 16, comment='%s pill, off: white with a %s edge' % (net.title(), net.title()))
    SHAPES['social_pill_filter_item_%s_selected_background' % net] = shape(c, None, 16, comment='%s pill, on: filled, for white text' % net.title())
for c_name, c in (('green', GREEN), ('grey', SMOKE_LIGHT), ('light_green', LIGHT_GREEN), ('red', RED), ('yellow', YELLOW)):
    SHAPES['rounded_border_with_transparent_background_%s' % c_name] = shape(None, c, 12, comment='Card border in %s, see-through inside' % c_name.replace('_', ' '), stroke_w=2)

SELECTORS = {
    'pay_button_background': selector([
        ('android:state_enabled="false"', dict(fill='#9E9E9E', radius=4)),
        ('android:state_pressed="true"', dict(fill='#3C4043', radius=4)),
        ('', dict(fill='#000000', radius=4))], 'Pay button: black, dark grey when pressed, grey when disabled; for white text'),
    'friends_toggle_selector': selector([
        ('android:state_enabled="false"', dict(fill=SMOKE_BRIGHT, radius=4)),
        ('android:state_pressed="true"', dict(fill=RUBY_BRIGHT, stroke=RUBY, radius=4)),
        ('android:state_checked="true"', dict(fill=SMOKE_BACKDROP, radius=4)),
        ('android:state_selected="true"', dict(fill=SMOKE_BACKDROP, radius=4)),
        ('', dict(fill=GLASS, stroke=RUBY, radius=4))], 'Follow toggle: white with a ruby edge; following grey; pressed pale ruby; disabled pale grey'),
    'text_input_layout_selector_247': selector([
        ('android:state_enabled="false"', dict(fill=SMOKE_BRIGHT, stroke=SMOKE_BACKDROP, radius=4)),
        ('android:state_focused="true"', dict(fill=GLASS, stroke=RUBY, radius=4, stroke_w=2)),
        ('', dict(fill=GLASS, stroke=SMOKE_LIGHT, radius=4))], 'Text field: grey edge, ruby edge when focused, pale when disabled'),
}
for w in ('red', 'white', 'rose', 'sparkling', 'dessert', 'fortified', 'unknown'):
    c = WINE[w]
    SELECTORS['wine_type_%s_selector' % w] = selector([
        ('android:state_pressed="true"', dict(fill=c, stroke=SMOKE, oval=True, w=24, h=24, stroke_w=2)),
        ('android:state_selected="true"', dict(fill=c, oval=True, w=24, h=24)),
        ('', dict(fill=SMOKE_BACKDROP, stroke=c, oval=True, w=24, h=24, stroke_w=2))],
        '%s wine tab: filled when selected, outlined otherwise' % w.title())
SHAPES.update(SELECTORS)

# Raster placeholders, for callers that decode the resource as a bitmap.
PNGS = {
    # name: (folder, width, height, kind, colour)
    'ic_avatar_fallback': ('drawable', 48, 48, 'circle', SMOKE_LIGHT),
    'rating_popup': ('drawable', 40, 48, 'rect', RUBY),
    'soltator_wine_club_background': ('drawable', 320, 120, 'rect', RUBY_BOLD),
    'welcome_bg': ('drawable', 360, 640, 'rect', RUBY_BRIGHT),
    'ic_play_48dp': ('drawable', 48, 48, 'circle', '#CCFFFFFF'),
    'ic_region_fallback': ('drawable', 120, 80, 'rect', '#00897B'),
    'thumbnail_placeholder_square': ('drawable', 48, 48, 'rect', SMOKE_BACKDROP),
    'ranks_color_gradient_compressed': ('drawable-nodpi', 256, 1, 'gradient', None),
}


def hexrgba(c):
    c = c.lstrip('#')
    if len(c) == 6:
        c = 'FF' + c
    a, r, g, b = (int(c[i:i + 2], 16) for i in (0, 2, 4, 6))
    return r, g, b, a


def png(w, h, kind, c):
    def lerp(a, b, t):
        return tuple(int(round(a[i] + (b[i] - a[i]) * t)) for i in range(4))
    rows = []
    stops = [hexrgba(RED), hexrgba(AMBER), hexrgba(YELLOW), hexrgba(LIGHT_GREEN), hexrgba(GREEN)]
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            if kind == 'gradient':  # rating 0 (left) red to 4.9 (right) green
                t = x / (w - 1) * (len(stops) - 1)
                k = min(int(t), len(stops) - 2)
                px = lerp(stops[k], stops[k + 1], t - k)
            elif kind == 'circle':
                r = min(w, h) / 2.0
                inside = (x + 0.5 - w / 2.0) ** 2 + (y + 0.5 - h / 2.0) ** 2 <= r * r
                px = hexrgba(c) if inside else (0, 0, 0, 0)
            else:
                px = hexrgba(c)
            row += bytes(px)
        rows.append(bytes(row))
    raw = b''.join(rows)

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) +
            chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        return False
    with open(path, 'wb' if isinstance(data, bytes) else 'w') as f:
        f.write(data)
    return True


def existing(rtype):
    names = set()
    for d in os.listdir(RES):
        if d == rtype or d.startswith(rtype + '-'):
            names |= {f.split('.')[0] for f in os.listdir(os.path.join(RES, d))}
    return names


def main(names):
    have = existing('drawable')
    made = 0
    for n in names:
        if n in have:
            continue
        if n in PNGS:
            folder, w, h, kind, c = PNGS[n]
            ok = write('%s/%s/%s.png' % (RES, folder, n), png(w, h, kind, c))
        elif n in SHAPES:
            ok = write('%s/drawable/%s.xml' % (RES, n), SHAPES[n])
        else:
            ok = write('%s/drawable/%s.xml' % (RES, n), vector(n))
        made += ok
    print('wrote', made)


if __name__ == '__main__':
    main([l.strip() for l in open(sys.argv[1]) if l.strip()])
