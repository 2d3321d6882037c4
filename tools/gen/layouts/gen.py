#!/usr/bin/env python3
"""Write res/layout/*.xml, res/menu/*.xml and res/values/ids.xml from /tmp/r2/model.json."""
import os, re, json, glob

RES = '/work/main/src/main/res'
SRC = '/work/main/src/main/java'
m = json.load(open('/tmp/r2/model.json'))
defined = json.load(open('/tmp/r2/defined.json'))

WIDGET = {'TextView', 'ImageView', 'Button', 'EditText', 'LinearLayout', 'FrameLayout', 'RelativeLayout',
          'ProgressBar', 'CheckBox', 'RadioButton', 'RadioGroup', 'ImageButton', 'ToggleButton', 'Switch',
          'ScrollView', 'HorizontalScrollView', 'ListView', 'GridView', 'Spinner', 'SeekBar', 'RatingBar',
          'ViewFlipper', 'ViewAnimator', 'TableLayout', 'TableRow', 'Space', 'NumberPicker', 'SearchView',
          'CheckedTextView', 'VideoView', 'ExpandableListView', 'CompoundButton', 'AbsListView',
          'AdapterView', 'AutoCompleteTextView', 'TextSwitcher', 'ViewSwitcher', 'ImageSwitcher',
          'FrameLayout', 'GridLayout', 'Toolbar', 'DatePicker', 'TimePicker', 'CalendarView', 'Chronometer'}
VIEWPKG = {'View', 'ViewGroup', 'ViewStub', 'TextureView', 'SurfaceView'}
ABSTRACT = {'android.view.ViewGroup': 'android.widget.FrameLayout',
            'android.widget.CompoundButton': 'android.widget.CheckBox',
            'android.widget.AbsListView': 'android.widget.ListView',
            'android.widget.AdapterView': 'android.widget.ListView',
            'android.widget.AbsSeekBar': 'android.widget.SeekBar',
            'android.widget.Checkable': 'android.widget.CheckBox',
            'android.view.ViewParent': 'android.widget.FrameLayout'}


def norm(t):
    if not t or t in ('String', 'Drawable', 'View?') or '.R.' in t or 'Drawable' in t or t.startswith('R.'):
        return 'android.view.View'
    if '.' not in t:
        if t in WIDGET:
            t = 'android.widget.' + t
        elif t in VIEWPKG:
            t = 'android.view.' + t
        elif t in defined and len(defined[t]) == 1:
            t = defined[t][0]
        else:
            return 'android.view.View'
    return ABSTRACT.get(t, t)


def tag(t):
    """(tagname, extra attrs) for a fully-qualified view type."""
    parts = t.split('.')
    for p in ('android.widget.', 'android.view.', 'android.webkit.'):
        if t.startswith(p) and t.count('.') == p.count('.'):
            return parts[-1], ''
    # nested class: a capitalised segment followed by another segment
    for i, s in enumerate(parts[:-1]):
        if s[:1].isupper():
            return 'view', ' class="%s$%s"' % ('.'.join(parts[:i + 1]), '$'.join(parts[i + 1:]))
    return t, ''


def simple(t):
    return t.rsplit('.', 1)[-1]


CONTAINER_WORDS = ('Layout', 'CardView', 'ScrollView', 'Group', 'Row', 'Flipper', 'Animator', 'Toolbar',
                   'LinearLayoutCompat', 'AdView', 'ViewGroup')
NOT_CONTAINER = {'Group', 'TextInputEditText'}


LEAVES = ('TextView', 'ImageView', 'Button', 'EditText', 'View', 'ProgressBar', 'CheckBox', 'RadioButton',
          'ImageButton', 'ToggleButton', 'Chip', 'SeekBar', 'RatingBar', 'TextureView', 'SurfaceView', 'Space',
          'RecyclerView', 'ListView', 'ViewPager', 'ViewPager2', 'WebView', 'CheckedTextView', 'Switch',
          'SwitchCompat', 'NumberPicker', 'Spinner', 'VideoView', 'ViewStub')


