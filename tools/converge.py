# Out-list upkeep, run from the project root: compiles; every file with an error goes on out-list.txt
# with its first error as the reason; repeats until the build passes. Lines with other reasons stay.
import re, subprocess, sys, os
os.chdir(sys.argv[1] if len(sys.argv) > 1 else '.')
for it in range(60):
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    open('target/converge-last.log', 'w').write(log)
    bad = {}
    for m in re.finditer(r'^\[ERROR\] file://\S*/target/src/(\S+?\.kt):\d+:\d+ (.*)$', log, re.M):
        bad.setdefault(m.group(1), m.group(2))
    for m in re.finditer(r'^\[ERROR\] \S*/target/src/(\S+?\.(?:java|kt)):\[\d+,\d+\] (.*)$', log, re.M):
        bad.setdefault(m.group(1), m.group(2))
    # javac "cannot find symbol" puts the symbol on the next line
    for m in re.finditer(r'^\[ERROR\] \S*/target/src/(\S+?\.java):\[\d+,\d+\] cannot find symbol\n\s*(?:\[ERROR\]\s*)?symbol:\s*(.*)$', log, re.M):
        bad[m.group(1)] = 'cannot find symbol ' + m.group(2).strip()
    print(it, 'errors in', len(bad), 'files', 'BUILD SUCCESS' in log, flush=True)
    if not bad:
        if 'BUILD SUCCESS' not in log:
            print(log[-3000:]); sys.exit(1)
        break
    with open('out-list.txt', 'a') as f:
        for p, why in sorted(bad.items()):
            why = re.sub(r'\s+', ' ', why)[:140]
            f.write(f'{p}  # does not compile yet: {why}\n')
