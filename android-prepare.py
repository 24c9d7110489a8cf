#!/usr/bin/env python3
"""Build helper, run by exec-maven-plugin in phase initialize (see pom.xml).

1. mirrors the source files named in build-files.txt into target/app-src (symbolic links);
2. removes from target/classes and target/test-classes every file that did not come from a library;
3. resolves android-deps.xml (AARs and jars) with Gradle-like rules: highest version wins, exact-range clashes pinned;
4. unpacks the library classes into target/classes (test scope: target/test-classes);
5. links the resources with Debian's aapt and compiles the R classes into target/classes;
6. writes Robolectric's test_config.properties.
Steps 3 to 6 are skipped while the stamp (hash of their inputs) is unchanged.

usage: android-prepare.py <basedir> <local repository> <main compile class path> offline=<true|false>
"""
import fnmatch, glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE, REPO, MAIN_CP, OFFLINE = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4].endswith('true')
T = os.path.join(BASE, 'target')
A = os.path.join(T, 'android')
CLASSES, TEST_CLASSES = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
MANIFEST = os.path.join(BASE, '001_com/src/main/AndroidManifest.xml')
RES = os.path.join(BASE, '001_com/src/main/res')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LIBFILES = os.path.join(A, 'lib-files.txt')
NS = '{http://maven.apache.org/POM/4.0.0}'
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib', 'junit:junit', 'org.hamcrest:hamcrest-core'}


def log(*a):
    print('[android-prepare]', *a, flush=True)


def mvn(*args):
    cmd = ['mvn', '-B', '-q'] + (['-o'] if OFFLINE else []) + ['-Dmaven.repo.local=' + REPO] + list(args)
    return subprocess.run(cmd, capture_output=True, text=True)


# ---------- 1. sources ----------
def mirror_sources():
    out = os.path.join(T, 'app-src')
    shutil.rmtree(out, ignore_errors=True)
    chosen = set()
    for line in open(os.path.join(BASE, 'build-files.txt')):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        if line.startswith('!'):
            chosen -= {p for p in chosen if fnmatch.fnmatch(p, line[1:])}
        else:
            found = [p for p in glob.glob(os.path.join(BASE, line), recursive=True) if os.path.isfile(p)]
            if not found:
                sys.exit('build-files.txt: nothing matches ' + line)
            chosen |= {os.path.relpath(p, BASE) for p in found}
    for rel in sorted(chosen):
        root = re.match(r'[^/]+/src/main/java/|stubs/', rel)
        dest = os.path.join(out, rel[root.end():] if root else rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(BASE, rel), dest)
    log(len(chosen), 'source files in the build')


# ---------- 2. clean ----------
def clean():
    keep = set(open(LIBFILES).read().split('\n')) if os.path.exists(LIBFILES) else set()
    for top in (CLASSES, TEST_CLASSES):
        for d, _, files in os.walk(top):
            for f in files:
                p = os.path.join(d, f)
                if p not in keep:
                    os.remove(p)


# ---------- versions ----------
def vkey(v):
    parts = []
    for tok in re.findall(r'\d+|[a-zA-Z]+', v):
        if tok.isdigit():
            parts.append((2, int(tok), ''))
        else:
            q = tok.lower()
            rank = {'alpha': 0, 'a': 0, 'beta': 1, 'b': 1, 'milestone': 2, 'm': 2, 'rc': 3, 'cr': 3,
                    'snapshot': 4}.get(q, 5)
            parts.append((1, rank, q))
    while parts and parts[-1] == (2, 0, ''):
        parts.pop()
    return parts + [(1, 6, '')]  # a release sorts after its qualifiers


def highest(vs):
    return max(vs, key=vkey)


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace('.', '/'), a, v, '%s-%s.pom' % (a, v))


def pom_xml(g, a, v):
    p = pom_path(g, a, v)
    try:
        return ET.parse(p).getroot()
    except (OSError, ET.ParseError):
        return None


# ---------- 3. collect ----------
NODE = re.compile(r'([\w.\-]+):([\w.\-]+):(\w+)(?::([\w.\-]+))?:([\w.\-\[\],]+):(compile|runtime|test|provided|system)(.*)$')


