#!/usr/bin/env python3
# Rewrites pom.xml's android-deps block with the closure of android-deps.txt as Gradle resolves it
# (highest version, group constraints), typed aar where the POM says so, each excluding its own deps.
# Run from the project root: python3 tools/android-deps.py (POMs come via mvn dependency:get).
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

REPO, NS = os.path.expanduser('~/.m2/repository'), '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):  # 1.1.0-alpha01 < 1.1.0-beta02 < 1.1.0-rc01 < 1.1.0 == 1.1
    m = re.fullmatch(r'([0-9.]+)(?:-(.*))?', v)
    if not m:
        return ([0], (3, v))
    nums = [int(x) for x in m.group(1).split('.') if x]
    while nums and nums[-1] == 0:
        nums.pop()
    q = m.group(2)
    qm = re.fullmatch(r'(alpha|beta|rc)(\d*)', q or '', re.I)
    return (nums, (3, '') if q is None else
            ({'alpha': 0, 'beta': 1, 'rc': 2}[qm.group(1).lower()], int(qm.group(2) or 0)) if qm else (3, q))

def load_pom(g, a, v):  # -> (packaging, [(g, a, v)] dependencies, [(g, a, v)] constraints)
    p = os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
    if not os.path.exists(p):
        r = subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom',
                            '-Dtransitive=false'], capture_output=True, text=True)
        if not os.path.exists(p):  # e.g. an old com.android.support POM: left out, said here
            print(f'left out, not served: {g}:{a}:{v}', file=sys.stderr)
            return 'none', [], []
    root = ET.parse(p).getroot()
    def text(el, tag, default=''):
        x = el.find(NS + tag)
        return x.text.strip() if x is not None and x.text else default
    def kids(el, *path):
        for tag in path:
            el = el.find(NS + tag) if el is not None else None
        return list(el) if el is not None else []
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v}
    for c in kids(root, 'properties'):
        props[c.tag.replace(NS, '')] = (c.text or '').strip()
    def val(el, tag):
        return re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), text(el, tag))
    deps, cons = [], []
    for d in kids(root, 'dependencyManagement', 'dependencies'):
        if text(d, 'scope') != 'import' and re.fullmatch(r'[\w.\-]+', val(d, 'version')):
            cons.append((val(d, 'groupId'), val(d, 'artifactId'), val(d, 'version')))
    for d in kids(root, 'dependencies'):
        if text(d, 'scope', 'compile') in ('test', 'provided', 'system') or text(d, 'optional') == 'true':
            continue
        dv = val(d, 'version')
        m = re.fullmatch(r'\[([^,\]]+)(,[^\]]*)?[\])]', dv)   # [2.6.1] or [2.6.1,3)
        deps.append((val(d, 'groupId'), val(d, 'artifactId'), m.group(1) if m else dv))
    return text(root, 'packaging', 'jar'), deps, cons

wanted = [l.split('#')[0].strip() for l in open('android-deps.txt')]
roots = [tuple(w.split(':')) for w in wanted if w]
chosen = {(g, a): v for g, a, v in roots}
poms = {}
def pom(g, a):
    key = (g, a, chosen[(g, a)])
    if key not in poms:
        poms[key] = load_pom(*key)
    return poms[key]
def offer(ga, v):
    if ga not in chosen or vkey(v) > vkey(chosen[ga]):
        chosen[ga] = v
        return True
    return False
while True:
    seen, todo, changed = set(), [(g, a) for g, a, _ in roots], False
    while todo:
        ga = todo.pop()
        if ga not in seen:
            seen.add(ga)
            for dg, da, dv in pom(*ga)[1]:
                if dv and '$' not in dv:          # a version from a parent POM is left out
                    changed |= offer((dg, da), dv)
                    todo.append((dg, da))
    for ga in list(seen):                         # group constraints, e.g. all androidx.lifecycle alike
        for cg, ca, cv in pom(*ga)[2]:
            if (cg, ca) in seen:
                changed |= offer((cg, ca), cv)
    if not changed:
        break
lines = []
for g, a in sorted(seen):
    if pom(g, a)[0] == 'none':
        continue
    t = {'aar': '<type>aar</type>', 'pom': '<type>pom</type>'}.get(pom(g, a)[0], '')
    lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{chosen[(g, a)]}'
                 f'</version>{t}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                 '</exclusion></exclusions></dependency>')
text_ = open('pom.xml').read()
text_ = re.sub(r'(<!-- BEGIN android-deps[^>]*-->\n).*?(\n\s*<!-- END android-deps -->)',
               lambda m: m.group(1) + '\n'.join(lines) + m.group(2), text_, flags=re.S)
open('pom.xml', 'w').write(text_)
print(f'{len(lines)} dependencies written to pom.xml')
