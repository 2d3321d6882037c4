#!/usr/bin/env python3
"""Write the missing binding classes (Java) from /tmp/r2/bspec.json plus caller analysis."""
import os, re, json, collections, sys
sys.path.insert(0, '/tmp/r2')
from bext import member_type, camel_to_snake, snake, specs, SRC, layout_list, bound

SKIP = set(l.strip() for l in open('/tmp/r2/bskip.txt')) if os.path.exists('/tmp/r2/bskip.txt') else set()
OWN_R = {'com.soltator.views.databinding': 'com.soltator.views.R', 'soltator.web.app.databinding': 'soltator.web.app.R',
         'com.soltator.elbevik.databinding': 'com.soltator.elbevik.R'}


def split_args(s):
    out, depth, cur = [], 0, ''
    for c in s:
        if c in '([{<':
            depth += 1
        elif c in ')]}>':
            depth -= 1
        if c == ',' and depth == 0:
            out.append(cur.strip()); cur = ''
        else:
            cur += c
    if cur.strip():
        out.append(cur.strip())
    return out


def imports_of(t):
    imp = {}
    for m in re.finditer(r'(?m)^import\s+([\w.]+)\.(\w+)(?:\s+as\s+(\w+))?\s*;?\s*$', t):
        imp[m.group(3) or m.group(2)] = m.group(1) + '.' + m.group(2)
    return imp


WIDGET = {'TextView', 'ImageView', 'Button', 'EditText', 'LinearLayout', 'FrameLayout', 'RelativeLayout', 'ProgressBar',
          'CheckBox', 'RadioButton', 'RadioGroup', 'ImageButton', 'ToggleButton', 'ScrollView', 'HorizontalScrollView',
          'ListView', 'SeekBar', 'RatingBar', 'ViewFlipper', 'ViewAnimator', 'Space', 'NumberPicker', 'SearchView',
          'CompoundButton', 'VideoView', 'CheckedTextView', 'Switch'}


def fq_type(t, imp):
    if not t:
        return None
    t = t.rstrip('?')
    if t in imp:
        return imp[t]
    if '.' in t and t[0].islower():
        return t
    if t in WIDGET:
        return 'android.widget.' + t
    if t in ('View', 'ViewGroup', 'TextureView', 'ViewStub', 'SurfaceView'):
        return 'android.view.' + t
    return None


def arg_info(arg, t, imp):
    """(id, type) for a constructor argument variable in the caller text."""
    named = None
    nm = re.match(r'(\w+)\s*=\s*(.*)$', arg, re.S)
    if nm:
        named, arg = nm.group(1), nm.group(2)
    vid, typ, v = _arg_info(arg, t, imp)
    return vid, typ, v, named


def _arg_info(arg, t, imp):
    if re.fullmatch(r'-?\d+', arg.strip()):
        return None, 'int', arg.strip()
    a = re.sub(r'^\(\w+\)\s*', '', arg).strip().rstrip('!')
    a = re.sub(r'\s+as\??\s+(\w+)$', '', a)
    if not re.fullmatch(r'[\w.]+', a):
        return None, None, a
    v = a.split('.')[-1]
    typ, vid = None, None
    m = re.search(r'(?:val|var|final)?\s*(?:([\w.]+)\s+)?\b%s\s*(?::\s*([\w.]+)\??)?\s*=\s*([^\n;]*)' % re.escape(v), t)
    if m:
        rhs = m.group(3)
        im = re.search(r'R\w*\.id\.(\w+)', rhs)
        if im:
            vid = im.group(1)
        cm = re.search(r'as\??\s+([\w.]+)', rhs) or re.match(r'\s*\(([\w.]+)\)', rhs)
        typ = (cm.group(1) if cm else None) or m.group(2) or (m.group(1) if m.group(1) not in (None, 'val', 'var', 'final', 'return') else None)
        if not vid:
            # id = R.id.x; then lookups through id var
            pass
    return vid, fq_type(typ, imp) if typ else None, v


def lower1(s):
    return s[0].lower() + s[1:]


def camel(idn):
    p = idn.split('_')
    return p[0] + ''.join(x[:1].upper() + x[1:] for x in p[1:])


def include_usage(cls):
    """Members used on fields of type cls declared in other bindings."""
    fields = collections.OrderedDict()
    names = set()
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith('Binding.java') or f.endswith('Binding.kt'):
                t = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                names.update(re.findall(r'public\s+final\s+%s\s+(\w+);' % cls, t))
    if not names:
        return fields, names
    import subprocess
    for n in names:
        out = subprocess.run(['grep', '-rhoE', r'\b%s\??\.(\w+)(\??\.\w+)?' % n, SRC], capture_output=True, text=True).stdout
        for line in out.split('\n'):
            m = re.match(r'%s\??\.(\w+)(?:\??\.(\w+))?' % n, line)
            if m and m.group(1) not in ('root', 'getRoot'):
                fields.setdefault(m.group(1), set())
                if m.group(2):
                    fields[m.group(1)].add(m.group(2))
    return fields, names


