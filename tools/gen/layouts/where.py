import re,os,sys
SRC='/work/main/src/main/java'
cls=sys.argv[1]; short=cls.rsplit('/',1)[-1].split('.')[0]
pkg=os.path.dirname(cls).replace('/','.')
for dp,dn,fn in os.walk(SRC):
    for f in fn:
        if not f.endswith(('.java','.kt')) or f.startswith('R$'): continue
        p=os.path.join(dp,f); s=open(p,errors='replace').read()
        if short not in s: continue
        # must import or be same package
        rel=os.path.relpath(p,SRC)
        if os.path.dirname(rel).replace('/','.')!=pkg and not re.search(r'import\s+%s\.%s\b'%(re.escape(pkg),short),s): continue
        L=s.split('\n')
        for i,l in enumerate(L):
            if re.search(r'(new\s+|\b)%s\s*\('%short,l) and 'class ' not in l and 'import' not in l:
                ctx=L[max(0,i-6):i+2]
                lays=[re.findall(r'R\.layout\.(\w+)',c) for c in ctx]
                print(rel,i+1,l.strip()[:140],'| layouts:',sum(lays,[]))