def is_container(t):
    s = simple(t)
    if s in LEAVES or any(s.endswith(x) for x in ('TextView', 'ImageView', 'Button', 'RecyclerView', 'EditText', 'ViewPager')):
        return False
    if s in NOT_CONTAINER or t == 'androidx.constraintlayout.widget.Group':
        return False
    if any(s.endswith(w) for w in CONTAINER_WORDS):
        return True
    # app classes: look at what they extend
    for fq in defined.get(s, []):
        if fq == t:
            path = os.path.join(SRC, *t.split('.'))
            for ext in ('.java', '.kt'):
                if os.path.exists(path + ext):
                    txt = open(path + ext, encoding='utf-8', errors='replace').read()
                    mm = re.search(r'class\s+%s\b[^{]*?(?:extends|:)\s*([\w.]+)' % s, txt)
                    if mm and any(mm.group(1).endswith(w) for w in CONTAINER_WORDS):
                        return True
                    if mm and mm.group(1).split('.')[-1] in LEAVES:
                        return False
    return True


LISTS = ('RecyclerView', 'ListView', 'ViewPager', 'ViewPager2', 'FragmentContainerView', 'WebView', 'MapView',
         'PreviewView', 'TextureView', 'SwipeRefreshLayout', 'SurfaceView', 'WrappingViewPager',
         'CustomViewPager', 'ExpandableListView', 'ComposeView')
FIXED = ('ViewPager', 'ViewPager2', 'WebView', 'MapView', 'PreviewView', 'TextureView', 'SurfaceView',
         'CustomViewPager')
HELPERS = ('androidx.constraintlayout.widget.Group', 'androidx.constraintlayout.widget.Guideline',
           'androidx.constraintlayout.widget.Barrier')


def is_list(t):
    s = simple(t)
    return s in LISTS or s.endswith('RecyclerView') or s.endswith('TextureView') or s.endswith('ViewPager') \
        or s.endswith('SwipeRefreshLayout')


def child_xml(vid, t, parent_kind, full, prev, ind, idx):
    t = norm(t)
    name, extra = tag(t)
    s = simple(t)
    attrs = ['android:id="@+id/%s"' % vid]
    w, h = 'match_parent', 'wrap_content'
    more = []
    if s in ('Button', 'MaterialButton', 'ImageButton', 'ToggleButton', 'CheckBox', 'RadioButton', 'Chip',
             'SwitchCompat', 'ProgressBar', 'ImageView', 'AppCompatImageView', 'ShapeableImageView',
             'FloatingActionButton', 'AppCompatImageButton', 'AppCompatCheckBox', 'AppCompatRadioButton',
             'CircularProgressIndicator', 'ContentLoadingProgressBar', 'RatingBar', 'OvalImageView',
             'LottieAnimationView', 'Space'):
        w = 'wrap_content'
    if s == 'Toolbar':
        h = '?attr/actionBarSize'
    if is_list(t):
        if full and parent_kind == 'linear':
            h, more = '0dp', ['android:layout_weight="1"']
        elif any(s.endswith(f) for f in FIXED):
            h = '240dp'
    if s == 'View' or s == 'Space':
        h = '1dp' if s == 'View' and vid.startswith(('divider', 'line', 'separator')) else 'wrap_content'
    if t == 'androidx.constraintlayout.widget.Guideline':
        w = h = 'wrap_content'
        more = ['android:orientation="horizontal"', 'app:layout_constraintGuide_percent="0.5"']
    if t == 'androidx.constraintlayout.widget.Barrier':
        w = h = 'wrap_content'
        more = ['app:barrierDirection="bottom"']
    if t == 'androidx.constraintlayout.widget.Group':
        w = h = 'wrap_content'
    if s in ('NumberPicker',):
        w = 'wrap_content'
    if s.endswith('ChipGroup'):
        pass
    if parent_kind == 'constraint' and t not in HELPERS:
        if w == 'match_parent':
            w = '0dp'
        more += ['app:layout_constraintStart_toStartOf="parent"', 'app:layout_constraintEnd_toEndOf="parent"']
        more.append('app:layout_constraintTop_toBottomOf="@id/%s"' % prev if prev else
                    'app:layout_constraintTop_toTopOf="parent"')
        if w == 'wrap_content':
            more.append('app:layout_constraintHorizontal_bias="0"')
    attrs += ['android:layout_width="%s"' % w, 'android:layout_height="%s"' % h] + more
    if s.endswith('ChipGroup') or s in ('RadioGroup', 'LinearLayout', 'LinearLayoutCompat'):
        attrs.append('android:orientation="horizontal"' if s.endswith('ChipGroup') else 'android:orientation="vertical"')
    pad = ' ' * ind
    return pad + '<%s%s\n' % (name, extra) + ''.join(pad + '    %s\n' % a for a in attrs[:-1]) + \
        pad + '    %s />\n' % attrs[-1]