def pick_layout(cls, callers_text):
    base = snake(cls)
    cands = [base, 'activity_' + base, 'fragment_' + base, re.sub(r'^activity_', '', base), base + '_layout',
             re.sub(r'_layout$', '', base), 'layout_' + base]
    for c in cands:
        if c in layout_list and c not in bound:
            return c
    for c in cands:
        if c in layout_list:
            return c
    return base


JAVA_HDR = '''package %(pkg)s;

%(imports)s
'''


def gen(fq, s):
    pkg, cls = fq.rsplit('.', 1)
    ctexts = {c: open(os.path.join(SRC, c), encoding='utf-8', errors='replace').read() for c in s['callers']}
    usage = collections.OrderedDict((k, set(v)) for k, v in s['fields'].items())
    inc_fields, inc_names = include_usage(cls)
    for k, v in inc_fields.items():
        usage.setdefault(k, set()).update(v)
    usage = collections.OrderedDict((k, v) for k, v in usage.items() if k[:1].islower() and k not in ('it', 'e', 'v')
                                    and not re.match(r'(set|get|is|fade|show|hide|add|remove|on)[A-Z]', k)
                                    and k not in ('text', 'context', 'visibility', 'alpha', 'tag', 'id', 'layoutParams', 'parent', 'width', 'height', 'resources', 'post', 'animate', 'isVisible', 'isGone', 'translationY', 'translationX', 'background', 'elevation', 'scaleX', 'scaleY', 'isEnabled', 'isSelected', 'requestFocus', 'clearFocus', 'measuredHeight', 'measuredWidth', 'measure', 'layout', 'draw', 'animation', 'top', 'bottom', 'left', 'right', 'x', 'y'))
    # constructor mode
    ctor = None
    for cf, args in s['ctor']:
        a = split_args(args)
        if a:
            ctor = (cf, a)
            break
    fields = []  # (name, fqtype, id, is_root)
    root_type = None
    if ctor:
        cf, a = ctor
        t = ctexts.get(cf) or open(os.path.join(SRC, cf)).read()
        imp = imports_of(t)
        infos = [arg_info(x, t, imp) for x in a]
        unused = list(usage.keys())
        names = [None] * len(a)
        # root is the first argument
        for i, (vid, typ, var, named) in enumerate(infos):
            if i == 0:
                continue
            if named:
                names[i] = named
                if named in unused:
                    unused.remove(named)
                continue
            if typ == 'int':
                names[i] = 'variant'
                continue
            cands = [u for u in unused if u == var or (vid and u == camel(vid))]
            if not cands and vid:
                cands = [u for u in unused if camel(vid).lower().endswith(u.lower()) or u.lower() in camel(vid).lower()]
            if not cands:
                cands = [u for u in unused if var and (u.lower() in var.lower() or var.lower() in u.lower())]
            if cands:
                names[i] = cands[0]; unused.remove(cands[0])
        for i in range(1, len(a)):
            if names[i] is None:
                if unused:
                    names[i] = unused.pop(0)
                else:
                    vid = infos[i][0]
                    names[i] = camel(vid) if vid else (infos[i][2] or 'view%d' % i)
        root_type = infos[0][1]
        if not root_type:
            rm = re.search(r'\b%s\s*=\s*\w+\s+as\??\s+(\w+)' % re.escape(infos[0][2] or '@'), t) or re.search(r'\(([\w.]+)\)\s*%s\b' % re.escape(infos[0][2] or '@'), t)
            if rm:
                root_type = fq_type(rm.group(1), imp)
        for i in range(1, len(a)):
            vid, typ, var, named = infos[i]
            if not typ and var == infos[0][2]:
                typ = root_type
            if not typ:
                typ = member_type(usage.get(names[i], ()))
            fields.append((names[i], typ, vid or camel_to_snake(names[i]), False))
    else:
        for k, v in usage.items():
            typ = member_type(v)
            fields.append((k, typ, camel_to_snake(k), False))
    layout = pick_layout(cls, ctexts)
    statics = set(s['statics']) or ({'bind'} if inc_names else set())
    if not ctor:
        statics |= {'inflate', 'bind'}
    root_type = root_type or 'android.view.View'
    return dict(pkg=pkg, cls=cls, layout=layout, fields=fields, root=root_type, ctor=bool(ctor), statics=statics,
                rimport=OWN_R.get(pkg, 'soltator.web.app.R'))


