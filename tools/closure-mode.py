#!/usr/bin/env python3
# Run from the project root: compiles with every file of the app's start closure brought in
# (ServiceLocator/ANAApplication/SplashActivity/HomeActivity and all they reach), leaving
# out-list.txt itself unchanged, and prints the errors of the files under the given prefixes.
# usage: python3 tools/closure-mode.py [prefix ...]      (no prefix: a count per folder)
import re, os, sys, subprocess, collections
src = 'src/main/java/'
bypkg = {}; files = set()
for d, _, fs in os.walk(src):
    for f in fs:
        if f.endswith(('.java', '.kt')):
            p = os.path.join(d, f)[len(src):]; files.add(p)
            bypkg.setdefault(os.path.dirname(p), {})[f.rsplit('.', 1)[0]] = p
tops = {}
def topfuns(q):  # a Kotlin file's top-level functions and properties, callable from its package unqualified
    if q not in tops:
        tops[q] = set(re.findall(r'^(?:internal |public )?(?:fun|val|var) (?:<[^>]*> )?(?:[\w.<>?]+\.)?(\w+)', open(src + q, errors='replace').read(), re.M))
    return tops[q]
def deps(p):
    t = re.sub(r'//[^\n]*|/\*.*?\*/', '', open(src + p, errors='replace').read(), flags=re.S)
    out = set()
    for i in re.findall(r'^import\s+(?:static\s+)?([\w.]+)', t, re.M):
        parts = i.split('.')
        for k in range(len(parts), 1, -1):
            pkg = '/'.join(parts[:k - 1]); cls = parts[k - 1]
            if pkg in bypkg and (cls in bypkg[pkg] or cls[:-2] in bypkg[pkg] and cls.endswith('Kt')):
                out.add(bypkg[pkg].get(cls) or bypkg[pkg][cls[:-2]]); break
            if pkg in bypkg and cls[:1].islower():  # a Kotlin top-level function or property
                for q in bypkg[pkg].values():
                    if q.endswith('.kt') and re.search(r'\b(?:fun|val|var)\s+(?:[\w.<>?]+\.)?%s\b' % cls, open(src + q, errors='replace').read()):
                        out.add(q)
                break
    body = re.sub(r'"(?:[^"\\]|\\.)*"', '', t)
    words = set(re.findall(r'(?<![\w.])[A-Z]\w+\b', body))
    names = set(re.findall(r'\b[a-z]\w+\b', body))
    for cls, q in bypkg.get(os.path.dirname(p), {}).items():
        if q != p and (cls in words or q.endswith('.kt') and topfuns(q) & names): out.add(q)
    return out
J = 'jp/co/lanvelor/android/tabidachi/'
roots = [J + 'ServiceLocator.java', J + 'ANAApplication.java', J + 'home/SplashActivity.kt', J + 'home/HomeActivity.java']
seen = set(); todo = list(roots)
while todo:
    p = todo.pop()
    if p in seen or p not in files: continue
    seen.add(p); todo.extend(deps(p) - seen)
real = open('out-list.txt').read()
lines = [l for l in real.splitlines() if l.strip()]
def blocked(l):  # a line that only says what the file waits for (not a repeat or a copy left out)
    r = l.split('#', 1)[-1].lower()
    return 'does not compile yet' in r or r.strip().startswith('needs ')
keep = [l for l in lines if l.split('#')[0].strip() not in seen or not blocked(l)]
if '--java' in sys.argv and not os.path.isdir('target/normal-classes'):
    subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], capture_output=True)
    subprocess.run(['cp', '-r', 'target/classes', 'target/normal-classes'])
try:
    open('out-list.txt', 'w').write('\n'.join(keep) + '\n')
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
finally:
    open('out-list.txt', 'w').write(real)
log = r.stdout + r.stderr
open('target/closure-mode.log', 'w').write(log)
errs = collections.defaultdict(list)
for m in re.finditer(r'^\[ERROR\] (?:file://)?\S*/target/src/(\S+?\.(?:kt|java))(?::|:\[)(\d+)[:,](\d+)\]? (.*)$', log, re.M):
    errs[m.group(1)].append((int(m.group(2)), m.group(4)))
stage = 'kotlin' if 'kotlin-maven-plugin' in log and re.search(r'\.kt:\d+:\d+ ', log) else 'java'
print('closure: %d files, %d brought in for this compile; %s errors in %d files (%s stage)%s' % (
    len(seen), len(lines) - len(keep), sum(len(v) for v in errs.values()), len(errs), stage,
    '; BUILD SUCCESS' if 'BUILD SUCCESS' in log else ''))
prefixes = [a for a in sys.argv[1:] if a != '--java']
if '--java' in sys.argv and stage == 'kotlin':
    # Java errors stay hidden while Kotlin fails: run javac over the closure's Java files against the
    # classes of the last normal build (target/normal-classes, made here when missing), noting
    # errors that only name a class of a closure Kotlin file that doesn't compile yet.
    subprocess.run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], capture_output=True)
    kt = {n for f in seen if f.endswith('.kt') for n in re.findall(r'(?:class|interface|object)\s+(\w+)', open(src + f, errors='replace').read())}
    kt |= {os.path.basename(f)[:-3] + 'Kt' for f in seen if f.endswith('.kt')}
    kt |= {d.replace('/', '.') for f in seen if f.endswith('.kt') for d in [os.path.dirname(f)]}
    js = [os.path.join(d, f) for r in ('target/src', 'target/generated-sources/r', 'stubs/java') for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]
    open('target/java-preview.list', 'w').write('\n'.join(js))
    r = subprocess.run(['javac', '-d', 'target/java-preview', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-cp',
                        open('target/cp.txt').read().strip() + ':target/normal-classes', '@target/java-preview.list'], capture_output=True, text=True)
    errs = collections.defaultdict(list)
    for m in re.finditer(r'^target/src/(\S+?\.java):(\d+): error: (.*)\n(?:.*\n){2}(?:\s+symbol:\s+\w+ (\w+).*\n)?(?:\s+location:.*?([\w.]+)\n)?', r.stderr, re.M):
        if 'static import only' in m.group(3): continue
        pk = re.match(r'package ([\w.]+) does not exist', m.group(3))
        if pk and (pk.group(1) in kt or pk.group(1).split('.')[-1] in kt): continue
        if m.group(4) not in kt and (m.group(5) or '').split('.')[-1] not in kt: errs[m.group(1)].append((int(m.group(2)), m.group(3) + (' ' + m.group(4) if m.group(4) else '')))
    print('java preview: %d errors in %d files (errors naming closure Kotlin classes left out)' % (sum(len(v) for v in errs.values()), len(errs)))
if not prefixes:
    c = collections.Counter('/'.join(p.split('/')[:(6 if p.startswith('jp/') else 2)]) for p in errs)
    for k, n in c.most_common(): print('%5d files  %s' % (n, k))
else:
    for p in sorted(errs):
        if any(p.startswith(x) for x in prefixes):
            print('== ' + p)
            for ln, msg in sorted(set(errs[p]))[:40]: print('   %d: %s' % (ln, msg[:200]))