def include_xml(vid, layout, ind, parent_kind, prev):
    more = ''
    if parent_kind == 'constraint':
        more = ('\n' + ' ' * ind + '    android:layout_width="0dp"\n' + ' ' * ind +
                '    android:layout_height="wrap_content"\n' + ' ' * ind +
                '    app:layout_constraintStart_toStartOf="parent"\n' + ' ' * ind +
                '    app:layout_constraintEnd_toEndOf="parent"\n' + ' ' * ind +
                ('    app:layout_constraintTop_toBottomOf="@id/%s"' % prev if prev else
                 '    app:layout_constraintTop_toTopOf="parent"'))
    else:
        more = ('\n' + ' ' * ind + '    android:layout_width="match_parent"\n' + ' ' * ind +
                '    android:layout_height="wrap_content"')
    return ' ' * ind + '<include\n' + ' ' * ind + '    android:id="@+id/%s"\n' % vid + ' ' * ind + \
        '    layout="@layout/%s"%s />\n' % (layout, more)


FULL_PREFIX = ('activity', 'fragment', 'screen', 'dialog', 'layout_fullscreen', 'bottom_sheet')


def layout_xml(name, lay, binding_layout):
    views = [(k, v) for k, v in lay['views'].items()]
    incl = [(k, binding_layout.get(v) or snake(v)) for k, v in lay['includes'].items()]
    full = name.startswith(FULL_PREFIX) or lay.get('content', False)
    root = norm(lay['root']) if lay['root'] else None
    NS = ' xmlns:android="http://schemas.android.com/apk/res/android"\n    xmlns:app="http://schemas.android.com/apk/res-auto"'
    H = 'match_parent' if full else 'wrap_content'
    if lay.get('arrayadapter') and not views and not incl:
        return ('<?xml version="1.0" encoding="utf-8"?>\n<TextView%s\n    android:layout_width="match_parent"\n'
                '    android:layout_height="wrap_content"\n    android:minHeight="48dp"\n    android:gravity="center_vertical"\n'
                '    android:paddingStart="16dp"\n    android:paddingEnd="16dp" />\n' % NS)
    if lay['merge']:
        body = ''.join(child_xml(k, v, 'linear', False, None, 4, i) for i, (k, v) in enumerate(views))
        body += ''.join(include_xml(k, l, 4, 'linear', None) for k, l in incl)
        return '<?xml version="1.0" encoding="utf-8"?>\n<merge%s>\n\n%s\n</merge>\n' % (NS, body)
    if root is None:
        root = 'android.widget.LinearLayout'
    rname, rextra = tag(root)
    rs = simple(root)
    kids = views or incl
    if kids and not is_container(root):
        print('leaf root with children:', name, root, [k for k, _ in views])
        kids = []
        views, incl = [], []
    out = '<?xml version="1.0" encoding="utf-8"?>\n<%s%s%s\n    android:layout_width="match_parent"\n    android:layout_height="%s"' % (
        rname, rextra, NS, H)
    if not kids:
        return out + ' />\n'
    direct = rs in ('LinearLayout', 'RadioGroup', 'TableLayout', 'TableRow', 'ChipGroup', 'FlexboxLayout',
                    'LinearLayoutCompat', 'Toolbar') or rs.endswith('ChipGroup')
    constraint = rs in ('ConstraintLayout', 'MotionLayout')
    if rs in ('LinearLayout', 'LinearLayoutCompat', 'RadioGroup'):
        out += '\n    android:orientation="vertical"'
    if rs == 'FlexboxLayout':
        out += '\n    app:flexWrap="wrap"'
    out += '>\n\n'
    if constraint:
        prev = None
        for i, (k, v) in enumerate(views):
            out += child_xml(k, v, 'constraint', full, prev, 4, i) + '\n'
            if norm(v) not in HELPERS:
                prev = k
        for k, l in incl:
            out += include_xml(k, l, 4, 'constraint', prev) + '\n'
            prev = k
    elif direct:
        for i, (k, v) in enumerate(views):
            out += child_xml(k, v, 'linear', full, None, 4, i) + '\n'
        for k, l in incl:
            out += include_xml(k, l, 4, 'linear', None) + '\n'
    else:
        wrap_h = 'match_parent' if full else 'wrap_content'
        orient = 'horizontal' if rs == 'HorizontalScrollView' else 'vertical'
        if rs in ('ScrollView', 'NestedScrollView', 'HorizontalScrollView'):
            wrap_h = 'wrap_content'
            full_inner = False
        else:
            full_inner = full
        ww = 'wrap_content' if orient == 'horizontal' else 'match_parent'
        out += '    <LinearLayout\n        android:layout_width="%s"\n        android:layout_height="%s"\n        android:orientation="%s">\n\n' % (ww, wrap_h, orient)
        for i, (k, v) in enumerate(views):
            out += child_xml(k, v, 'linear', full_inner, None, 8, i) + '\n'
        for k, l in incl:
            out += include_xml(k, l, 8, 'linear', None) + '\n'
        out += '    </LinearLayout>\n'
    out += '\n</%s>\n' % (rname if not rextra else 'view')
    return out