def write_pinned(pins):
    src = open(os.path.join(BASE, 'android-deps.xml')).read()
    entries = ''.join(
        '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s</dependency>\n'
        % (ga.split(':')[0], ga.split(':')[1], v, t) for ga, v in sorted(pins.items()) for t in ('', '<type>aar</type>'))
    src = src.replace('<dependencyManagement>\n    <dependencies>', '<dependencyManagement>\n    <dependencies>\n' + entries, 1)
    path = os.path.join(A, 'deps-pinned.xml')
    open(path, 'w').write(src)
    return path


def collect():
    pins = {}
    for _ in range(60):
        path = write_pinned(pins)
        tree = os.path.join(A, 'tree.txt')
        r = mvn('-f', path, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose',
                '-DoutputFile=' + tree)
        if r.returncode != 0:
            m = re.search(r'Could not resolve version conflict among \[(.*)\] -> \[Help', r.stdout + r.stderr)
            if not m:
                sys.exit('dependency collection failed:\n' + r.stdout[-4000:] + r.stderr[-2000:])
            seen = {}
            for chain in m.group(1).split(', '):
                g, a, _, v = chain.split(' -> ')[-1].split(':')[:4]
                seen.setdefault(g + ':' + a, []).append(v.strip('[]').split(',')[0])
            for ga, vs in seen.items():
                pins[ga] = highest(vs + ([pins[ga]] if ga in pins else []))
            continue
        wanted, scopes, types = {}, {}, {}
        for line in open(tree).read().splitlines()[1:]:
            m = NODE.search(line)
            if not m:
                continue
            g, a, typ, _, v, scope, note = m.groups()
            ga = g + ':' + a
            vs = wanted.setdefault(ga, set())
            vs.add(v)
            for mm in re.finditer(r'(?:managed from|conflict with) ([\w.\-]+)', note or ''):
                vs.add(mm.group(1))
            order = ['test', 'provided', 'runtime', 'compile']
            if ga not in scopes or order.index(scope) > order.index(scopes[ga]):
                scopes[ga] = scope
        chosen = {ga: highest(vs) for ga, vs in wanted.items()}
        # constraints that Gradle exports into each POM's dependencyManagement (sibling modules at one version)
        for ga, v in list(chosen.items()):
            root = pom_xml(*ga.split(':'), v)
            if root is None:
                continue
            for dep in root.findall('%sdependencyManagement/%sdependencies/%sdependency' % (NS, NS, NS)):
                g2, a2 = dep.findtext(NS + 'groupId'), dep.findtext(NS + 'artifactId')
                v2 = (dep.findtext(NS + 'version') or '').strip('[]').split(',')[0]
                if dep.findtext(NS + 'scope') == 'import' or not v2 or '$' in v2:
                    continue
                if g2 + ':' + a2 in chosen and vkey(v2) > vkey(chosen[g2 + ':' + a2]):
                    chosen[g2 + ':' + a2] = v2
        new = {ga: v for ga, v in chosen.items() if ga != 'com.alvarix:android-deps'}
        changed = {ga: v for ga, v in new.items() if pins.get(ga) != v and any(x != v for x in wanted[ga])}
        if not changed:
            return new, scopes
        pins.update(changed)
    sys.exit('dependency collection did not settle')


# ---------- 4. download and unpack ----------
def packaging(ga, v):
    if ga in AAR_FALLBACK:
        return 'aar'
    root = pom_xml(*ga.split(':'), v)
    p = (root.findtext(NS + 'packaging') if root is not None else None) or 'jar'
    return 'jar' if p == 'bundle' else p


AAR_FALLBACK = set()  # modules whose POM names no packaging but that are published as AARs


