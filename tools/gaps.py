#!/usr/bin/env python3
"""Gap report: compiles every source file (left-out.txt ignored) and writes what is missing.

Usage: tools/gaps.sh [OUT]   (OUT defaults to target/gaps; never fails)

kotlinc (the embeddable compiler, run directly) reads all .kt and .java files and reports the
Kotlin side; javac then compiles the .java files on their own, and its errors about classes that
only the Kotlin files declare are filtered out, so that the Java side is listed while Kotlin fails.
Files written to OUT:
  kotlin-errors.txt, java-errors.txt   every error, one a line: path:line:col: message
  unresolved.txt                       each missing name (import path where the line is an import),
                                       with its count and the files that use it, most used first
  by-folder/<a>_<b>.txt                the errors of the files under src/main/java/<a>/<b>
  summary.txt                          error counts per folder
"""
import collections, os, re, subprocess, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..'))
SRC = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs')]
T = os.path.join(ROOT, 'target')


def rel(p):
    p = p.replace('file://', '')
    return os.path.relpath(p, ROOT) if p.startswith('/') else p


def sources():
    # the files the README names as unable to compile as written stay out of the report
    skip = set(open(os.path.join(ROOT, 'tools', 'cannot-compile.txt')).read().split())
    kt, java = [], []
    for base in SRC:
        for d, _, fs in os.walk(base):
            for f in fs:
                if f.startswith('R$') or '.2.' in f or rel(os.path.join(d, f)) in skip:
                    continue
                if f.endswith('.kt'):
                    kt.append(os.path.join(d, f))
                elif f.endswith('.java'):
                    java.append(os.path.join(d, f))
    return sorted(kt), sorted(java)


def line_of(path, n, cache={}):
    if path not in cache:
        try:
            cache[path] = open(os.path.join(ROOT, path), encoding='utf-8', errors='replace').read().split('\n')
        except OSError:
            cache[path] = []
    lines = cache[path]
    return lines[n - 1] if 0 < n <= len(lines) else ''


def kotlin_declared(kt):
    names = set()
    for f in kt:
        text = open(f, encoding='utf-8', errors='replace').read()
        names.update(re.findall(r'\b(?:class|interface|object|typealias)\s+([A-Za-z_]\w*)', text))
        names.add(os.path.basename(f)[:-3] + 'Kt')
    return names


