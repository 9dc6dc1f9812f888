#!/usr/bin/env python3
"""Android part of the Maven build (run at generate-sources).

Maven copies every AAR into target/aars/<artifact>/. This script
 1. unpacks each AAR's classes (classes.jar, libs/*.jar) into target/classes, or into
    target/test-classes for the test-only AARs named in argv[3] (SmartRefreshLayout's rewritten
    from the support library to AndroidX);
 2. copies each AAR's res/ into target/aar-res/<artifact>, rewriting what aapt v1 rejects;
 3. declares every library id in one values file, since aapt v1 has no forward id references;
 4. links src/main/res with all library resources against the framework with Debian's aapt,
    writing target/resources.ap_ (with src/main/assets) and R for the app and every library package.

usage: android.py <target dir> <framework-res.apk> <test-only artifacts, comma-separated>
"""
import hashlib
import io
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
test_only = set(filter(None, sys.argv[3].split(","))) if len(sys.argv) > 3 else set()
base = os.path.dirname(target)
aars = os.path.join(target, "aars")
res_out = os.path.join(target, "aar-res")
stamp = os.path.join(target, "aar-res.stamp")


# SmartRefreshLayout's AARs (io.github.scwang90, the only versions served) were compiled against
# the old support library, which Android's build rewrites to AndroidX ("jetifier"). Do the same to
# their class files: rename the support classes they name in the constant pool.
JETIFIED = ("refresh-",)
SUPPORT = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/", "androidx/fragment/app/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]


def jetify(data):
    """Rewrites the Utf8 constants of one class file; every other byte stays as it is."""
    out = bytearray(data[:10])
    count, i, index = struct.unpack(">H", data[8:10])[0], 10, 1
    sizes = {7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 15: 3, 3: 4, 4: 4, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 5: 8, 6: 8}
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in SUPPORT:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack_jar(data, dest, rewrite=False):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.endswith("module-info.class") or name.startswith("META-INF/versions/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            content = jar.read(name)
            if rewrite and name.endswith(".class"):
                content = jetify(content)
            with open(path, "wb") as f:
                f.write(content)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    return text


packages, ids = [], set()
fresh = not os.path.exists(stamp)
for artifact in sorted(os.listdir(aars)):
    folder = os.path.join(aars, artifact)
    files = [f for f in os.listdir(folder) if f.endswith(".aar")]
    if not files:
        continue
    with zipfile.ZipFile(os.path.join(folder, files[0])) as aar:
        names = aar.namelist()
        classes_dest = os.path.join(target, "test-classes" if artifact in test_only else "classes")
        for name in names:
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                unpack_jar(io.BytesIO(aar.read(name)), classes_dest, artifact.startswith(JETIFIED))
        if artifact in test_only:
            continue
        if "AndroidManifest.xml" in names:
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = aar.read("R.txt").decode("utf-8") if "R.txt" in names else ""
        if rtxt.strip():
            packages.append(package)
        ids.update(re.findall(r"^int id (\S+) ", rtxt, re.M))
        res_names = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res_names and fresh:
            dest = os.path.join(res_out, artifact)
            for name in res_names:
                folder_name = name.split("/")[1]
                if re.search(r"-v(3[1-9])\b", folder_name):
                    continue
                data = aar.read(name)
                if folder_name.startswith("values") and name.endswith(".xml"):
                    data = rewrite_values(data.decode("utf-8")).encode("utf-8")
                path = os.path.join(dest, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(data)

ids_dir = os.path.join(target, "aar-ids", "res", "values")
os.makedirs(ids_dir, exist_ok=True)
with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(ids):
        f.write('  <item type="id" name="%s"/>\n' % name)
    f.write("</resources>\n")
open(stamp, "w").close()

gen = os.path.join(target, "generated-sources", "aapt")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", framework, "-S", os.path.join(base, "src", "main", "res")]
for artifact in sorted(os.listdir(res_out)) if os.path.isdir(res_out) else []:
    command += ["-S", os.path.join(res_out, artifact, "res")]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
command += ["-S", os.path.join(target, "aar-ids", "res"),
            "--extra-packages", ":".join(sorted(set(packages) | {"com.app.toast"})),
            "-J", gen, "-F", os.path.join(target, "resources.ap_")]
status = subprocess.call(command)

# R's fields are constants that javac copies into every class reading them: when the table
# changes, the project's classes compiled against the old one are deleted so that they compile
# again (the compile takes only stale sources).
digest = hashlib.sha1()
for root, _, files in sorted(os.walk(gen)):
    for name in sorted(files):
        with open(os.path.join(root, name), "rb") as f:
            digest.update(f.read())
marker = os.path.join(target, "r.sha1")
old = open(marker).read() if os.path.exists(marker) else ""
if status == 0 and old != digest.hexdigest():
    classes = os.path.join(target, "classes")
    for source_root in (os.path.join(base, "src", "main", "java"), os.path.join(base, "stubs")):
        for root, _, files in os.walk(source_root):
            package = os.path.relpath(root, source_root)
            for name in files:
                if name.endswith(".java") or name.endswith(".kt"):
                    folder = os.path.join(classes, package)
                    stem = name.rsplit(".", 1)[0]
                    if os.path.isdir(folder):
                        for compiled in os.listdir(folder):
                            if compiled == stem + ".class" or compiled.startswith(stem + "$"):
                                os.remove(os.path.join(folder, compiled))
    with open(marker, "w") as f:
        f.write(digest.hexdigest())
sys.exit(status)
