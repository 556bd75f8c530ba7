#!/usr/bin/env python3
"""Write a small R.java for each library package: only the symbols listed in the AAR's R.txt,
with the ids aapt assigned (read from aapt's full R.txt). Like AGP's non-transitive R classes.
Usage: rgen.py FULL_R_TXT OUT_DIR APP_PKG pkg=path/to/R.txt ..."""
import os, re, sys

full_txt, out_dir, app_pkg, *specs = sys.argv[1:]
LINE = re.compile(r'(int(?:\[\])?) (\w+) (\w+) (.*)')
full = {}
for line in open(full_txt):
    m = LINE.match(line.strip())
    if m:
        full[(m.group(2), m.group(3))] = (m.group(1), m.group(4))

by_pkg = {}
for spec in specs:
    pkg, rtxt = spec.split('=', 1)
    if pkg == app_pkg or not pkg:
        continue
    if os.path.isfile(rtxt):                            # empty/missing R.txt: library has no resources
        by_pkg.setdefault(pkg, []).extend(
            (m.group(2), m.group(3)) for m in map(LINE.match, map(str.strip, open(rtxt))) if m)

for pkg, keys in by_pkg.items():
    if not keys:
        continue
    types = {}
    for k in dict.fromkeys(keys):                       # de-duplicate, keep order
        typ, val = full.get(k, ('int', '0'))            # symbol dropped from the table (e.g. -v31 only): 0
        types.setdefault(k[0], []).append((typ, k[1], val))
    d = os.path.join(out_dir, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for t, fields in types.items():
            f.write(f'  public static final class {t} {{\n')
            for typ, name, val in fields:
                if typ == 'int[]':
                    f.write(f'    public static final int[] {name} = {val if val.startswith("{") else "{ }"};\n')
                else:
                    f.write(f'    public static final int {name} = {val};\n')
            f.write('  }\n')
        f.write('}\n')
