# Puts the AARs' classes into target/classes, builds the resources with Debian's aapt, pins the
# ids of the committed R.java, and writes Robolectric's test_config.properties.
import glob, os, re, shutil, subprocess, zipfile

top = os.getcwd()
target = os.path.join(top, "target")
classes = os.path.join(target, "classes")
aars_dir = os.path.join(target, "aar")
gen = os.path.join(target, "generated-sources", "aapt")
pins = os.path.join(target, "res-pins")
res = os.path.join(top, "src", "main", "res")
manifest = os.path.join(top, "src", "main", "AndroidManifest.xml")
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
for aar in open(os.path.join(target, "aars.txt")).read().strip().split(os.pathsep):
    if not aar:
        continue
    out = os.path.join(aars_dir, os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    zipfile.ZipFile(aar).extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            zipfile.ZipFile(jar).extractall(classes)
    if os.path.isdir(os.path.join(out, "res")):
        for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            text = open(values, encoding="utf-8").read()
            fixed = re.sub(r"<id name=", '<item type="id" name=', text)
            if fixed != text:
                open(values, "w", encoding="utf-8").write(fixed)
        res_dirs.append(os.path.join(out, "res"))
    rtxt = os.path.join(out, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        packages.append(package)
for junk in ["module-info.class", "META-INF/versions", "META-INF/MANIFEST.MF"]:
    path = os.path.join(classes, junk)
    shutil.rmtree(path, ignore_errors=True) if os.path.isdir(path) else (os.path.exists(path) and os.remove(path))

# Pins: every id of R.java is declared; other resources are pinned where res/ defines them.
defined = set()
for f in glob.glob(os.path.join(res, "*", "*")):
    folder = os.path.basename(os.path.dirname(f)).split("-")[0]
    if folder == "values":
        for kind, name in re.findall(r'<(\w[\w-]*)[^>]*\bname="([^"]+)"', open(f, encoding="utf-8").read()):
            defined.add(({"string-array": "array", "integer-array": "array"}.get(kind, kind), name))
    else:
        defined.add((folder, os.path.basename(f).split(".")[0]))
lines = []
kind = None
for line in open(os.path.join(top, "src/main/java/com/brivano/russie/R.java")):
    m = re.search(r"class (\w+) \{", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int (\w+) = (0x[0-9a-f]+);", line)
    if m and kind != "R" and (kind == "id" or (kind, m.group(1)) in defined):
        if kind == "id":
            lines.append('<item type="id" name="%s"/>' % m.group(1))
        lines.append('<public type="%s" name="%s" id="%s"/>' % (kind, m.group(1), m.group(2)))
os.makedirs(os.path.join(pins, "values"), exist_ok=True)
open(os.path.join(pins, "values", "public.xml"), "w").write("<resources>\n%s\n</resources>\n" % "\n".join(lines))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", res, "-S", pins]
for d in res_dirs:
    command += ["-S", d]
if os.path.isdir(os.path.join(top, "src/main/assets")):
    command += ["-A", os.path.join(top, "src/main/assets")]
command += ["--extra-packages", ":".join(packages), "-J", gen, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(command, check=True)
os.remove(os.path.join(gen, "com/brivano/russie/R.java"))

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
open(os.path.join(config, "test_config.properties"), "w").write(
    "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.brivano.russie\n"
    % (manifest, os.path.join(target, "resources.ap_")))
