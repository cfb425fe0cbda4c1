#!/usr/bin/env python3
"""The build's generate-sources step (run by Maven through exec-maven-plugin).

1. Copies src/main/java into target/app-src, less the files that build/excluded.txt lists (the first commit's
   files that do not compile yet), and prints how many of the first commit's 676 files the build compiles.
2. Unpacks each AAR that Maven copied to target/aars: classes.jar and libs/*.jar into target/classes (test-only
   AARs into target/test-classes), res/ into target/aar-res/<name> with the changes that Debian's aapt needs.
3. Runs aapt once for the app and every library package: R.java into target/generated-sources/r and the
   resources into target/resources.ap_, and writes Robolectric's test_config.properties.
"""
import io, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
SRC = os.path.join(BASE, "src", "main", "java")
APP_SRC = os.path.join(TARGET, "app-src")
GEN_R = os.path.join(TARGET, "generated-sources", "r")
AAR_RES = os.path.join(TARGET, "aar-res")
CLASSES = os.path.join(TARGET, "classes")
TEST_CLASSES = os.path.join(TARGET, "test-classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
FIRST_COMMIT_FILES = 676
APP_PACKAGE = "com.pelvabex.sylara"


def copy_sources():
    listed = os.path.join(BASE, "build", "excluded.txt")
    excluded = set()
    if os.path.exists(listed):
        for line in open(listed, encoding="utf-8"):
            line = line.split("#", 1)[0].strip()
            if line:
                excluded.add(line)
    shutil.rmtree(APP_SRC, ignore_errors=True)
    compiled = 0
    for root, _, files in os.walk(SRC):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, SRC)
            if rel in excluded:
                continue
            dest = os.path.join(APP_SRC, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)
            compiled += 1
    first = first_commit_files()
    compiled_first = len([f for f in first if f not in excluded and os.path.exists(os.path.join(SRC, f))])
    print(f"[prepare] compiling {compiled_first} of the first commit's {FIRST_COMMIT_FILES} files"
          f" ({len(excluded)} listed in build/excluded.txt; {compiled} source files in all)")


def first_commit_files():
    try:
        first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=BASE, capture_output=True,
                               text=True, check=True).stdout.split()[-1]
        out = subprocess.run(["git", "ls-tree", "-r", "--name-only", first, "src/main/java/"], cwd=BASE,
                             capture_output=True, text=True, check=True).stdout
        return [os.path.relpath(p, "src/main/java") for p in out.split()]
    except Exception:
        return []


# ---- AARs ----------------------------------------------------------------------------------------------

def unpack_aars():
    aars_dir = os.path.join(TARGET, "aars")
    shutil.rmtree(AAR_RES, ignore_errors=True)
    os.makedirs(AAR_RES)
    libs = []  # (res dir or None, package)
    for aar in sorted(os.listdir(aars_dir)) if os.path.isdir(aars_dir) else []:
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        dest = TEST_CLASSES if name.startswith("androidx.test.") else CLASSES
        os.makedirs(dest, exist_ok=True)
        with zipfile.ZipFile(os.path.join(aars_dir, aar)) as z:
            names = z.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(z.read(entry), dest)
            manifest = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in names else ""
            m = re.search(r'package="([^"]+)"', manifest)
            package = m.group(1) if m else None
            res_entries = [e for e in names if e.startswith("res/") and not e.endswith("/")]
            r_txt = z.read("R.txt").decode("utf-8").strip() if "R.txt" in names else ""
            if dest == TEST_CLASSES or not package:
                continue
            res_dir = None
            if res_entries:
                res_dir = os.path.join(AAR_RES, name, "res")
                for entry in res_entries:
                    folder = entry.split("/")[1]
                    if too_new(folder):
                        continue
                    out = os.path.join(AAR_RES, name, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(z.read(entry))
            if res_entries or r_txt:
                libs.append((res_dir, package))
    return libs


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.startswith("META-INF/") and not (
                    entry.startswith("META-INF/services") or entry.endswith(".kotlin_module")):
                continue
            if entry.endswith(".class") and os.path.exists(os.path.join(BASE, "stubs", entry[:-6] + ".java")):
                continue  # a stand-in in stubs/ replaces this library class
            out = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(entry))


def too_new(folder):
    """Folders that aapt 10 (API 29) can't take: -vNN above 29."""
    m = re.search(r"-v(\d+)$", folder)
    return bool(m and int(m.group(1)) > 29)


