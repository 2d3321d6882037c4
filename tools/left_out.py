#!/usr/bin/env python3
"""Writes left-out.txt: the source files that can't compile yet, so that the build takes the rest.

Usage: python3 tools/left_out.py [GAPS_DIR]   (after bash tools/gaps.sh; default target/gaps)

1. Every file with an error in the gap report is out.
2. A file that names a class, function or property declared in a file that is out (by import,
   by its full name, or from the same package) is out too, until nothing changes.
3. `mvn compile` checks the rest; files with errors there are added, and 2-3 repeat.
Each line of left-out.txt is a path, then the reason.
"""
import collections, os, re, subprocess, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
BASES = ['src/main/java', 'stubs']
TOKEN = re.compile(r'\b[A-Za-z_]\w*\b')


def files():
    out = []
    for b in BASES:
        for d, _, fs in os.walk(os.path.join(ROOT, b)):
            for f in fs:
                if (f.endswith('.kt') or f.endswith('.java')) and not f.startswith('R$') and '.2.' not in f:
                    out.append(os.path.relpath(os.path.join(d, f), ROOT))
    return sorted(out)


class Index:
    def __init__(self, paths):
        self.pkg, self.decl, self.imports, self.tokens, self.text = {}, {}, {}, {}, {}
        for p in paths:
            t = open(os.path.join(ROOT, p), encoding='utf-8', errors='replace').read()
            # string literals and comments name no class
            t = re.sub(r'//[^\n]*|/\*.*?\*/', ' ', re.sub(r'"(?:\\.|[^"\\\n])*"', '""', t), flags=re.S)
            m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
            self.pkg[p] = m.group(1) if m else ''
            d = set(re.findall(r'^\s*(?:[\w@]+\s+)*(?:class|interface|object|enum|typealias|@interface|record)\s+([A-Za-z_]\w*)', t, re.M))
            if p.endswith('.kt'):
                d |= set(re.findall(r'^(?:[\w@]+\s+)*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?([A-Za-z_]\w*)\s*\(', t, re.M))
                d |= set(re.findall(r'^(?:[\w@]+\s+)*(?:val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?([A-Za-z_]\w*)', t, re.M))
                d.add(os.path.basename(p)[:-3] + 'Kt')
            self.decl[p] = d
            self.imports[p] = set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)', t, re.M))
            self.tokens[p] = set(TOKEN.findall(t))
            self.text[p] = t
        self.users = collections.defaultdict(set)      # simple name -> files whose text has the token
        for p, toks in self.tokens.items():
            for tok in toks:
                self.users[tok].add(p)

    def dependents(self, f):
        """files that use something declared in f"""
        pk = self.pkg[f]
        res = set()
        for name in self.decl[f]:
            fq = pk + '.' + name if pk else name
            for g in self.users.get(name, ()):
                if g == f:
                    continue
                imps = self.imports[g]
                if (self.pkg[g] == pk or fq in imps or any(i.startswith(fq + '.') for i in imps)
                        or (pk and pk + '.*' in imps) or (pk and fq in self.text[g])):
                    res.add(g)
        return res


def propagate(idx, out):
    todo = list(out)
    while todo:
        f = todo.pop()
        for g in idx.dependents(f):
            if g not in out:
                out[g] = 'uses ' + f
                todo.append(g)


def gap_errors(gdir):
    errs = {}
    for name in ('kotlin-errors.txt', 'java-errors.txt'):
        p = os.path.join(gdir, name)
        if os.path.exists(p):
            for line in open(p, encoding='utf-8'):
                m = re.match(r'(\S+?):(\d+):(\d+): (.*)', line)
                if m and m.group(1) not in errs:
                    errs[m.group(1)] = m.group(4)[:160]
    return errs


def build_errors(log, src_in):
    errs = {}
    for m in re.finditer(r'^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::(\d+):(\d+)|:\[(\d+),(\d+)\])\s*(.*)$', log, re.M):
        p = m.group(1)
        if p.startswith(src_in):
            r = p[len(src_in) + 1:]
            cand = [os.path.join(b, r) for b in BASES if os.path.exists(os.path.join(ROOT, b, r))]
            p = cand[0] if cand else r
        else:
            p = os.path.relpath(p, ROOT)
        errs.setdefault(p, m.group(6)[:160])
    return errs


def write(out):
    with open(os.path.join(ROOT, 'left-out.txt'), 'w') as f:
        for p in sorted(out):
            f.write(f'{p}\t# {out[p]}\n')


def main():
    gdir = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target/gaps')
    paths = files()
    idx = Index(paths)
    out = {p: 'error: ' + e for p, e in gap_errors(gdir).items() if p in idx.pkg}
    propagate(idx, out)
    for rnd in range(12):
        write(out)
        print(f'round {rnd}: {len(out)} of {len(paths)} left out', flush=True)
        r = subprocess.run(['flock', '/tmp/soltator-gaps.lock', 'mvn', '-B', 'compile'], cwd=ROOT, capture_output=True, text=True)
        log = r.stdout + r.stderr
        open(os.path.join(ROOT, 'target/left-out-build.log'), 'w').write(log)
        if r.returncode == 0:
            print('build ok')
            return
        errs = build_errors(log, os.path.join(ROOT, 'target/src-in'))
        paths = files()              # other work may have added or removed files meanwhile
        idx = Index(paths)
        out = {p: r for p, r in out.items() if p in idx.pkg}
        new = {p: 'error: ' + e for p, e in errs.items() if p not in out and p in idx.pkg}
        if not new:
            print('build fails with no new file to leave out; see target/left-out-build.log')
            sys.exit(1)
        out.update(new)
        propagate(idx, out)
    sys.exit(1)


if __name__ == '__main__':
    main()