def run(out):
    os.makedirs(out, exist_ok=True)
    kt, java = sources()
    cp = open(os.path.join(T, 'classpath.txt')).read().strip()
    cp = os.path.join(T, 'classes') + ':' + cp
    kc = os.path.join(T, 'kotlinc')
    jars = ':'.join(os.path.join(kc, j) for j in sorted(os.listdir(kc)))
    with open(os.path.join(out, 'kotlin.args'), 'w') as a:
        a.write('\n'.join(['-no-stdlib', '-no-reflect', '-jvm-target', '17', '-Xallow-kotlin-package', '-Xnullability-annotations=@android.annotation:warn', '-Xcontext-parameters',
                           '-Xplugin=' + os.path.join(T, 'kotlin-plugins/kotlin-compose-compiler-plugin-embeddable.jar'),
                           '-cp', cp, '-d', os.path.join(out, 'kclasses')] + kt + java) + '\n')
    r = subprocess.run(['java', '-Xmx8g', '-Xss16m', '-cp', jars, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                        '@' + os.path.join(out, 'kotlin.args')], capture_output=True, text=True)
    klog = r.stdout + r.stderr
    open(os.path.join(out, 'kotlin.log'), 'w').write(klog)
    kerr = []
    for m in re.finditer(r'^(\S+\.kt):(\d+):(\d+): error: (.*)$', klog, re.M):
        kerr.append((rel(m.group(1)), int(m.group(2)), int(m.group(3)), m.group(4)))

    # fresh Kotlin classes first: target/classes may hold older copies of the same app classes
    jcp = (os.path.join(out, 'kclasses') + ':' if r.returncode == 0 else '') + cp
    # javac checks no types while any file fails to parse: such files are reported, then left out
    jlog, skip = '', set()
    for _ in range(4):
        java = [j for j in java if os.path.exists(j)]     # other work may delete files meanwhile
        with open(os.path.join(out, 'javac.args'), 'w') as a:
            a.write('\n'.join(['-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '--release', '17',
                               '-cp', jcp, '-d', os.path.join(out, 'jclasses')] + [j for j in java if j not in skip]) + '\n')
        r2 = subprocess.run(['javac', '-J-Xmx6g', '@' + os.path.join(out, 'javac.args')], capture_output=True, text=True)
        log = r2.stdout + r2.stderr
        parse = set(m.group(1) for m in re.finditer(
            r'^(\S+\.java):\d+: error: (?:\S+ expected|illegal start of \w+|class, interface, enum, or record expected|'
            r'reached end of file while parsing|not a statement|unclosed \w+|<identifier> expected|illegal character.*)$', log, re.M))
        if 'error: file not found' in log:
            continue
        if not parse or parse <= skip:
            jlog += log
            break
        jlog += ''.join(m.group(0) + '\n' for m in re.finditer(r'^(\S+\.java):\d+: error: .*$', log, re.M) if m.group(1) in parse - skip)
        skip |= parse
    open(os.path.join(out, 'javac.log'), 'w').write(jlog)
    from_kotlin = kotlin_declared(kt) if r.returncode != 0 else set()
    jerr = []
    blocks = re.split(r'^(?=\S+\.java:\d+: error: )', jlog, flags=re.M)
    for b in blocks:
        m = re.match(r'(\S+\.java):(\d+): error: (.*)', b)
        if not m:
            continue
        msg = m.group(3)
        sym = re.search(r'symbol:\s+(class|method|variable|static)\s+(\S+)', b)
        if sym:
            msg += ' [' + sym.group(1) + ' ' + sym.group(2) + ']'
            if sym.group(1) == 'class' and sym.group(2) in from_kotlin:
                continue
        loc = re.search(r'location:\s+(.*)', b)
        if loc and sym and sym.group(1) != 'class':
            msg += ' in ' + loc.group(1).strip()
        jerr.append((rel(m.group(1)), int(m.group(2)), 0, msg))

    def write(name, errs):
        with open(os.path.join(out, name), 'w') as f:
            for p, l, c, msg in errs:
                f.write(f'{p}:{l}:{c}: {msg}\n')
    write('kotlin-errors.txt', kerr)
    write('java-errors.txt', jerr)

    names = collections.defaultdict(set)
    for p, l, c, msg in kerr + jerr:
        src = line_of(p, l).strip()
        mm = re.match(r'import\s+(?:static\s+)?([\w.]+)', src)
        if mm and ('nresolved reference' in msg or 'does not exist' in msg or 'cannot find symbol' in msg):
            names['import ' + mm.group(1)].add(p)
            continue
        mm = re.search(r"[Uu]nresolved reference '([^']+)'", msg) or re.search(r'\[(?:class|method|variable|static) ([^\]]+)\]', msg)
        if mm:
            names[mm.group(1)].add(p)
        elif 'package ' in msg and 'does not exist' in msg:
            names[msg].add(p)
    with open(os.path.join(out, 'unresolved.txt'), 'w') as f:
        for n, ps in sorted(names.items(), key=lambda x: (-len(x[1]), x[0])):
            f.write(f'{n} — {len(ps)}: ' + ', '.join(sorted(ps)[:6]) + (' …' if len(ps) > 6 else '') + '\n')

    folders = collections.defaultdict(list)
    for e in kerr + jerr:
        parts = e[0].split('/')[3:-1] if e[0].startswith('src/main/java/') else e[0].split('/')[:1]
        key = '_'.join(parts[:3 if parts and parts[0] in ('com', 'io', 'org', 'androidx') else 2]) or 'root'
        folders[key].append(e)
    bf = os.path.join(out, 'by-folder')
    os.makedirs(bf, exist_ok=True)
    for f in os.listdir(bf):
        os.remove(os.path.join(bf, f))
    for k, es in folders.items():
        write(os.path.join('by-folder', k.replace('/', '_') + '.txt'), es)
    with open(os.path.join(out, 'summary.txt'), 'w') as f:
        f.write(f'kotlin errors: {len(kerr)} in {len(set(e[0] for e in kerr))} files (kotlinc exit {r.returncode})\n')
        f.write(f'java errors:   {len(jerr)} in {len(set(e[0] for e in jerr))} files (javac exit {r2.returncode})\n')
        f.write(f'missing names: {len(names)}\n')
        for k, es in sorted(folders.items(), key=lambda x: -len(x[1])):
            f.write(f'{len(es):7d} errors {len(set(e[0] for e in es)):5d} files  {k}\n')
    print(open(os.path.join(out, 'summary.txt')).read()[:3000])


if __name__ == '__main__':
    run(os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(T, 'gaps')))
