import json,re,collections,sys
sys.path.insert(0,'/tmp/r1')
from args import analyze,d
from overrides import S_OVR, P_OVR
R=collections.defaultdict(set)
for l in open('/tmp/r1/R0.txt'):
    p=l.split()
    if len(p)>=3: R[p[1]].add(p[2])
ANDROID_ONLY=set()
# names only used as android.R.x
import scan
for (t,n),lst in scan.uses.items():
    if all(q.startswith('android.R') for _,_,_,q in lst): ANDROID_ONLY.add((t,n))

CONTR={'youre':"you're",'dont':"don't",'cant':"can't",'doesnt':"doesn't",'isnt':"isn't",'didnt':"didn't",
 'wont':"won't",'lets':"let's",'weve':"we've",'youve':"you've",'youll':"you'll",'thats':"that's",'whats':"what's",
 'theres':"there's",'im':"I'm",'i':'I','ive':"I've",'ok':'OK','id':'ID','tv':'TV','fb':'Facebook','gpay':'Google Pay',
 'avg':'avg.','url':'URL','faq':'FAQ','soltator':'Soltator','facebook':'Facebook','twitter':'Twitter','instagram':'Instagram',
 'googleplus':'Google+','gmail':'Gmail','paypal':'PayPal','premium':'Premium','stripe':'Stripe','usethis':'use this',
 'offlinmsgsubtitle':'offline','offlinmsgtitle':'offline','tryagain':'try again','trydifferent':'try different','gotomywines':'go to my wines',
 'savetomywines':'save to my wines','useanotherphoto':'use another photo','usethisphoto':'use this photo','letsdoit':"let's do it",
 'tryseaching':'try searching','newtxt':'new','whotoshareto':'who to share to','instrctions':'instructions','similary':'similarly',
 'sodas':'sodas','trail':'trial','cpital':'','hrs':'hrs','mins':'mins','psstrankprivacy':'psst, your rank is private','dotdotdot':'…',
 'ellipsis':'…','str':'','caps':'','networkconnectivity':'network connectivity','sharetofb':'share to Facebook','sharetext':'share',
 'sendingtext':'sending','subjecttext':'subject','applyingvivinomagic':'applying some magic…','grapevine':'grapevine'}
DROP_TRAIL={'title','subtitle','sub','message','desc','text','label','heading','header','subheader','action','button','new','plural',
 'redesign','formatted','msg','string','section','settings','binder','footer','cta','caps','item','dialog','info','description','placeholder'}
PH={'x','y','z','n'}
def tokens(name):
    name=re.sub(r'([a-z0-9])([A-Z])',r'\1_\2',name)
    return [t for t in name.lower().split('_') if t!='']
def is_int(e):
    e=e.strip()
    return bool(re.match(r'^(java\.lang\.)?(Integer|Long)\.valueOf\(',e) or re.fullmatch(r'\d+',e) or e.endswith(('.size()','.length','.size')))
def make_text(name,nargs,types,qexpr=None):
    caps=name.endswith('_caps')
    toks=tokens(name)
    trailing_blank=name.endswith('_')
    for pre in (('localized',),('supercard','headline'),('supercard','title'),('profile','onboarding')):
        if tuple(toks[:len(pre)])==pre and len(toks)>len(pre): toks=toks[len(pre):]
    while len(toks)>1 and toks[-1] in DROP_TRAIL: toks.pop()
    while len(toks)>1 and re.fullmatch(r'\d+',toks[-1]) and toks[-2] in DROP_TRAIL|{'utils','log','for'}: toks.pop()
    out=[];k=0
    for i,t in enumerate(toks):
        if t in PH and k<nargs:
            k+=1; out.append('%%%d$%s'%(k,types[k-1])); continue
        if t=='percent' and out and out[-1].startswith('%'):
            out[-1]+='%%'; continue
        if t in('dot','dotdotdot','ellipsis') and out:
            out[-1]+='…'; continue
        if t=='question' and i+1<len(toks) and toks[i+1]=='mark':
            out[-1]+='?'; continue
        if t=='mark' and i>0 and toks[i-1]=='question': continue
        if t=='plus' and out and out[-1].startswith('%'):
            out[-1]+='+'; continue
        if t=='dash': out.append('–'); continue
        w=CONTR.get(t,t)
        if w: out.append(w)
    s=' '.join(out)
    if k<nargs:
        extra=['%%%d$%s'%(j+1,types[j]) for j in range(k,nargs)]
        if trailing_blank or k>0: s=s+' '+' '.join(extra)
        else: s=s+': '+', '.join(extra)
    s=s.strip()
    if s and s[0].islower(): s=s[0].upper()+s[1:]
    if caps: s=s.upper().replace('%1$S','%1$s').replace('%2$S','%2$s').replace('%1$D','%1$d')
    return s
