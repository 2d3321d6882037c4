import json,re,collections,sys
sys.path.insert(0,'/tmp/r1')
from scan import split_args
import scan
files=scan.files
d=json.load(open('/tmp/r1/uses.json'))
GET={'getString','getText','stringResource','getQuantityString','getQuantityText','pluralStringResource','getStringArray'}
def count_obj_array(a):
    a=a.strip()
    m=re.match(r'Arrays\.copyOf\(\s*new Object\[\]\s*\{(.*)\}\s*,\s*(\d+)\s*\)$',a,re.S)
    if m: return int(m.group(2)), None
    m=re.match(r'new Object\[\]\s*\{(.*)\}$',a,re.S)
    if m:
        inner=m.group(1)
        args,_=split_args('('+inner+')',0)
        return len([x for x in args if x]), args
    return None,None
def _analyze(t,n,r):
    """returns (nargs or None, argexprs, kind)"""
    call=r.get('call'); args=r.get('args') or []
    if r['line'].lstrip().startswith('import'): return None,None,'import'
    # which arg index is ours
    idx=None
    for i,a in enumerate(args):
        if re.search(r'(?<![\w$])(?:[\w.]*\.)?\w*R[.$]%s\.%s\b'%(t,n),a): idx=i;break
    if call in GET and idx is not None:
        rest=args[idx+1:]
        if t=='plurals':
            rest=rest[1:] if rest else rest
        if len(rest)==1:
            c,ex=count_obj_array(rest[0])
            if c is not None: return c,ex,'spread'
        rest=[x for x in rest if x]
        if len(rest)==1:
            v=rest[0].lstrip('*').strip()
            if re.fullmatch(r'\w+',v):
                src=files[r['file']]
                m=re.search(r'Object\[\]\s+%s\s*=\s*new Object\[(\d+)\]'%v,src)
                if m: return int(m.group(1)),None,'arrvar'
                m=re.search(r'Object\[\]\s+%s\s*=\s*new Object\[\]\s*\{'%v,src) or re.search(r'\b%s\s*=\s*arrayOf(?:<[^>]*>)?\('%v,src)
                if m:
                    oi=src.index('(' if 'arrayOf' in m.group(0) else '{',m.start())
                    if src[oi]=='{':
                        fa,_=split_args('('+src[oi+1:src.index('}',oi)]+')',0)
                    else:
                        fa,_=split_args(src,oi)
                    return len([x for x in fa if x]),fa,'arrvar'
                if rest[0].startswith('*'): return None,None,'unknown-spread'
        if rest: return len(rest),rest,'direct'
        # formatted later?
        after=r.get('after','')
        m=re.match(r'\s*\.format\(',after)
        if m:
            fa,_=split_args(after,after.index('('))
            return len(fa),fa,'ktformat'
        if r.get('outer') in ('format',) :
            oa=r['oargs']
            k=1 if oa and 'Locale' in oa[0] and len(oa)>1 and call not in oa[0] else 0
            if not re.search(r'R[.$]%s\.%s\b'%(t,n),oa[k] if k<len(oa) else ''): return 0,[],'plain-in-format'
            rest2=oa[k+1:]
            if len(rest2)==1:
                c,ex=count_obj_array(rest2[0])
                if c is not None: return c,ex,'format-spread'
            return len(rest2),rest2,'format'
        # assigned to a variable
        m=re.search(r'(?:String|val|var)\s+(\w+)\s*(?::\s*String\??\s*)?=\s*[^;\n]*R[.$]%s\.%s\b'%(t,n),r['line'])
        if m:
            v=m.group(1); nx=r.get('next','')
            m2=re.search(r'format\(\s*(?:[^,()]*Locale[^,()]*,\s*)?%s\s*,'%re.escape(v),nx) or re.search(r'\b%s\s*\.format\('%re.escape(v),nx)
            if m2:
                oi=nx.index('(',m2.start()) if 'format(' in m2.group(0) else nx.index('(',m2.start())
                fa,_=split_args(nx,oi)
                if m2.group(0).startswith('format('):
                    fa=fa[1:] if not('Locale' in fa[0]) else fa[2:]
                if len(fa)==1:
                    c,ex=count_obj_array(fa[0])
                    if c is not None: return c,ex,'var-spread'
                return len(fa),fa,'var-format'
        return 0,[],'plain'
    m=re.search(r'(\w+)\s*(?::\s*Int\s*)?=\s*[^;\n]*R[.$]%s\.%s\b'%(t,n),r['line'])
    if m and files is not None:
        v=m.group(1); s=files[r['file']]
        res=[]
        for m2 in re.finditer(r'\b(getString|getQuantityString|stringResource|pluralStringResource)\(\s*%s\s*[,)]'%re.escape(v),s):
            fa,_=split_args(s,m2.end(1))
            rest=fa[1:]
            if t=='plurals': rest=rest[1:]
            if len(rest)==1:
                c,ex=count_obj_array(rest[0])
                if c is not None: res.append((c,ex)); continue
            res.append((len(rest),rest))
        if res:
            c,ex=min(res,key=lambda x:x[0]); return c,ex,'var-call'
    return None,None,'other:%s'%call
def analyze(t,n,r):
    c,ex,kind=_analyze(t,n,r)
    if c==1 and ex and len(ex)==1:
        v=ex[0].lstrip('*').strip()
        if re.fullmatch(r'\w+',v):
            src=files[r['file']]
            m=re.search(r'Object\[\]\s+%s\s*=\s*new Object\[(\d+)\]'%v,src)
            if m: return int(m.group(1)),None,'arrvar2'
            m=re.search(r'Object\[\]\s+%s\s*=\s*new Object\[\]\s*\{([^}]*)\}'%v,src)
            if m:
                fa,_=split_args('('+m.group(1)+')',0); return len([x for x in fa if x]),fa,'arrvar2'
    return c,ex,kind
if __name__=='__main__':
    kinds=collections.Counter()
    for k,recs in d.items():
        t,n=k.split('/')
        if t not in('string','plurals'): continue
        for r in recs:
            na,ex,kind=analyze(t,n,r); kinds[kind.split(':')[0]]+=1
            if kind.startswith('other') and len(sys.argv)>1: print(k,kind,'|',r['line'][:160])
    print(kinds)
