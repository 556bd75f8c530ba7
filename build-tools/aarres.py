#!/usr/bin/env python3
"""Rewrite AAPT2-era AAR resources so Debian's aapt (v1, API 29 framework) accepts them.
Usage: aarres.py RES_DIR...   (edits in place; run on unzipped copies only)"""
import os, re, shutil, sys

NEW_API = re.compile(r'-v(3[1-9]|[4-9]\d)(\b|$)')        # qualifiers newer than API 30
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
STYLEABLE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)
ATTR_REF = re.compile(r'\s*<attr (?:format="[^"]*" )?name="([^"]+)"(?: format="[^"]*")?\s*/>')

def xml_files(res):
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                yield os.path.join(root, f)

def fix_styleable(m):
    seen = set()
    def one(a):
        name = a.group(1)
        if name in seen:
            return ''                                   # aapt v1: duplicate attr in a styleable
        seen.add(name)
        if name == 'android:lStar':                     # API 31 attr: keep the R.styleable field name
            return a.group(0).replace(a.group(0).strip(), '<attr format="float" name="android_lStar"/>')
        if name.startswith('android:'):                 # aapt v1: no format on framework attrs
            return re.sub(r' format="[^"]*"', '', a.group(0))
        return a.group(0)
    return ATTR_REF.sub(one, m.group(0))

def main(dirs):
    macros = {}
    for res in dirs:
        for d in os.listdir(res):
            if NEW_API.search(d):
                shutil.rmtree(os.path.join(res, d))
    for res in dirs:                                    # 1st pass: collect and drop <macro>s
        for f in xml_files(res):
            if '/values' in f:
                t = open(f, encoding='utf-8').read()
                if '<macro' in t:
                    macros.update(MACRO.findall(t))
                    open(f, 'w', encoding='utf-8').write(MACRO.sub('', t))
    def expand(t):
        for _ in range(5):
            t2 = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], t)
            if t2 == t:
                break
            t = t2
        return t
    for res in dirs:
        for f in xml_files(res):
            t = o = open(f, encoding='utf-8').read()
            t = expand(t)
            if '/values' in f:
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
                t = STYLEABLE.sub(fix_styleable, t)
            else:
                t = t.replace('"@id/', '"@+id/')         # aapt v1: no forward @id refs
            if t != o:
                open(f, 'w', encoding='utf-8').write(t)

if __name__ == '__main__':
    main([d for d in sys.argv[1:] if os.path.isdir(d)])
