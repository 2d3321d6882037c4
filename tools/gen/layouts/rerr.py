import re,collections,sys
D=sys.argv[1] if len(sys.argv)>1 else '/tmp/gaps-R'
T='id|string|layout|menu|plurals|array|color|dimen|style|attr|drawable|integer|bool|raw|font|anim|xml|styleable|navigation|transition|animator|mipmap'
out=collections.defaultdict(set)
L=open(D+'/kotlin.log').read().split('\n')
for i,l in enumerate(L):
    m=re.match(r"(\S+\.kt):\d+:\d+: error: unresolved reference '(\w+)'",l)
    if m and i+1<len(L):
        src=L[i+1]
        r=re.search(r'R\.(%s)\.%s\b'%(T,m.group(2)),src)
        if r: out[(r.group(1),m.group(2))].add(m.group(1))
J=open(D+'/javac.log').read().split('\n')
for i,l in enumerate(J):
    m=re.match(r'\s+symbol:\s+variable (\w+)',l)
    if m and i+1<len(J):
        n=re.match(r'\s+location: class (\w+)$',J[i+1])
        if n and n.group(1) in T.split('|'):
            f=None
            for k in range(i,max(0,i-5),-1):
                q=re.match(r'(/\S+\.java):\d+: error',J[k])
                if q: f=q.group(1); break
            out[(n.group(1),m.group(1))].add(f)
for k in sorted(out): print(k[0],k[1],' '.join(sorted(x.split('src/main/java/')[-1] for x in out[k] if x)))
