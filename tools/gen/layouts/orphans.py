import re,os,glob,collections,json
RES='/work/main/src/main/res'; SRC='/work/main/src/main/java'
inlay=set()
for p in glob.glob(RES+'/layout*/*.xml')+glob.glob(RES+'/menu/*.xml'):
    inlay|=set(re.findall(r'@\+id/(\w+)',open(p).read()))
idsx=set(re.findall(r'name="(\w+)"',open(RES+'/values/ids.xml').read()))
# lib layout ids
libids=set()
for p in glob.glob('/work/main/target/aar-exploded/main/*/res/layout*/*.xml'):
    libids|=set(re.findall(r'@\+id/(\w+)',open(p,errors='replace').read()))
orph=idsx-inlay
use=collections.defaultdict(list)
pat=re.compile(r'findViewById(?:<[^>]*>)?\(\s*(?:[\w.]*\.)?R\.id\.(\w+)|requireViewById(?:<[^>]*>)?\([^,]*?R\.id\.(\w+)|findViewById(?:<[^>]*>)?\(\s*(?:[\w.]*\.)?R\.id\.(\w+)')
for dp,dn,fn in os.walk(SRC):
    for f in fn:
        if not f.endswith(('.java','.kt')) or f.startswith('R$'): continue
        p=os.path.join(dp,f); s=open(p,errors='replace').read()
        for m in re.finditer(r'findViewById(?:<[^>]*>)?\(\s*(?:[\w.]*\.)?R\.id\.(\w+)',s):
            n=m.group(1)
            if n in orph and n not in libids: use[os.path.relpath(p,SRC)].append(n)
for f in sorted(use): print(f, ' '.join(sorted(set(use[f]))))
print(len(use), sum(len(set(v)) for v in use.values()))
