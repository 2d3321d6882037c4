"""Small writer of hand-made layouts: lay(name, note, views, root='LinearLayout', root_id=None).
views: list of (tag, id or None, {attr: value}) or (tag, id, attrs, [children]) for a group."""
import os
RES = '/work/main/src/main/res/layout/'
WRAP = {'TextView', 'ImageView', 'Button', 'ToggleButton', 'CheckBox', 'RadioButton', 'ProgressBar', 'ImageButton',
        'Switch', 'RatingBar'}

def _view(v, ind):
    tag, vid, attrs = v[0], v[1], dict(v[2]) if len(v) > 2 else {}
    kids = v[3] if len(v) > 3 else None
    short = tag.rsplit('.', 1)[-1]
    attrs.setdefault('android:layout_width', 'wrap_content' if short in WRAP or short.endswith(('ImageView', 'Button')) and 'width' not in attrs else 'match_parent')
    attrs.setdefault('android:layout_height', 'wrap_content')
    if kids is not None and short.endswith('LinearLayout') or short in ('RadioGroup',):
        attrs.setdefault('android:orientation', 'vertical')
    sp = ' ' * ind
    a = []
    if vid:
        a.append('android:id="@+id/%s"' % vid)
    a += ['%s="%s"' % kv for kv in attrs.items()]
    o = sp + '<' + tag
    o += ''.join('\n' + sp + '    ' + x for x in a)
    if kids:
        o += '>\n'
        o += '\n'.join(_view(k, ind + 4) for k in kids)
        o += '\n' + sp + '</' + tag + '>\n'
    else:
        o += ' />\n'
    return o

def lay(name, note, views, root='LinearLayout', root_id=None, root_attrs=None):
    ra = {'android:layout_width': 'match_parent', 'android:layout_height': 'wrap_content'}
    if root.endswith('LinearLayout'):
        ra['android:orientation'] = 'vertical'
    ra.update(root_attrs or {})
    body = '\n'.join(_view(v, 4) for v in views)
    txt = _view((root, root_id, ra, views), 0) if views else _view((root, root_id, ra), 0)
    ns = ' xmlns:android="http://schemas.android.com/apk/res/android"'
    if 'app:' in txt:
        ns += '\n    xmlns:app="http://schemas.android.com/apk/res-auto"'
    txt = txt.replace('<' + root, '<' + root + ns, 1)
    open(RES + name + '.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- hand-made: %s -->\n' % note + txt)
