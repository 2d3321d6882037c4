import re,os,glob,sys
RES='/work/main/src/main/res'; SRC='/work/main/src/main/java'
lay={}
for p in glob.glob(RES+'/layout/*.xml'):
    lay[os.path.basename(p)[:-4]]=set(re.findall(r'@\+id/(\w+)',open(p).read()))
for f in sys.argv[1:]:
    s=open(os.path.join(SRC,f),errors='replace').read()
    ids=set(re.findall(r'findViewById(?:<[^>]*>)?\(\s*(?:[\w.]*\.)?R\.id\.(\w+)',s))
    sc=sorted(((len(ids&v),k) for k,v in lay.items()),reverse=True)[:4]
    print(f,len(ids),sc, 'layouts named in file:',sorted(set(re.findall(r'R\.layout\.(\w+)',s))))