def download(chosen):
    for _ in range(5):
        deps = []
        for ga, v in sorted(chosen.items()):
            p = packaging(ga, v)
            if p == 'pom':
                continue
            g, a = ga.split(':')
            deps.append('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type>'
                        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                        '</dependency>' % (g, a, v, p))
        path = os.path.join(A, 'deps-flat.xml')
        open(path, 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                              '<groupId>com.alvarix</groupId><artifactId>deps-flat</artifactId><version>1</version>'
                              '<dependencies>\n%s\n</dependencies></project>' % '\n'.join(deps))
        r = mvn('-f', path, 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve')
        if r.returncode == 0:
            return
        missing = set(re.findall(r'([\w.\-]+:[\w.\-]+):jar:[\w.\-]+', r.stdout)) - {'com.alvarix:deps-flat'}
        if not missing or missing <= AAR_FALLBACK:
            break
        AAR_FALLBACK.update(missing)
    sys.exit('download failed:\n' + r.stdout[-4000:])


def main_cp_modules():
    out = set()
    for p in MAIN_CP.split(os.pathsep):
        rel = os.path.relpath(p, REPO)
        if rel.startswith('..'):
            continue
        parts = rel.split(os.sep)
        if len(parts) >= 4:
            out.add('.'.join(parts[:-3]) + ':' + parts[-3])
    return out


def unpack_jar(data_or_path, dest, written, services):
    with zipfile.ZipFile(data_or_path) as z:
        names = z.namelist()
        if 'META-INF/kotlin-project-structure-metadata.json' in names:
            return
        for n in names:
            if n.endswith('/') or n.endswith('module-info.class') or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', n):
                continue
            if n.startswith('META-INF/services/'):
                services.setdefault((dest, n), []).append(z.read(n).decode())
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))
            written.add(out)


def unpack(chosen, scopes):
    import io
    skip = main_cp_modules() | SKIP
    written, services, aars = set(), {}, []
    shutil.rmtree(os.path.join(A, 'aar-res'), ignore_errors=True)
    for ga, v in sorted(chosen.items()):
        if ga in skip:
            continue
        p = packaging(ga, v)
        if p == 'pom':
            continue
        g, a = ga.split(':')
        dest = TEST_CLASSES if scopes.get(ga) == 'test' else CLASSES
        if p == 'aar':
            f = os.path.join(REPO, g.replace('.', '/'), a, v, '%s-%s.aar' % (a, v))
            with zipfile.ZipFile(f) as z:
                for n in z.namelist():
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        unpack_jar(io.BytesIO(z.read(n)), dest, written, services)
                rdir = os.path.join(A, 'aar-res', ga.replace(':', '_'))
                has_res = any(n.startswith('res/') and not n.endswith('/') for n in z.namelist())
                for n in z.namelist():
                    newer = re.match(r'res/[^/]*-v(\d+)/', n)  # newer than the framework aapt links against (29)
                    if newer and int(newer.group(1)) > 29:
                        continue
                    if (n.startswith('res/') or n in ('R.txt', 'AndroidManifest.xml')) and not n.endswith('/'):
                        z.extract(n, rdir)
                if has_res or os.path.exists(os.path.join(rdir, 'R.txt')):
                    aars.append(rdir)
        else:
            f = os.path.join(REPO, g.replace('.', '/'), a, v, '%s-%s.jar' % (a, v))
            if os.path.exists(f):
                unpack_jar(f, dest, written, services)
    for (dest, n), parts in services.items():
        out = os.path.join(dest, n)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, 'w').write('\n'.join(x.strip() for x in parts) + '\n')
        written.add(out)
    return written, aars


# ---------- 5. resources ----------
def fix_values(rdir, drop_attrs):
    # aapt2-only <macro>s: their uses take the value, the declarations go
    macros = {}
    for f in glob.glob(os.path.join(rdir, 'res', 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
    for f in (glob.glob(os.path.join(rdir, 'res', '*', '*.xml')) if macros else []):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', '', s)
        for _ in range(3):
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)
    for f in glob.glob(os.path.join(rdir, 'res', 'layout*', '*.xml')):  # aapt1 wants ids declared before use
        s = open(f, encoding='utf-8').read()
        if '"@id/' in s:
            open(f, 'w', encoding='utf-8').write(s.replace('"@id/', '"@+id/'))
    for f in glob.glob(os.path.join(rdir, 'res', 'values*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        t = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', s)
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<dimen name="([^"]*)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        t = re.sub(r'<id name="([^"]*)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
        for attr in drop_attrs:
            t = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, '', t)
            t = re.sub(r'\s*<attr name="android:%s"\s*>.*?</attr>' % attr, '', t, flags=re.S)
            t = re.sub(r'\s*<item name="android:%s"\s*>.*?</item>' % attr, '', t, flags=re.S)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)


