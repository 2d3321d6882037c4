#!/usr/bin/env python3
"""Scan sources for R.layout / R.id / R.menu references and the view types callers expect."""
import os, re, json, collections

SRC = '/work/main/src/main/java'
OWN_R_PKGS = {'soltator.web.app', 'com.soltator.views', 'com.soltator.elbevik', 'com.soltator.checkout',
              'com.soltator.camera', 'com.soltator.wine_adventure', 'com.soltator.wineexplorer',
              'com.soltator.activityfeed', 'com.soltator.ralvatix', 'com.soltator.android',
              'com.soltator.restmanager'}

files = []
for d, _, fs in os.walk(SRC):
    for f in fs:
        if (f.endswith('.java') or f.endswith('.kt')) and not f.startswith('R$') and '.2.' not in f:
            files.append(os.path.join(d, f))
files.sort()

# all class names defined in tree: simple name -> set of fqn
defined = collections.defaultdict(set)
pkg_of = {}
for p in files:
    t = open(p, encoding='utf-8', errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    pkg = m.group(1) if m else ''
    pkg_of[p] = pkg
    for n in re.findall(r'(?m)^(?:[\w ]*\s)?(?:class|interface|object|enum class|enum)\s+([A-Z]\w*)', t):
        defined[n].add(pkg + '.' + n)

REF = re.compile(r'(?<![\w$])((?:[a-z_][\w]*\.)*)(\w*R)(?:\.|\$)(layout|id|ViewIds|id_2|menu)\.(\w+)')


def r_aliases(text, pkg):
    own, lib = set(), set()
    for m in re.finditer(r'(?m)^import\s+([\w.]+)\.R(?:\$\w+)?(?:\s+as\s+(\w+))?\s*;?\s*$', text):
        name = m.group(2) or 'R'
        (own if m.group(1) in OWN_R_PKGS else lib).add(name)
    if 'R' not in lib:
        own.add('R')
    return own, lib


def imports(text):
    imp = {}
    for m in re.finditer(r'(?m)^import\s+([\w.]+)\.(\w+)(?:\s+as\s+(\w+))?\s*;?\s*$', text):
        imp[m.group(3) or m.group(2)] = m.group(1) + '.' + m.group(2)
    return imp


FINDERS = {'findViewById', 'requireViewById', 'findRequiredView', 'i', 'findChildViewById', 'requireChild',
           'bindView', 'requireView', 'findView', 'h'}
VIEWCTX = {'getResourceName', 'missingView', 'missing'}
MENUCTX = {'findItem', 'setMenuItemVisible', 'configureMenuItem'}


def type_at_call(text, cstart, cend, name, generic, kotlin):
    """cstart: start of the finder name; cend: index just after the matching ')'."""
    if generic:
        return generic
    before = text[max(0, cstart - 300):cstart]
    after = text[cend:cend + 200]
    m = re.search(r'\(\(?((?:[a-z]\w*\.)*[A-Z][\w.]*)\)\s*(?:[\w.]+\.)?(?:\w+\([^()]*\)\.)?$', before)
    if m:
        return m.group(1)
    m = re.match(r'\s*as\??\s+((?:[a-z]\w*\.)*[A-Z][\w.]*)', after)
    if m:
        return m.group(1)
    line = before[before.rfind('\n') + 1:]
    m = re.search(r'(?:val|var)\s+\w+\s*:\s*([A-Z][\w.]*)\??\s*=\s*(?:[\w.]+\.)?$', line)
    if m:
        return m.group(1)
    if not kotlin:
        m = re.match(r'\s*(?:(?:final|private|public|protected|static)\s+)*([A-Z][\w.]*)(?:<[^>]*>)?\s+\w+\s*=\s*(?:[\w.]+\.)?$', line)
        if m:
            return m.group(1)
    m = re.match(r'\s*(?:this\.)?(?:\w+\.)?(\w+)\s*=\s*(?:[\w.]+\.)?$', line)
    if m:
        return ('FIELD', m.group(1))
    m = re.search(r'(?:^|[\s(,])(\w+)\s*\($', before.rstrip().rstrip('(') + '(') if False else None
    return None


def close_paren(text, i):
    depth = 0
    while i < len(text):
        c = text[i]
        if c == '(':
            depth += 1
        elif c == ')':
            depth -= 1
            if depth == 0:
                return i + 1
        i += 1
    return i


def classify(text, pos, end, kotlin):
    """('view', type|None) / ('menu', None) / ('other', None)"""
    before = text[max(0, pos - 300):pos]
    m = re.search(r'(\w+)\s*(?:<([\w.]+)\??>)?\(\s*(?:[\w.]+\s*,\s*)?$', before)
    if m:
        name = m.group(1)
        if name in FINDERS:
            cstart = pos - (len(before) - m.start())
            ce = close_paren(text, pos - (len(before) - m.end()) - 1)
            return ('view', type_at_call(text, cstart, ce, name, m.group(2), kotlin))
        if name in VIEWCTX:
            return ('view', None)
        if name in MENUCTX:
            return ('menu', None)
    m = re.search(r'(\w+)\s*=\s*$', before)
    if m and m.group(1) not in ('missingId',):
        var = m.group(1)
        after = text[end:end + 500]
        fm = re.search(r'(\w+)\s*(?:<([\w.]+)\??>)?\(\s*%s\s*[,)]' % var, after)
        if fm and fm.group(1) in FINDERS:
            cs = end + fm.start()
            ce = close_paren(text, end + fm.end() - 1 - (0 if after[fm.end()-1] == '(' else 0) - (len(fm.group(0)) - fm.group(0).index('(')) + 1)
            return ('view', type_at_call(text, cs, ce, fm.group(1), fm.group(2), kotlin))
    if re.search(r'missingId\s*=\s*$', before):
        return ('view', None)
    if re.search(r'(case\s+|getItemId\(\)\s*==\s*|itemId\s*==\s*)$', before) or re.match(r'\s*->', text[end:end+10]):
        return ('case', None)
    return ('other', None)


out = []
for p in files:
    text = open(p, encoding='utf-8', errors='replace').read()
    pkg = pkg_of[p]
    own, lib = r_aliases(text, pkg)
    imp = imports(text)
    kotlin = p.endswith('.kt')
    rel = os.path.relpath(p, SRC)
    for m in REF.finditer(text):
        q, rname, kind, name = m.group(1), m.group(2), m.group(3), m.group(4)
        if q:
            if q.rstrip('.') not in OWN_R_PKGS:
                continue
        elif rname not in own:
            continue
        typ = None
        cls = None
        if kind in ('id', 'ViewIds', 'id_2'):
            cls, typ = classify(text, m.start(), m.end(), kotlin)
            if isinstance(typ, tuple):
                # field assignment; find field declaration type
                fm = re.search(r'(?:\b([A-Z][\w.]*)(?:<[^>]*>)?\s+%s\s*[;=])|(?:(?:val|var)\s+%s\s*:\s*([A-Z][\w.]*))' % (typ[1], typ[1]), text)
                typ = (fm.group(1) or fm.group(2)) if fm else 'View?'
        fq = None
        if typ and typ != 'View?':
            head = typ.split('.')[0]
            if head in imp:
                fq = imp[head] + typ[len(head):]
            elif '.' in typ and typ[0].islower():
                fq = typ
            elif pkg + '.' + head in defined.get(head, ()):
                fq = pkg + '.' + typ
            else:
                fq = typ  # resolve later (android.widget etc.)
        out.append(dict(file=rel, pos=m.start(), kind=kind, name=name, type=fq, cls=cls,
                        line=text.count('\n', 0, m.start()) + 1))

json.dump(out, open('/tmp/r2/refs.json', 'w'))
json.dump({k: sorted(v) for k, v in defined.items()}, open('/tmp/r2/defined.json', 'w'))
c = collections.Counter(r['kind'] for r in out)
print(c)
print('id refs with type:', sum(1 for r in out if r['kind'] != 'layout' and r['kind'] != 'menu' and r['type']))
