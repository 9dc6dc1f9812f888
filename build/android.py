#!/usr/bin/env python3
"""Android part of the Maven build (run at generate-sources).

Maven copies every AAR into target/aars/<artifact>/. This script
 1. unpacks each AAR's classes (classes.jar, libs/*.jar) into target/classes, or into
    target/test-classes for the test-only AARs named in argv[3];
 2. copies each AAR's res/ into target/aar-res/<artifact>, rewriting what aapt v1 rejects;
 3. declares every library id in one values file, since aapt v1 has no forward id references;
 4. links src/main/res with all library resources against the framework with Debian's aapt,
    writing target/resources.ap_ and R for the app and every library package.

usage: android.py <target dir> <framework-res.apk> <test-only artifacts, comma-separated>
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
test_only = set(filter(None, sys.argv[3].split(","))) if len(sys.argv) > 3 else set()
base = os.path.dirname(target)
aars = os.path.join(target, "aars")
res_out = os.path.join(target, "aar-res")
stamp = os.path.join(target, "aar-res.stamp")


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.endswith("module-info.class") or name.startswith("META-INF/versions/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(name))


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
                unpack_jar(io.BytesIO(aar.read(name)), classes_dest)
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
command += ["-S", os.path.join(target, "aar-ids", "res"),
            "--extra-packages", ":".join(sorted(set(packages) | {"com.app.toast"})),
            "-J", gen, "-F", os.path.join(target, "resources.ap_")]
sys.exit(subprocess.call(command))
