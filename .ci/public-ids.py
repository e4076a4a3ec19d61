#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each drawable, id and string that src/main/res defines
to the id that the first commit's com/qo/android/R$*.java give its name (aapt must keep those ids,
since the code holds them as constants). Run from the repository's root after adding resources."""
import glob, os, re

ids = {}
for f in glob.glob("src/main/java/com/qo/android/R$*.java"):
    kind = f.split("$")[1].split(".")[0]
    for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", open(f).read()):
        if int(value, 0) >> 24 == 0x7f:
            ids[(kind, name)] = int(value, 0)

defined = set()
for f in glob.glob("src/main/res/*/*"):
    folder = os.path.basename(os.path.dirname(f)).split("-")[0]
    if folder == "values":
        if f.endswith("public.xml"):
            continue
        text = open(f).read()
        for tag, name in re.findall(r'<(string|item type="id"|string-array)\s[^>]*?name="(\w+)"', text):
            defined.add(("id" if "id" in tag else "string" if tag == "string" else "array", name))
        for name in re.findall(r'<item\s+name="(\w+)"\s+type="id"', text):
            defined.add(("id", name))
    elif folder == "drawable":
        defined.add(("drawable", os.path.basename(f).split(".")[0]))

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- written by .ci/public-ids.py -->", "<resources>"]
for (kind, name) in sorted(defined & set(ids), key=lambda k: ids[k]):
    lines.append(f'    <public type="{kind}" name="{name}" id="0x{ids[(kind, name)]:08x}"/>')
lines.append("</resources>")
open("src/main/res/values/public.xml", "w").write("\n".join(lines) + "\n")
