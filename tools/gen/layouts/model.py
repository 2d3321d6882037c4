#!/usr/bin/env python3
"""Build the layout model: for each layout the root type, the views (id -> type), includes."""
import os, re, json, collections

SRC = '/work/main/src/main/java'
refs = json.load(open('/tmp/r2/refs.json'))
defined = json.load(open('/tmp/r2/defined.json'))

byfile = collections.defaultdict(list)
for r in refs:
    byfile[r['file']].append(r)

texts = {}


def text(f):
    if f not in texts:
        texts[f] = open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read()
    return texts[f]


def imports(t):
    imp = {}
    for m in re.finditer(r'(?m)^import\s+([\w.]+)\.(\w+)(?:\s+as\s+(\w+))?\s*;?\s*$', t):
        imp[m.group(3) or m.group(2)] = m.group(1) + '.' + m.group(2)
    return imp


def pkg(t):
    m = re.search(r'(?m)^\s*package\s+([\w.]+)', t)
    return m.group(1) if m else ''


def resolve(f, typ):
    if not typ:
        return None
    t = text(f)
    head = typ.split('.')[0]
    imp = imports(t)
    if head in imp:
        return imp[head] + typ[len(head):]
    if typ[0].islower():
        return typ
    p = pkg(t)
    if p + '.' + head in defined.get(head, []):
        return p + '.' + typ
    return typ


layouts = collections.OrderedDict()


def L(name):
    if name not in layouts:
        layouts[name] = dict(root=None, merge=False, views=collections.OrderedDict(), includes={},
                             files=[], arrayadapter=False, binding=None)
    return layouts[name]


def add_view(lay, vid, typ):
    cur = lay['views'].get(vid)
    if cur is None or cur == 'android.view.View':
        lay['views'][vid] = typ or cur or 'android.view.View'
    elif typ and typ != cur and typ != 'android.view.View':
        # keep the more specific one (a subclass); record conflict
        lay.setdefault('conflicts', []).append((vid, cur, typ))


for r in refs:
    if r['kind'] == 'layout':
        L(r['name'])['files'].append(r['file'])

binding_layout = {}  # binding simple class name -> layout
binding_files = set()
for f, rs in byfile.items():
    t = text(f)
    lays = sorted({r['name'] for r in rs if r['kind'] == 'layout'})
    is_binding = ('Missing required view' in t or re.search(r'implements\s+[\w.]*(ViewBinding|a_2)\b', t)) \
        and len(lays) == 1 and re.search(r'\binflate\(', t)
    if is_binding:
        binding_files.add(f)
        cls = os.path.basename(f).rsplit('.', 1)[0]
        binding_layout[cls] = lays[0]

for f in sorted(binding_files):
    t = text(f)
    rs = byfile[f]
    name = [r['name'] for r in rs if r['kind'] == 'layout'][0]
    lay = L(name)
    lay['binding'] = f
    m = re.search(r'new\s+\w+\(\s*\(([\w.]+)\)\s*\w+\s*[,)]', t) or re.search(r'\(([\w.]+)\)\s*rootView\b', t) or re.search(r'\(([\w.]+)\)\s*root\b\)', t) \
        or re.search(r'public\s+(?:final\s+)?([\w.]+)\s+getRoot\(\)', t) \
        or re.search(r'override\s+fun\s+getRoot\(\)\s*:\s*([\w.]+)', t) \
        or re.search(r'(?:private|public)\s+final\s+([\w.]+)\s+rootView;', t)
    if m:
        lay['root'] = resolve(f, m.group(1)) if m.group(1) not in ('View', 'android.view.View') else None
    if re.search(r'inflate\(R\w*\.layout\.\w+,\s*parent\)', t) or 'merge' in t and re.search(r'inflate\(\s*@NonNull\s+LayoutInflater\s+\w+,\s*@NonNull\s+ViewGroup\s+parent\)', t):
        lay['merge'] = True
    # includes: id lookup assigned to var, then XBinding.bind(var)
    for im in re.finditer(r'(\w+)\s*=\s*(?:\w+\.)*R\w*\.(?:id|ViewIds|id_2)\.(\w+);?\s*\n(?:\s*//[^\n]*\n)*\s*(?:final\s+)?(?:View\s+|val\s+|var\s+)?(\w+)\s*=\s*[\w.]+\(\1,\s*rootView\)[^\n]*\n(?:[^\n]*\n){0,6}?[^\n]*?\b(\w+)\.bind\(\3\)', t):
        lay['includes'][im.group(2)] = im.group(4)
    for r in rs:
        if r['kind'] in ('id', 'ViewIds', 'id_2') and r['cls'] == 'view':
            if r['name'] in lay['includes']:
                continue
            add_view(lay, r['name'], r['type'])