def aar_package(rdir):
    m = os.path.join(rdir, 'AndroidManifest.xml')
    return ET.parse(m).getroot().get('package') if os.path.exists(m) else None


def resources(aars):
    gen = os.path.join(T, 'generated-sources', 'r')
    extra = []
    for rdir in aars:
        rtxt = os.path.join(rdir, 'R.txt')
        pkg = aar_package(rdir)
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg not in extra and pkg != 'com.alvarix':
            extra.append(pkg)
    drop = set()
    for _ in range(30):
        for rdir in aars:
            fix_values(rdir, drop)
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
               '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(A, 'resources.ap_'), '--min-sdk-version', '24',
               '--target-sdk-version', '35', '--extra-packages', ':'.join(extra), '-S', RES]
        for rdir in aars:
            if os.path.isdir(os.path.join(rdir, 'res')):
                cmd += ['-S', os.path.join(rdir, 'res')]
        r = subprocess.run(cmd, capture_output=True, text=True)
        if r.returncode == 0:
            break
        missing = set(re.findall(r"unable to find attribute android:(\w+)", r.stderr))
        missing |= set(re.findall(r"No resource found that matches the given name: attr 'android:(\w+)'", r.stderr))
        if not missing or missing <= drop:
            sys.exit('aapt failed:\n' + r.stderr[-6000:])
        drop |= missing
    else:
        sys.exit('aapt did not settle')
    rdir = os.path.join(A, 'r-classes')
    shutil.rmtree(rdir, ignore_errors=True)
    srcs = glob.glob(os.path.join(gen, '**', '*.java'), recursive=True)
    subprocess.run(['javac', '--release', '17', '-nowarn', '-encoding', 'UTF-8', '-d', rdir] + srcs, check=True)
    written = set()
    for d, _, files in os.walk(rdir):
        for f in files:
            src = os.path.join(d, f)
            out = os.path.join(CLASSES, os.path.relpath(src, rdir))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copyfile(src, out)
            written.add(out)
    return written


def robolectric_config():
    out = os.path.join(TEST_CLASSES, 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    lines = ['android_merged_manifest=' + MANIFEST, 'android_resource_apk=' + os.path.join(A, 'resources.ap_'),
             'android_custom_package=com.alvarix']
    assets = os.path.join(BASE, '001_com/src/main/assets')
    if os.path.isdir(assets):
        lines.append('android_merged_assets=' + assets)
    open(out, 'w').write('\n'.join(lines) + '\n')
    return {out}


def stamp():
    h = hashlib.sha256()
    for f in ['android-deps.xml', 'pom.xml', 'android-prepare.py', '001_com/src/main/AndroidManifest.xml']:
        h.update(open(os.path.join(BASE, f), 'rb').read())
    for f in sorted(glob.glob(os.path.join(RES, '**', '*'), recursive=True)):
        if os.path.isfile(f):
            h.update(os.path.relpath(f, BASE).encode())
            h.update(open(f, 'rb').read())
    return h.hexdigest()


def main():
    os.makedirs(A, exist_ok=True)
    mirror_sources()
    stamp_file = os.path.join(A, 'stamp')
    s = stamp()
    if os.path.exists(stamp_file) and open(stamp_file).read() == s and os.path.exists(LIBFILES):
        clean()
        return
    if os.path.exists(stamp_file):
        os.remove(stamp_file)
    for d in (CLASSES, TEST_CLASSES):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    chosen, scopes = collect()
    log(len(chosen), 'library modules')
    download(chosen)
    written, aars = unpack(chosen, scopes)
    written |= resources(aars)
    written |= robolectric_config()
    open(LIBFILES, 'w').write('\n'.join(sorted(written)))
    open(stamp_file, 'w').write(s)


if __name__ == '__main__':
    main()