def esc(s):
    s=s.replace('&','&amp;').replace('<','&lt;').replace('>','&gt;')
    s=s.replace('\\','\\\\').replace("'","\\'").replace('"','\\"')
    if s.startswith('@') or s.startswith('?'): s='\\'+s
    return s
SING={'bottles':'bottle','ratings':'rating','wines':'wine','reviews':'review','styles':'style','grapes':'grape','regions':'region',
 'subregions':'subregion','followers':'follower','days':'day','hours':'hour','hrs':'hr','mins':'min','challenges':'challenge',
 'votes':'vote','vintages':'vintage','merchants':'merchant','characters':'character','sellers':'seller','minutes':'minute','others':'other'}
PLUR={v:k for k,v in SING.items()}
def plural_forms(text):
    words=text.split(' ')
    one=' '.join(SING.get(w,w) for w in words)
    other=' '.join(PLUR.get(w,w) if w not in SING else w for w in words)
    return one,other
def subst(txt,c,types,name):
    used=[int(m) for m in re.findall(r'\{(\d)\}',txt)]
    assert all(u<=c for u in used), (name,txt,c)
    txt=txt.replace('%','%%') if used else txt
    return re.sub(r'\{(\d)\}',lambda m:'%%%s$%s'%(m.group(1),types[int(m.group(1))-1]),txt)
def collect(t,n):
    recs=d.get(t+'/'+n,[])
    res=[]
    for r in recs:
        c,ex,kind=analyze(t,n,r)
        if c: res.append((c,ex,r))
    return res
def argspec(t,n):
    res=collect(t,n)
    if not res: return 0,[]
    c=min(x[0] for x in res)
    types=[]
    for j in range(c):
        vals=[]
        for cc,ex,r in res:
            if ex is None or j>=len(ex): vals.append(False); continue
            e=ex[j]
            ok=is_int(e)
            if t=='plurals' and not ok:
                args=r.get('args') or []
                q=args[1] if len(args)>1 else None
                if q is not None and e.strip()==q.strip() and not re.search(r'\.(toString|format)\(',e): ok=True
            vals.append(ok)
        types.append('d' if vals and all(vals) else 's')
    return c,types
strings={};plurals={}
for k in sorted(d):
    t,n=k.split('/')
    if (t,n) in ANDROID_ONLY: continue
    if t=='string':
        if n in R['string'] and n not in S_OVR: continue
        c,types=argspec(t,n)
        strings[n]=subst(S_OVR[n],c,types,n) if n in S_OVR else make_text(n,c,types)
    elif t=='plurals':
        if n in R['plurals'] and n not in P_OVR: continue
        c,types=argspec(t,n)
        if n in P_OVR: plurals[n]=tuple(subst(x,c,types,n) for x in P_OVR[n]); continue
        txt=make_text(n,c,types)
        if c and '%1$' not in txt.split(':')[0] and txt.endswith(': %1$'+types[0]) and c==1:
            base=txt.rsplit(':',1)[0]; txt='%1$'+types[0]+' '+base[0].lower()+base[1:]
        one,other=plural_forms(txt)
        plurals[n]=(one,other)
# @string/ references in the other res XML files (layouts, menus, xml, drawables)
import glob
for p in glob.glob('/work/main/src/main/res/*/*.xml'):
    if '/values' in p: continue
    for n in re.findall(r'@string/(\w+)', open(p, encoding='utf-8', errors='replace').read()):
        if n not in strings and n not in R['string']:
            strings[n]=subst(S_OVR[n],0,[],n) if n in S_OVR else make_text(n,0,[])
# keep existing app_name
strings.setdefault('app_name','Soltator')
import os
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- Generated from the R.string / R.plurals names the code uses (text made from the name;',
     '     format arguments as the callers pass them). -->','<resources>']
for n in sorted(strings, key=str):
    v=strings[n]
    extra=''
    if '%' in v and not re.search(r'%\d+\$[sd]',v.replace('%%','')): extra=' formatted="false"'
    out.append('    <string name="%s"%s>%s</string>'%(n,extra,esc(v)))
for n in sorted(plurals):
    one,other=plurals[n]
    out.append('    <plurals name="%s">'%n)
    out.append('        <item quantity="one">%s</item>'%esc(one))
    out.append('        <item quantity="other">%s</item>'%esc(other))
    out.append('    </plurals>')
out.append('</resources>')
open(sys.argv[1],'w').write('\n'.join(out)+'\n')
print(len(strings),len(plurals))
