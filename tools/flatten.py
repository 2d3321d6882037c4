#!/usr/bin/env python3
"""Flatten the AndroidX/Google AAR dependency graph (Gradle-like: highest version wins, types taken
from each artifact's own POM) into explicit Maven <dependency> entries with <exclusions>*</exclusions>.
Uses `mvn dependency:resolve` on a throw-away POM only to download POMs into ~/.m2."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
# every group is flattened (their POMs name AARs without <type>aar</type>); Kotlin's own is left to Maven
GOOGLE = ('',)

def vkey(v):
    """1.1.0-beta02 < 1.1.0 < 1.1.1; numeric parts compared as numbers"""
    m = re.match(r'^(\d+(?:\.\d+)*)(?:-(.+))?$', v)
    if not m:
        return ((0,), (0, v))
    nums = tuple(int(x) for x in m.group(1).split('.'))
    nums += (0,) * (4 - len(nums))
    return (nums, (1, '') if m.group(2) is None else (0, m.group(2)))

def pom_path(g, a, v):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch(gavs):
    """download missing POMs in one Maven run; drop ones the registry does not have"""
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    while gavs:
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
                       for g, a, v in gavs)
        d = tempfile.mkdtemp()
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
            f'<artifactId>fetch</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
        r = subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(d, 'pom.xml'), 'dependency:resolve'], capture_output=True, text=True)
        if r.returncode == 0:
            return
        missing = set(re.findall(r'([\w.\-]+):([\w.\-]+):pom:([\w.\-]+)', r.stdout + r.stderr))
        left = [x for x in gavs if not os.path.exists(pom_path(*x))]
        bad = [x for x in left if x in missing]
        if not bad:
            print(r.stdout[-2000:], r.stderr[-2000:]); sys.exit(1)
        for x in bad:
            print('NOT SERVED:', ':'.join(x), file=sys.stderr)
        gavs = [x for x in left if x not in bad]

def props(g, a, v, depth=0):
    """properties and managed versions of a POM and its parents"""
    p = pom_path(g, a, v)
    if depth > 6 or not os.path.exists(p):
        return {}, {}
    root = ET.parse(p).getroot()
    pr, mv = {}, {}
    par = root.find(NS + 'parent')
    if par is not None:
        pg, pa, pv = (par.findtext(NS + x) for x in ('groupId', 'artifactId', 'version'))
        fetch([(pg, pa, pv)])
        pr, mv = props(pg, pa, pv, depth + 1)
        pr['project.parent.version'] = pv
    pe = root.find(NS + 'properties')
    for e in (pe if pe is not None else []):
        pr[e.tag.replace(NS, '')] = (e.text or '').strip()
    pr['project.version'] = pr['version'] = v
    pr['project.groupId'] = g
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None and dm.find(NS + 'dependencies') is not None:
        for d in dm.find(NS + 'dependencies'):
            mv[(d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId'))] = d.findtext(NS + 'version') or ''
    return pr, mv

def subst(s, pr):
    for _ in range(5):
        s = re.sub(r'\$\{([^}]+)\}', lambda m: pr.get(m.group(1), m.group(0)), s or '')
    return s

def parse(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    pr, mv = props(g, a, v)
    root = ET.parse(p).getroot()
    pk = root.findtext(NS + 'packaging') or 'jar'
    deps = []
    cons = []
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None and dm.find(NS + 'dependencies') is not None:
        for d in dm.find(NS + 'dependencies'):
            if (d.findtext(NS + 'scope') or '') == 'import':
                continue
            cv = (d.findtext(NS + 'version') or '').strip('[]()').split(',')[0]
            if cv:
                cons.append((d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId'), cv))
    dd = root.find(NS + 'dependencies')
    for d in (dd if dd is not None else []):
        sc = d.findtext(NS + 'scope') or 'compile'
        if sc not in ('compile', 'runtime') or (d.findtext(NS + 'optional') or '') == 'true':
            continue
        dg, da = subst(d.findtext(NS + 'groupId'), pr), d.findtext(NS + 'artifactId')
        dv = subst(d.findtext(NS + 'version') or mv.get((dg, da), ''), pr).strip('[]()').split(',')[0]
        if not dv or '${' in dv:
            print('no version:', g, a, v, '->', dg, da, dv, file=sys.stderr); continue
        deps.append((dg, da, dv))
    return pk, deps, cons

def flatten(roots):
    chosen, info, cons = {}, {}, {}
    pending = list(roots)
    while True:
      while pending:
        fetch([x for x in pending if x[0].startswith(GOOGLE)])
        nxt = []
        for g, a, v in pending:
            ga = (g, a)
            if ga in chosen and vkey(chosen[ga]) >= vkey(v):
                continue
            chosen[ga] = v
            if not g.startswith(GOOGLE):
                continue            # Maven resolves these (Kotlin, coroutines, guava, ...) transitively itself
            r = parse(g, a, v)
            if r is None:
                print('no pom', g, a, v, file=sys.stderr); continue
            info[ga] = r
            nxt += [d for d in r[1] if d[2]]
            for cg, ca, cv in r[2]:
                if vkey(cv) > vkey(cons.get((cg, ca), '0')):
                    cons[(cg, ca)] = cv
        pending = nxt
      pending = [(g, a, cons[(g, a)]) for (g, a) in chosen if (g, a) in cons and vkey(cons[(g, a)]) > vkey(chosen[(g, a)])]
      if not pending:
        return chosen, info

def main():
    roots = [tuple(l.split(':')) for l in open(sys.argv[1]).read().split() if l and not l.startswith('#')]
    scope = sys.argv[2] if len(sys.argv) > 2 else ''
    skip = set()
    if len(sys.argv) > 3:              # GAs already chosen for main: leave them out of the test list
        skip = set(tuple(x.split(':')[:2]) for x in open(sys.argv[3]).read().split())
    chosen, info = flatten(roots)
    out = []
    sc = f'<scope>{scope}</scope>' if scope else ''
    open(sys.argv[1] + '.resolved', 'w').write('\n'.join(f'{g}:{a}:{v}' for (g, a), v in sorted(chosen.items())) + '\n')
    for (g, a), v in sorted(chosen.items()):
        if (g, a) in skip or g == 'org.jetbrains.kotlin':
            continue
        if (g, a) in info:
            pk, deps, _ = info[(g, a)]
            kmp_root = any(dg == g and da in (a + '-android', a + '-jvm') for dg, da, _ in deps)
            if kmp_root:
                out.append(f'    <!-- {g}:{a}:{v} is a Kotlin-multiplatform root (metadata only); its -android/-jvm part is listed -->')
                continue
            t = '<type>aar</type>' if pk == 'aar' else ''
            out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{sc}'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
        elif g.startswith(GOOGLE):
            out.append(f'    <!-- NOT SERVED: {g}:{a}:{v} -->')
            print(f'ERROR: {g}:{a}:{v} is not served', file=sys.stderr)
        else:
            out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{sc}</dependency>')
    print('\n'.join(out))

if __name__ == '__main__':
    main()