# other files: layout root casts, ArrayAdapter usage, setContentView
for f, rs in byfile.items():
    t = text(f)
    for r in rs:
        if r['kind'] != 'layout':
            continue
        lay = L(r['name'])
        before = t[max(0, r['pos'] - 200):r['pos']]
        after = t[r['pos']:r['pos'] + 200]
        m = re.search(r'\(([\w.]+)\)\s*[\w.]*(?:\([^()]*\)\.)?inflate\(\s*(?:\w+\s*,\s*)?$', before)
        if m and m.group(1)[0].isupper() and m.group(1) not in ('View',):
            lay['root'] = lay['root'] or resolve(f, m.group(1))
        m2 = re.match(r'R\w*\.layout\.\w+[^()\n]*\)\s*as\??\s+([A-Z][\w.]*)', after)
        if m2 and m2.group(1) != 'View' and re.search(r'inflate\(\s*(?:\w+\s*,\s*)?$', before):
            lay['root'] = lay['root'] or resolve(f, m2.group(1))
        line = before[before.rfind('\n') + 1:]
        if 'setContentView' in line or re.search(r'(?:Fragment|Activity)\(\s*$', line):
            lay['content'] = True
        if re.search(r'ArrayAdapter|setDropDownViewResource|SimpleAdapter|ArrayAdapter<', line) and not re.match(r'R\w*\.layout\.\w+\s*,\s*R\w*\.id', after):
            lay['arrayadapter'] = True

# non-binding files: ids to the nearest layout by line; else through constructor callers
nolayout = {}
for f, rs in byfile.items():
    if f in binding_files:
        continue
    lays = [r for r in rs if r['kind'] == 'layout']
    views = [r for r in rs if r['kind'] in ('id', 'ViewIds', 'id_2') and r['cls'] == 'view']
    if not views:
        continue
    if lays:
        for v in views:
            best = min(lays, key=lambda l: (abs(l['line'] - v['line']) + (0 if l['line'] <= v['line'] else 2)))
            add_view(L(best['name']), v['name'], v['type'])
    else:
        nolayout[f] = views

# link classes without layouts to the layouts inflated where they are constructed
alltext_files = list(byfile.keys())
linked = 0
for f, views in nolayout.items():
    cls = os.path.basename(f).rsplit('.', 1)[0]
    targets = set()
    pat = re.compile(r'\b%s\(' % re.escape(cls))
    for g, rs in byfile.items():
        if g == f:
            continue
        gl = [r for r in rs if r['kind'] == 'layout']
        if not gl:
            continue
        t = text(g)
        for m in pat.finditer(t):
            ln = t.count('\n', 0, m.start()) + 1
            near = [r for r in gl if abs(r['line'] - ln) <= 4]
            for r in near:
                targets.add(r['name'])
    for tname in targets:
        for v in views:
            add_view(L(tname), v['name'], v['type'])
    if targets:
        linked += 1
    nolayout[f] = (views, sorted(targets))

# menus
menus = collections.OrderedDict()
for f, rs in byfile.items():
    ms = [r for r in rs if r['kind'] == 'menu']
    for r in ms:
        menus.setdefault(r['name'], dict(items=[], files=[]))['files'].append(f)
    if not ms:
        continue
    for r in rs:
        if r['kind'] in ('id', 'ViewIds', 'id_2') and r['cls'] in ('menu', 'case'):
            best = min(ms, key=lambda m: abs(m['line'] - r['line']))
            items = menus[best['name']]['items']
            if r['name'] not in items:
                items.append(r['name'])

allids = sorted({r['name'] for r in refs if r['kind'] in ('id', 'ViewIds', 'id_2')})
json.dump(dict(layouts=layouts, menus=menus, allids=allids, binding_layout=binding_layout,
               nolayout={k: v[1] for k, v in nolayout.items()}),
          open('/tmp/r2/model.json', 'w'), indent=1)
print('layouts', len(layouts), 'bindings', len(binding_files), 'menus', len(menus), 'ids', len(allids))
print('nolayout files', len(nolayout), 'linked', linked)
print('unlinked:', [k for k, v in nolayout.items() if not v[1]][:60])
