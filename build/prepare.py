#!/usr/bin/env python3
# Build step run by pom.xml (generate-sources): copies the sources that are in the build, unpacks the
# AARs' classes onto the class path (target/classes), fixes a copy of their resources for Debian's aapt,
# makes R (the app's, com.lorlerex's and each AAR package's) and the resource package Robolectric
# reads, and writes com/android/tools/test_config.properties for Robolectric.
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
t = os.path.join(base, 'target')
os.chdir(base)

# 1. sources in the build: src/main/java less the files listed in build/excludes-*.txt
excl = set()
for f in sorted(glob.glob('build/excludes-*.txt')):
    for line in open(f):
        line = line.split('#')[0].strip()
        if line:
            excl.add(line)
src_out = os.path.join(t, 'src-main')
shutil.rmtree(src_out, ignore_errors=True)
root = 'src/main/java'
for d, _, files in os.walk(root):
    for n in files:
        rel = os.path.relpath(os.path.join(d, n), root)
        if rel in excl:
            continue
        dst = os.path.join(src_out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(os.path.join(d, n), dst)

# 2. AARs: classes onto the class path, resources fixed for aapt
classes = os.path.join(t, 'classes')
os.makedirs(classes, exist_ok=True)
res_dirs, pkgs = [], []
fixed_root = os.path.join(t, 'aar-res')
shutil.rmtree(fixed_root, ignore_errors=True)
for f in sorted(glob.glob(os.path.join(t, 'aars', '*.aar'))):
    name = os.path.basename(f)[:-4]
    aar = os.path.join(t, 'aars', name)
    shutil.rmtree(aar, ignore_errors=True)
    with zipfile.ZipFile(f) as z:
        z.extractall(aar)
    jars = [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar'))
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(classes)
    res = os.path.join(aar, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read()).group(1)
    out = os.path.join(fixed_root, name)
    shutil.copytree(res, out)
    ids = set()
    for f in glob.glob(os.path.join(out, '*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        ids.update(re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', s))
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
            def strip_format(m):
                return re.sub(r'<attr\b[^>]*>', lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0))
                              if 'name="android:' in a.group(0) else a.group(0), m.group(0))
            s = re.sub(r'<declare-styleable.*?</declare-styleable>', strip_format, s, flags=re.S)
            open(f, 'w', encoding='utf-8').write(s)
    if ids:
        os.makedirs(os.path.join(out, 'values'), exist_ok=True)
        with open(os.path.join(out, 'values', 'zz_layout_ids.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for i in sorted(ids):
                f.write('  <item type="id" name="%s"/>\n' % i)
            f.write('</resources>\n')
    res_dirs.append(out)
    if pkg not in pkgs:
        pkgs.append(pkg)

# 3. R and the resource package
gen = os.path.join(t, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for r in res_dirs:
    cmd += ['-S', r]
cmd += ['--auto-add-overlay', '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen,
        '-F', os.path.join(t, 'resources.ap_'), '--extra-packages', ':'.join(['com.lorlerex'] + pkgs)]
p = subprocess.run(cmd)
if p.returncode:
    sys.exit(p.returncode)

# 4. Robolectric's configuration
cfg = os.path.join(t, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\n' % os.path.join(t, 'resources.ap_'))
    f.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
    f.write('android_custom_package=com.tellara.arrangefiles\n')