def snake(cls):
    cls = re.sub(r'Binding$', '', cls)
    return re.sub(r'(?<!^)(?=[A-Z])', '_', cls).lower()


def title_of(item):
    s = re.sub(r'^(action|menu|item)_', '', item)
    return s.replace('_', ' ').capitalize()


def hand_made(path):
    return os.path.exists(path) and 'hand-made' in open(path).read()


for name, lay in list(m['layouts'].items()):
    for k, v in lay['includes'].items():
        ln = m['binding_layout'].get(v) or snake(v)
        if ln not in m['layouts']:
            m['layouts'][ln] = dict(root=None, merge=False, views={}, includes={}, files=[], arrayadapter=False, binding=None)
os.makedirs(RES + '/layout', exist_ok=True)
os.makedirs(RES + '/menu', exist_ok=True)
defined_ids = set()
n = 0
for name, lay in m['layouts'].items():
    p = '%s/layout/%s.xml' % (RES, name)
    if hand_made(p):
        x = open(p).read()
    else:
        x = layout_xml(name, lay, m['binding_layout'])
        open(p, 'w').write(x)
        n += 1
    defined_ids.update(re.findall(r'@\+id/(\w+)', x))
for name, mn in m['menus'].items():
    p = '%s/menu/%s.xml' % (RES, name)
    if hand_made(p):
        x = open(p).read()
    else:
        items = mn['items']
        x = '<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android"\n    xmlns:app="http://schemas.android.com/apk/res-auto">\n'
        for it in items:
            x += '\n    <item\n        android:id="@+id/%s"\n        android:title="%s"\n        app:showAsAction="%s" />\n' % (
                it, title_of(it), 'ifRoom' if it in ('action_done', 'action_add', 'action_save', 'action_share', 'action_search', 'action_cart') else 'never')
        x += '\n</menu>\n'
        open(p, 'w').write(x)
    defined_ids.update(re.findall(r'@\+id/(\w+)', x))
rest = [i for i in m['allids'] if i not in defined_ids]
x = '<?xml version="1.0" encoding="utf-8"?>\n<!-- View ids that no layout or menu declares. -->\n<resources>\n'
x += ''.join('    <item name="%s" type="id" />\n' % i for i in rest)
x += '</resources>\n'
open(RES + '/values/ids.xml', 'w').write(x)
print('layouts written', n, 'ids.xml', len(rest))
