#!/usr/bin/env python3
"""Build step run by Maven at generate-sources: resources.py TARGET_DIR FRAMEWORK_RES_APK

Unpacks the classes of every AAR that Maven copied to TARGET_DIR/aars into TARGET_DIR/classes (Maven puts
no AAR on a class path), rewrites the libraries' res for aapt v1, and compiles the app's res with theirs
into the R classes (TARGET_DIR/generated-sources/r) and the resource package TARGET_DIR/resources.ap_.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars, libres, classes = (os.path.join(target, d) for d in ("aars", "aar-res", "classes"))
gen = os.path.join(target, "generated-sources", "r")


def rewrite(text):
    # aapt2 syntax that aapt v1 rejects, and an API 31 attribute the API 29 framework lacks
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    return re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)


packages, res_dirs = [], []
shutil.rmtree(libres, ignore_errors=True)
for aar in sorted(glob.glob(os.path.join(aars, "*.aar"))):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as j:
                    for member in j.namelist():
                        if member.endswith(".class") or member.startswith("META-INF/"):
                            if not member.endswith("/") and not member.startswith("META-INF/MANIFEST"):
                                j.extract(member, classes)
            elif entry.startswith("res/") and not entry.endswith("/"):
                out = os.path.join(libres, name, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(entry)
                if entry.startswith("res/values") and entry.endswith(".xml"):
                    data = rewrite(data.decode()).encode()
                elif entry.startswith("res/layout") and entry.endswith(".xml"):
                    data = data.replace(b'"@id/', b'"@+id/')  # aapt v1 wants ids defined before use
                with open(out, "wb") as f:
                    f.write(data)
    if os.path.isdir(os.path.join(libres, name, "res")):
        res_dirs.append(os.path.join(libres, name, "res"))

os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
       "-S", os.path.join(base, "src", "main", "res")]
for d in res_dirs:
    cmd += ["-S", d]
extra = sorted(set(p for p in packages if p != "com.zennora.channel.helper.analyzer"))
if extra:
    cmd += ["--extra-packages", ":".join(extra)]
cmd += ["-I", framework, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
if subprocess.call(cmd):
    sys.exit(1)
# androidx.core reads ColorStateListItem_android_lStar, dropped above: it reads the lStar attribute instead
for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
    text = open(r).read()
    if "ColorStateListItem_lStar" in text and "ColorStateListItem_android_lStar" not in text:
        text = re.sub(r"(public static (final )?int ColorStateListItem_lStar\s*=\s*\d+;)",
                      r"\1\n        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;", text)
        open(r, "w").write(text)