def java(sp):
    types = {sp['root']} | {f[1] for f in sp['fields']}
    imps = {'android.view.View', 'androidx.annotation.NonNull', 'androidx.viewbinding.ViewBinding'}
    if 'inflate' in sp['statics']:
        imps |= {'android.view.LayoutInflater', 'android.view.ViewGroup', 'androidx.annotation.Nullable'}
    if sp['statics']:
        imps.add(sp['rimport'])
    if sp['fields'] and 'bind' in sp['statics']:
        imps.add('androidx.viewbinding.ViewBindings')
    simple = {}
    for t in types:
        if t == 'int':
            continue
        sn = t.rsplit('.', 1)[-1]
        if sn in simple and simple[sn] != t:
            continue
        simple[sn] = t
        if not t.startswith('java.lang.') and t.rsplit('.', 1)[0] != sp['pkg']:
            imps.add(t)

    def sn(t):
        x = t.rsplit('.', 1)[-1]
        return x if simple.get(x) == t else t
    R = sp['rimport'].rsplit('.', 1)[-1]
    groups = [sorted(i for i in imps if i.startswith('android.')), sorted(i for i in imps if i.startswith('androidx.')),
              sorted(i for i in imps if not i.startswith(('android.', 'androidx.')))]
    imp_txt = '\n\n'.join('\n'.join('import %s;' % i for i in g) for g in groups if g)
    cls, rt = sp['cls'], sn(sp['root'])
    o = JAVA_HDR % dict(pkg=sp['pkg'], imports=imp_txt)
    o += '\n/**\n * Holds the id-bearing views of the %s layout.\n */\n' % sp['layout']
    o += 'public final class %s implements ViewBinding {\n  @NonNull\n  public final %s rootView;\n' % (cls, rt)
    for n, t, i, _ in sp['fields']:
        o += '\n  %spublic final %s %s;\n' % ('' if t == 'int' else '@NonNull\n  ', sn(t), n)
    params = ['@NonNull %s rootView' % rt] + [('' if t == 'int' else '@NonNull ') + '%s %s' % (sn(t), n) for n, t, i, _ in sp['fields']]
    head = '  %s %s(' % ('public' if sp['ctor'] else 'private', cls)
    lines, cur = [], head
    for i, p in enumerate(params):
        piece = p + (', ' if i < len(params) - 1 else ') {')
        if len(cur) + len(piece.rstrip()) > 100 and cur.strip():
            lines.append(cur.rstrip())
            cur = '      '
        cur += piece
    lines.append(cur)
    o += '\n' + '\n'.join(lines) + '\n    this.rootView = rootView;\n'
    for n, t, i, _ in sp['fields']:
        o += '    this.%s = %s;\n' % (n, n)
    o += '  }\n\n  @Override\n  @NonNull\n  public %s getRoot() {\n    return rootView;\n  }\n' % rt
    if 'inflate' in sp['statics']:
        o += '''
  @NonNull
  public static %(c)s inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static %(c)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(%(R)s.layout.%(l)s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
''' % dict(c=cls, R=R, l=sp['layout'])
    if 'bind' in sp['statics'] or 'inflate' in sp['statics']:
        o += '\n  /**\n   * A missing id throws NullPointerException naming it.\n   */\n'
        o += '  @NonNull\n  public static %s bind(@NonNull View rootView) {\n' % cls
        if sp['fields']:
            o += '    int id;\n    missingId: {\n'
            for n, t, i, _ in sp['fields']:
                cast = '' if sn(t) == 'View' else '(%s) ' % sn(t)
                o += '      id = %s.id.%s;\n      %s %s = %sViewBindings.findChildViewById(rootView, id);\n      if (%s == null) {\n        break missingId;\n      }\n\n' % (
                    R, i, sn(t), n, cast, n)
            o += '      return new %s(%s);\n    }\n' % (cls, ', '.join(['(%s) rootView' % rt if rt != 'View' else 'rootView'] + [f[0] for f in sp['fields']]))
            o += '    String missingId = rootView.getResources().getResourceName(id);\n'
            o += '    throw new NullPointerException("Missing required view with ID: ".concat(missingId));\n  }\n'
        else:
            o += '    if (rootView == null) {\n      throw new NullPointerException("rootView");\n    }\n'
            o += '    return new %s(%s);\n  }\n' % (cls, '(%s) rootView' % rt if rt != 'View' else 'rootView')
    o += '}\n'
    return o


if __name__ == '__main__':
    only = sys.argv[1:]
    out = {}
    for fq, s in specs.items():
        if only and fq not in only and fq.rsplit('.', 1)[1] not in only:
            continue
        if fq in SKIP:
            continue
        path = os.path.join(SRC, *fq.split('.')) + '.java'
        if os.path.exists(path) and 'r2-hand' in open(path).read():
            continue
        sp = gen(fq, s)
        out[fq] = dict(sp, statics=sorted(sp['statics']))
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write(java(sp))
    json.dump(out, open('/tmp/r2/bgen.json', 'w'), indent=1)
    for fq, sp in out.items():
        print(fq, sp['layout'], sp['root'].rsplit('.', 1)[-1], 'ctor' if sp['ctor'] else '', [(f[0], f[1].rsplit('.', 1)[-1], f[2]) for f in sp['fields']])
