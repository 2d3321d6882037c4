import re, os, json, sys, collections
ROOT='/work/main/src/main/java'
TYPES='string|plurals|array|color|dimen|style|attr|styleable|integer|bool|fraction'
pat=re.compile(r'(?<![\w$])(?:[\w.]*\.)?(R|PrebidR|ActivityFeedR|CameraR|CheckoutR|ElbeVikR|MarketR|RestR|ViewsR|AdventureR|SelneNiaR)[.$](%s)\.(\w+)'%TYPES)
SKIP={'com/soltator/elbevik/R$string.java','com/soltator/camera/R$string.java','androidx/appcompat/R$string.java','com/soltator/checkout/R$id.java'}
uses=collections.defaultdict(list)
files={}
for dp,dn,fn in os.walk(ROOT):
    for f in fn:
        if not f.endswith(('.java','.kt')): continue
        p=os.path.join(dp,f); rel=os.path.relpath(p,ROOT)
        if rel in SKIP: continue
        s=open(p,encoding='utf-8',errors='replace').read()
        files[rel]=s
        for m in pat.finditer(s):
            q=m.group(0)
            uses[(m.group(2),m.group(3))].append((rel,m.start(),m.end(),q))
def enclosing_call(s,pos):
    depth=0;i=pos-1
    while i>=0:
        c=s[i]
        if c in ')]}': depth+=1
        elif c in '([{':
            if depth==0:
                if c!='(': return None,i
                j=i-1
                while j>=0 and s[j].isspace(): j-=1
                k=j
                while k>=0 and (s[k].isalnum() or s[k] in '_$'): k-=1
                return s[k+1:j+1],i
            depth-=1
        i-=1
    return None,-1
def split_args(s,open_i):
    # returns list of arg strings of call whose '(' at open_i, and close index
    depth=0;i=open_i+1;start=i;args=[];instr=None
    while i<len(s):
        c=s[i]
        if instr:
            if c=='\\': i+=2; continue
            if c==instr: instr=None
        elif c in '"\'': instr=c
        elif c in '([{': depth+=1
        elif c in ')]}':
            if depth==0:
                args.append(s[start:i].strip()); return args,i
            depth-=1
        elif c==',' and depth==0:
            args.append(s[start:i].strip()); start=i+1
        i+=1
    return args,i
if __name__=='__main__':
    out={}
    for (t,n),lst in uses.items():
        recs=[]
        for rel,a,b,q in lst:
            s=files[rel]
            name,oi=enclosing_call(s,a)
            while True:
                if name is None and oi>=0 and s[oi]=='{':
                    pre=s[:oi].rstrip()
                    if pre.endswith(')') or pre.endswith('else') or pre.endswith('->'):
                        name,oi=enclosing_call(s,oi); continue
                if name in ('if','when') and oi>=0:
                    name,oi=enclosing_call(s,oi); continue
                break
            info={'file':rel,'call':name}
            if oi>=0 and name is not None:
                args,ci=split_args(s,oi)
                # position of our ref
                info['args']=args
                info['after']=s[ci+1:ci+200]
                # outer call
                oname,ooi=enclosing_call(s,oi)
                if ooi>=0 and oname:
                    oargs,_=split_args(s,ooi); info['outer']=oname; info['oargs']=oargs
            line_start=s.rfind('\n',0,a)+1; line_end=s.find('\n',b)
            info['line']=s[line_start:line_end].strip()[:300]
            info['next']=s[line_end:line_end+400]
            recs.append(info)
        out[t+'/'+n]=recs
    json.dump(out,open('/tmp/r1/uses.json','w'),indent=0)
    print(len(out))