# ---- resources that aapt 10 rejects -------------------------------------------------------------------

def framework_attrs():
    """The attr names that API 29's framework-res.apk knows."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", out))


def fix_library_res(res_dir, known_attrs, macros):
    referenced, declared = set(), set()
    for root, _, files in os.walk(res_dir):
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            new = fix_xml(text, known_attrs, macros, os.path.basename(root).startswith("values"))
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
            referenced.update(re.findall(r'"@id/([\w.]+)"', new))
            for a, b in re.findall(r'<item (?:type="id" name="([\w.]+)"|name="([\w.]+)" type="id")', new):
                declared.add(a or b)
    # forward @id references need the ids declared
    os.makedirs(os.path.join(res_dir, "values"), exist_ok=True)
    with open(os.path.join(res_dir, "values", "forward_ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(referenced - declared)) +
                "</resources>\n")


def collect_macros(res_dirs):
    macros = {}
    for res_dir in res_dirs:
        for root, _, files in os.walk(res_dir):
            for name in files:
                if name.endswith(".xml") and os.path.basename(root).startswith("values"):
                    text = open(os.path.join(root, name), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def fix_xml(text, known_attrs, macros, values):
    def unknown(attr):
        return attr not in known_attrs
    # framework attributes newer than API 29
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>', lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    # @macro/x
    for _ in range(3):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    if values:
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        text = re.sub(r'<declare-styleable name="[^"]+">.*?</declare-styleable>', fix_styleable, text, flags=re.S)
    return text


def fix_styleable(m):
    body = m.group(0)
    seen = set()

    def attr(a):
        tag = a.group(0)
        name = re.search(r'name="([^"]+)"', tag).group(1)
        if name in seen:
            return ""
        seen.add(name)
        if name.startswith("android:"):
            tag = re.sub(r'\s+format="[^"]*"', "", tag)
        return tag
    return re.sub(r'<attr [^>]*name="[^"]+"[^>]*/>', attr, body)


# ---- aapt ---------------------------------------------------------------------------------------------

def run_aapt(libs):
    res_dirs = [d for d, _ in libs if d]
    known = framework_attrs()
    macros = collect_macros(res_dirs)
    for d in res_dirs:
        fix_library_res(d, known, macros)
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(TARGET, "resources.ap_")
    packages = sorted({p for _, p in libs if p != APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-S", os.path.join(BASE, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", GEN_R, "--extra-packages", ":".join(packages), "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("[prepare] aapt failed")
    for root, _, files in os.walk(GEN_R):
        for name in files:
            if name == "R.java":
                path = os.path.join(root, name)
                text = open(path, encoding="utf-8").read()
                text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
                text = "\n".join(l for l in text.splitlines() if l.strip())
                text = add_lstar(text)
                open(path, "w", encoding="utf-8").write(text)
    config_dir = os.path.join(TEST_CLASSES, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={APP_PACKAGE}\n")


LSTAR = 16844359  # android:lStar (API 31), unknown to API 29's framework-res


def add_lstar(text):
    """core reads R.styleable.ColorStateListItem_android_lStar: put the framework id back into the array."""
    m = re.search(r"public static final int\[\] ColorStateListItem\s*=\s*\{([^}]*)\};", text)
    if not m or "ColorStateListItem_android_lStar" in text:
        return text
    ids = [int(x, 0) for x in m.group(1).replace("\n", " ").split(",") if x.strip()]
    ids.append(LSTAR)
    ids.sort()
    text = text.replace(m.group(0), "public static final int[] ColorStateListItem = {" +
                        ", ".join("0x%08x" % i for i in ids) + "};")
    old_ids = sorted(i for i in ids if i != LSTAR)
    # reindex every ColorStateListItem_* constant by its id's new place
    def reindex(mm):
        index = int(mm.group(2))
        new = ids.index(old_ids[index])
        return f"public static final int {mm.group(1)} = {new};"
    text = re.sub(r"public static final int (ColorStateListItem_\w+)\s*=\s*(\d+);", reindex, text)
    return text.replace("public static final int[] ColorStateListItem =",
                        f"public static final int ColorStateListItem_android_lStar = {ids.index(LSTAR)};\n"
                        "public static final int[] ColorStateListItem =", 1)


if __name__ == "__main__":
    copy_sources()
    run_aapt(unpack_aars())
